package app.ui;

import android.speech.tts.UtteranceProgressListener;

import info.syviren.aloud.NotificationListener;

public final class UtteranceListener extends UtteranceProgressListener {

    public final NotificationListener service;

    public UtteranceListener(NotificationListener listener) {
        this.service = listener;
    }

    /**
     * Releases the audio focus taken before speaking so that other audio can resume, also when the
     * utterance fails.
     */
    @Override
    public final void onDone(String utteranceId) {
        this.service.audioManager.abandonAudioFocus(null);
    }

    @Override
    public final void onError(String utteranceId) {
        this.service.audioManager.abandonAudioFocus(null);
    }

    @Override
    public final void onStart(String utteranceId) {
    }
}
