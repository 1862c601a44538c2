/*
 * Covers how PermissionsActivity checks that the notification listener works. With permissions
 * granted, it posts one notification on channel "3210". If the listener receives it within three
 * seconds, the start button appears and leads to the main screen; otherwise a retry dialog offers
 * the listener settings. It also tests the missing-permission dialog, both dismissed and used to
 * request POST_NOTIFICATIONS. grantAll grants that permission and writes this app's listener into
 * the secure listener setting. The static uiActionPending flag is expected to be false once a
 * dialog has been handled.
 */
package info.syviren.aloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestState.reset();
    }

    /**
     * The secure setting holds the flattened component name, which marks this app's listener as
     * enabled.
     */
    private void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
    }

    @Test
    public void testNotificationSeenByListenerShowsStart() {
        grantAll();
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager nm = shadowOf(manager);
        // Setting up the activity posts exactly one test notification, and its channel is created.
        assertEquals(1, nm.getAllNotifications().size());
        assertEquals("3210", nm.getAllNotifications().get(0).getChannelId());
        assertTrue(manager.getNotificationChannel("3210") != null);

        // The system hands the posted notification to the bound listener.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        // Hands the posted notification to the listener under this app's package, as the system
        // would.
        listener.onNotificationPosted(TestState.sbn(app.getPackageName(), null, nm.getAllNotifications().get(0)));
        // Advancing three seconds of looper time lets the activity's delayed check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.startButton.getVisibility());
        // Once the listener has seen it, the test notification is gone.
        assertEquals(0, nm.getAllNotifications().size());
        activity.startButton.performClick();
        assertEquals(new ComponentName(app, MainActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void testNotificationNotSeenOffersListenerSettings() {
        grantAll();
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        // No listener receives the notification here, so after three seconds the read button and
        // the retry dialog appear, while the start button stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.readButton.getVisibility());
        assertTrue(activity.startButton.getVisibility() != View.VISIBLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.try_again),
                ((TextView) dialog.findViewById(R.id.dialogFunctionalMessage)).getText().toString());
        // In this dialog the cancel button opens the notification listener settings.
        dialog.findViewById(R.id.cancelButton).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(PermissionsActivity.uiActionPending);
    }

    @Test
    public void testMissingPermissionDialogCanBeDismissed() {
        // Without grantAll the permission is missing, so a permission dialog opens at setup.
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.notifications_permission),
                ((TextView) dialog.findViewById(R.id.dialogFunctionalMessage)).getText().toString());
        // The accept button only closes the dialog: no notification is posted and no activity is
        // started.
        dialog.findViewById(R.id.acceptButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(PermissionsActivity.uiActionPending);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).size());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void testPermissionRequestedFromDialog() {
        // With notifications disabled, the permission dialog's cancel button requests
        // POST_NOTIFICATIONS.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The permission is granted before the result is delivered with request code 1, so the
        // activity's own check sees it.
        grantAll();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the notification button is hidden and the test notification is posted.
        assertEquals(View.GONE, activity.notificationButton.getVisibility());
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
