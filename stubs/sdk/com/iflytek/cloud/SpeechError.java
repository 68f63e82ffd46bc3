/*
 * Stand-in for the iFlytek speech SDK (not served): why speaking stopped, handed to
 * SynthesizerListener.onCompleted.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }

    /** The description to show the user; withCode is ignored, the stand-in has no codes. */
    public String getPlainDescription(boolean withCode) {
        return getMessage();
    }
}
