/*
 * Hosts the comment list screen. initView attaches a CommentListFragment to the container unless
 * one is already there, then creates the commit presenter, and initData opens the bottom comment
 * dialog right away when the launch bundle has isInput set to true. The comment button sends
 * signed-out users to login, users who must first bind a phone to the phone screen, and everyone
 * else to the comment dialog. The back button and a right move both finish the screen, and
 * refreshComments is passed on to the fragment while it is set.
 */
package com.telnora.activity.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnora.activity.R;
import com.telnora.activity.base2.CommentBaseActivity;
import com.telnora.activity.comment.presenter.CommitCommentPresenter;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/** 新评论Activity */
public class CommentActivity extends CommentBaseActivity {
  @Bind(R.id.content_init_progressbar) MaterialProgressBar contentInitProgressbar;
  @Bind(R.id.img_back) ImageView imgBack;
  @Bind(R.id.img_btn_comment) ImageView imgBtnComment;
  private Bundle arguments;
  private Bundle extras;
  /**
   * Nulled in onDestroy, which is why refreshComments checks it first.
   */
  public CommentListFragment commentListFragment;
  @OnClick({ R.id.img_back, R.id.img_btn_comment }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.img_btn_comment:
        Intent intent = new Intent();
        // readApp and mMyBottomSheetDialog are inherited from the base activity.
        if (readApp.isLogins) {
          // The bind-phone screen opens only when account info exists, uType is above 0, the
          // mobile is blank, and the isMustBingPhone resource is exactly "1". If any of
          // these does not hold, the comment box opens.
          if (getAccountInfo() != null
              && getAccountInfo().getuType() > 0
              && StringUtils.isBlank(getAccountInfo().getMobile())
              && getResources().getString(R.string.isMustBingPhone).equals("1")) {
            // The register screen is opened in bind mode, not change mode, and the toast asks the
            // user to bind a phone.
            Bundle b = new Bundle();
            b.putBoolean("isBingPhone", true);
            b.putBoolean("isChangePhone", false);
            intent.putExtras(b);
            intent.setClass(mContext, NewRegisterActivity2.class);
            startActivity(intent);
            ToastUtils.showToast(mContext, getResources().getString(R.string.please_bing_phone_msg));
          } else {
            // The same showCommentComit and showDialog pair runs in initData when isInput is set.
            showCommentComit(false);
            mMyBottomSheetDialog.showDialog();
          }
        } else {
          intent.setClass(mContext, NewLoginActivity.class);
          startActivity(intent);
          ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
        }
        break;
      default:
        break;
    }
  }
  @Override public void showLoading() {
    contentInitProgressbar.setVisibility(View.VISIBLE);
  }
  @Override public void hideLoading() {
    contentInitProgressbar.setVisibility(View.GONE);
  }
  public void showException(String message) {
  }
  @Override public void showNetError() {
  }
  @Override public void showError(String message) {
  }
  @Override protected void initArguments(Bundle arguments) {
    this.arguments = arguments;
    // Both fields hold the same bundle: arguments goes to the fragment and extras is read for
    // isInput, so a null bundle makes initData throw.
    this.extras = arguments;
  }
  @Override protected int getLayoutId() {
    return R.layout.comment_activity;
  }
  @Override protected boolean isSwipeBackEnabled() {
    return false;
  }
  @Override protected String getTitleText() {
    return null;
  }
  @Override public void leftMoveEvent() {
  }
  @Override public void rightMoveEvent() {
    finish();
  }
  @Override protected boolean showsTitleBar() {
    return false;
  }
  @Override protected void initView() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // After a configuration change the fragment manager restores the earlier fragment, and this
    // lookup keeps a second copy from being added.
    commentListFragment =
        (CommentListFragment) supportFragmentManager.findFragmentById(R.id.comment_fragment_container);
    if (commentListFragment == null) {
      commentListFragment = new CommentListFragment();
      commentListFragment.setArguments(arguments);
      supportFragmentManager.beginTransaction().add(R.id.comment_fragment_container, commentListFragment).commit();
    }
    // The presenter is handed this activity.
    commitCommentPresenterIml = new CommitCommentPresenter(this);
  }
  /** 初始化数据 */
  @Override protected void initData() {
    // 添加底部评论框
    Boolean isInput = extras.getBoolean("isInput", false);
    // A missing isInput key reads as false, so the dialog stays closed by default.
    if (isInput) {
      showCommentComit(false);
      mMyBottomSheetDialog.showDialog();
    }
  }
  @Override protected void onDestroy() {
    super.onDestroy();
    // Cleared after super.onDestroy so later refreshComments calls do nothing.
    commentListFragment=null;
  }
  /**
   * Reloads the list through the fragment's refreshData only while the fragment is set.
   */
  @Override protected void refreshComments(boolean isShowLast) {
    if (commentListFragment != null) {
      commentListFragment.refreshData();
    }
  }
}
