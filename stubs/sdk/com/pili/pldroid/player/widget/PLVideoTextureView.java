/*
 * Stand-in for the PLDroid (Qiniu) video player SDK (not served): its video view, usable in
 * layouts. It has no decoder, so it plays nothing: start() reports once per video path that the
 * player could not be opened (error -2, on the main thread), and it shows no buffering indicator.
 * Position, duration and buffering stay 0.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoTextureView extends FrameLayout {

    /** The error code for "the player could not be opened". */
    private static final int ERROR_CODE_OPEN_FAILED = -2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View bufferingIndicator;
    private AVOptions options;
    private View mediaController;
    private PLOnCompletionListener completionListener;
    private PLOnErrorListener errorListener;
    private PLOnInfoListener infoListener;
    private PLOnBufferingUpdateListener bufferingUpdateListener;
    private PLOnSeekCompleteListener seekCompleteListener;
    private PLOnVideoSizeChangedListener videoSizeChangedListener;
    private String videoPath;
    private boolean failureReported;
    private int displayAspectRatio;
    private int displayOrientation;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /** The view shown while buffering; the stand-in never buffers, so it is hidden. */
    public void setBufferingIndicator(View view) {
        this.bufferingIndicator = view;
    }

    /** The app's control bar is kept; there is no playback for it to control. */
    public void setMediaController(View controller) {
        this.mediaController = controller;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        this.videoSizeChangedListener = listener;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        this.failureReported = false;
    }

    /** Cannot play: hides the buffering indicator and reports the failure once per path. */
    public void start() {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.GONE);
        }
        if (videoPath == null || failureReported) {
            return;
        }
        failureReported = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(ERROR_CODE_OPEN_FAILED);
                }
            }
        });
    }

    public void pause() {
    }

    public void stopPlayback() {
        mainHandler.removeCallbacksAndMessages(null);
        videoPath = null;
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isLooping() {
        return false;
    }

    public void seekTo(long position) {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public int getBufferPercentage() {
        return 0;
    }

    public void setDisplayAspectRatio(int ratio) {
        this.displayAspectRatio = ratio;
    }

    public int getDisplayAspectRatio() {
        return displayAspectRatio;
    }

    public void setDisplayOrientation(int degrees) {
        this.displayOrientation = degrees;
    }
}
