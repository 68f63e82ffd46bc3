/*
 * Stand-in for the PLDroid (Qiniu) video player SDK (not served): told when the video has played to the end.
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {

    void onCompletion();
}
