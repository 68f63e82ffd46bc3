/*
 * Binds the user's subscribed columns, one row per map with its name, context text, time and url
 * image. Rows are inflated against the parent and reused through SubMyListHolder in the view tag.
 * Each getView call rebinds every field and the row click. A click opens SubDetailActivityK with
 * the same extras as the recommendation adapters and a shared-element transition on the image.
 */
package com.telnora.activity.subscribe.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.telnora.activity.R
import com.telnora.activity.digital.state.ClickUtil
import com.telnora.activity.subscribe.ui.SubDetailActivityK
import java.util.ArrayList
import java.util.HashMap

/**
 * 我的：订阅数据
 */
class SubMyListAdapter(val items: ArrayList<HashMap<String, String>>, val context: Context, val activity: Activity) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: SubMyListHolder
        if (convertView == null) {
            // Inflating with the parent but with attachToRoot false lets the row's root keep its
            // layout params from the XML, while the ListView attaches the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_sub_my_list, parent, false)
            holder = SubMyListHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as SubMyListHolder
        }
        holder.title.text = items.get(position).get("name").toString()
        holder.content.text = items.get(position).get("context").toString()
        // time is shown as stored, with no formatting.
        holder.time.text = items.get(position).get("time").toString()
        // Unlike the text fields, the url is passed to Glide without toString(); the placeholder
        // shows until the bitmap loads.
        Glide.with(context).load(items.get(position).get("url")).asBitmap().placeholder(R.drawable.ic_topic_discuss_image11).into(holder.image)
        // This is set on every bind, so every row shows its divider, the last one included.
        holder.divider.visibility = View.VISIBLE
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The row click is dropped when ClickUtil.isFastClick() returns true.
                if (!ClickUtil.isFastClick()) {
                    var intent = Intent()
                    intent.putExtra("cid", items.get(position).get("id").toString())
                    intent.putExtra("news_title", items.get(position).get("name").toString())
                    intent.putExtra("columnFullName", items.get(position).get("name").toString())
                    // "logourl" is the column logo in its medium size.
                    intent.putExtra("logourl", items.get(position).get("url") + "@!md")
                    intent.setClass(context, SubDetailActivityK::class.java)
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(holder.image as View, context.resources.getString(R.string.transitions_name1)))
                    // Below API 16 the options Bundle overload does not exist, so the transition
                    // is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, options.toBundle())
                    } else {
                        context.startActivity(intent)
                    }
                }
            }
        })
        return view
    }

    override fun getItem(p0: Int): Any {
        return items[p0]
    }

    /**
     * Positions double as ids, so ids change when items is reordered.
     */
    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    class SubMyListHolder(viewItem: View) {
        val itemView = viewItem
        val title: TextView = itemView.findViewById<TextView>(R.id.item_sub_my_tv1)
        val image: ImageView = itemView.findViewById<ImageView>(R.id.item_sub_my_url)
        val content: TextView = itemView.findViewById<TextView>(R.id.item_sub_my_tv2)
        val time: TextView = itemView.findViewById<TextView>(R.id.item_sub_my_tv3)
        val divider: View = itemView.findViewById<View>(R.id.item_sub_my_v)
    }
}
