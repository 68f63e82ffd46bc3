/*
 * Plain message carrying an audio playback command or state (next, stop, resume, close,
 * completion) together with the audio URL, a detail response and a list position; toString is its
 * only behaviour.
 */
package com.telnora.activity.newsdetail.model;

import com.telnora.activity.newsdetail.bean.NewsDetailResponse;

public class AudioMessageEvent {
    public boolean isNext;//是否下一个
    public boolean isStop;//是否暂停播放
    public boolean isPlaying;//是否继续播放
    public boolean isKill;//是否关闭
    public String audioUrl;
    public boolean isNewDetail;
    public NewsDetailResponse newsDetailResponse;
    public boolean isAudioCompletion;//是否播放完成
    public int position;

    @Override
    public String toString() {
        // Lists every field except position.
        return "AudioMessageEvent{" +
                "isNext=" + isNext +
                ", isStop=" + isStop +
                ", isPlaying=" + isPlaying +
                ", isKill=" + isKill +
                ", audioUrl='" + audioUrl + '\'' +
                ", newsDetailResponse=" + newsDetailResponse +
                ", isNewDetail=" + isNewDetail +
                ", isAudioCompletion=" + isAudioCompletion +
                '}';
    }

}
