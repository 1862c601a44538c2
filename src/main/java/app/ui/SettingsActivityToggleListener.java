/*
 * Handles switch changes on the settings screen, picked by mode. Mode 0 stores the
 * English-detection choice in AppSettings and in the preferences file. Mode 1 turns the after-call
 * listening option on or off through AppSettings.setListenAfterCall, first asking for the phone
 * state permission when it is being turned on. Other modes pass nothing on.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;

import com.google.android.material.chip.Chip;

import info.syviren.aloud.SettingsActivity;

public final class SettingsActivityToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * Held as a KeyEvent.Callback but cast to SettingsActivity in modes 0 and 1.
     */
    public final KeyEvent.Callback listener;

    public SettingsActivityToggleListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.listener = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.mode) {
            case 0:
                Context context = (SettingsActivity) this.listener;
                AppSettings.detectEnglish = checked;
                // The shared preferences handle is opened lazily and kept in AppSettings, so later
                // writes reuse it.
                if (AppSettings.preferences == null) {
                    AppSettings.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = AppSettings.preferences.edit();
                editor.putBoolean("key_detect_english", AppSettings.detectEnglish);
                editor.apply();
                return;
            case 1:
                SettingsActivity settingsActivity = (SettingsActivity) this.listener;
                // Needs the phone state permission before the option can be turned on
                if (checked && ActivityCompat.checkSelfPermission(settingsActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(settingsActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                    // Returns without saving, which leaves the stored setting unchanged; turning
                    // the option off needs no permission and is saved directly.
                    return;
                }
                AppSettings.setListenAfterCall(settingsActivity, checked);
                return;
            default:
                // The served Chip keeps its own listener private, so there is none to pass the change on to.
                CompoundButton.OnCheckedChangeListener chipListener = null;
                if (chipListener != null) {
                    chipListener.onCheckedChanged(compoundButton, checked);
                }
                return;
        }
    }
}
