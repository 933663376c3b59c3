package com.user.taxi.glad_driver.Tool;

import android.speech.tts.TextToSpeech;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Locale;

import timber.log.Timber;

/**
 * Reads texts aloud (new orders, cancellations) with the system TextToSpeech engine in Chinese
 * (Taiwan). Usage: requestTTS once, then StartSpeakText; when StartSpeakText returns false the
 * caller plays a ringtone instead. The engine is released by doDestroy, and also when the
 * activity is destroyed, so screens that never call doDestroy do not leak it.
 */
public class TTSManager {

    /**
     * Called on the main thread once the engine is ready to speak.
     */
    public interface OnTTSReadyListener {
        void onTTSReady();
    }

    private static final String UTTERANCE_ID = "TTSManager";

    private final AppCompatActivity activity;

    private TextToSpeech textToSpeech;

    /**
     * True only after a successful init with a usable language, and until doDestroy.
     */
    private boolean isReady = false;

    public TTSManager(AppCompatActivity activity) {
        this.activity = activity;
        try {
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    doDestroy();
                }
            });
        } catch (IllegalStateException e) {
            // addObserver only works on the main thread; the caller's doDestroy still releases it.
            Timber.w(e, "TTSManager created off the main thread");
        }
    }

    /**
     * Starts the engine. The listener is called once it can speak; if the engine or the language
     * is not available it is not called, and StartSpeakText keeps returning false. A second call
     * while an engine exists does nothing.
     */
    public void requestTTS(OnTTSReadyListener listener) {
        if (textToSpeech != null) {
            return;
        }
        textToSpeech = new TextToSpeech(activity.getApplicationContext(), status -> {
            if (textToSpeech == null) {
                // doDestroy ran before the engine finished starting.
                return;
            }
            if (status != TextToSpeech.SUCCESS) {
                Timber.w("TTS init failed: %d", status);
                return;
            }
            if (!setSpeakLanguage()) {
                Timber.w("TTS has no Chinese voice");
                return;
            }
            isReady = true;
            if (listener != null) {
                listener.onTTSReady();
            }
        });
    }

    /**
     * Speaks the text, replacing anything still being spoken.
     *
     * @return true when speaking started; false when the engine is not ready, the text is empty
     * or the engine refused it
     */
    public boolean StartSpeakText(String text) {
        if (!isReady || textToSpeech == null || text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            int result = textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
            return result == TextToSpeech.SUCCESS;
        } catch (Exception e) {
            Timber.e(e, "TTS speak failed");
            return false;
        }
    }

    /**
     * Stops the current speech; the engine stays ready.
     */
    public void StopSpeakText() {
        if (textToSpeech != null) {
            try {
                textToSpeech.stop();
            } catch (Exception e) {
                Timber.e(e, "TTS stop failed");
            }
        }
    }

    /**
     * Stops speaking and releases the engine. Safe to call more than once; after it,
     * StartSpeakText returns false until requestTTS is called again.
     */
    public void doDestroy() {
        isReady = false;
        if (textToSpeech != null) {
            TextToSpeech engine = textToSpeech;
            textToSpeech = null;
            try {
                engine.stop();
                engine.shutdown();
            } catch (Exception e) {
                Timber.e(e, "TTS shutdown failed");
            }
        }
    }

    /**
     * Tries Chinese (Taiwan), then any Chinese voice.
     */
    private boolean setSpeakLanguage() {
        Locale[] candidates = {Locale.TAIWAN, Locale.CHINESE};
        for (Locale locale : candidates) {
            int result = textToSpeech.setLanguage(locale);
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                return true;
            }
        }
        return false;
    }
}
