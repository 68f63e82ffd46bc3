/*
 * Plays one article audio at a time through a single static MediaPlayer, which play rebuilds for
 * every new address. Callers either set audioUrl and then start the service, or post a
 * NewsDetailEvent, which the service still receives if it was posted sticky before it registered.
 * playingUrl stops a request for the address already being prepared or played from restarting it.
 * The static fields expose the playing state to screens and are reset in onDestroy.
 */
package com.telnora.activity.newsdetail.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.telnora.activity.newsdetail.bean.NewsDetailResponse;
import com.telnora.activity.newsdetail.model.AudioDurationEvent;
import com.telnora.activity.newsdetail.model.AudioMessageEvent;
import com.telnora.activity.newsdetail.model.NewsDetailEvent;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * 文章音频播放服务。The screens drive it with NewsDetailEvent (isNewDetail: play the article's
 * audio; isNext: play the next item of the list; isStop: pause; isPlaying: resume; isKill: stop
 * and end the service) and read its state from the static fields. It answers with a sticky
 * AudioDurationEvent when a track starts, and an AudioMessageEvent when a track completes.
 */
public class AudioService extends Service {

    private static final String TAG = "AudioService";

    /**
     * Set in onCreate and cleared in onDestroy; isRunning and stopIfPlaying depend on it being
     * null exactly when no service instance exists.
     */
    public static AudioService instance;
    /**
     * Replaced on every play call and set to null after release, so readers must check for null.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * 要播放（或正在播放）的音频地址；详情页在启动服务前设置它。
     */
    public static String audioUrl;
    public static String audioTitle;
    /**
     * 当前音频时长（秒），未知时为 "0"。
     */
    public static String audioDuration = "0";
    /**
     * 正在播放其音频的文章，列表连播时为 null。
     */
    public static NewsDetailResponse currentNews;

    /**
     * 正在准备或播放的地址。
     */
    private String playingUrl;
    /**
     * Info map of the list item playing in list mode, null for a detail page's own audio; it is
     * passed on with the duration event.
     */
    private HashMap<String, String> currentNewsInfo;

    /**
     * The context argument is not used; the answer comes only from the static instance.
     */
    public static boolean isRunning(Context context) {
        return instance != null;
    }

    /**
     * Stops the playback when the service runs; returns whether it was running.
     */
    public static boolean stopIfPlaying(Context context) {
        if (instance == null) {
            return false;
        }
        // Stops playback but keeps the service and the player object; because stopPlayer clears
        // playingUrl, a later isPlaying event cannot restart the track.
        instance.stopPlayer();
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug(TAG, "onStartCommand " + audioUrl);
        // Skips the call when this address is already being prepared or played, so starting the
        // service again for the same article does not restart the track.
        if (!StringUtils.isEmpty(audioUrl) && !audioUrl.equals(playingUrl)) {
            play(audioUrl);
        }
        // START_NOT_STICKY means the system does not recreate the service after killing its
        // process, so playback is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before releasing the player and resetting the static state, so no event
        // reaches the service while it is torn down.
        EventBus.getDefault().unregister(this);
        releasePlayer();
        audioUrl = null;
        audioTitle = null;
        audioDuration = "0";
        currentNews = null;
        instance = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewsDetailEvent(NewsDetailEvent event) {
        if (event == null) {
            return;
        }
        // A play request of a detail page may have been posted before this service was running.
        EventBus.getDefault().removeStickyEvent(event);
        LogUtil.debug(TAG, "onNewsDetailEvent isNewDetail:" + event.isNewDetail + ",isNext:" + event.isNext
                + ",isStop:" + event.isStop + ",isPlaying:" + event.isPlaying + ",isKill:" + event.isKill);
        // The branches are exclusive and tested in this order, so an event with several flags set
        // acts only on the first: isKill wins over isNewDetail, which wins over isNext, then
        // isStop, then isPlaying.
        if (event.isKill) {
            stopPlayer();
            AudioDurationEvent killEvent = new AudioDurationEvent();
            killEvent.isKill = true;
            killEvent.duration = "0";
            // Posted sticky so a screen that subscribes later still learns that playback ended; it
            // carries duration "0".
            EventBus.getDefault().postSticky(killEvent);
            stopSelf();
        } else if (event.isNewDetail) {
            currentNews = event.newsDetailResponse;
            currentNewsInfo = null;
            if (currentNews != null) {
                audioTitle = StringUtils.isEmpty(currentNews.音频标题) ? currentNews.title : currentNews.音频标题;
            }
            // The event's own address comes first, otherwise the static one set before the event.
            // Example: event.audioUrl is empty and "a.mp3" is already playing, so url equals
            // playingUrl and nothing restarts.
            String url = !StringUtils.isEmpty(event.audioUrl) ? event.audioUrl : audioUrl;
            if (!StringUtils.isEmpty(url) && !url.equals(playingUrl)) {
                play(url);
            }
        } else if (event.isNext) {
            // In list mode currentNews is cleared, so the completion event carries no article, and
            // the address is played even when it matches the current one.
            currentNews = null;
            currentNewsInfo = event.curNewsDetailInfo;
            if (currentNewsInfo != null) {
                audioTitle = currentNewsInfo.get("title");
            }
            if (!StringUtils.isEmpty(event.audioUrl)) {
                play(event.audioUrl);
            }
        } else if (event.isStop) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else if (event.isPlaying) {
            // Resumes only a player that still has an address; after completion, an error or
            // stopPlayer, playingUrl is null and nothing starts.
            if (mediaPlayer != null && !mediaPlayer.isPlaying() && playingUrl != null) {
                mediaPlayer.start();
            }
        }
    }

    private void play(final String url) {
        // Releases the previous player first so only one MediaPlayer exists; its listeners go with
        // it.
        releasePlayer();
        audioUrl = url;
        playingUrl = url;
        audioDuration = "0";
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    int durationMs = mp.getDuration();
                    // Whole seconds, rounded down, with a negative (unknown) duration treated as
                    // 0. For example 95500 ms gives "95" and -1 gives "0".
                    audioDuration = String.valueOf(Math.max(durationMs, 0) / 1000);
                    AudioDurationEvent durationEvent = new AudioDurationEvent();
                    durationEvent.duration = audioDuration;
                    // durationInt keeps the raw milliseconds, which may be negative, while
                    // duration holds the clamped seconds.
                    durationEvent.durationInt = durationMs;
                    durationEvent.isCurPlaying = true;
                    durationEvent.flag = 1;
                    durationEvent.curNewsDetailInfo = currentNewsInfo;
                    // Sticky so a screen opened after the track started can still read its
                    // duration and item info.
                    EventBus.getDefault().postSticky(durationEvent);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.debug(TAG, "onCompletion " + url);
                    // Clearing playingUrl lets the same address be played again and keeps an
                    // isPlaying event from restarting the finished track.
                    playingUrl = null;
                    AudioMessageEvent messageEvent = new AudioMessageEvent();
                    messageEvent.isAudioCompletion = true;
                    messageEvent.audioUrl = url;
                    messageEvent.newsDetailResponse = currentNews;
                    EventBus.getDefault().post(messageEvent);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.error(TAG, "onError " + what + "," + extra + " : " + url);
                    playingUrl = null;
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and no completion event is posted.
                    return true;
                }
            });
            mediaPlayer.setDataSource(url);
            // Prepares asynchronously; playback and the duration event begin only in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.error(TAG, "play " + url + " : " + e);
            // After a setup failure the player stays allocated but idle until the next play or
            // onDestroy releases it.
            playingUrl = null;
        }
    }

    /**
     * Does not release the player, so onDestroy or the next play still does. stop is called only
     * while playing, so a paused track simply stays paused.
     */
    private void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "stop " + e);
            }
        }
        playingUrl = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                LogUtil.error(TAG, "release " + e);
            }
            mediaPlayer = null;
        }
    }
}
