/*
 * Connects the TTS settings screen's views to its fields and routes the voice-name row's click to
 * the target's onClick method. bind looks up the row, its label and the three seek bars in the
 * source and assigns them to the target. unbind sets the same five fields back to null, so the
 * target must not touch them after unbinding.
 */
package com.telnora.activity.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;

public class TtsSettingActivity$$ViewBinder<T extends TtsSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // against both of them.
    view = finder.findRequiredView(source, R.id.rl_tts_setting_voice_name, "field 'rlTtsSettingVoiceName' and method 'onClick'");
    target.rlTtsSettingVoiceName = finder.castView(view, R.id.rl_tts_setting_voice_name, "field 'rlTtsSettingVoiceName'");
    // ButterKnife's debouncing listener drops a tap that arrives before the previous one is
    // handled, so a quick double tap opens the voice dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick();
      }
    });
    target.tvSettingVoiceName = finder.castView(finder.findRequiredView(source, R.id.tv_setting_voice_name, "field 'tvSettingVoiceName'"), R.id.tv_setting_voice_name, "field 'tvSettingVoiceName'");
    target.seekBarTtsSpeed = finder.castView(finder.findRequiredView(source, R.id.seekBar_tts_speed, "field 'seekBarTtsSpeed'"), R.id.seekBar_tts_speed, "field 'seekBarTtsSpeed'");
    target.seekBarTtsPitch = finder.castView(finder.findRequiredView(source, R.id.seekBar_tts_pitch, "field 'seekBarTtsPitch'"), R.id.seekBar_tts_pitch, "field 'seekBarTtsPitch'");
    target.seekBarTtsVolume = finder.castView(finder.findRequiredView(source, R.id.seekBar_tts_volume, "field 'seekBarTtsVolume'"), R.id.seekBar_tts_volume, "field 'seekBarTtsVolume'");
  }

  @Override public void unbind(T target) {
    target.rlTtsSettingVoiceName = null;
    target.tvSettingVoiceName = null;
    target.seekBarTtsSpeed = null;
    target.seekBarTtsPitch = null;
    target.seekBarTtsVolume = null;
  }
}
