/*
 * Stand-in for the PLDroid (Qiniu) video player SDK (not served): told when playing fails; returns true when it handled the error.
 */
package com.pili.pldroid.player;

public interface PLOnErrorListener {

    boolean onError(int errorCode);
}
