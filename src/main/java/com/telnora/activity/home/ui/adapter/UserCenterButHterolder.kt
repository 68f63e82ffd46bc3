/*
 * Holds the three child views of a user-centre row, looked up by id once when the holder is built
 * so that getView can reuse them.
 */
package com.telnora.activity.home.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.telnora.activity.R

class UserCenterButHterolder(view: View) {

    /**
     * Nullable because the id lookup returns null when the inflated layout lacks that id.
     */
    var leftIcon: ImageView?
    var middleText: TextView?
    var rightIcon: ImageView?

    init {
        leftIcon = ButterKnife.findById(view, R.id.user_center_item_left_iv)
        middleText = ButterKnife.findById(view, R.id.user_center_item_middle_tv)
        rightIcon = ButterKnife.findById(view, R.id.user_center_item_right_iv)
        ButterKnife.bind(this, view)
    }

}
