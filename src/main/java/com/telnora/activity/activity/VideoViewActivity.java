/*
 * Plays the stream whose address arrives in the "url" argument in a PLVideoTextureView, with a
 * media controller and a loading layout used as the buffering indicator. initData opens the stream
 * with videoUrl, so it relies on initArguments having stored it first. Player errors go to
 * errorListener: the network IO case retries through scheduleReconnect and the main-looper
 * handler, and every other case closes the screen, as completion does. The paused flag is set by
 * onPause and cleared by onResume, and the handler reads it so a pending reconnect does nothing
 * while the screen is in the background.
 */
package com.telnora.activity.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkStateUtil;
import com.telnora.activity.widget.LiveVideoMediaController;

public class VideoViewActivity extends BaseActivity{
    private PLVideoTextureView videoView;
    private LiveVideoMediaController mediaController;
    private LinearLayout loadingLayout;
    private Toast toast = null;
    private String videoUrl = null;
    /**
     * Degrees passed to setDisplayOrientation; onClickRotate keeps it to 0, 90, 180 or 270.
     */
    private int rotation = 0;//旋转角度，
    /**
     * Index handed to setDisplayAspectRatio; it starts at 1 and onClickSwitchScreen cycles it
     * through 0 to 4.
     */
    private int aspectRatio = 1;//画面缩放模式
    /**
     * Starts true and is false only between onResume and onPause; the handler reads it to drop
     * reconnect attempts while the screen is not in the foreground.
     */
    private boolean paused = true;

    /**
     * Maps a player error code to a toast and then either a retry or closing the screen; it
     * returns true for every code, and -1 closes the screen without a toast.
     */
    private PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            boolean needRetry = false;
            switch (errorCode) {
                // Only this network IO case is retried instead of finishing.
                case -3:
                    needRetry = true;
                    showToast("Network IO Error !");
                    break;
                case -2:
                    showToast("failed to open player !");
                    break;
                case -4:
                    showToast("failed to seek !");
                    break;
                case -1:
                    break;
                default:
                    showToast("unknown error !");
                    break;
            }
            if (needRetry) {
                scheduleReconnect();
            } else {
                finish();
            }
            return true;
        }
    };

    /**
     * Finishes as soon as playback reaches the end, after a short toast.
     */
    private PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            showToast("Play Completed !");
            finish();
        }
    };

    /**
     * Runs on the main looper so reconnect steps touch the video view on the UI thread; it acts
     * only on message what 1, which scheduleReconnect sends.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (paused) {
                    return;
                }
                // When isNetworkReady reports false, the attempt is dropped without rescheduling
                // and the retry loop ends; when the network is not available, another delayed
                // attempt is queued.
                if (!NetworkStateUtil.isNetworkReady()) {
                    return;
                }
                if (!NetworkStateUtil.isNetworkAvailable(VideoViewActivity.this)) {
                    scheduleReconnect();
                } else {
                    // Sets the path again before start, the same two steps initData uses to open
                    // the stream.
                    videoView.setVideoPath(videoUrl);
                    videoView.start();
                }
            }
        }
    };

    @Override
    protected void initArguments(Bundle arguments) {
        // arguments must not be null; a missing "url" key leaves videoUrl null, and initData
        // passes that value to the player.
        this.videoUrl = arguments.getString("url");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_view_activity;
    }

    /**后期完善占位视图*/
    protected void setupPlaceholderView() {
        View view;
        TextView textView = new TextView( context);
        textView.setBackgroundResource(R.color.white);
        textView.setText("video");
        textView.setTextColor(getResources().getColor(R.color.gray));
        view = textView;
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /** The views are looked up in initData. */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Every later use of videoView and loadingLayout, including onPause and scheduleReconnect,
        // depends on these lookups having run.
        videoView=(PLVideoTextureView)findViewById(R.id.show_video_view);
        loadingLayout = (LinearLayout)findViewById(R.id.layout_loading_video);
        videoView.setBufferingIndicator(loadingLayout);
        // Made visible before the first start so loading shows while the stream opens.
        loadingLayout.setVisibility(View.VISIBLE);

        AVOptions options = new AVOptions();

        getIntent().getIntExtra("liveStreaming", 1);
        // The decoder setting comes from the mediaCodec extra and is 0 when the extra is absent.
        int codec = getIntent().getIntExtra("mediaCodec", 0);
        options.setInteger("timeout",15000);//最大尝试连接时长
        options.setInteger("mediacodec", codec);
        videoView.setAVOptions(options);

        mediaController = new LiveVideoMediaController(this,false,false);
        videoView.setMediaController(mediaController);//设置显示控制栏

        videoView.setOnCompletionListener(completionListener);//设置 播放完成回调
        videoView.setOnErrorListener(errorListener);//设置 播放错误 回调

        // Playback starts here with videoUrl, so initArguments must already have stored it.
        videoView.setVideoPath(videoUrl);
        videoView.start();
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.videoview_activity_title);
    }


    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        // A rightward move gesture closes the player; the leftward one does nothing.
        finish();
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                LogUtil.debug(logTag,"");
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning false reports every touch event as not handled by this activity.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(logTag,"onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        LogUtil.info(logTag,"onPause");
        super.onPause();
        // Dropping the reference means the next showToast will not cancel a toast shown before the
        // pause.
        toast = null;
        videoView.pause();
        // Set after pausing so a reconnect message still queued in the handler returns without
        // restarting playback.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before start so reconnect messages are acted on again while the screen is
        // visible.
        paused = false;
        videoView.start();
    }

    @Override
    public void onDestroy() {
        LogUtil.info(logTag,"onDestroy");
        super.onDestroy();
        // Playback is stopped after the base class has done its own teardown.
        videoView.stopPlayback();
    }

    /**旋转*/
    public void onClickRotate(View v) {
        // Adds a quarter turn and wraps, so 270 becomes (270 + 90) % 360 = 0.
        rotation = (rotation + 90) % 360;
        videoView.setDisplayOrientation(rotation);
    }

    public void onClickSwitchScreen(View v) {
        // From the initial value of 1, clicks give 2, 3, 4, 0, 1, wrapping at 5.
        aspectRatio = (aspectRatio + 1) % 5;
        this.videoView.setDisplayAspectRatio(aspectRatio);
        switch (videoView.getDisplayAspectRatio()) {
            default:
                break;
        }
    }


    private void showToast(final String message) {
        // Posted to the UI thread so it can be called from any thread, including the player
        // listeners.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancels the previous toast so rapid messages replace each other instead of
                // queueing.
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(VideoViewActivity.this, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    private void scheduleReconnect() {
        showToast("");
        // The loading layout shows during the wait before the next attempt.
        loadingLayout.setVisibility(View.VISIBLE);
        // Clearing every pending message first keeps at most one reconnect queued, so repeated
        // errors do not stack attempts.
        handler.removeCallbacksAndMessages(null);
        // The retry reaches handleMessage 500 ms later as what 1.
        handler.sendMessageDelayed(handler.obtainMessage(1), 500);
    }
}
