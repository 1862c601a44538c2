/*
 * Static helpers that wrap platform and AndroidX calls: they list the audio output devices, read
 * two colour resources, and ask whether the notification-permission rationale should be shown.
 * They keep no state, and each call goes straight to the library.
 */
package audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import info.syviren.aloud.R;

// API 23 helpers: audio output devices, the screens' colours and the notification-permission rationale.
public final class AudioDeviceHelper {
    /**
     * The GET_DEVICES_OUTPUTS flag limits the result to output devices, so input devices are left
     * out.
     */
    public static AudioDeviceInfo[] getDevices(AudioManager audioManager) {
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    }

    public static int resolveBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.screen_background);
    }

    public static int defaultTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.button_text);
    }

    /**
     * True when the system reports that a rationale should be shown for POST_NOTIFICATIONS.
     */
    public static boolean shouldOpenSettings(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS);
    }
}
