/*
 * A presenter binds a typed view with attachView, reports to it from loadData, and releases it
 * with detachView.
 */
package com.telnora.activity.digital.epaperhistory.presenter;

import com.telnora.activity.digital.epaperhistory.view.EPaperView;

/**
 * MVP-P
 */
public interface Presenter<T> {
    void loadData();

    void attachView(EPaperView<T> view);

    void detachView();
}
