/*
 * Hosts one NewsColumnListFragment for a single column and shows that column's name as the title.
 * initArguments reads the column and two optional style ints from the launch arguments. initView
 * then passes those same three values to a new fragment in the container, so it needs
 * initArguments to have run first. The back image in the layout calls onBackPressed.
 */
package com.telnora.activity.home.ui.newsFragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.bean.Column;
import com.telnora.activity.util.StringUtils;

/**
 * 新闻列表页
 */
public class NewsColumnListActivity extends BaseActivity {

    //频道 栏目
    private Column column;
    /**
     * topStyle and listStyle stay 0 unless the arguments contain their keys.
     */
    private int topStyle = 0;
    private int listStyle = 0;


    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;

    @OnClick({
            R.id.img_left_navagation_back
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_activity;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The column is expected to be present, because getTitleText reads its name without
        // checking for null.
        this.column = (Column) arguments.getSerializable("column");
        if (arguments.containsKey("topStyle"))
            this.topStyle = arguments.getInt("topStyle");
        if (arguments.containsKey("listStyle"))
            this.listStyle = arguments.getInt("listStyle");
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // A null or empty column name gives an empty title.
        return StringUtils.isEmpty(column.getColumnName()) ? "" : column.getColumnName();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        FragmentManager fm = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the fragment it already
        // added, so returning here avoids stacking a second copy in the container.
        if (fm.findFragmentById(R.id.fl_newColumnList_container) != null)
            return;
        // 开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 初始化要显示的Fragment
        NewsColumnListFragment fragment = new NewsColumnListFragment();
        // The fragment receives the same keys this activity was given: "topStyle", "listStyle" and
        // "column".
        Bundle args = new Bundle();
        args.putInt("topStyle", topStyle);
        args.putInt("listStyle", listStyle);
        args.putSerializable("column", column);
        fragment.setArguments(args);
        // 添加Fragment
        transaction.add(R.id.fl_newColumnList_container, fragment);
        // 提交事务
        transaction.commit();
    }
}
