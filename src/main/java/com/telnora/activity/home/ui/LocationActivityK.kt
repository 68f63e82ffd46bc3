/*
 * Lists the visible sub-columns of one local column, grouped under their parent columns, and hands
 * the one the user picks back to the list screen. The rows field is the state every part shares:
 * getSunColumnsX clears and refills it, LocationAdapter draws it, and the click listener reads it
 * at the same positions. loadColumns dereferences emptyView and presenter with !!, so initView and
 * then initData must have run before it is called. After that, the retry text can call it again at
 * any time. Each load ends in getSunColumnsX when a reply arrives, or in showNetError or showError
 * when it fails.
 */
package com.telnora.activity.home.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.wang.avi.AVLoadingIndicatorView
import com.telnora.activity.R
import com.telnora.activity.base2.BaseActivity
import com.telnora.activity.common.EventMessages
import com.telnora.activity.home.presenter.LocationPresenter
import com.telnora.activity.home.view.SunColumnsView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.welcome.beans.ColumnClassifyResponse

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * 本地栏目选择地区
 *
 * Extras: "cid" (the local column), "clickFrom" (the list that opened it, e.g. "bottom_tab"),
 * "selectID" (the sub-column shown now). LocationPresenter loads the column's sub-columns;
 * the visible news and life sub-columns are listed under their group names. Picking one stores
 * it as "selectBottomID", posts it sticky as EventMessages.FiveStrings(columnId, columnName,
 * imgUrl, clickFrom, cid) for the list to switch to, and closes the screen.
 */
class LocationActivityK : BaseActivity(), SunColumnsView {

    /** A group title (column null) or a sub-column that can be picked. */
    private class LocationRow(val title: String, val column: ColumnClassifyResponse.ColumnBean?)

    private val logTagK = "LocationActivityK"
    /**
     * Empty when the extra is missing. It is sent to the presenter as the column to load and
     * passed on as the last string of the posted event.
     */
    private var cid = ""
    private var clickFrom = ""
    /**
     * 0 when the extra is missing. getView colours the row whose column ID equals this value, so
     * with 0 no row is marked unless a column has ID 0.
     */
    private var selectID = 0
    private val rows = ArrayList<LocationRow>()
    private var listView: ListView? = null
    private var emptyView: TextView? = null
    private var loadingView: AVLoadingIndicatorView? = null
    private var presenter: LocationPresenter? = null
    private val adapter = LocationAdapter()

    override fun initArguments(bundle: Bundle) {
        // Missing strings become empty rather than null, so the presenter call and the event never
        // receive null from here.
        cid = bundle.getString("cid") ?: ""
        clickFrom = bundle.getString("clickFrom") ?: ""
        selectID = bundle.getInt("selectID", 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_location
    }

    override fun showsTitleBar(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return getString(R.string.location_title)
    }

    override fun initView() {
        listView = findViewById<ListView>(R.id.lv_location)
        emptyView = findViewById<TextView>(R.id.tv_location_empty)
        loadingView = findViewById<AVLoadingIndicatorView>(R.id.pro_location)
        listView!!.adapter = adapter
        // A tap on a group title finds a null column and does nothing; isEnabled in the adapter
        // already keeps those rows from being clicked.
        listView!!.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val column = rows[position].column
            if (column != null) {
                selectColumn(column)
            }
        }
        // The empty text doubles as a retry control, whether it is showing the empty message or an
        // error.
        emptyView!!.setOnClickListener {
            loadColumns()
        }
    }

    override fun initData() {
        // Created before the first load, because loadColumns calls it through !!.
        presenter = LocationPresenter(this)
        loadColumns()
    }

    private fun loadColumns() {
        emptyView!!.visibility = View.GONE
        showLoading()
        presenter!!.loadSunColumns(cid)
    }

    /**
     * The sub-columns of the local column; a failed request hands its text here too, which
     * does not parse and shows the error text.
     */
    override fun getSunColumnsX(sunColumnsXJson: String?) {
        hideLoading()
        // Cleared before parsing, so a reply that fails leaves none of the previous load's rows.
        rows.clear()
        // Any exception thrown while parsing is logged and turned into null, so a malformed reply
        // ends the same way as a null result: with the load error text.
        val response: ColumnClassifyResponse? = try {
            ColumnClassifyResponse.objectFromData(sunColumnsXJson)
        } catch (e: Exception) {
            LogUtil.d(logTagK, logTagK + "-getSunColumnsX-" + e.message)
            null
        }
        if (response == null) {
            showError(getString(R.string.location_load_error))
            return
        }
        val groups = response.getColumns()
        if (groups != null) {
            for (group in groups) {
                if (group.getIsHide() != 0 || group.getColumns() == null) {
                    continue
                }
                val cities = ArrayList<LocationRow>()
                for (column in group.getColumns()) {
                    // For example, a visible group holding a visible column of style 新闻 and a
                    // hidden column of style 生活 adds two rows: its title, then the 新闻 column.
                    if (column.getIsHide() == 0 && isListColumn(column.getColumnStyle())) {
                        cities.add(LocationRow(column.getColumnName() ?: "", column))
                    }
                }
                // The title is added only when at least one sub-column goes under it, so a group
                // whose columns were all filtered out leaves no row.
                if (cities.size > 0) {
                    rows.add(LocationRow(group.getColumnName() ?: "", null))
                    rows.addAll(cities)
                }
            }
        }
        adapter.notifyDataSetChanged()
        // The empty message is set again because showError may have left error text in this view;
        // the view shows only when no rows were added.
        emptyView!!.setText(R.string.location_empty)
        emptyView!!.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The styles a local column can switch to: news, news with icons and life. */
    private fun isListColumn(style: String?): Boolean {
        // equals with ignoreCase true returns false for a null style, so a column without a style
        // is never listed.
        return "新闻".equals(style, true) || "新闻icon".equals(style, true) || "生活".equals(style, true)
    }

    private fun selectColumn(column: ColumnClassifyResponse.ColumnBean) {
        val columnId = column.getColumnID().toString()
        mCache.putString("selectBottomID", columnId)
        // Posted sticky, so a subscriber that registers later still receives this pick as the
        // latest event of its type.
        EventBus.getDefault().postSticky(EventMessages.FiveStrings(columnId, column.getColumnName(),
                column.getImgUrl(), clickFrom, cid))
        finish()
    }

    override fun showLoading() {
        loadingView!!.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView!!.visibility = View.GONE
    }

    override fun showNetError() {
        showError(getString(R.string.location_load_error))
    }

    override fun showError(msg: String?) {
        hideLoading()
        emptyView!!.text = msg
        emptyView!!.visibility = View.VISIBLE
    }

    /**
     * Both kinds of row share one item layout, so getView resets the typeface, background and text
     * colour in each branch. Without this, a recycled title view would keep its bold style on a
     * sub-column row.
     */
    private inner class LocationAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return rows.size
        }

        override fun getItem(position: Int): Any {
            return rows[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * False for group titles, so the ListView neither clicks nor highlights them.
         */
        override fun isEnabled(position: Int): Boolean {
            return rows[position].column != null
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(this@LocationActivityK)
                    .inflate(R.layout.item_location, parent, false)
            val nameView = view.findViewById<TextView>(R.id.tv_location_name)
            val row = rows[position]
            nameView.text = row.title
            if (row.column == null) {
                // A group title: bold on the page background.
                nameView.setTypeface(null, Typeface.BOLD)
                nameView.setBackgroundColor(resources.getColor(R.color.home_page_bg))
                nameView.setTextColor(resources.getColor(R.color.home_hint_text))
            } else {
                nameView.setTypeface(null, Typeface.NORMAL)
                nameView.setBackgroundColor(resources.getColor(R.color.white))
                nameView.setTextColor(resources.getColor(if (row.column.getColumnID() == selectID)
                    R.color.theme_color else R.color.leftUITextColor))
            }
            return view
        }
    }
}
