/*
 * Feeds fake status-bar notifications to a NotificationListener built by Robolectric and checks
 * what its text-to-speech engine speaks, what is stored in the notification database and which
 * posts are skipped. setUp fixes the default locale to US so the expected phrases match, and
 * tearDown restores the saved locale. post() fires the engine's asynchronous init callback for the
 * first message. spoken() reads the shadow's list of spoken texts, or an empty list when no engine
 * exists. A null tts field is used to show that nothing was read. buildSpokenText is also called
 * directly through say() to check phrasing without an engine.
 */
package info.syviren.aloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import app.ui.AppSettings;
import notifications.NotificationDatabase;
import notifications.NotificationRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {
    static final String WHATSAPP = "com.whatsapp";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before setUp changes the default, so tearDown can
     * put it back.
     */
    private final Locale locale = Locale.getDefault();
    private NotificationListener listener;

    @Before
    public void setUp() {
        TestState.reset();
        Locale.setDefault(Locale.US);
        // The listener is connected before any post, as it would be once the system binds it.
        listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private void post(String pkg, String title, String text) {
        listener.onNotificationPosted(TestState.sbn(pkg, "tag", title, text));
        // The first message starts the engine, which reports back once it is ready.
        if (listener.tts != null && shadowOf(listener.tts).getOnInitListener() != null
                && shadowOf(listener.tts).getSpokenTextList().isEmpty()) {
            // Fires only while an engine exists with an init listener and has spoken nothing yet,
            // so later posts do not repeat the callback. SUCCESS lets the queued first message be
            // spoken.
            shadowOf(listener.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    private List<String> spoken() {
        return listener.tts == null ? Collections.emptyList() : shadowOf(listener.tts).getSpokenTextList();
    }

    @Test
    public void testWhatsAppMessagesSpoken() {
        post(WHATSAPP, "Ana", "Hello");
        // The exact repeat of "Hello" is not spoken a second time. The "(2 messages)" title from
        // the same sender speaks only the text, without the "says" prefix.
        post(WHATSAPP, "Ana", "Hello");
        post(WHATSAPP, "Ana (2 messages)", "How are you");
        // A "Family: Bob" title is split into group "Family" and sender "Bob".
        post(WHATSAPP, "Family: Bob", "Hi all");
        String longText = String.join(" ", Collections.nCopies(40, "word"));
        // Forty 4-letter words joined by spaces make 199 characters, with spaces at 4, 9, …, 194.
        // The first space at or after index 148 is at 149, so the expected text keeps the first 30
        // words and then adds the shortened-message string.
        post(WHATSAPP, "Carl", longText);
        assertEquals(Arrays.asList("Ana says: Hello", "How are you", "Bob says in the group Family: Hi all",
                "Carl says: " + longText.substring(0, longText.indexOf(' ', 148)) + app.getString(R.string.shortened_message)),
                spoken());
        NotificationDatabase db = NotificationDatabase.getInstance(app);
        // The group name is stored in its own column, apart from the sender title "Bob".
        assertEquals(3, DatabaseUtils.queryNumEntries(db.database, "notifications"));
        assertEquals("Family", DatabaseUtils.stringForQuery(db.database,
                "select group_name from notifications where title = ?", new String[]{"Bob"}));
    }

    @Test
    public void testInstagramKeepsAllAfterFirstColonAndIsNotReadAgain() {
        String instagram = "com.instagram.android";
        // The Instagram text repeats the sender before a colon. Only the part up to the first
        // colon is removed, so the colon inside "Flight update:" stays.
        post(instagram, "dan.travels", "dan.travels: Flight update: landing at 9");
        post(instagram, "carla.photos", "carla.photos: loved your story");
        assertEquals(Arrays.asList("dan.travels says: Flight update: landing at 9",
                "carla.photos says: loved your story"), spoken());
        // A new process: the listener connects again and rebuilds its cache from the stored rows.
        TestState.reset();
        // The reconnected listener gets a message that is already stored and starts no engine for
        // it.
        listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        post(instagram, "carla.photos", "carla.photos: loved your story");
        assertNull(listener.tts);
    }

    @Test
    public void testNotificationsNotRead() {
        // Each post in this test is expected to be skipped: another package, a WhatsApp post with
        // a null tag, a "WhatsApp" summary title, a "You" sender, Telegram after app 1 is turned
        // off, and any post once global activation is off.
        post("com.example.other", "Ana", "Hello");
        // Posted directly rather than through post(), since no engine is expected to exist.
        listener.onNotificationPosted(TestState.sbn(WHATSAPP, null, "Ana", "Summary"));
        post(WHATSAPP, "WhatsApp", "3 new messages");
        post(WHATSAPP, "You", "My own message");
        AppSettings.setAppActivated(1, app, false);
        post("org.telegram.messenger", "Ana", "Hello");
        AppSettings.activated = false;
        post(WHATSAPP, "Ana", "Hello");
        assertNull(listener.tts);
        // The static notificationPosted flag ends up true even though nothing was read.
        assertEquals(true, PermissionsActivity.notificationPosted);
    }

    @Test
    public void testOnlyWithHeadphones() {
        // With headphones required, nothing is spoken until the audio manager reports a wired
        // headphone output.
        AppSettings.headphones = true;
        post(WHATSAPP, "Ana", "Hello");
        assertNull(listener.tts);
        shadowOf(app.getSystemService(AudioManager.class)).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build()));
        post(WHATSAPP, "Ana", "Hello again");
        assertEquals(Collections.singletonList("Ana says: Hello again"), spoken());
    }

    /**
     * Inserts a filters row straight into the database with the given app, contact_or_group,
     * permission and name values.
     */
    private void filter(int app, int group, int permission, String name) {
        ContentValues values = new ContentValues();
        values.put("app", app);
        values.put("contact_or_group", group);
        values.put("permission", permission);
        values.put("name", name);
        NotificationDatabase.getInstance(this.app).database.insert("filters", null, values);
    }

    @Test
    public void testFilterModes() {
        // A list-0 filter for "Ana" and a list-1 group filter "Family" with app 4.
        filter(0, 0, 0, "Ana");
        filter(4, 1, 1, "Family");
        // In mode 1 "Ben" is skipped and "Ana", who has a filter, is spoken.
        AppSettings.filter = 1;
        post(WHATSAPP, "Ben", "Hi");
        post(WHATSAPP, "Ana", "Hello");
        // In mode 2 the "Family" group post, which matches the list-1 filter, is skipped, and
        // "Ben" is spoken.
        AppSettings.filter = 2;
        post(WHATSAPP, "Family: Bob", "Hi all");
        post(WHATSAPP, "Ben", "Hi again");
        assertEquals(Arrays.asList("Ana says: Hello", "Ben says: Hi again"), spoken());
    }

    private String say(String title, String content, int group) {
        // Clearing lastSender keeps a previous call's sender from changing the phrasing of this
        // one.
        NotificationListener.lastSender = "";
        return listener.buildSpokenText(new NotificationRecord(0, 1L, title, content, group,
                group == 1 ? "Family" : null), false);
    }

    @Test
    public void testSpokenTextRules() {
        // A phone-number title is replaced by the unknown-number string. With true as the second
        // argument, the same kind of title becomes "Someone".
        assertEquals(app.getString(R.string.unknown_phone_number) + " says: Hi", say("+34 600 000 000", "Hi", 0));
        assertEquals("Someone says: Hi", listener.buildSpokenText(
                new NotificationRecord(0, 1L, "+34600000000", "Hi", 0, null), true));
        // Media markers become descriptive phrases, and in a group the "at group" phrase and the
        // group name are appended.
        assertEquals("Ana " + app.getString(R.string.you_photo) + " " + app.getString(R.string.at_group) + " Family",
                say("Ana", "\uD83D\uDCF7 Photo", 1));
        assertEquals("Ana " + app.getString(R.string.you_audio_simple), say("Ana", "\uD83C\uDFA4 Voice message", 0));
        assertEquals("Ana " + app.getString(R.string.domain_address) + ": example.com",
                say("Ana", "https://example.com/page", 0));
        assertEquals("Ana " + app.getString(R.string.deleted_message_simple), say("Ana", "This message was deleted", 0));
    }

    @Test
    public void testRepeatedEmojiCollapsed() {
        // A run of the same emoji is reduced to one copy, both for surrogate-pair emoji and for a
        // single-char symbol.
        assertEquals("Ana says: Love \uD83D\uDE0D!", say("Ana", "Love \uD83D\uDE0D\uD83D\uDE0D\uD83D\uDE0D!", 0));
        assertEquals("Ana says: Yes \u2764", say("Ana", "Yes \u2764\u2764", 0));
    }

    @Test
    public void testFirstMessageKeepsDeviceVoiceWithoutDetectEnglish() {
        // With a German default, the first English message keeps the German voice.
        Locale.setDefault(Locale.GERMANY);
        post(WHATSAPP, "Ana", "thank you");
        assertEquals(Locale.GERMANY, shadowOf(listener.tts).getCurrentLanguage());
        // Only after detectEnglish is set does the next English message switch the engine to
        // English.
        AppSettings.detectEnglish = true;
        post(WHATSAPP, "Ana", "thank you very much");
        assertEquals(Locale.ENGLISH, shadowOf(listener.tts).getCurrentLanguage());
    }
}
