/*
 * Connects an inflated register screen to a NewRegisterActivity2. bind looks up 18 views by
 * resource id, casts each to the type of its matching target field and stores it there. For six of
 * them it also installs a click listener that forwards to target.onClick. unbind sets the same 18
 * fields back to null, so the activity may only use these fields between the two calls.
 */
package com.telnora.activity.memberCenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;
import com.telnora.activity.widget.TypefaceEditText;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

/**
 * Generic over T so the binder accepts any NewRegisterActivity2 subtype; it only needs the
 * target's package-visible view fields and its onClick method.
 */
public class NewRegisterActivity2$$ViewBinder<T extends NewRegisterActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj) {
        // findRequiredView fails with the quoted description when the layout lacks this id, so a
        // missing view shows up at bind time rather than as a later null field. The description
        // names both the field and the click method that depend on it.
        View view = (View) finder.findRequiredView(obj, R.id.left_navagation, "field 'imgLeftNavagationBack' and method 'onClick'");
        target.imgLeftNavagationBack = (ImageView) finder.castView(view, R.id.left_navagation, "field 'imgLeftNavagationBack'");
        // DebouncingOnClickListener filters a rapid second click before it reaches onClick. All
        // six clickable views route to the same target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that need no listener go straight through castView, which reports the field name
        // if the view in the layout is not of the declared widget type.
        target.layRegistPwdOne = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.lay_regist_pwd_one, "field 'layRegistPwdOne'"), R.id.lay_regist_pwd_one, "field 'layRegistPwdOne'");
        target.layRegistPwdTwo = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.lay_regist_pwd_two, "field 'layRegistPwdTwo'"), R.id.lay_regist_pwd_two, "field 'layRegistPwdTwo'");
        target.layRegistSharetoCode = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.lay_regist_shareto_code, "field 'layRegistSharetoCode'"), R.id.lay_regist_shareto_code, "field 'layRegistSharetoCode'");
        target.edtRegistPwdOne = (TypefaceEditText) finder.castView((View) finder.findRequiredView(obj, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'"), R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'");
        target.edtRegistPwdTwo = (TypefaceEditText) finder.castView((View) finder.findRequiredView(obj, R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'"), R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'");
        target.edtRegistShareTToCode = (TypefaceEditText) finder.castView((View) finder.findRequiredView(obj, R.id.edt_regist_shareto_code, "field 'edtRegistShareTToCode'"), R.id.edt_regist_shareto_code, "field 'edtRegistShareTToCode'");
        // The local view is reused for each clickable lookup, so the listener is attached to the
        // same instance that was stored in the field.
        view = (View) finder.findRequiredView(obj, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
        target.btnRegist = (Button) finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(obj, R.id.layout_get_code, "field 'layoutGetCode' and method 'onClick'");
        target.layoutGetCode = (LinearLayout) finder.castView(view, R.id.layout_get_code, "field 'layoutGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editPhoneNum = (TypefaceEditText) finder.castView((View) finder.findRequiredView(obj, R.id.edit_phone_num, "field 'editPhoneNum'"), R.id.edit_phone_num, "field 'editPhoneNum'");
        target.edtRegistCode = (TypefaceEditText) finder.castView((View) finder.findRequiredView(obj, R.id.edt_regist_code, "field 'edtRegistCode'"), R.id.edt_regist_code, "field 'edtRegistCode'");
        target.tvGetGode = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(obj, R.id.tv_get_code, "field 'tvGetGode'"), R.id.tv_get_code, "field 'tvGetGode'");
        // A second local, view2, is used here, but the binding and listener set-up are the same as
        // for the other clickable views.
        View view2 = (View) finder.findRequiredView(obj, R.id.tv_login_country_code, "field 'tvLoginCountryCode' and method 'onClick'");
        target.tvLoginCountryCode = (TextView) finder.castView(view2, R.id.tv_login_country_code, "field 'tvLoginCountryCode'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvVercodeNull = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_vercode_get_null, "field 'tvVercodeNull'"), R.id.tv_vercode_get_null, "field 'tvVercodeNull'");
        view = (View) finder.findRequiredView(obj, R.id.tv_voice_regist, "field 'tvVoiceCode' and method 'onClick'");
        target.tvVoiceCode = (TextView) finder.castView(view, R.id.tv_voice_regist, "field 'tvVoiceCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(obj, R.id.lay_regist_pwd_show, "field 'layPwdShow' and method 'onClick'");
        target.layPwdShow = (LinearLayout) finder.castView(view, R.id.lay_regist_pwd_show, "field 'layPwdShow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivPwdShow = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.iv_regist_pwd_show, "field 'ivPwdShow'"), R.id.iv_regist_pwd_show, "field 'ivPwdShow'");
        target.tvRole = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_role_regist, "field 'tvRole'"), R.id.tv_role_regist, "field 'tvRole'");
    }

    /**
     * Clears exactly the fields that bind set, so the activity no longer holds its views. The
     * click listeners stay on the views themselves and still point at the target.
     */
    @Override
    public void unbind(T target) {
        target.imgLeftNavagationBack = null;
        target.layRegistPwdOne = null;
        target.layRegistPwdTwo = null;
        target.layRegistSharetoCode = null;
        target.edtRegistPwdOne = null;
        target.edtRegistPwdTwo = null;
        target.edtRegistShareTToCode = null;
        target.btnRegist = null;
        target.layoutGetCode = null;
        target.editPhoneNum = null;
        target.edtRegistCode = null;
        target.tvGetGode = null;
        target.tvLoginCountryCode = null;
        target.tvVercodeNull = null;
        target.tvVoiceCode = null;
        target.layPwdShow = null;
        target.ivPwdShow = null;
        target.tvRole = null;
    }
}
