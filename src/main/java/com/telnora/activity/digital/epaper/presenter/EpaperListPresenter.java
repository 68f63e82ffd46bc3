/*
 * Contract for a presenter that loads one page of e-paper items for a date and reports them to a
 * view that can be attached and detached.
 */
package com.telnora.activity.digital.epaper.presenter;

import com.telnora.activity.digital.epaper.view.EpaperListView;

public interface EpaperListPresenter<T> {
  void detachView();
  void loadEpaperList(int page, String date);
  void setView(EpaperListView<T> view);
}
