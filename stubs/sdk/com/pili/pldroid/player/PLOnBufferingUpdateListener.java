/*
 * Stand-in for the PLDroid (Qiniu) video player SDK (not served): told how much of the video is buffered, in percent.
 */
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {

    void onBufferingUpdate(int percent);
}
