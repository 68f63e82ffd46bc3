/*
 * Shows the current account's paid comments in a list that can be refreshed and can load more
 * pages. initData builds the adapter over payDataList, asks the presenter for page 0 and registers
 * this activity as the list's refresh listener. The presenter answers through getMyPayListView.
 * onMyRefresh and onMyGetBootom set the shared isRefresh and isGetBootom flags and pageNum before
 * each request, and the answer reads those flags to decide whether to clear the rows or append to
 * them. The footer stays only after a page of 10 or more rows.
 */
package com.telnora.activity.pay.ui

import android.os.Bundle
import android.view.View
import com.telnora.activity.R
import com.telnora.activity.base2.NewsListBaseActivity
import com.telnora.activity.base2.NewsListBaseActivity.ListRefreshListener
import com.telnora.activity.pay.PayCommentBean
import com.telnora.activity.pay.adapter.MyPayListAdapter
import com.telnora.activity.pay.presenter.MyPayListPresenter
import com.telnora.activity.pay.view.MyPayListView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.NetworkUtils
import com.telnora.activity.util.ToastUtils
import kotlinx.android.synthetic.main.activity_my_pay_comment.*

class MyPayCommentActivityK : NewsListBaseActivity(), ListRefreshListener, MyPayListView {
    var uid = ""

    // Zero-based page index, sent as a string: a refresh resets it to 0 and each load-more raises
    // it by one.
    var pageNum = 0
    var myPayListAdapterK: MyPayListAdapter? = null
    // The adapter is built over this list, so rows change through clear and addAll on it.
    var payDataList: ArrayList<PayCommentBean.ListBean>? = ArrayList()
    var myPayListPresenterImlK: MyPayListPresenter? = null
    var payBean: PayCommentBean? = null
    override fun initView() {
        setSwipeBackEnable(true)
    }

    protected override fun initArguments(savedInstanceState: Bundle?) {}
    protected override fun initData() {
        // Turns the account uid into the string the presenter takes, e.g. 42 becomes "42".
        uid = "" + accountInfo.uid
        payBean = PayCommentBean()
        myPayListAdapterK = MyPayListAdapter(payDataList, this)
        my_pay_comment_lv.setAdapter(myPayListAdapterK)

        myPayListPresenterImlK = MyPayListPresenter(this)
        // The first request goes out before either flag is set here, and the list is still empty,
        // so its rows are simply appended.
        myPayListPresenterImlK?.loadMyPayList(uid, pageNum.toString() + "")

        // Passes this activity as the ListRefreshListener, which is how onMyRefresh and
        // onMyGetBootom get called.
        setListView(my_pay_comment_lv, this)
        LogUtil.log("=====uid======", "" + accountInfo.uid)
    }

    // A failed or empty page keeps the rows already shown and only drops the footer. A null bean
    // hides the list only while it has no rows.
    override fun getMyPayListView(bean: PayCommentBean?) {
        if (bean != null) {
            if (bean.isSuccess && bean.list != null && bean.list.size > 0) {
                if (isRefresh) {
                    if (payDataList == null) {
                        payDataList = ArrayList()
                    } else {
                        payDataList?.clear()
                    }
                }
                if (isGetBootom == true) {
                    if (payDataList == null) {
                        payDataList = ArrayList()
                    }
                }
                payDataList?.addAll(bean.list)
                myPayListAdapterK?.notifyDataSetChanged()
                my_pay_comment_lv.setVisibility(View.VISIBLE)
                // A full page suggests more may follow: 10 rows keep the footer so the bottom can
                // ask for the next page, while 7 rows remove it.
                if (bean.list.size >= 10) {
                    addFootViewForListView(true)
                } else {
                    addFootViewForListView(false)
                }
            } else {
                addFootViewForListView(false)
            }
        } else {
            addFootViewForListView(false)
            if (payDataList.isNullOrEmpty()) {
                my_pay_comment_lv.setVisibility(View.GONE)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_pay_comment

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showError(message: String?) {}
    override fun showNetError() {}
    fun showException(message: String?) {}
    override fun getTitleText(): String {
        return resources.getString(R.string.interaction_my_pay)
    }

    override fun onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefresh = true
            isGetBootom = false
            pageNum = 0
            myPayListPresenterImlK?.loadMyPayList(uid, pageNum.toString() + "")
        } else {
            ToastUtils.showToast(this, resources.getString(R.string.network_error))
        }
        // The footer and the refresh indicator are dropped as soon as the request is sent, not
        // when the answer comes; a full page puts the footer back.
        addFootViewForListView(false)
        my_pay_comment_lv.onRefreshComplete()
    }

    override fun onMyGetBootom() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefresh = false
            isGetBootom = true
            // Raised before the request, e.g. from 0 to 1, so the presenter is asked for the next
            // page.
            pageNum++
            myPayListPresenterImlK?.loadMyPayList(uid, pageNum.toString() + "")
        } else {
            ToastUtils.showToast(context, resources.getString(R.string.network_error))
            addFootViewForListView(false)
        }
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun canBackFinish(): Boolean {
        return true
    }


}
