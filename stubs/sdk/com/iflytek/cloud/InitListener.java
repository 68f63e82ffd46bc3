/*
 * Stand-in for the iFlytek speech SDK (not served): told when a synthesizer has started up. The
 * stand-in has no engine to start, so it never calls it.
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
