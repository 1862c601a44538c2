/*
 * Handles the two main switches on MainActivity: kind 0 controls the headphones option and any
 * other kind the overall activation. Each stores its flag in AppSettings, saves it under its own
 * key and then restyles the switch. The headphones switch also shows a long toast, while the
 * activation switch changes its own text.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import info.syviren.aloud.MainActivity;
import info.syviren.aloud.R;

public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    public final int kind;

    public final MainActivity activity;
    public final SwitchCompat switchView;

    public SwitchToggleListener(MainActivity activity, SwitchCompat switchBar, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.switchView = switchBar;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SwitchCompat switchBar = this.switchView;
        Context context = this.activity;
        switch (this.kind) {
            case 0:
                AppSettings.headphones = isChecked;
                // Preferences are opened here if AppSettings has not created them yet.
                if(AppSettings.preferences == null) {
                    AppSettings.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = AppSettings.preferences.edit();
                editor.putBoolean("key_headphones", AppSettings.headphones);
                editor.apply();
                // Both branches replace this 0 before the toast: a white border with the on
                // message when checked, an accent border with the off message when not.
                int msg = 0;
                if(isChecked) {
                    switchBar.setBackgroundResource(R.drawable.ripple_effect_border_white);
                    msg = R.string.silent_headset_on;
                }
                else {
                    switchBar.setBackgroundResource(R.drawable.ripple_effect_border_accent);
                    msg = R.string.silent_headset_off;
                }
                AppSettings.showToast(msg, Toast.LENGTH_LONG, context);
                break;
            default:
                AppSettings.activated = isChecked;
                if(AppSettings.preferences == null) {
                    AppSettings.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor activatedEditor = AppSettings.preferences.edit();
                activatedEditor.putBoolean("key_activated", AppSettings.activated);
                activatedEditor.apply();
                int textRes = 0;
                // Activation is styled the other way round from headphones: gray with off when
                // unchecked, accent with on when checked.
                if(!isChecked) {
                    switchBar.setBackgroundResource(R.drawable.ripple_effect_border_gray);
                    textRes = R.string.off;
                }
                else {
                    switchBar.setBackgroundResource(R.drawable.ripple_effect_border_accent);
                    textRes = R.string.on;
                }
                // The switch label shows the state as the on or off string from resources.
                switchBar.setText(textRes);
                break;
        }
    }
}
