/*
 * Shows the subscription columns of one category in a list without its own title or search bar.
 * readArguments takes a MoreSubscribeBean, a cid and a col_id from the arguments, and initViews,
 * which reads them, finds the sortSubCols entry whose sortSubColum.columnID equals col_id. That
 * entry's subCols become the same string maps SubExpListAdapter draws elsewhere, and an empty
 * result shows the no-data message instead.
 */
package com.telnora.activity.subscribe.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.telnora.activity.R
import com.telnora.activity.base2.BaseFragment
import com.telnora.activity.subscribe.adapter.SubExpListAdapter
import com.telnora.activity.subscribe.bean.MoreSubscribeBean
import com.telnora.activity.widget.ListViewOfNews
import com.telnora.activity.widget.TypefaceTextView

/**
 * 订阅推荐-我的订阅-栏目展示
 */
class SubSortFragmentK : BaseFragment() {
    private var adapter: SubExpListAdapter? = null
    private var label = ""
    private var cid = ""
    private var columnId = 0
    private var moreBean: MoreSubscribeBean = MoreSubscribeBean()
    private var dataList : ArrayList<HashMap<String, String>> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_more
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(msg: String) {
    }

    override fun showNetError() {
    }

    override fun initViews() {
        // The title and search areas are hidden, leaving only the list and error layout visible.
        view!!.findViewById<View>(R.id.sub_more_title_lay).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.sub_more_search_par_lay).visibility = View.GONE
        view!!.findViewById<ListViewOfNews>(R.id.sub_more_lv).setPadding(10,0,10,0)

        // dataList is cleared at each match, so if several entries share columnId only the last
        // one's columns remain.
        for (sortSubCol in moreBean.sortSubCols) {
            if (sortSubCol.sortSubColum.columnID == columnId) {
                dataList.clear()
                for (subCol in sortSubCol.subCols) {
                    val maps = HashMap<String, String>() // 声明一个map 放置该条新闻的各项参数
                    maps["id"] = subCol.columnID.toString() + ""// 栏目id
                    maps["url"] = subCol.imgUrl + ""// 栏目logo
                    maps["name"] = subCol.columnName + ""// 栏目名
                    maps["context"] = subCol.description + ""// 栏目简介
                    // Boolean toString gives "true" or "false", the values the adapter rows are
                    // built from.
                    maps["state"] = subCol.isIsSubscribed.toString() + "" // 订阅状态
                    dataList.add(maps)
                }
            }
        }
        // listview
        adapter = SubExpListAdapter(dataList, activity, activity)
        view!!.findViewById<ListViewOfNews>(R.id.sub_more_lv).adapter = adapter

        // Empty when no entry matches col_id or the matching entry has no subCols, for example
        // col_id 0 against ids starting at 1.
        if (dataList.size != 0) {
            view!!.findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
            view!!.findViewById<TypefaceTextView>(R.id.view_error_tv).text = resources.getString(R.string.sub_no_data)
        }
    }

    override fun initListeners() {
    }

    override fun initEvents() {
    }

    override fun readArguments(bundle: Bundle?) {
        // 获取订阅栏目数据
        moreBean = bundle?.getSerializable("submorebean") as MoreSubscribeBean
        cid = bundle?.getString("cid")!!
        // getInt gives 0 when col_id is absent, so then only an entry with columnID 0 would match.
        columnId = bundle?.getInt("col_id")!!
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
