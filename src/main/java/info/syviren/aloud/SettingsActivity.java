/*
 * Settings screen that shows the app name and version, and offers a detect-English toggle on
 * non-English locales. It also has a listen-after-call toggle tied to the READ_PHONE_STATE
 * permission, and preloads an interstitial for non-premium users. Toggle changes go through
 * SettingsActivityToggleListener, and the permission result sets the call switch and stored
 * setting to match the grant.
 */
package info.syviren.aloud;

import androidx.core.app.ActivityCompat;

import app.ui.AppSettings;
import app.ui.BaseActivity;
import app.ui.ClickHandler;
import app.ui.SettingsActivityToggleListener;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class SettingsActivity extends BaseActivity {
    public int viewMode = DEFAULT_MODE;
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (actionBar != null)
            actionBar.setTitle(R.string.menu_settings);
        setContentView(R.layout.settings);

        String version = getString(R.string.app_name) + "\n" + getString(R.string.txt_version) + " 1.9.6";
        TextView tvAppName = findViewById(R.id.app_name);
        tvAppName.setText(version);
        tvAppName.setOnClickListener(new ClickHandler(this, 3));

        // The detect-English switch is made visible and wired only when the default locale's
        // language isn't "en".
        if (!Locale.getDefault().getLanguage().equals("en")) {
            CompoundButton detectEnglishSwitch = findViewById(R.id.detectEnglishSwitch);
            detectEnglishSwitch.setVisibility(View.VISIBLE);
            AppSettings.loadPreferences(this);
            detectEnglishSwitch.setChecked(AppSettings.detectEnglish);
            detectEnglishSwitch.setOnCheckedChangeListener(new SettingsActivityToggleListener(this, 0));
        }

        // A missing permission forces the stored setting off before the switch reads it, so the
        // switch never shows on without READ_PHONE_STATE.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            AppSettings.setListenAfterCall(this,false);
        CompoundButton listenCallSwitch = findViewById(R.id.listenCallSwitch);
        // Preferences are reloaded after the possible write above, before listenAfterCall is read.
        AppSettings.loadPreferences(this);
        listenCallSwitch.setChecked(AppSettings.listenAfterCall);
        listenCallSwitch.setOnCheckedChangeListener(new SettingsActivityToggleListener(this, 1));

        AppSettings.loadPreferences(this);
        // An interstitial is loaded only for non-premium users and only when MainActivity's
        // manager exists.
        if (!AppSettings.premium && MainActivity.interstitialManager != null)
            MainActivity.interstitialManager.load(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CompoundButton listenCallSwitch = findViewById(R.id.listenCallSwitch);
        // A cancelled request delivers empty result arrays
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted)
            AppSettings.showToast(R.string.no_perm, Toast.LENGTH_SHORT, this);
        // The switch and the stored setting follow the permission outcome, so a denial or
        // cancellation leaves both off.
        listenCallSwitch.setChecked(granted);
        AppSettings.setListenAfterCall(this, granted);
    }
}
