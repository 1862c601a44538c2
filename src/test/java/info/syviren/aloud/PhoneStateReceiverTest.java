/*
 * Checks that, with listen-after-call turned on, a message arriving during a phone call is held
 * and spoken once the phone is idle again. phone() broadcasts ACTION_PHONE_STATE_CHANGED with a
 * state extra and idles the main looper so the receiver runs before anything is asserted. The
 * listener service is built and connected first so it can take posts, and its engine's init
 * callback is fired by hand.
 */
package info.syviren.aloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import app.ui.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestState.reset();
    }

    /**
     * The state strings come from TelephonyManager: ringing, offhook or idle.
     */
    private void phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void testMessagesHeldDuringCallSpokenWhenIdle() {
        AppSettings.setListenAfterCall(app, true);
        // Connecting the listener first lets it receive the posts that follow.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();

        // Ringing alone is enough to set the static inCall flag.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(PhoneStateReceiver.inCall);
        listener.onNotificationPosted(TestState.sbn("com.whatsapp", "t", "Ana", "Hello"));
        // Init succeeds, but the message is still held because a call is in progress.
        shadowOf(listener.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // Offhook keeps the call going, so nothing has been spoken yet.
        assertEquals(Collections.emptyList(), shadowOf(listener.tts).getSpokenTextList());
        // Returning to idle speaks the held message.
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(Collections.singletonList("Ana says: Hello"), shadowOf(listener.tts).getSpokenTextList());

        // A later call holds the next message only; the one already spoken is not repeated.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        // A ring that ends straight in idle holds nothing new to speak. The offhook that follows
        // starts the call during which Ben's message arrives.
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // Posted while offhook, so it is held until the next idle.
        listener.onNotificationPosted(TestState.sbn("com.whatsapp", "t", "Ben", "Hi"));
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(Arrays.asList("Ana says: Hello", "Ben says: Hi"), shadowOf(listener.tts).getSpokenTextList());
    }
}
