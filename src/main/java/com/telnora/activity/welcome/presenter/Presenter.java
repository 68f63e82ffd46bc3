/*
 * Minimal presenter contract with a single init hook.
 */
package com.telnora.activity.welcome.presenter;

public interface Presenter {
    void init();
}
