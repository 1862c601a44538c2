package info.syviren.aloud;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import app.ui.AppSettings;
import notifications.NotificationDatabase;

import org.robolectric.RuntimeEnvironment;

// The app keeps its settings and caches in static fields: each test starts from a fresh process state.
final class TestState {
    static void reset() {
        AppSettings.preferences = null;
        AppSettings.activatedAppsPreferences = null;
        AppSettings.initialized = false;
        AppSettings.premium = false;
        // The app is reset to the activated state, unlike the other flags, which are reset to off.
        AppSettings.activated = true;
        AppSettings.headphones = false;
        AppSettings.filter = 0;
        AppSettings.noRepeatName = true;
        AppSettings.shortenLongMessages = true;
        AppSettings.listenAfterCall = false;
        AppSettings.detectEnglish = false;
        AppSettings.firstExecution = true;
        AppSettings.currentToast = null;
        // The open database is closed before its instance is dropped, so no connection carries
        // over into the next test.
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        NotificationDatabase.instance = null;
        NotificationListener.cachedTexts = null;
        NotificationListener.lastSender = "";
        NotificationListener.lastSpokenAt = 0;
        PhoneStateReceiver.inCall = false;
        PhoneStateReceiver.pendingCallback = null;
        PermissionsActivity.uiActionPending = false;
        PermissionsActivity.notificationPosted = false;
        MainActivity.interstitialManager = null;
    }

    /** Premium as the app stores it, which keeps the ad code out of a screen test. */
    static void premium() {
        // Goes through setPremium so that the stored preference is set, not only the field.
        AppSettings.setPremium(RuntimeEnvironment.getApplication(), true);
    }

    /** A notification as the system hands it to the listener. */
    static StatusBarNotification sbn(String pkg, String tag, String title, String text) {
        Notification n = new Notification();
        // These are the keys behind Notification.EXTRA_TITLE and EXTRA_TEXT.
        n.extras.putString("android.title", title);
        n.extras.putString("android.text", text);
        return sbn(pkg, tag, n);
    }

    static StatusBarNotification sbn(String pkg, String tag, Notification n) {
        // Every notification built here has id 1, so two with the same package and tag share one
        // key. The post time is now.
        return new StatusBarNotification(pkg, pkg, 1, tag, 0, 0, n, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }
}
