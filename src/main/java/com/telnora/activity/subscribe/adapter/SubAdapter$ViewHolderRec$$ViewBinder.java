/*
 * Looks up fourteen IDs in the recommended-column row, casts each view to its field's type on a
 * SubAdapter.ViewHolderRec and, in unbind, nulls the same fourteen fields. The row has four
 * numbered slots of three views each (an iv, a tv and a lay) plus a title text and a title lay,
 * giving twelve slot fields and two title fields. bind and unbind must list the same fields.
 */
package com.telnora.activity.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

/**
 * Binds the four slots and the "more" entry of the recommended-column row into its holder. unbind
 * clears every reference again.
 */
public class SubAdapter$ViewHolderRec$$ViewBinder<T extends SubAdapter.ViewHolderRec> implements ButterKnife.ViewBinder<T> {
  /**
   * Slots are bound in order 1 to 4, each as iv, tv, then lay, and the title pair comes last. If a
   * lookup fails, the fields before it are set and the rest are left as they were.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks an ID, so every view below must exist in the row
    // layout.
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_iv1, "field 'ivRecItem1'");
    target.ivRecItem1 = finder.castView(view, R.id.item_sub_home_rec_iv1, "field 'ivRecItem1'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_tv1, "field 'tvRecItem1'");
    target.tvRecItem1 = finder.castView(view, R.id.item_sub_home_rec_tv1, "field 'tvRecItem1'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_lay1, "field 'layRecItem1'");
    target.layRecItem1 = finder.castView(view, R.id.item_sub_home_rec_lay1, "field 'layRecItem1'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_iv2, "field 'ivRecItem2'");
    target.ivRecItem2 = finder.castView(view, R.id.item_sub_home_rec_iv2, "field 'ivRecItem2'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_tv2, "field 'tvRecItem2'");
    target.tvRecItem2 = finder.castView(view, R.id.item_sub_home_rec_tv2, "field 'tvRecItem2'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_lay2, "field 'layRecItem2'");
    target.layRecItem2 = finder.castView(view, R.id.item_sub_home_rec_lay2, "field 'layRecItem2'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_iv3, "field 'ivRecItem3'");
    target.ivRecItem3 = finder.castView(view, R.id.item_sub_home_rec_iv3, "field 'ivRecItem3'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_tv3, "field 'tvRecItem3'");
    target.tvRecItem3 = finder.castView(view, R.id.item_sub_home_rec_tv3, "field 'tvRecItem3'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_lay3, "field 'layRecItem3'");
    target.layRecItem3 = finder.castView(view, R.id.item_sub_home_rec_lay3, "field 'layRecItem3'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_iv4, "field 'ivRecItem4'");
    target.ivRecItem4 = finder.castView(view, R.id.item_sub_home_rec_iv4, "field 'ivRecItem4'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_tv4, "field 'tvRecItem4'");
    target.tvRecItem4 = finder.castView(view, R.id.item_sub_home_rec_tv4, "field 'tvRecItem4'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_lay4, "field 'layRecItem4'");
    target.layRecItem4 = finder.castView(view, R.id.item_sub_home_rec_lay4, "field 'layRecItem4'");
    // item_sub_home_rec_tv and item_sub_home_rec_lay carry no number; they are the title pair and
    // are distinct from numbered slot IDs such as item_sub_home_rec_tv1.
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_tv, "field 'tvRecTitle'");
    target.tvRecTitle = finder.castView(view, R.id.item_sub_home_rec_tv, "field 'tvRecTitle'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_lay, "field 'layRecTitle'");
    target.layRecTitle = finder.castView(view, R.id.item_sub_home_rec_lay, "field 'layRecTitle'");
  }

  /**
   * Nulls the twelve slot fields and the two title fields. A field added to bind needs its own
   * line here, or its view stays referenced by the holder.
   */
  @Override public void unbind(T target) {
    target.ivRecItem1 = null;
    target.tvRecItem1 = null;
    target.layRecItem1 = null;
    target.ivRecItem2 = null;
    target.tvRecItem2 = null;
    target.layRecItem2 = null;
    target.ivRecItem3 = null;
    target.tvRecItem3 = null;
    target.layRecItem3 = null;
    target.ivRecItem4 = null;
    target.tvRecItem4 = null;
    target.layRecItem4 = null;
    target.tvRecTitle = null;
    target.layRecTitle = null;
  }
}
