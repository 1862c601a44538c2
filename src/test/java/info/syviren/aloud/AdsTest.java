/*
 * Runs the launcher, permissions and main screens under Robolectric and checks which ad units load
 * and when ads appear. LoadFailure.noFillUnits makes the unit ids it holds fail with no fill. The
 * setup resets the test state and InterstitialManager's static fields, so loaded ads and show
 * times from one test do not carry into the next.
 */
package info.syviren.aloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.LoadFailure;
import app.ui.InterstitialManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Start (consent and ads set-up), banner and interstitial, as the launcher and the main screen run them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestState.reset();
        LoadFailure.noFillUnits.clear();
        InterstitialManager.lastShownTime = 0;
        InterstitialManager.showInterval = -1;
        InterstitialManager.activityTask = null;
    }

    /**
     * Runs everything posted to the main looper, so ad callbacks and posted tasks finish before
     * the checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity and returns the intent it goes on with, once it has finished. */
    private Intent launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        idle();
        assertTrue(loading.isFinishing());
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Returns the showing dialog whose content is a text view reading Ad, which is how the test
     * interstitial appears, or null if there is none.
     */
    private static Dialog shownAd() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            if (dialog.isShowing() && content instanceof TextView && "Ad".contentEquals(((TextView) content).getText())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void testStartReachesPermissionsWithInterstitialLoaded() {
        // By the time the permissions screen is set up, the primary interstitial is created for
        // the main unit id and is still loading.
        Robolectric.buildActivity(PermissionsActivity.class, launch()).setup();
        InterstitialManager manager = MainActivity.interstitialManager;
        assertEquals(app.getString(R.string.ad_unit_id), manager.primaryAd.adUnitId);
        assertTrue(manager.loading);
    }

    @Test
    public void testPremiumStartGoesStraightOn() {
        // Premium state set before launch skips ad set-up, so neither a manager nor an activity
        // task exists.
        TestState.premium();
        launch();
        assertNull(MainActivity.interstitialManager);
        assertNull(InterstitialManager.activityTask);
    }

    @Test
    public void testMainScreenShowsBannerAndInterstitialAtMostEvery20s() {
        launch();
        InterstitialManager manager = MainActivity.interstitialManager;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        FrameLayout container = main.get().findViewById(R.id.ads_banner_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        TextView banner = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("Ad", banner.getText().toString());

        // The interstitial loaded during launch is shown on the main screen and taken out of the
        // manager.
        Dialog ad = shownAd();
        assertNull(manager.primaryAd);
        ad.dismiss();
        idle();
        // Dismissing the ad records the current time as the last show.
        assertTrue(System.currentTimeMillis() - InterstitialManager.lastShownTime < 1000);

        // A fresh primary ad is loaded, but a restart within 20 s of the last show must not
        // display it.
        manager.load(main.get());
        idle();
        main.pause().stop().restart().start();
        assertNull(shownAd());
        assertNotNull(manager.primaryAd);

        // Moving the last show back 20 s lets the interval pass, so the next restart shows the ad
        // and takes it out of the manager.
        InterstitialManager.lastShownTime -= 20000; // 20 s later
        main.pause().stop().restart().start();
        assertNotNull(shownAd());
        assertNull(manager.primaryAd);
    }

    @Test
    public void testPremiumMainScreenHasNoBannerNorInterstitial() {
        launch();
        // Premium is set only after launch, so an interstitial was loaded, yet the main screen
        // neither shows it nor adds a banner.
        TestState.premium();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        FrameLayout container = main.findViewById(R.id.ads_banner_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertNull(shownAd());
        assertNotNull(MainActivity.interstitialManager.primaryAd);
    }

    @Test
    public void testNoFillRunsBackupThenFallbackAndHidesBanner() {
        // The primary, backup and banner units all return no fill, so only the fallback
        // interstitial loads.
        LoadFailure.noFillUnits.add(app.getString(R.string.ad_unit_id));
        LoadFailure.noFillUnits.add(app.getString(R.string.ad_unit_id_backup));
        LoadFailure.noFillUnits.add(app.getString(R.string.banner_ad));
        launch();
        InterstitialManager manager = MainActivity.interstitialManager;
        assertNull(manager.primaryAd);
        assertNull(manager.secondaryAd);
        assertEquals(app.getString(R.string.ad_unit_id_fallback), manager.fallbackAd.adUnitId);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNotNull(shownAd());
        // The fallback ad is shown and cleared, and the banner container is hidden after its
        // failed load.
        assertNull(manager.fallbackAd);
        assertEquals(View.GONE, main.findViewById(R.id.ads_banner_container).getVisibility());

        // With the fallback failing too, a new load ends with nothing loaded and loading set back
        // to false.
        LoadFailure.noFillUnits.add(app.getString(R.string.ad_unit_id_fallback));
        shownAd().dismiss();
        manager.load(main);
        idle();
        assertTrue(!manager.loading && manager.fallbackAd == null && manager.secondaryAd == null);
    }
}
