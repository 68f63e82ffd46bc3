/*
 * Binds 46 views of LivingListItemDetailActivity's layout to its fields and routes 14 of them to
 * the activity's single onClick(View). ButterKnife calls bind with a Finder that knows how to look
 * up ids in source, which can be an activity, a view or a dialog. It calls unbind when the target
 * is done with its views. bind runs top to bottom: each view is found, cast to its field's type
 * and stored, and clickable ones then get a debouncing listener. unbind clears the same 46 fields
 * in the same order.
 */
package com.telnora.activity.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;

/**
 * T accepts LivingListItemDetailActivity or any subtype. The activity's fields are assigned from
 * this class in the same package, so they cannot be private.
 */
public class LivingListItemDetailActivity$$ViewBinder<T extends LivingListItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below captures target, not this
    // variable, so reassigning it is harmless.
    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field when the id is
    // missing. A failure part-way leaves the fields assigned so far set and the rest null.
    view = finder.findRequiredView(source, R.id.see_list_item_detail__living_fragment__header_bg, "field 'ivLiveHeader'");
    // castView casts to the field's declared type and reports the same quoted description if the
    // view is of another class.
    target.ivLiveHeader = finder.castView(view, R.id.see_list_item_detail__living_fragment__header_bg, "field 'ivLiveHeader'");
    view = finder.findRequiredView(source, R.id.iv_header_top, "field 'ivHeaderTop'");
    target.ivHeaderTop = finder.castView(view, R.id.iv_header_top, "field 'ivHeaderTop'");
    view = finder.findRequiredView(source, R.id.img_refresh_bg, "field 'imgRefreshBg'");
    target.imgRefreshBg = finder.castView(view, R.id.img_refresh_bg, "field 'imgRefreshBg'");
    view = finder.findRequiredView(source, R.id.see_list_item_detail__living_fragment__header_title, "field 'tvLiveDescription'");
    target.tvLiveDescription = finder.castView(view, R.id.see_list_item_detail__living_fragment__header_title, "field 'tvLiveDescription'");
    // The field types come from the activity, and castView checks them. Changing a view's class in
    // the layout without changing its field fails here at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.plVideoTextureView, "field 'plVideoTextureView'");
    target.plVideoTextureView = finder.castView(view, R.id.plVideoTextureView, "field 'plVideoTextureView'");
    view = finder.findRequiredView(source, R.id.mediacontroller_progress, "field 'mediacontroller_progress'");
    target.mediacontroller_progress = finder.castView(view, R.id.mediacontroller_progress, "field 'mediacontroller_progress'");
    view = finder.findRequiredView(source, R.id.tv_live_startTime, "field 'tv_live_startTime'");
    target.tv_live_startTime = finder.castView(view, R.id.tv_live_startTime, "field 'tv_live_startTime'");
    view = finder.findRequiredView(source, R.id.tv_live_totalTime, "field 'tv_live_totalTime'");
    target.tv_live_totalTime = finder.castView(view, R.id.tv_live_totalTime, "field 'tv_live_totalTime'");
    view = finder.findRequiredView(source, R.id.iv_live_play, "field 'iv_live_play'");
    target.iv_live_play = finder.castView(view, R.id.iv_live_play, "field 'iv_live_play'");
    // The description names both the field and onClick, so an error for a missing fl_live_play
    // says both bindings were lost.
    view = finder.findRequiredView(source, R.id.fl_live_play, "field 'fl_live_play' and method 'onClick'");
    target.fl_live_play = finder.castView(view, R.id.fl_live_play, "field 'fl_live_play'");
    // DebouncingOnClickListener turns off every such listener until the main thread's next turn.
    // Two views tapped at once therefore give only one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All clickable views share target.onClick, which must tell them apart by p0.getId().
        target.onClick(p0);
      }
    });
    // see_list_item_detail_back gets no behaviour of its own here; what a tap does is decided
    // wholly in the activity's onClick.
    view = finder.findRequiredView(source, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack' and method 'onClick'");
    target.seeListItemDetailBack = finder.castView(view, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The living and discussing buttons each reach onClick with their own view, so switching
    // between them is decided there.
    view = finder.findRequiredView(source, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving' and method 'onClick'");
    target.seeListItemDetailBtnLiving = finder.castView(view, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing' and method 'onClick'");
    target.seeListItemDetailBtnDiscussing = finder.castView(view, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_full_screen takes the click, while iv_full_screen, bound next, is stored only and gets no
    // listener.
    view = finder.findRequiredView(source, R.id.fl_full_screen, "field 'fl_full_screen' and method 'onClick'");
    target.fl_full_screen = finder.castView(view, R.id.fl_full_screen, "field 'fl_full_screen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen'");
    target.iv_full_screen = finder.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'");
    view = finder.findRequiredView(source, R.id.rl_live_top_info, "field 'rlLiveTopInfo'");
    target.rlLiveTopInfo = finder.castView(view, R.id.rl_live_top_info, "field 'rlLiveTopInfo'");
    view = finder.findRequiredView(source, R.id.rf_top_living, "field 'rf_top_living'");
    target.rf_top_living = finder.castView(view, R.id.rf_top_living, "field 'rf_top_living'");
    // These container views are stored only; this binder attaches nothing to them.
    view = finder.findRequiredView(source, R.id.see_list_item_detail_header, "field 'seeListItemDetailHeader'");
    target.seeListItemDetailHeader = finder.castView(view, R.id.see_list_item_detail_header, "field 'seeListItemDetailHeader'");
    view = finder.findRequiredView(source, R.id.see_list_item_detail_fragment_content, "field 'seeListItemDetailFragmentContent'");
    target.seeListItemDetailFragmentContent = finder.castView(view, R.id.see_list_item_detail_fragment_content, "field 'seeListItemDetailFragmentContent'");
    view = finder.findRequiredView(source, R.id.viewpager_detail_fragment_content, "field 'viewpagerDetailFragmentContent'");
    target.viewpagerDetailFragmentContent = finder.castView(view, R.id.viewpager_detail_fragment_content, "field 'viewpagerDetailFragmentContent'");
    view = finder.findRequiredView(source, R.id.layout_living_content, "field 'layoutLivingContent'");
    target.layoutLivingContent = finder.castView(view, R.id.layout_living_content, "field 'layoutLivingContent'");
    // layout_error is both stored and clickable, so the activity can show it and react to a tap on
    // it through onClick.
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_live_refresh also goes to onClick. btn_refresh_start and tv_refresh_alert further
    // down are stored only, with no listener from this binder.
    view = finder.findRequiredView(source, R.id.layout_live_refresh, "field 'layoutLiveRefresh' and method 'onClick'");
    target.layoutLiveRefresh = finder.castView(view, R.id.layout_live_refresh, "field 'layoutLiveRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The live-time, video and not-started layouts are stored only; showing or hiding them is left
    // to the activity.
    view = finder.findRequiredView(source, R.id.layout_live_time, "field 'layout_live_time'");
    target.layout_live_time = finder.castView(view, R.id.layout_live_time, "field 'layout_live_time'");
    view = finder.findRequiredView(source, R.id.layout_live_video, "field 'layout_live_video'");
    target.layout_live_video = finder.castView(view, R.id.layout_live_video, "field 'layout_live_video'");
    view = finder.findRequiredView(source, R.id.layout_live_notstart, "field 'layout_live_notstart'");
    target.layout_live_notstart = finder.castView(view, R.id.layout_live_notstart, "field 'layout_live_notstart'");
    // btn_startAlert gets no listener from this binder, so any tap handling for it must be set by
    // the activity itself.
    view = finder.findRequiredView(source, R.id.btn_startAlert, "field 'btn_startAlert'");
    target.btn_startAlert = finder.castView(view, R.id.btn_startAlert, "field 'btn_startAlert'");
    view = finder.findRequiredView(source, R.id.btn_refresh_start, "field 'btnRefreshStart'");
    target.btnRefreshStart = finder.castView(view, R.id.btn_refresh_start, "field 'btnRefreshStart'");
    view = finder.findRequiredView(source, R.id.tv_refresh_alert, "field 'tvRefreshAlert'");
    target.tvRefreshAlert = finder.castView(view, R.id.tv_refresh_alert, "field 'tvRefreshAlert'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_join_count, "field 'tv_join_count'");
    target.tv_join_count = finder.castView(view, R.id.tv_join_count, "field 'tv_join_count'");
    view = finder.findRequiredView(source, R.id.tv_live_joinnum, "field 'tv_live_joinnum'");
    target.tv_live_joinnum = finder.castView(view, R.id.tv_live_joinnum, "field 'tv_live_joinnum'");
    // media_controller is stored as a field; nothing here connects it to plVideoTextureView.
    view = finder.findRequiredView(source, R.id.media_controller, "field 'media_controller'");
    target.media_controller = finder.castView(view, R.id.media_controller, "field 'media_controller'");
    view = finder.findRequiredView(source, R.id.layout_live_title, "field 'layout_live_title'");
    target.layout_live_title = finder.castView(view, R.id.layout_live_title, "field 'layout_live_title'");
    // iv_back and see_list_item_detail_back are two separate ids that both end in onClick.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
    target.seeListItemDetailShare = finder.castView(view, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_live_title and tv_live_top_info_status are stored only.
    view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tv_live_title'");
    target.tv_live_title = finder.castView(view, R.id.tv_live_title, "field 'tv_live_title'");
    view = finder.findRequiredView(source, R.id.tv_live_top_info_status, "field 'tvLiveTopInfoStatus'");
    target.tvLiveTopInfoStatus = finder.castView(view, R.id.tv_live_top_info_status, "field 'tvLiveTopInfoStatus'");
    // ll_live_order gets the listener, while tv_live_order, bound next, is stored only.
    view = finder.findRequiredView(source, R.id.ll_live_order, "field 'llLiveOrder' and method 'onClick'");
    target.llLiveOrder = finder.castView(view, R.id.ll_live_order, "field 'llLiveOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_order, "field 'tvLiveOrder'");
    target.tvLiveOrder = finder.castView(view, R.id.tv_live_order, "field 'tvLiveOrder'");
    view = finder.findRequiredView(source, R.id.see_list_item_detail_tv_pay, "field 'seeListItemDetailTvPay' and method 'onClick'");
    target.seeListItemDetailTvPay = finder.castView(view, R.id.see_list_item_detail_tv_pay, "field 'seeListItemDetailTvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_live_desc_show is clickable; layout_des, bound next, has no listener here.
    view = finder.findRequiredView(source, R.id.img_live_desc_show, "field 'img_live_desc_show' and method 'onClick'");
    target.img_live_desc_show = finder.castView(view, R.id.img_live_desc_show, "field 'img_live_desc_show'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_des, "field 'layout_des'");
    target.layout_des = finder.castView(view, R.id.layout_des, "field 'layout_des'");
    view = finder.findRequiredView(source, R.id.see_list_item_detail_iv_user, "field 'seeListItemDetailIvUser'");
    target.seeListItemDetailIvUser = finder.castView(view, R.id.see_list_item_detail_iv_user, "field 'seeListItemDetailIvUser'");
    // see_list_item_detail_lay_user is clickable, while see_list_item_detail_iv_user, bound just
    // before it, is stored only.
    view = finder.findRequiredView(source, R.id.see_list_item_detail_lay_user, "field 'seeListItemDetailLayUser' and method 'onClick'");
    target.seeListItemDetailLayUser = finder.castView(view, R.id.see_list_item_detail_lay_user, "field 'seeListItemDetailLayUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last binding. Reaching the end of bind means all 46 fields are set and all 14
    // listeners attached.
    view = finder.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment' and method 'onClick'");
    target.seeListItemDetailComment = finder.castView(view, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the 46 fields so the target no longer holds its views. The click listeners set in bind
   * stay on the views, and code using these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    // The order matches bind, which makes it easy to check a field added in one method against the
    // other.
    target.ivLiveHeader = null;
    target.ivHeaderTop = null;
    target.imgRefreshBg = null;
    target.tvLiveDescription = null;
    target.plVideoTextureView = null;
    target.mediacontroller_progress = null;
    target.tv_live_startTime = null;
    target.tv_live_totalTime = null;
    target.iv_live_play = null;
    target.fl_live_play = null;
    target.seeListItemDetailBack = null;
    target.seeListItemDetailBtnLiving = null;
    target.seeListItemDetailBtnDiscussing = null;
    target.fl_full_screen = null;
    target.iv_full_screen = null;
    target.rlLiveTopInfo = null;
    target.rf_top_living = null;
    target.seeListItemDetailHeader = null;
    target.seeListItemDetailFragmentContent = null;
    target.viewpagerDetailFragmentContent = null;
    target.layoutLivingContent = null;
    target.layoutError = null;
    target.layoutLiveRefresh = null;
    target.layout_live_time = null;
    target.layout_live_video = null;
    target.layout_live_notstart = null;
    target.btn_startAlert = null;
    target.btnRefreshStart = null;
    target.tvRefreshAlert = null;
    target.tv_start_time = null;
    target.tv_join_count = null;
    target.tv_live_joinnum = null;
    target.media_controller = null;
    target.layout_live_title = null;
    target.iv_back = null;
    target.seeListItemDetailShare = null;
    target.tv_live_title = null;
    target.tvLiveTopInfoStatus = null;
    target.llLiveOrder = null;
    target.tvLiveOrder = null;
    target.seeListItemDetailTvPay = null;
    target.img_live_desc_show = null;
    target.layout_des = null;
    target.seeListItemDetailIvUser = null;
    target.seeListItemDetailLayUser = null;
    target.seeListItemDetailComment = null;
  }
}
