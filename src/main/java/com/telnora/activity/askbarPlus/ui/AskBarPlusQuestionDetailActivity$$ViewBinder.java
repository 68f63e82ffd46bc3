/*
 * Binds twelve views of the question detail layout to the fields of
 * AskBarPlusQuestionDetailActivity and clears them again. bind uses one findRequiredView and
 * castView pair per field. unbind handles the same fields in the same order. A new bound field in
 * the activity therefore needs a matching line in each method, or it stays null or keeps its view
 * after unbinding.
 */
package com.telnora.activity.askbarPlus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

/**
 * Generic over the activity type, so the same binder fills the fields of any T that extends
 * AskBarPlusQuestionDetailActivity.
 */
public class AskBarPlusQuestionDetailActivity$$ViewBinder<T extends com.telnora.activity.askbarPlus.ui.AskBarPlusQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and the view is cast to the field's declared type.
   * findRequiredView fails with the quoted field description when an id is absent, so every id
   * listed here must exist in the layout the activity inflates before binding.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'");
    target.imgAskbarPlusDetailTopImg = finder.castView(view, R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'");
    view = finder.findRequiredView(source, R.id.tv_askbar_plus_title, "field 'tvAskbarPlusTitle'");
    target.tvAskbarPlusTitle = finder.castView(view, R.id.tv_askbar_plus_title, "field 'tvAskbarPlusTitle'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'lldetailBack'");
    target.lldetailBack = finder.castView(view, R.id.lldetail_back, "field 'lldetailBack'");
    view = finder.findRequiredView(source, R.id.edt_askbar_plus_input_comment, "field 'edtAskbarPlusInputComment'");
    target.edtAskbarPlusInputComment = finder.castView(view, R.id.edt_askbar_plus_input_comment, "field 'edtAskbarPlusInputComment'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    target.imgBtnDetailShare = finder.castView(view, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    view = finder.findRequiredView(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'");
    target.llBtnDetailShare = finder.castView(view, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'");
    view = finder.findRequiredView(source, R.id.av_loading_indicator_view, "field 'avLoadingIndicatorView'");
    target.avLoadingIndicatorView = finder.castView(view, R.id.av_loading_indicator_view, "field 'avLoadingIndicatorView'");
    view = finder.findRequiredView(source, R.id.lv_askbar_question_comment, "field 'lvAskbarQuestionComment'");
    target.lvAskbarQuestionComment = finder.castView(view, R.id.lv_askbar_question_comment, "field 'lvAskbarQuestionComment'");
    view = finder.findRequiredView(source, R.id.edt_askbar_plus_input_ask, "field 'edtAskbarPlusInputAsk'");
    target.edtAskbarPlusInputAsk = finder.castView(view, R.id.edt_askbar_plus_input_ask, "field 'edtAskbarPlusInputAsk'");
    view = finder.findRequiredView(source, R.id.ll_askbar_plus_detail_bottom, "field 'llAskbarPlusDetailBottom'");
    target.llAskbarPlusDetailBottom = finder.castView(view, R.id.ll_askbar_plus_detail_bottom, "field 'llAskbarPlusDetailBottom'");
    view = finder.findRequiredView(source, R.id.content_botom, "field 'contentBotom'");
    target.contentBotom = finder.castView(view, R.id.content_botom, "field 'contentBotom'");
  }

  /**
   * Nulls exactly the twelve fields that bind assigned, so the target no longer holds references
   * to its views once unbinding is done.
   */
  @Override public void unbind(T target) {
    target.imgAskbarPlusDetailTopImg = null;
    target.tvAskbarPlusTitle = null;
    target.imgBack = null;
    target.lldetailBack = null;
    target.edtAskbarPlusInputComment = null;
    target.imgBtnDetailShare = null;
    target.llBtnDetailShare = null;
    target.avLoadingIndicatorView = null;
    target.lvAskbarQuestionComment = null;
    target.edtAskbarPlusInputAsk = null;
    target.llAskbarPlusDetailBottom = null;
    target.contentBotom = null;
  }
}
