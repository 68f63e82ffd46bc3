/*
 * Hosts one member-center page chosen by the integer passed under MEMBER_CENTER_TYPE in the launch
 * arguments. initArguments keeps the bundle, and initData reads it, sets the title text and places
 * the matching list fragment in the container.
 */
package com.telnora.activity.memberCenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.Bind;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.memberCenter.ui.fragments.MyCollectFragment;
import com.telnora.activity.memberCenter.ui.fragments.MyCommentListFragment;

public class MyMemberCenterActivity extends BaseActivity
{

    private FragmentManager fragmentManager;

    /**
     * Type values read from the arguments; only the comment and collect values have a title and a
     * fragment in the switches below.
     */
    public static final String MEMBER_CENTER_TYPE = "mctype";
    public static final int MEMBER_CENTER_TYPE_COMMENT = 1;
    public static final int MEMBER_CENTER_TYPE_PRIVATELETTER = 7;
    public static final int MEMBER_CNETER_TYPE_COLLECT = 4;
    private int memberCenterType ;
    @Bind(R.id.tv_home_title)TextView tvHomeTitle;
    private Bundle savedArguments = null;

    @Override
    protected boolean isSwipeBackEnabled()
    {
        return false;    // 禁用侧滑返回
    }

    @Override
    protected boolean showsTitleBar()
    {
        return true;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.person_center);
    }

    @Override
    public void leftMoveEvent()
    {

    }

    @Override
    public void rightMoveEvent()
    {
        finish();
    }

    @Override
    protected void initArguments(Bundle arguments)
    {
        this.savedArguments = arguments;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initData()
    {
        // Relies on initArguments having stored the bundle first. A missing key gives 0, which
        // matches no case, so the title is set to null and no fragment is added.
        memberCenterType = savedArguments.getInt(MEMBER_CENTER_TYPE,0);
        fragmentManager = getSupportFragmentManager();
        updateTitle(memberCenterType);
        showFragment(memberCenterType);
    }

    private void updateTitle(int type)
    {
        String title = null;
        switch (type)
        {
            case MEMBER_CENTER_TYPE_COMMENT:
                title = getString(R.string.my_comment);
                break;
            case MEMBER_CNETER_TYPE_COLLECT:
                title = getString(R.string.my_save);
                break;
        }
        tvHomeTitle.setText(title);
    }

    private void showFragment(int type)
    {
        // If the container already holds a fragment, for instance one the FragmentManager restored
        // after the activity was recreated, no new one is added, so two pages never stack.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if(fragment == null )
        {
            switch (type)
            {
                case MEMBER_CENTER_TYPE_COMMENT:
                    fragment = new MyCommentListFragment();

                    break;
                case MEMBER_CNETER_TYPE_COLLECT:
                    fragment = new MyCollectFragment();

                    break;
            }
            // A type without a case leaves fragment null and the container empty.
            if(fragment != null)
            {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, fragment).commit();
            }
        }
    }
}
