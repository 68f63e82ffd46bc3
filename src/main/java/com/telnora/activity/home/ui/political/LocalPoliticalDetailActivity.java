/*
 * Shows one column's channels by placing a HomePoliticalFragment into a frame and passing it the
 * column id received in the launch extras. The column name from the same extras becomes the screen
 * title in initData.
 */
package com.telnora.activity.home.ui.political;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;

/**
 * 本地时政各分县的子栏目（频道）
 */
public class LocalPoliticalDetailActivity extends BaseActivity {

    @Override
    protected boolean showsTitleBar() {
        return true;
    }


    @Override
    protected String getTitleText() {
        // No title comes from here; initData sets it from the column name instead.
        return null;
    }


    @Override
    public void leftMoveEvent() {

    }


    @Override
    public void rightMoveEvent() {

    }


    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    //-------------------------------------以上基本上方法重写----------------------------------------------

    @Bind(R.id.fl_local_political_detail_contaner)
    FrameLayout flLocalPoliticalDetailContaner;


    private int columnId;
    private String columnName;


    @Override
    protected void initArguments(Bundle args) {
        columnId = args.getInt("localColumnId");
        columnName = args.getString("localColumnName");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_political_detail;
    }


    @Override
    protected void initView() {


        // After recreation the fragment manager restores the fragment already in the frame, so
        // adding another one would stack two copies.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_local_political_detail_contaner) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        HomePoliticalFragment fragment = new HomePoliticalFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", columnId);
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_local_political_detail_contaner,fragment);
        // commitAllowingStateLoss still commits if the state has already been saved, at the price
        // that this addition may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void initData() {
        setTitle(columnName);
    }


}
