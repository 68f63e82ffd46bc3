/*
 * Callbacks a presenter drives: loading state, loaded data, or an error.
 */
package com.telnora.activity.digital.epaperhistory.view;

/**
 * 视图
 */
public interface EPaperView<T> {
    void setLoading(boolean pullToRefresh);

    void setView(T t);

    void showError(Throwable e);
}
