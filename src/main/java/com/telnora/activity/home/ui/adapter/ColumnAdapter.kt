/*
 * Renders a flat list of string maps as a RecyclerView with three row kinds: section titles,
 * regular items, and a second item layout used when "showclo" is "2". Each map's "type" and
 * "showclo" keys pick the view type in getItemViewType, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills in the "column" text and, for both item kinds, loads the
 * "url" image with Glide. Clicks go to an optional ColumnClickListener, which only reaches rows
 * bound after it is set.
 */
package com.telnora.activity.home.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.telnora.activity.R

class ColumnAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes are 0 for titles, 1 for items and 2 for the second item layout.
     */
    var titleType = 0
        private set
    val itemType = 1
    private val secondItemType = 2
    private val inflater: LayoutInflater
    private val data: ArrayList<HashMap<String, String>>
    /**
     * Read when each row is bound, so rows bound before it is set keep no click handler until they
     * are bound again.
     */
    var listener: ColumnClickListener? = null
        private set
    private val context: Context

    constructor(list: ArrayList<HashMap<String, String>>, context: Context) {
        this.inflater = LayoutInflater.from(context)
        this.data = list
        this.context = context
    }

    fun setColumnClickListener(listener: ColumnClickListener) {
        this.listener = listener
    }

    interface ColumnClickListener {
        fun onItemClick(view: View?, position: Int, type: Int)
    }

    /**
     * Later checks override earlier ones. A row with no "type" key, or with an unknown type, stays
     * a title. For example, type "1" with showclo "3" gives itemType, and type "1" with showclo
     * "2" gives secondItemType.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = titleType
        if (data[position].containsKey("type")) {
            if (data[position]["type"].equals("0")) {
                viewType = titleType
            }
        }
        if (data[position].containsKey("type")) {
            // Every row with type "1" must carry a "showclo" key, or the !! throws a
            // NullPointerException.
            if (data[position]["type"].equals("1") && !data[position]["showclo"]!!.equals("2")) {
                viewType = itemType
            }
        }

        if (data[position].containsKey("type")) {
            if (data[position]["type"].equals("1") && data[position]["showclo"]!!.equals("2")) {
                viewType = secondItemType
            }
        }
        return viewType
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType === titleType) { //标题
            val t = holder as ViewHolderTitle
            // The divider shows on every title row except the one at position 0.
            if (position === 0) {
                t.divider.setVisibility(View.GONE)
            } else {
                t.divider.setVisibility(View.VISIBLE)
            }
            t.title.setText(data[position].get("column"))
            if (listener != null) {
                // The lambda captures the position this row was bound at and reports it with the
                // title code.
                t.layout.setOnClickListener { listener!!.onItemClick(holder.itemView, position, titleType) }
            }
        } else if (viewType === itemType) {  //详情
            val t = holder as ViewHolderItem
            t.name.setText(data[position].get("column"))
            Glide.with(context).load(data[position].get("url")).centerCrop().crossFade().into(t.image)
            if (listener != null) {
                t.layout.setOnClickListener { listener!!.onItemClick(holder.itemView, position, itemType) }
            }
        } else if (viewType === secondItemType) {  //详情
            val t = holder as ViewHolderItem2
            t.name.setText(data[position].get("column"))
            Glide.with(context).load(data[position].get("url")).centerCrop().placeholder(R.drawable.new_list_nomal_item_image_big).crossFade().into(t.image)
            if (listener != null) {
                // Rows in the second layout also report itemType, so the listener cannot tell the
                // two item layouts apart by type.
                t.layout.setOnClickListener { listener!!.onItemClick(holder.itemView, position, itemType) }
            }
            //设置分割线
            if (position % 2 === 0) {
                // The choice goes by adapter position parity, which counts title rows too. For
                // example, position 4 shows evenDivider and position 5 shows oddDivider. Both
                // branches set both dividers, so a recycled row does not keep the previous row's
                // state.
                t.evenDivider.setVisibility(View.VISIBLE)
                t.oddDivider.setVisibility(View.GONE)
            } else {
                t.oddDivider.setVisibility(View.VISIBLE)
                t.evenDivider.setVisibility(View.GONE)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * getItemViewType only yields 0, 1 or 2, and any other value throws a NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var v: View? = null
        var holder: RecyclerView.ViewHolder? = null
        if (titleType === viewType) {
            v = inflater.inflate(R.layout.service_column_title, parent, false)
            holder = ViewHolderTitle(v)
        } else if (itemType === viewType) {
            v = inflater.inflate(R.layout.service_column_item, parent, false)
            holder = ViewHolderItem(v)
        } else if (secondItemType === viewType) {
            v = inflater.inflate(R.layout.service_column_item2, parent, false)
            holder = ViewHolderItem2(v)
        }
        return holder!!
    }
}
