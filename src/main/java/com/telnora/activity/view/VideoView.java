/*
 * Extends the system VideoView so that resize() can force an exact pixel size, which onMeasure
 * then reports regardless of the parent's limits. It also captures the video's own dimensions when
 * playback is prepared. The natural size is recorded only when setOnPreparedListener is called,
 * because the capture lives in the wrapper listener installed there.
 */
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
        // Fixes the surface's buffer size to match the measured size set below.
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

    /**
     * The listener also learns the video's own size first (getVideoWidth/getVideoHeight).
     */
    @Override
    public void setOnPreparedListener(final android.media.MediaPlayer.OnPreparedListener listener) {
        // Wraps the caller's listener; passing null still installs the wrapper, so the size is
        // recorded even without a listener.
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                naturalWidth = mp.getVideoWidth();
                naturalHeight = mp.getVideoHeight();
                if (listener != null) {
                    listener.onPrepared(mp);
                }
            }
        });
    }

    /**
     * 视频本身的宽（像素），准备好之前为0
     */
    public int getVideoWidth() {
        return naturalWidth;
    }

    /**
     * 视频本身的高（像素），准备好之前为0
     */
    public int getVideoHeight() {
        return naturalHeight;
    }

    private int naturalWidth = 0;
    private int naturalHeight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If either value is 0, standard measuring is used, so resize(0, 0) undoes a forced size.
        if (videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
