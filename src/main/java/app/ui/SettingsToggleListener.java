/*
 * Saves MainActivity toggles. Ids 0 to 3 pass the checked state to AppSettings.setAppActivated
 * with the id as first argument, 4 sets shortenLongMessages and any other id sets noRepeatName.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import info.syviren.aloud.MainActivity;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int id;

    public final MainActivity activity;

    public SettingsToggleListener(MainActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = this.activity;
        switch (this.id) {
            case 0:
                AppSettings.setAppActivated(0, context, isChecked);
                break;
            case 1:
                AppSettings.setAppActivated(1, context, isChecked);
                break;
            case 2:
                AppSettings.setAppActivated(2, context, isChecked);
                break;
            case 3:
                AppSettings.setAppActivated(3, context, isChecked);
                break;
            case 4: {
                // The static flag is updated before saving, so code reading AppSettings sees the
                // change at once. preferences is opened here if AppSettings has not created it
                // yet.
                AppSettings.shortenLongMessages = isChecked;
                if(AppSettings.preferences == null) {
                    AppSettings.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = AppSettings.preferences.edit();
                editor.putBoolean("key_shorten_long_messages", AppSettings.shortenLongMessages);
                // apply writes the change in the background without blocking the UI thread.
                editor.apply();
                break;
            }
            default: {
                // Same pattern as id 4, saved under key_no_repeat_name.
                AppSettings.noRepeatName = isChecked;
                if(AppSettings.preferences == null) {
                    AppSettings.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = AppSettings.preferences.edit();
                editor.putBoolean("key_no_repeat_name", AppSettings.noRepeatName);
                editor.apply();
                break;
            }
        }
    }
}
