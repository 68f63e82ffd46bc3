/*
 * Lists the users who paid with the same inflate-once, holder-in-tag pattern as the payment list.
 * Each row shows the nickname, the pay date and an avatar that Glide loads asynchronously into the
 * holder's image view; a null list shows no rows.
 */
package com.telnora.activity.pay.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telnora.activity.R
import com.telnora.activity.pay.PayCommentBean
import java.util.ArrayList

class UserListAdapter : BaseAdapter {
    private var list: ArrayList<PayCommentBean.ListBean>? = null
    private var context: Context? = null

    constructor(list: ArrayList<PayCommentBean.ListBean>?, context: Context) : super() {
        this.list = list
        this.context = context
    }

    override fun getItem(position: Int): Any? {
        return if(list == null) 0 else list?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
       return if (list == null) 0 else list!!.size
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val holder : UserListHolder
        var convertView = view
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pay_user_list,null)
            holder = UserListHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as UserListHolder
        }
        if (list != null) {
            holder.nameTv.text = "" + list!![position].nickName
            // only the date part of the pay time
            holder.timeTv.text = "" + (list!![position].payTime?.take(10) ?: "")
            // Loading into a recycled view replaces any earlier Glide request for that view. The
            // placeholder shows until the image arrives, and ALL caches both the downloaded and
            // the cropped image on disk.
            Glide.with(context).load(list!![position].faceUrl).asBitmap().centerCrop().placeholder(R.drawable.me_icon_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarView)
        }
        return convertView!!
    }
}
