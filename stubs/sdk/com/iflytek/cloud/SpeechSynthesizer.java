/*
 * Stand-in for the iFlytek speech SDK (not served): its speech synthesizer. There is no speech
 * engine: parameters are kept, and startSpeaking refuses (a non-zero code) and tells the listener
 * that speaking ended with an error, so the reader's play state is reset.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    /** Returned by startSpeaking: not 0, which is success. */
    private static final int ERROR_NO_ENGINE = 1;

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    /** A synthesizer; initListener is not called, as there is no engine to start. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        return new SpeechSynthesizer();
    }

    /** Keeps the value; ("params", null) clears all kept values. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** Cannot speak: the listener is told on the main thread, and a non-zero code returned. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError("语音合成不可用"));
                }
            });
        }
        return ERROR_NO_ENGINE;
    }

    public void stopSpeaking() {
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void destroy() {
        parameters.clear();
    }
}
