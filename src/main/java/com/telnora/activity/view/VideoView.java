package com.telnora.activity.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 启动页视频：可按给定宽高铺开（超出部分裁在父布局外），其余同系统VideoView。
 */
public class VideoView extends android.widget.VideoView {

    private int videoWidth = 0;
    private int videoHeight = 0;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按指定宽高（像素）显示
     */
    public void resize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }

    /**
     * 停止播放并释放播放器
     */
    public void stopPlay() {
        stopPlayback();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
