/*
 * Robolectric tests of the purchase screen, driven by the static lists and codes in PlayStore.
 * Each test clears the app's static settings and PlayStore's state, then opens PurchasesActivity
 * either with no billing service the package manager can resolve, or through openWithPlayStore,
 * which registers the Play Store billing service and waits until the screen's billingHolder has a
 * payload. A click on the action view starts the flow. The tests then build ProxyBillingActivity
 * from the intent the screen started and idle the main looper so results reach the screen. Finally
 * they check the toast resource, AppSettings.premium and which activity was started next.
 */
package info.syviren.aloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.widget.TextView;

import app.ui.AppSettings;
import billing.BillingClientImpl;
import billing.PlayStore;
import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PurchasesActivityTest {
    /**
     * One in-app product as JSON, added to PlayStore.products so the screen has an item to offer;
     * its name "No ads" is what the button label ends with in the first test.
     */
    private static final String PRODUCT = "{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"name\":\"No ads\"}";

    @Before
    public void reset() {
        // These fields are static and outlive a test in the same process, so a premium flag or an
        // owned product left by one test would change the next one.
        AppSettings.initialized = false;
        AppSettings.preferences = null;
        AppSettings.premium = false;
        AppSettings.currentToast = null;
        PlayStore.products.clear();
        PlayStore.owned.clear();
        PlayStore.purchaseCode = 1;
    }

    @Test
    public void drawerOpensUnpaidScreenAndHandedPurchaseMakesPremium() throws Exception {
        // The screen is reached as a user would reach it, from the drawer item; the shadow records
        // the intent the item started, and the screen is then built from that intent.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.navView);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_remove_ads));
        Intent open = shadowOf(main).getNextStartedActivity();
        PurchasesActivity screen = Robolectric.buildActivity(PurchasesActivity.class, open).setup().get();
        // With no billing service registered, the client cannot bind; idling runs the queued
        // callbacks so the log line checked next has been written.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("Billing service unavailable on device.")));
        // A click while billing is unavailable gives only the pending toast and leaves premium
        // off.
        screen.findViewById(R.id.action).performClick();
        assertEquals(R.string.purchase_pending_toast, AppSettings.currentToast.textRes);
        assertFalse(AppSettings.premium);

        // Second part: a product is offered and purchaseCode 0 is the value under which the
        // purchase ends with premium set.
        PlayStore.products.add(PRODUCT);
        PlayStore.purchaseCode = 0;
        PurchasesActivity paid = openWithPlayStore();
        TextView button = paid.findViewById(R.id.action);
        // The label is the card title, a newline, then a star and the product name, e.g.
        // "<title>\n★ No ads".
        assertEquals(paid.getString(R.string.purchase_card_title) + "\n★ No ads", button.getText().toString());
        button.performClick();
        // The click only starts ProxyBillingActivity; building that activity from the recorded
        // intent runs the purchase flow, and idling delivers its result back to the screen.
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(paid).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paid.getSharedPreferences("preferences", 0).getBoolean("key_premium", false));
        assertEquals(LoadingActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        // Acknowledgement arrives later than the premium flag, so it is polled for; the newest
        // acknowledged token must be the newest purchase token.
        waitFor(() -> !PlayStore.acknowledged.isEmpty());
        assertEquals(PlayStore.purchaseTokens.get(PlayStore.purchaseTokens.size() - 1),
                PlayStore.acknowledged.get(PlayStore.acknowledged.size() - 1));
    }

    @Test
    public void clickWhileServiceGoneShowsPendingMessage() throws Exception {
        PlayStore.products.add(PRODUCT);
        PurchasesActivity screen = openWithPlayStore();
        ((BillingClientImpl) screen.billingHolder.client).serviceConnection.onServiceDisconnected(null);
        screen.findViewById(R.id.action).performClick();
        assertEquals(R.string.purchase_pending_toast, AppSettings.currentToast.textRes);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(AppSettings.premium);
    }

    @Test
    public void alreadyOwnedMakesPremiumAndRestarts() throws Exception {
        PlayStore.products.add(PRODUCT);
        // With the product already owned, the click makes the user premium and restarts from
        // LoadingActivity without any ProxyBillingActivity step.
        PlayStore.owned.add("remove_ads");
        PurchasesActivity screen = openWithPlayStore();
        screen.findViewById(R.id.action).performClick();
        assertEquals(R.string.rateErrorToast, AppSettings.currentToast.textRes);
        assertTrue(AppSettings.premium);
        assertEquals(LoadingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedPurchaseShowsPendingMessageAndStaysUnpaid() throws Exception {
        PlayStore.products.add(PRODUCT);
        // Code 6 is used as a purchase result that is not a success: pending toast, no premium and
        // no restart.
        PlayStore.purchaseCode = 6;
        PurchasesActivity screen = openWithPlayStore();
        screen.findViewById(R.id.action).performClick();
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.string.purchase_pending_toast, AppSettings.currentToast.textRes);
        assertFalse(AppSettings.premium);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // The test installs the Play Store's billing service, opens the screen and waits for the product.
    private static PurchasesActivity openWithPlayStore() throws InterruptedException {
        // The billing client finds its service by resolving the Play Store BIND intent, so a
        // matching ResolveInfo must be registered before the screen is created.
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.android.vending";
        service.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), service);
        PurchasesActivity screen = Robolectric.buildActivity(PurchasesActivity.class).setup().get();
        // If the payload never arrives, the wait ends quietly and the later assertions are what
        // fail.
        waitFor(() -> screen.billingHolder.payload != null);
        return screen;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, so about 5 s; the sleep lets work on other threads
        // progress, and idling runs whatever they posted to the main looper. Timing out is not an
        // error here.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
