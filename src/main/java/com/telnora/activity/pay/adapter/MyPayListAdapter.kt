/*
 * Feeds a ListView with a user's payment records: rows are inflated once and reuse a holder kept
 * in the view tag, and getView fills amount, status, time and title from the bean at that
 * position; a null list shows no rows.
 */
package com.telnora.activity.pay.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.telnora.activity.R
import com.telnora.activity.pay.PayCommentBean
import java.text.DecimalFormat
import java.util.ArrayList

class MyPayListAdapter : BaseAdapter {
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
        val holder : MyPayListHolder
        var convertView = view
        // A recycled row already carries its holder in the tag, so only new rows are inflated and
        // have their views looked up.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_pay_comment,null)
            holder = MyPayListHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as MyPayListHolder
        }
        if (list != null) {
            // longer amounts get a smaller font
            if (("" + list!![position].payAmount).length > 4) {
                holder.amountTv.textSize = 16f
            } else {
                holder.amountTv.textSize = 18f
            }
            // amount is stored in cents
            val d = list!![position].payAmount!!
            // Example: 12345 cents becomes 123.45, and the pattern always shows two decimals, so
            // 500 gives 5.00.
            holder.amountTv.text = "￥" + DecimalFormat("0.00").format(d / 100.0)

            // Only statuses 0 and 1 set the label; any other value leaves whatever text the
            // recycled row already had.
            when (list!![position].payStatus!!) {
                0 -> holder.cancelTv.text = "未支付"
                1 -> holder.cancelTv.text = "已支付"
            }

            if (list!![position].payTime == null) {
                holder.timeTv.text = ""
            } else {
                holder.timeTv.text = "" + list!![position].payTime
            }

            if (list!![position].articalTitle == null) {
                holder.titleTv.text = ""
            } else {
                holder.titleTv.text = "" + list!![position].articalTitle
            }
        }
        return convertView!!
    }
}
