/*
 * Shows a list of location columns in a RecyclerView as large headers and small selectable labels.
 * Each entry is a string map: "type" picks the layout in getItemViewType and "columnName" supplies
 * the text. For small labels, "state" decides the selected look, and a tap sends "columnID" and
 * "columnName" to the optional LocationClickListener. The adapter keeps the caller's list rather
 * than a copy, so it reads whatever the list holds at bind time.
 */
package com.telnora.activity.home.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telnora.activity.R

class LocationAdapterK : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val context: Context
    /**
     * View-type codes are 0 for large headers and 1 for small labels.
     */
    private var largeType = 0
    private val smallType = 1
    var listener : LocationClickListener? = null
        private set
    /**
     * This is the caller's own list reference, open to reading and editing from outside the
     * adapter.
     */
    val data : ArrayList<HashMap<String, String>>

    class ViewHolderLarge(itemView: View?) : RecyclerView.ViewHolder(itemView!!){
        val label: TextView = itemView!!.findViewById(R.id.location_large_tv)
    }

    class ViewHolderSmall(itemView: View?) : RecyclerView.ViewHolder(itemView!!){
        var label: TextView = itemView!!.findViewById(R.id.location_small_tv)
    }

    constructor(list: ArrayList<HashMap<String, String>>, context: Context){
        this.context = context
        this.data = list
    }

    fun setLocationClickListener(listener: LocationClickListener) {
        this.listener = listener
    }

    interface LocationClickListener{
        /**
         * cid and name are nullable because they come straight from map lookups that may find no
         * key.
         */
        fun OnLocationItemClick(view: View,position: Int, cid: String?, name: String?)
    }

    /**
     * Only largeType and smallType get a holder. Any other value throws a NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        if(largeType == viewType){
            var inflater: LayoutInflater = LayoutInflater.from(context)
            var largeView: View = inflater.inflate(R.layout.item_location_large, parent, false)
            viewHolder = ViewHolderLarge(largeView)

        }else if(smallType == viewType){
            var inflater: LayoutInflater = LayoutInflater.from(context)
            var smallView: View = inflater.inflate(R.layout.item_location_small, parent, false)
            viewHolder = ViewHolderSmall(smallView)
        }
        return viewHolder!!
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == largeType) {
            val t = holder as ViewHolderLarge
            // A missing "columnName" key shows as the text "null", because toString is called on
            // the null lookup result.
            t.label.text = data.get(position).get("columnName").toString()
        } else if (viewType == smallType) {
            val t = holder as ViewHolderSmall
            t.label.text = data.get(position).get("columnName").toString()

            // Only the exact string "1" marks a label as selected; any other value or a missing
            // key draws it unselected. Both branches set the color and the background, so a
            // recycled view does not keep the previous row's look.
            if(data.get(position).get("state") == "1"){
                t.label.setTextColor(context.getResources().getColor(R.color.white))
                t.label.setBackground(context.getResources().getDrawable(R.drawable.location_selected_bg))
            }else{
                t.label.setTextColor(context.getResources().getColor(R.color.text_color_666))
                t.label.setBackground(context.getResources().getDrawable(R.drawable.location_unselect_bg))
            }

            if (listener != null) {
                // The lambda captures this bind's position, then reads the id and name from data
                // when the click happens.
                t.label.setOnClickListener { listener?.OnLocationItemClick(t.label, position, data.get(position).get("columnID"), data.get(position).get("columnName")) }
            }
        }
    }

    /**
     * Rows with no "type" key, or with a value other than "0" or "1", fall back to 0, the large
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        var mViewType : Int = 0
        if (data.get(position).containsKey("type")){
            if(data.get(position).get("type") =="0"){
                mViewType = largeType
            }
        }
        if (data.get(position).containsKey("type")){
            if(data.get(position).get("type") =="1"){
                mViewType = smallType
            }
        }
        return mViewType
    }
}
