package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import info.syviren.aloud.MainActivity;

/**
 * kind 0 controls the headphones setting. Any other kind controls the main activated switch.
 */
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
        InterstitialManager manager = MainActivity.interstitialManager;
        SwitchCompat switchBar = this.switchView;
        Context context = this.activity;
        switch (this.kind) {
            case 0:
                context.getClass();
                AppSettings.headphones = isChecked;
                if(AppSettings.preferences == null) {
                    AppSettings.preferences = context.getSharedPreferences("preferences", 0);
                }
                SharedPreferences.Editor editor = AppSettings.preferences.edit();
                editor.putBoolean("key_headphones", AppSettings.headphones);
                editor.apply();
                int msg = 0;
                // The background and toast text follow the new state, so the switch reflects the
                // setting that was just saved.
                if(isChecked) {
                    switchBar.setBackgroundResource(2131230847);
                    msg = 2131886387;
                }
                else {
                    switchBar.setBackgroundResource(2131230845);
                    msg = 2131886386;
                }
                AppSettings.showToast(msg, 1, context);
                break;
            default:
                context.getClass();
                AppSettings.activated = isChecked;
                if(AppSettings.preferences == null) {
                    AppSettings.preferences = context.getSharedPreferences("preferences", 0);
                }
                SharedPreferences.Editor activatedEditor = AppSettings.preferences.edit();
                activatedEditor.putBoolean("key_activated", AppSettings.activated);
                activatedEditor.apply();
                int textRes = 0;
                // When the switch is turned off it gets a different background and label from when
                // it is on.
                if(!isChecked) {
                    switchBar.setBackgroundResource(2131230846);
                    textRes = 2131886321;
                }
                else {
                    switchBar.setBackgroundResource(2131230845);
                    textRes = 2131886109;
                }
                switchBar.setText(textRes);
                break;
        }
    }
}
