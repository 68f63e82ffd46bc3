package com.telnora.activity.subscribe.ui

import android.content.Intent
import android.os.Bundle

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader
import com.telnora.activity.R
import com.telnora.activity.base2.NewsListBaseActivity
import com.telnora.activity.common.EventMessages
import com.telnora.activity.digital.state.ClickUtil
import com.telnora.activity.subscribe.adapter.SubMyListAdapter
import com.telnora.activity.subscribe.bean.MySubscribeBean
import com.telnora.activity.subscribe.presenter.MySubPresenter
import com.telnora.activity.subscribe.view.MySubscribeView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.ToastUtils
import com.telnora.activity.widget.ListViewOfNews
import com.telnora.activity.widget.TypefaceTextView

import java.text.SimpleDateFormat
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的订阅列表
 */
class MySubActivityK : NewsListBaseActivity(), NewsListBaseActivity.ListRefreshListener, MySubscribeView {

    /**
     * Presenter built in initData; every load goes through it, and its response string comes back
     * to this activity through getMySubscribe.
     */
    var subMyPreImlK: MySubPresenter? = null

    var adapter: SubMyListAdapter? = null
    var isMyRefresh = false                    //下拉刷新
    var isGetMore = false                     //上拉加载更多
    /**
     * Page index sent with each load: it starts at 0, onMyRefresh sets it back to 0, and it goes
     * up by one only when a response carries at least one row, so load-more asks for the page
     * after the last one filled.
     */
    var pageNum = 0
    var subMyBean = MySubscribeBean()
    /**
     * Rows for the adapter, one map per subscription with keys id, url, name, context and time;
     * the adapter gets this same list, so it is changed in place and then notifyDataSetChanged is
     * called.
     */
    var dataList = arrayListOf<HashMap<String, String>>()
    var uid = ""
    var cid = ""

    override fun initView() {
        setSwipeBackEnable(true)
        // Registering here pairs with the unregister in onDestroy; as the subscriber is sticky, a
        // BoolFlagW posted earlier is delivered right at registration.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        // With no account info the uid stays an empty string, and loads are still sent with it.
        uid = getAccountInfo()?.let { it.uid.toString() + "" } ?: ""
        setListView(findViewById(R.id.sub_my_lv) as ListViewOfNews, this)
        subMyPreImlK = MySubPresenter(this)
        // The first page is requested before the adapter exists, which is why getMySubscribe
        // checks the adapter for null before notifying.
        subMyPreImlK?.loadMySubscribe(uid, pageNum.toString(), "0")
        adapter = SubMyListAdapter(dataList, this, this)
        (findViewById(R.id.sub_my_lv) as ListViewOfNews).setAdapter(adapter)
        (findViewById(R.id.sub_my_lv) as ListViewOfNews).refreshComplete()
        (findViewById(R.id.sub_my_tv) as TypefaceTextView).setOnClickListener {
            // SubMoreActivity opens only when ClickUtil.isFastClick returns false, and it gets the
            // cid read in initArguments.
            if (!ClickUtil.isFastClick()) {
                val intent = Intent()
                intent.putExtra("cid", cid)
                intent.setClass(this, SubMoreActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_sub_my_list

    override fun initArguments(bundle: Bundle?) {
        cid = bundle?.getString("cid").toString()
    }

    override fun isLoadMoreEnabled() = true

    override fun getTitleText(): String = resources.getString(R.string.sub_my)

    /**
     * A refresh clears the list before appending, so the new first page replaces the old rows,
     * while load-more appends. Example: a refresh returning 20 rows moves pageNum from 0 to 1 and
     * turns the footer on, so the next load asks for page 1.
     */
    override fun getMySubscribe(str: String) {
        if ("" != str) {
            subMyBean = MySubscribeBean.objectFromData(str)
            if (subMyBean != null) {
                if (subMyBean!!.isSuccess) {
                    if (isMyRefresh) {
                        dataList!!.clear()
                    }
                    if (subMyBean!!.sublist != null && subMyBean!!.sublist.size > 0) {
                        pageNum++
                        for (bean in subMyBean!!.sublist) {
                            val map = HashMap<String, String>()
                            map.put("id", bean.columnID.toString() + "")
                            map.put("url", bean.imgUrl.toString() + "")
                            map.put("name", bean.columnName.toString() + "")
                            map.put("context", bean.lastetArTitle.toString() + "")
                            // updateTime must be in this pattern to be parsed; a null or empty
                            // time gives an empty time text.
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            if (bean.updateTime != null && bean.updateTime != "") {
                                val updateDate = sdf.parse(bean.updateTime)
                                map.put("time", ArrowRefreshHeader.friendlyTime(updateDate).toString() + "")
                            } else {
                                map.put("time", "")
                            }
                            dataList!!.add(map)
                        }
                        // Only a full page (20 rows) may have another after it.
                        addFootViewForListView(subMyBean!!.sublist.size >= 20)
                        (findViewById(R.id.sub_my_lv) as ListViewOfNews).refreshComplete()
                        isMyRefresh = false
                        isGetMore = false
                    } else {
                        // An empty page clears the list only during a refresh, so stale rows go
                        // away; on load-more the old rows stay and the footer is turned off.
                        if (isMyRefresh) dataList!!.clear()
                        addFootViewForListView(false)
                    }
                } else {
                    // On a failed response pageNum is left unchanged, rows are dropped only during
                    // a refresh, and the server's msg is shown as a toast.
                    if (isMyRefresh && dataList != null) dataList!!.clear()
                    ToastUtils.showToast(this, subMyBean!!.msg)
                }
            }
        } else {
            addFootViewForListView(false)
        }
        // This second footer depends on the total row count, not on the last page: 20 rows keep it
        // hidden, while 21 or more show it.
        if (dataList != null && dataList.size > 20) {
            addFootViewForSubListView(true, resources.getColor(R.color.white))
        } else {
            addFootViewForSubListView(false, resources.getColor(R.color.white))
        }

        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
        (findViewById(R.id.sub_my_lv) as ListViewOfNews).refreshComplete()
    }



    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(error: String) {
    }

    fun showException(msg: String?) {

    }

    override fun showNetError() {

    }


    /**
     * Starting again from page 0 with isMyRefresh set makes the response replace the whole list.
     */
    override fun onMyRefresh() {
        pageNum = 0
        isMyRefresh = true
        isGetMore = false
        LogUtil.log("=====onMyRefresh====", "=====pageNum====" + pageNum)
        subMyPreImlK?.loadMySubscribe(uid, pageNum.toString(), "0")
    }

    /**
     * pageNum is not changed here because it already points past the last page that was loaded.
     */
    override fun onMyGetBootom() {
        LogUtil.log("=====onMyGetBootom====", "=====pageNum====" + pageNum)
        isMyRefresh = false
        isGetMore = true
        subMyPreImlK?.loadMySubscribe(uid, pageNum.toString(), "0")
    }

    override fun isRefreshEnabled()= true
    override fun isPullEnabled()= true
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subMyRecState(event: EventMessages.BoolFlagW) {
        LogUtil.log("====subMyRecState====", "====MySubActivityK====" + event.flag)
        // A true flag reloads the list from the first page; a false flag is only logged.
        if (event.flag) {
            onMyRefresh()
        }
    }
}
