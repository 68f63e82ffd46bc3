/*
 * Binds a NewsViewPagerFragment to its inflated layout. bind looks up each required view by
 * resource id in the source and casts it into the matching fragment field. It also attaches click
 * and touch listeners that forward to the fragment's onClick and onTouchEvent. unbind clears the
 * field references afterwards; the listeners set on the views are left in place.
 */
package com.telnora.activity.home.ui.newsFragments;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;

public class NewsViewPagerFragment$$ViewBinder<T extends com.telnora.activity.home.ui.newsFragments.NewsViewPagerFragment> implements ButterKnife.ViewBinder<T>
{

  /**
   * Uses findRequiredView for every id, so a layout missing any of these views fails here rather
   * than later. The description string is what ButterKnife reports when that happens.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
    target.vpNews = finder.castView(view, R.id.vp_news, "field 'vpNews'");
    view = (View) finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'");
    target.layoutVoice = finder.castView(view, R.id.layout_voice, "field 'layoutVoice'");
    view = (View) finder.findRequiredView(source, R.id.icon_iv_voice, "field 'voiceImage' and method 'onClick'");
    target.voiceImage = finder.castView(view, R.id.icon_iv_voice, "field 'voiceImage'");
    // DebouncingOnClickListener drops a rapid repeat tap. Each listener passes the tapped view on,
    // so the fragment's single onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(
          View v
      )
      {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'");
    target.voiceBtnPlayPause = finder.castView(view, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'");
    view = (View) finder.findRequiredView(source, R.id.voice_tv_acticletitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.voice_tv_acticletitle, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(
          View v
      )
      {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.audioProgressBar, "field 'audioProgressBar'");
    target.audioProgressBar = finder.castView(view, R.id.audioProgressBar, "field 'audioProgressBar'");
    // Only a listener is attached for this container; the fragment has no field for it.
    view = (View) finder.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(
          View v
      )
      {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(
          View v
      )
      {
        target.onClick(v);
      }
    });
    // The fragment's onTouchEvent always returns true, so touches on this item are consumed and do
    // not reach the views underneath.
    view = (View) finder.findRequiredView(source, R.id.voice_layout_item, "method 'onTouchEvent'");
    view.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(
          View v, MotionEvent event
      )
      {
        return target.onTouchEvent(v);
      }
    });
  }

  /**
   * Only the view fields are cleared. The listeners created in bind stay on their views and still
   * refer to the target.
   */
  @Override
  public void unbind(T target)
  {
    target.vpNews = null;
    target.layoutVoice = null;
    target.voiceImage = null;
    target.voiceBtnPlayPause = null;
    target.tvTitle = null;
    target.audioProgressBar = null;
  }
}
