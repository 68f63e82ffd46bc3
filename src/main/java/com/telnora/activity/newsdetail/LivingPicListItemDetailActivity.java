/*
 * Shows a picture-and-text live page. It reads a SeeLiving from the "seeLiving" extra, falling
 * back to an empty one, and shows its title in the layout's own header, whose back image closes
 * the page. It then places a DetailLivingPicFragment in the content container and hands it the
 * same SeeLiving, plus its fileId under "aid". Show and back analytics are reported with the
 * column name and fileId, from initData and from onDestroy.
 */
package com.telnora.activity.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.newsdetail.bean.SeeLiving;
import com.telnora.activity.newsdetail.fragments.DetailLivingPicFragment;

/**
 * 图文直播：标题栏与直播条目列表（DetailLivingPicFragment）。
 * Opened with the "seeLiving" extra like the video live page.
 */
public class LivingPicListItemDetailActivity extends BaseActivity {

    private SeeLiving seeLiving;
    private String columnFullName;

    @Override
    protected void initArguments(Bundle bundle) {
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        // A missing extra becomes an empty SeeLiving, so the later reads of title and fileId in
        // initView, initData and onDestroy never dereference null.
        if (seeLiving == null) {
            seeLiving = new SeeLiving();
        }
        columnFullName = bundle.getString("columnFullName");
    }

    @Override
    protected boolean showsTitleBar() {
        // The layout carries its own back button and title text, which initView wires up.
        return false;
    }

    @Override
    protected String getTitleText() {
        return seeLiving.title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_living_pic_detail;
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_living_pic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_living_pic_title);
        title.setText(seeLiving.title);
    }

    @Override
    protected void initData() {
        // The fragment is added only while the container is empty, so a fragment the
        // FragmentManager restores after recreation is kept instead of being replaced by a new
        // one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_living_pic_content) == null) {
            DetailLivingPicFragment fragment = new DetailLivingPicFragment();
            Bundle args = new Bundle();
            args.putSerializable("seeLiving", seeLiving);
            args.putString("aid", seeLiving.fileId);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_living_pic_content, fragment).commit();
        }
        commitDataShowAnalysis(columnFullName, seeLiving.fileId);
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The back event uses the same column name and fileId as the show event in initData.
        commitDataBackAnalysis(columnFullName, seeLiving.fileId);
    }
}
