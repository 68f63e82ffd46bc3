/*
 * Stand-in for the PLDroid (Qiniu) video player SDK (not served): told the size of the video.
 */
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {

    void onVideoSizeChanged(int width, int height);
}
