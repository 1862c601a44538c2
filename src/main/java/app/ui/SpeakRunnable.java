/*
 * Holds a notification and its language flag so it can be spoken later. TtsInitListener stores one
 * with id 1 in PhoneStateReceiver.pendingCallback while a call is active. speak builds the text
 * with buildSpokenText and queues it after any pending utterance. Both id branches do the same,
 * and an exception from the text-to-speech engine is swallowed, which drops that message.
 */
package app.ui;

import android.speech.tts.TextToSpeech;

import info.syviren.aloud.NotificationListener;

import notifications.NotificationRecord;

public final class SpeakRunnable  {

    public final NotificationListener service;
    public final NotificationRecord message;

    public final int id;

    public final boolean useEnglish;

    public SpeakRunnable(NotificationListener listener, NotificationRecord message, boolean useEnglish, int id) {
        this.id = id;
        this.service = listener;
        this.message = message;
        this.useEnglish = useEnglish;
    }

    public final void speak() {
        switch(this.id) {
            case 0 :
                NotificationListener listener = this.service;
                boolean useEnglish = this.useEnglish;
                NotificationRecord notificationRecord = this.message;
                try {
                    // Every utterance uses the same id, so UtteranceListener cannot tell them
                    // apart.
                    listener.tts.speak(listener.buildSpokenText(notificationRecord, useEnglish), TextToSpeech.QUEUE_ADD, null, "utteranceId");
                }
                catch(Exception ignored) {
                }
                break;
            default :
                NotificationListener pendingListener = this.service;
                boolean pendingUseEnglish = this.useEnglish;
                NotificationRecord pendingRecord = this.message;
                try {
                    pendingListener.tts.speak(pendingListener.buildSpokenText(pendingRecord, pendingUseEnglish), TextToSpeech.QUEUE_ADD, null, "utteranceId");
                }
                catch(Exception ignored) {
                }
                break;
        }
    }
}
