/*
 * Backs a list view of user-centre rows, each drawn from a ReaderSettings entry as a left icon, a
 * label and a fixed back arrow on the right. getView reuses a recycled row when it gets one. It
 * keeps the row's UserCenterButHterolder in the view tag, so the child lookups run only once per
 * inflated row.
 */
package com.telnora.activity.home.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.telnora.activity.R
import com.telnora.activity.home.ui.ReaderSettings

class UserCenterAdapter2(list: ArrayList<ReaderSettings>, context: Context) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var cView: View
        var holder: UserCenterButHterolder

        if (convertView == null) {
            cView = View.inflate(context, R.layout.user_center_item, null)
            holder = UserCenterButHterolder(cView)
            cView.setTag(holder)
        } else {
            cView = convertView
            holder = cView.getTag() as UserCenterButHterolder
        }

        // The entry's index field is used as a drawable resource id.
        holder.leftIcon?.setImageDrawable(context.resources.getDrawable(items[position].index))
        holder.middleText?.text = items[position].text
        holder.rightIcon?.setImageDrawable(context.resources.getDrawable(R.drawable.backback))
        return cView
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Declared after the methods but set during construction, so both are ready before any method
     * runs.
     */
    private val items = list
    private val context: Context = context

}
