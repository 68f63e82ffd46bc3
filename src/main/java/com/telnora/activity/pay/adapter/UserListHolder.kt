/*
 * Caches the time, name and avatar views of one paying-user row, found by id once at inflation and
 * reused each time the row is recycled.
 */
package com.telnora.activity.pay.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telnora.activity.R

class UserListHolder {
    var itemView: View
    var timeTv: TextView
    var nameTv: TextView
    var avatarView: ImageView

    constructor(viewItem: View) {
        this.itemView = viewItem
        this.timeTv = itemView.findViewById(R.id.pay_user_list_time_tv)
        this.nameTv = itemView.findViewById(R.id.pay_user_list_name_tv)
        this.avatarView = itemView.findViewById(R.id.pay_user_list_url_iv)
    }
}
