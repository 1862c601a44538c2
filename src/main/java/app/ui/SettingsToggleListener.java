package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import info.syviren.aloud.MainActivity;

/**
 * ids 0 to 3 turn per-app activation on or off. id 4 is shorten-long-messages and any other id is
 * no-repeat-name.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int id;

    public final MainActivity activity;

    public SettingsToggleListener(MainActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        InterstitialManager manager = MainActivity.interstitialManager;
        Context activityManager = this.activity;
        switch (this.id) {
            case 0:
                activityManager.getClass();
                AppSettings.setAppActivated(0, activityManager, isChecked);
                break;
            case 1:
                activityManager.getClass();
                AppSettings.setAppActivated(1, activityManager, isChecked);
                break;
            case 2:
                activityManager.getClass();
                AppSettings.setAppActivated(2, activityManager, isChecked);
                break;
            case 3:
                activityManager.getClass();
                AppSettings.setAppActivated(3, activityManager, isChecked);
                break;
            case 4: {
                activityManager.getClass();
                AppSettings.shortenLongMessages = isChecked;
                // The preferences are loaded lazily on first use and shared through AppSettings.
                if(AppSettings.preferences == null) {
                    AppSettings.preferences = activityManager.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = AppSettings.preferences.edit();
                editor.putBoolean("key_shorten_long_messages", AppSettings.shortenLongMessages);
                // apply() writes in the background. The static field already holds the new value,
                // so readers in this process see it at once.
                editor.apply();
                break;
            }
            default: {
                activityManager.getClass();
                AppSettings.noRepeatName = isChecked;
                if(AppSettings.preferences == null) {
                    AppSettings.preferences = activityManager.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = AppSettings.preferences.edit();
                editor.putBoolean("key_no_repeat_name", AppSettings.noRepeatName);
                editor.apply();
                break;
            }
        }
    }
}
