/*
 * Binds the drawer fragment's header views and menu list to its fields after inflation, and wires
 * their click handling. bind looks up each id in source, casts the view to the field's type, and
 * installs a debouncing listener on the avatar, nickname, score and invite views that forwards to
 * target.onClick. unbind clears the same five fields, so the fragment stops referencing views of a
 * torn-down layout.
 */
package com.telnora.activity.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;
import com.telnora.activity.view.NewUIRoundImageView;

public class NavigationDrawerFragment$$ViewBinder<T extends NavigationDrawerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the layout must contain every id bound here;
    // the description string only feeds that error message.
    view = finder.findRequiredView(source, R.id.login_head_left, "field 'loginHeadLeft' and method 'onClick'");
    target.loginHeadLeft = finder.castView(view, R.id.login_head_left, "field 'loginHeadLeft'");
    // The debouncing wrapper suppresses repeated clicks in quick succession before passing the
    // view to the fragment's shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_nickname_left, "field 'titleNicknameLeft' and method 'onClick'");
    target.titleNicknameLeft = finder.castView(view, R.id.title_nickname_left, "field 'titleNicknameLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_score, "field 'tvUserScore' and method 'onClick'");
    target.tvUserScore = finder.castView(view, R.id.tv_user_score, "field 'tvUserScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The list gets no click listener here; row clicks go through the item listener the fragment
    // sets in onCreateView.
    view = finder.findRequiredView(source, R.id.list_left_drawer, "field 'listLeftDrawer'");
    target.listLeftDrawer = finder.castView(view, R.id.list_left_drawer, "field 'listLeftDrawer'");
    view = finder.findRequiredView(source, R.id.tv_shareto_friend, "field 'tv_shareto_friend' and method 'onClick'");
    target.tv_shareto_friend = finder.castView(view, R.id.tv_shareto_friend, "field 'tv_shareto_friend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the five fields assigned in bind; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.loginHeadLeft = null;
    target.titleNicknameLeft = null;
    target.tvUserScore = null;
    target.listLeftDrawer = null;
    target.tv_shareto_friend = null;
  }
}
