package app.ui;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import info.syviren.aloud.NotificationListener;
import info.syviren.aloud.PhoneStateReceiver;

import java.util.Locale;

import notifications.NotificationRecord;

/**
 * Runs when the speech engine is ready and speaks the pending notification, or defers it while a
 * call is in progress.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final NotificationListener service;
    public final NotificationRecord message;

    public TtsInitListener(NotificationListener listener, NotificationRecord message) {
        this.service = listener;
        this.message = message;
    }

    @Override  // android.speech.tts.TextToSpeech$OnInitListener
    public final void onInit(int status) {
        NotificationListener notificationListener = this.service;
        // On an error status nothing is spoken.
        if(status != TextToSpeech.ERROR) {
            boolean english;
            // English is used when the option is on, the system language is not English and the
            // text contains a filter word. The flag is also passed on to buildSpokenText.
            if(AppSettings.detectEnglish && !Locale.getDefault().getLanguage().equals("en") && AppSettings.containsFilterWord(this.message.content)) {
                notificationListener.tts.setLanguage(Locale.ENGLISH);
                english = true;
            }
            else {
                english = false;
                notificationListener.tts.setLanguage(Locale.getDefault());
            }
            // Transient audio focus is requested on the music stream. UtteranceListener releases
            // it in onDone.
            notificationListener.audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            notificationListener.tts.setOnUtteranceProgressListener(new UtteranceListener(notificationListener));
            AppSettings.loadPreferences(notificationListener);
            if(AppSettings.listenAfterCall && PhoneStateReceiver.inCall) {
                // During a call the message is kept as a pending callback instead of being spoken
                // over the call.
                PhoneStateReceiver.pendingCallback = new SpeakRunnable(notificationListener, this.message, english, 1);
                return;
            }
            try {
                // The text is added after anything already queued instead of cutting it off.
                notificationListener.tts.speak(notificationListener.buildSpokenText(this.message, english), TextToSpeech.QUEUE_ADD, null, "utteranceId");
            }
            catch(Exception ignored) {
            }
        }
    }
}
