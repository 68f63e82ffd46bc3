/*
 * Caches the views of one payment row, looked up by id once when the row is inflated so getView
 * can fill them without searching again; the adapter never sets the top and bottom views.
 */
package com.telnora.activity.pay.adapter

import android.view.View
import android.widget.TextView
import com.telnora.activity.R

class MyPayListHolder {
    var itemView: View
    var amountTv: TextView
    var cancelTv: TextView
    var topView: View
    var bottomView: View
    var timeTv: TextView
    var titleTv: TextView

    constructor(viewItem: View) {
        this.itemView = viewItem
        this.amountTv = itemView.findViewById(R.id.pay_comment_amount_tv)
        this.cancelTv = itemView.findViewById(R.id.pay_comment_cannel_tv)
        this.topView = itemView.findViewById(R.id.pay_comment_top_v)
        this.bottomView = itemView.findViewById(R.id.pay_comment_bottom_v)
        this.timeTv = itemView.findViewById(R.id.pay_comment_time_tv)
        this.titleTv = itemView.findViewById(R.id.pay_comment_title_tv)
    }
}
