/*
 * Binds a grid of recommended columns, each an entry in items read as a string map by the keys
 * name, url, id and state. getView reuses rows through SubExpGridHolder kept in the view tag and
 * rebinds the text, both images and both click handlers on every call. Tapping the image opens
 * SubDetailActivityK with a shared-element transition on that image. Tapping the state area only
 * hands the position to the ItemClickListener and leaves the map unchanged.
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
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.telnora.activity.R
import com.telnora.activity.digital.state.ClickUtil
import com.telnora.activity.subscribe.ui.SubDetailActivityK
import java.util.ArrayList
import java.util.HashMap

/**
 * 探索：订阅推荐Grid
 */
class SubExpGridAdapter(val items: ArrayList<HashMap<String, String>>, val context: Context, val activity: Activity, var listener: ItemClickListener) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: SubExpGridHolder
        // A recycled row already carries its holder in the tag, so findViewById runs once per
        // inflated row; the cast assumes convertView came from this adapter.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_sub_recommend_grid, null)
            holder = SubExpGridHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as SubExpGridHolder
        }
        // A missing "name" key shows the text "null", because toString() on a null value returns
        // that string.
        holder.textView.text = items.get(position).get("name").toString()
        Glide.with(context).load(items.get(position).get("url").toString()).asBitmap().placeholder(R.drawable.ic_topic_discuss_image11).into(holder.imageView)
        // Listeners are replaced on every bind, so a recycled view acts on its current position
        // and not on the one it was first bound to.
        holder.imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickUtil.isFastClick()) {
                    var intent = Intent()
                    intent.putExtra("cid", items.get(position).get("id").toString())
                    intent.putExtra("news_title", items.get(position).get("name").toString())
                    intent.putExtra("columnFullName", items.get(position).get("name").toString())
                    // "logourl" is the column logo in its medium size.
                    intent.putExtra("logourl", items.get(position).get("url") + "@!md")
                    intent.setClass(context, SubDetailActivityK::class.java)
                    // The image is the shared element, paired with the transitions_name1 string as
                    // its transition name.
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(holder.imageView as View, context.resources.getString(R.string.transitions_name1)))
                    // startActivity with an options Bundle exists only from API 16, so older
                    // devices open the detail screen without the transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, options.toBundle())
                    } else {
                        context.startActivity(intent)
                    }
                }
            }
        })
        // Kotlin's equals on a nullable String is null-safe, so a missing state counts as false
        // and draws the add icon. Only the exact text "true" draws the subscribed look.
        var b = items.get(position).get("state").equals("true")
        if (b) {
            Glide.with(context).load(R.drawable.icon_sub_yes).asBitmap().placeholder(R.drawable.icon_sub_yes).into(holder.icon)
            holder.layout.setBackgroundDrawable(context.resources.getDrawable(R.drawable.shape_askbar_follow_btn_selected))
        } else {
            Glide.with(context).load(R.drawable.icon_sub_add).asBitmap().placeholder(R.drawable.icon_sub_add).into(holder.icon)
            holder.layout.setBackgroundDrawable(context.resources.getDrawable(R.drawable.sub_rec_add_bg))
        }
        // Only the position is passed on; the row's look changes only after items is changed and
        // the grid redraws.
        holder.layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onItemClick(position)
            }
        })

        return view
    }

    override fun getItem(p0: Int): Any {
        return items[p0]
    }

    /**
     * Ids are just positions, so they are not stable when items changes.
     */
    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    class SubExpGridHolder(viewItem: View) {
        val itemView = viewItem
        val textView: TextView = itemView.findViewById<TextView>(R.id.item_sub_rec_tv1)
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.item_sub_rec_url)
        var layout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.item_sub_rec_lay)
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.item_sub_rec_iv)
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
