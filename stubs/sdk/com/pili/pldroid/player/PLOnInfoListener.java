/*
 * Stand-in for the PLDroid (Qiniu) video player SDK (not served): told of player events (what, extra).
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {

    void onInfo(int what, int extra);
}
