/*
 * Exercises the main screen and the screens it opens: targets launched from the navigation drawer
 * and the options menu, the privacy policy web view, and settings controls written to shared
 * preferences and read back on a later launch. It also covers when the rating dialog appears,
 * based on launch count and elapsed time. launch() builds a fully set-up MainActivity and idles
 * the main looper so posted startup work finishes. next() pops the next started intent recorded by
 * the shadow. TestState.reset and TestState.premium are called between launches to change the
 * starting state, while the stored preferences stay in place.
 */
package info.syviren.aloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestState.reset();
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calls give launches in order. When
     * nothing was started it returns null, and getComponent would then throw.
     */
    private ComponentName next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent();
    }

    @Test
    public void testDrawerAndMenuOpenTheirScreens() {
        MainActivity activity = launch();
        NavigationView nav = activity.findViewById(R.id.navView);
        // In the default starting state the remove-ads item is visible; after premium() a fresh
        // launch hides it.
        assertTrue(nav.getMenu().findItem(R.id.nav_remove_ads).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_remove_ads, 0);
        assertEquals(new ComponentName(app, PurchasesActivity.class), next(activity));
        nav.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals(new ComponentName(app, PrivacyPolicyActivity.class), next(activity));
        // The options menu's log item opens the settings screen.
        shadowOf(activity).clickMenuItem(R.id.log_menu);
        assertEquals(new ComponentName(app, SettingsActivity.class), next(activity));

        // Reset comes before premium() so the premium state applies to a freshly launched
        // activity.
        TestState.reset();
        TestState.premium();
        nav = launch().findViewById(R.id.navView);
        assertFalse(nav.getMenu().findItem(R.id.nav_remove_ads).isVisible());
    }

    @Test
    public void testPrivacyPolicyLoadsTheAddress() {
        // Only the visibility of the web view and the last address it loaded are checked.
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("https://sites.google.com/view/example-developer", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void testSettingsSavedAndReadBack() {
        // With the premium state the activate switch starts checked.
        TestState.premium();
        MainActivity activity = launch();
        SwitchCompat activate = activity.findViewById(R.id.switchActivate);
        assertTrue(activate.isChecked());
        // Turning the switch off also sets its label to the off string.
        activate.performClick();
        assertEquals(app.getString(R.string.off), activate.getText().toString());
        ((SwitchCompat) activity.findViewById(R.id.switchSilentHeadset)).performClick();
        ((SwitchCompat) activity.findViewById(R.id.switchNoRepeat)).performClick();
        ((SwitchCompat) activity.findViewById(R.id.switchShortenLongMessages)).performClick();
        ((CheckBox) activity.findViewById(R.id.checkBoxBlockedApps)).performClick();
        ((RadioButton) activity.findViewById(R.id.radioButtonAll)).performClick();
        // The status text's visibility follows the filter radio choice: visible after "all" here,
        // hidden after "nothing" further down.
        assertEquals(View.VISIBLE, activity.statusText.getVisibility());

        // Each expected value is the opposite of the default passed to the getter, so a key that
        // was never written fails the assertion instead of passing by default.
        SharedPreferences prefs = app.getSharedPreferences("preferences", 0);
        assertFalse(prefs.getBoolean("key_activated", true));
        assertTrue(prefs.getBoolean("key_headphones", false));
        assertFalse(prefs.getBoolean("key_no_repeat_name", true));
        assertFalse(prefs.getBoolean("key_shorten_long_messages", true));
        // The "all" radio button stores filter 1; the "nothing" button stores 2, as checked later.
        assertEquals(1, prefs.getInt("filter", 0));
        // Unchecking the blocked-apps box writes key_activated_app_1 as false in the separate
        // "apps_activated" preferences file.
        assertFalse(app.getSharedPreferences("apps_activated", 0).getBoolean("key_activated_app_1", true));

        // A new process reads everything back from the stored preferences.
        TestState.reset();
        activity = launch();
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switchActivate)).isChecked());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switchSilentHeadset)).isChecked());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switchNoRepeat)).isChecked());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switchShortenLongMessages)).isChecked());
        // The notifications checkbox was not clicked, so it keeps its checked state.
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBoxNotifications)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBoxBlockedApps)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonAll)).isChecked());
        ((RadioButton) activity.findViewById(R.id.radioButtonNothing)).performClick();
        // The same SharedPreferences object is read again and shows the write made by the new
        // activity.
        assertEquals(2, prefs.getInt("filter", 0));
        assertEquals(View.GONE, activity.statusText.getVisibility());
    }

    /**
     * Looks the dialog up by tag; the result is null when it was not shown.
     */
    private DialogFragment rating(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rating_stars_dialog");
    }

    @Test
    public void testRatingDialogFromSecondLaunchTwoDaysOn() {
        TestState.premium();
        // The first two launches show no dialog, and each launch adds one to keyNumberExecutions,
        // which reaches 2.
        assertEquals(null, rating(launch()));
        assertEquals(null, rating(launch()));
        SharedPreferences prefs = app.getSharedPreferences("rating_preferences", 0);
        assertEquals(2, prefs.getInt("keyNumberExecutions", 0));
        // Moves the first-launch time back three days (3 × 86,400,000 ms = 259,200,000 ms), so the
        // elapsed-time condition holds on the third launch.
        prefs.edit().putLong("keyTimeFirst", System.currentTimeMillis() - 3 * 86400000L).apply();

        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) rating(activity).getDialog();
        assertTrue(dialog.isShowing());
        // The positive button starts a view intent whose data is the store address built from this
        // app's package name.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // Once the rating flow has run, the next launch shows no dialog.
        assertEquals(null, rating(launch()));
    }
}
