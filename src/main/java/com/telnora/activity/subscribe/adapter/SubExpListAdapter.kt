/*
 * Binds the recommended-columns list, showing each map's url image, name, context text and a
 * subscribe toggle built from its state value. Rows are reused through SubExpListHolder in the
 * view tag, and every getView call rebinds the content and both listeners. Tapping the toggle
 * posts a sticky EventBus event with the requested state and the column id instead of changing
 * items. Tapping elsewhere on the row opens SubDetailActivityK with a shared-element transition on
 * the image.
 */
package com.telnora.activity.subscribe.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.telnora.activity.R
import com.telnora.activity.common.EventMessages
import com.telnora.activity.digital.state.ClickUtil
import com.telnora.activity.subscribe.ui.SubDetailActivityK
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

/**
 * 探索：订阅推荐List
 */
class SubExpListAdapter(val items: ArrayList<HashMap<String, String>>, val context: Context, val activity: Activity) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: SubExpListHolder
        // The holder is created once per inflated row; recycled views return it from the tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_sub_recommend_list, null)
            holder = SubExpListHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as SubExpListHolder
        }
        Glide.with(context).load(items.get(position).get("url").toString()).asBitmap().placeholder(R.drawable.ic_topic_discuss_image11).into(holder.image)
        holder.title.text = items.get(position).get("name").toString()
        holder.content.text = items.get(position).get("context").toString()
        // Only the exact text "false" shows the subscribe label. Any other value, including a
        // missing key (which toString() turns into "null"), shows the subscribed style.
        if (items.get(position).get("state").toString().equals("false")) {
            holder.state.text = context.resources.getString(R.string.sub_dy)
            holder.state.setTextColor(context.resources.getColor(R.color.colorPrimary))
            // textSize is in scaled pixels and setPadding in raw pixels. Both branches set every
            // property, so a recycled row does not keep the other state's look.
            holder.state.textSize = 14f
            holder.state.setPadding(6, 6, 6, 6)
            holder.state.setBackgroundDrawable(context.resources.getDrawable(R.drawable.shape_askbar_follow_btn_normal_detail))
        } else {
            holder.state.text = context.resources.getString(R.string.sub_ydy)
            holder.state.setTextColor(context.resources.getColor(R.color.text_color_999))
            holder.state.textSize = 13f
            holder.state.setPadding(8, 10, 8, 10)
            holder.state.setBackgroundDrawable(context.resources.getDrawable(R.drawable.sub_rec_add_bg))
        }
        holder.state.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Posts the toggled subscription state together with the column id
                var subscribeRequested: Boolean = !items.get(position).get("state").equals("true")
                // A missing state counts as not subscribed, so subscribeRequested is true. items is
                // not changed here, so the row keeps its old look until the list is refreshed.
                EventBus.getDefault().postSticky(EventMessages.BoolStringPairU(subscribeRequested, items.get(position).get("id").toString()))
            }
        })
        // The toggle has its own click listener and takes its own taps, so only taps elsewhere on
        // the row open the detail screen.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickUtil.isFastClick()) {
                    var intent = Intent()
                    intent.putExtra("cid", items.get(position).get("id").toString())
                    intent.putExtra("news_title", items.get(position).get("name").toString())
                    intent.putExtra("columnFullName", items.get(position).get("name").toString())
                    // The stored url is joined with the suffix "@!md"; a missing url gives
                    // "null@!md".
                    intent.putExtra("logourl", items.get(position).get("url") + "@!md")
                    intent.setClass(context, SubDetailActivityK::class.java)
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(holder.image as View, context.resources.getString(R.string.transitions_name1)))
                    // The options Bundle overload of startActivity needs API 16, so below that the
                    // detail screen opens without the transition.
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

    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    class SubExpListHolder(viewItem: View) {
        val itemView = viewItem
        val title: TextView = itemView.findViewById<TextView>(R.id.item_sub_rec_tv1)
        val image: ImageView = itemView.findViewById<ImageView>(R.id.item_sub_rec_url)
        val content: TextView = itemView.findViewById<TextView>(R.id.item_sub_rec_tv2)
        val state: TextView = itemView.findViewById<TextView>(R.id.item_sub_rec_tv3)
    }
}
