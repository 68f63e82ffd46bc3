/*
 * Receives a loaded page, which is null on failure, and loading-state changes from the list
 * presenter.
 */
package com.telnora.activity.digital.epaper.view;

public interface EpaperListView<T> {
  void showEpaperList(T response, int pageSize);
  void setLoading(boolean loading);
}
