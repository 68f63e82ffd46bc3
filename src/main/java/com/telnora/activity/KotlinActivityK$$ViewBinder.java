/*
 * Binds KotlinActivityK's views: bind finds and casts the phone number field and the country code
 * view into the target, then routes taps on two views to target.onClick through one shared
 * listener; unbind clears the two fields again.
 */
package com.telnora.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class KotlinActivityK$$ViewBinder<T extends KotlinActivityK> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when source has no view with that id, so
    // both views must be in the layout.
    view = finder.findRequiredView(source, R.id.edit_phone_num, "field 'editPhoneNum'");
    target.editPhoneNum = finder.castView(view, R.id.edit_phone_num, "field 'editPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_login_country_code, "field 'tvLoginCountryCode'");
    target.tvLoginCountryCode = finder.castView(view, R.id.tv_login_country_code, "field 'tvLoginCountryCode'");
    // @OnClick(2131755362, R.id.edt_regist_code): 2131755362 is R.id.left_btn.
    View.OnClickListener onClick = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    view.setOnClickListener(onClick);
    view = finder.findRequiredView(source, R.id.edt_regist_code, "method 'onClick'");
    view.setOnClickListener(onClick);
  }

  @Override public void unbind(T target) {
    target.editPhoneNum = null;
    target.tvLoginCountryCode = null;
  }
}
