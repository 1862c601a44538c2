/*
 * Robolectric tests of SettingsActivity. Each test starts from TestState.reset and opens the
 * screen under a chosen default locale. It then checks the version label, the detect-English
 * switch, the listen-after-call switch with its READ_PHONE_STATE request, and premium turned on by
 * tapping the version. Permission answers are sent back through the activity's result dispatch as
 * Android sends them. Stored values are checked both in the shared preferences and on a freshly
 * opened screen.
 */
package info.syviren.aloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default locale is process-wide and tests change it, so the value at construction is kept
     * and put back in tearDown.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        TestState.reset();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private String toast() {
        // The text is read from the R.id.text view inside the toast's own view, and only the most
        // recent toast is seen.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Answers the activity's last permission request the way Android delivers it. */
    private void answerPhoneStateRequest(SettingsActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // These extra keys and the "@android:requestPermissions:" target are what Activity reads
        // to route a permission answer into onRequestPermissionsResult with the request's code.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, answer);
    }

    private SwitchCompat reopenedListenCallSwitch() {
        // A new activity reads the stored preference, so this checks that the state was saved and
        // not only shown on the old switch.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.listenCallSwitch);
    }

    @Test
    public void testSettingsScreen() {
        Locale.setDefault(Locale.GERMANY);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.app_name);
        // The label ends with a space and the version name, here " 1.9.6".
        assertTrue(version.getText().toString().endsWith(" 1.9.6"));

        SwitchCompat english = activity.findViewById(R.id.detectEnglishSwitch);
        // Under a German default locale the switch is shown; the US test below expects it hidden.
        assertEquals(View.VISIBLE, english.getVisibility());
        english.performClick();
        SharedPreferences prefs = app.getSharedPreferences("preferences", 0);
        assertTrue(prefs.getBoolean("key_detect_english", false));

        // Listening after calls asks for the phone state first; a denial leaves it off.
        SwitchCompat afterCall = activity.findViewById(R.id.listenCallSwitch);
        afterCall.performClick();
        answerPhoneStateRequest(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.no_perm), toast());
        assertFalse(afterCall.isChecked());
        // The default here is true, so this passes only if false was actually written for the key
        // as it is spelled.
        assertFalse(prefs.getBoolean("key_listen_afer_call", true));
        assertFalse(reopenedListenCallSwitch().isChecked());

        // Allowed: stored on, and Settings opened again shows it on.
        afterCall.performClick();
        // The app's granted set is updated as well, so a permission check made by the activity
        // agrees with the granted answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        answerPhoneStateRequest(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(afterCall.isChecked());
        assertTrue(prefs.getBoolean("key_listen_afer_call", false));
        assertTrue(AppSettings.listenAfterCall);
        assertTrue(reopenedListenCallSwitch().isChecked());

        // 100 taps on the version label are enough to turn premium on and show the proActivated
        // toast.
        for (int i = 0; i < 100; i++) version.performClick();
        assertTrue(AppSettings.premium);
        assertEquals(app.getString(R.string.proActivated), toast());
    }

    @Test
    public void testEnglishDeviceHidesDetectEnglish() {
        Locale.setDefault(Locale.US);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.detectEnglishSwitch).getVisibility() != View.VISIBLE);
        // The action bar title comes from the menu_settings string.
        assertEquals(app.getString(R.string.menu_settings), activity.getSupportActionBar().getTitle().toString());
    }
}
