/*
 * Performs one permission-screen step on a PermissionsActivity, picked by mode. Mode 0 clears
 * notifications and sets the status icon and buttons from PermissionsActivity.notificationPosted.
 * Mode 2 sends the user to app settings or asks for the notification permission when notifications
 * are off. Modes 1, 3 and any other value open the listener settings. Mode 0's failure path queues
 * a mode 3 task with the retry label, which leads back to the listener settings.
 */
package app.ui;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import audio.AudioDeviceHelper;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import info.syviren.aloud.PermissionsActivity;
import info.syviren.aloud.R;

public final class PermissionsActivityTask implements Runnable {
    public final int mode;
    public final PermissionsActivity activity;

    public PermissionsActivityTask(PermissionsActivity permissionsActivity, int mode) {
        this.mode = mode;
        this.activity = permissionsActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PermissionsActivity permissionsActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Clears the notifications and shows whether one was posted
                ((NotificationManager) permissionsActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                if (PermissionsActivity.notificationPosted) {
                    permissionsActivity.permissionIcon.setImageResource(R.drawable.ic_verde_g);
                    permissionsActivity.permissionIcon.clearAnimation();
                    permissionsActivity.startButton.setVisibility(View.VISIBLE);
                } else {
                    permissionsActivity.permissionIcon.setImageResource(R.drawable.ic_rojo_g);
                    permissionsActivity.permissionIcon.clearAnimation();
                    permissionsActivity.readButton.setVisibility(View.VISIBLE);
                    permissionsActivity.runOnUiThreadOnce(permissionsActivity.getString(R.string.try_again), new PermissionsActivityTask(permissionsActivity, 3));
                }
                return;
            case 1:
                permissionsActivity.openListenerSettings();
                return;
            case 2:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                // Only acts when notifications are turned off (checked from API 26 on)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NotificationManagerCompat.from(permissionsActivity).areNotificationsEnabled() : true) {
                    return;
                }
                // The POST_NOTIFICATIONS runtime permission exists only from API 33, so older
                // versions and cases flagged by AudioDeviceHelper go to the app settings screen
                // instead of a permission prompt.
                if (AudioDeviceHelper.shouldOpenSettings(permissionsActivity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    permissionsActivity.openAppSettings();
                    return;
                } else {
                    // Uses request code 1; the result arrives in the activity's permission
                    // callback.
                    ActivityCompat.requestPermissions(permissionsActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                    return;
                }
            default:
                permissionsActivity.openListenerSettings();
                return;
        }
    }
}
