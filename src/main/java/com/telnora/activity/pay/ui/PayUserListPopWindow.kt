/*
 * Popup that lists the users who paid for one article, loaded a page at a time. The constructor
 * inflates the layout, wires the close taps and the list's refresh and bottom listeners, and asks
 * the presenter for page 0. The presenter answers through getArticalPayUserListView. refreshList
 * and loadMore set isRefreshing, isLoadingMore and pageNum before each request; the answer uses
 * them to clear or append rows and to end the refresh spinner, and on failure takes back the page
 * a load-more asked for. showFooter adds a single loading footer after a page of 10 or more rows.
 */
package com.telnora.activity.pay.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.telnora.activity.R
import com.telnora.activity.pay.PayCommentBean
import com.telnora.activity.pay.adapter.UserListAdapter
import com.telnora.activity.pay.presenter.ArticalPayUserListPresenter
import com.telnora.activity.pay.view.ArticlePayUserListView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.NetworkUtils
import com.telnora.activity.util.ToastUtils
import com.telnora.activity.widget.FooterView
import com.telnora.activity.widget.ListViewOfNews

/**
 * 文章的支付用户列表弹出的popupWindow
 */
class PayUserListPopWindow(context: Context?, type: Int, aid: String) : PopupWindow(), ArticlePayUserListView {

    /**
     * Throws if the popup is built with a null context.
     */
    private val context: Context = context!!
    /**
     * The adapter is built over this list, so rows change in place through clear and addAll.
     */
    private var payUserList: ArrayList<PayCommentBean.ListBean>? = ArrayList()
    private var payBean: PayCommentBean = PayCommentBean()
    /**
     * Both flags are false for the first load, so page 0 is appended to the empty list; each
     * answer sets them back to false.
     */
    private var isRefreshing: Boolean = false
    private var isLoadingMore: Boolean = false
    private var pageNum: Int = 0
    private var adapter: UserListAdapter? = null
    private var presenter: ArticalPayUserListPresenter? = null
    private var footerView: FooterView? = null
    private var articleId: String?

    private var delLayout: LinearLayout
    private var closeIcon: ImageView
    private var listView: ListViewOfNews

    /**
     * Must stay above init: Kotlin runs property initializers and init blocks in order, and init
     * looks up its views in this layout.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.popup_pay_user_list, null)

    init {
        delLayout = view.findViewById<View>(R.id.pay_user_list_del_lay) as LinearLayout
        closeIcon = view.findViewById<View>(R.id.pay_user_list_iv) as ImageView
        listView = view.findViewById<View>(R.id.pay_user_list_lv) as ListViewOfNews
        articleId = aid

        closeIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }

        })
        delLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        isOutsideTouchable = false
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // y is measured inside the popup view, so it is compared with the list area's top,
                // e.g. top 300 and release at y 120 dismisses, y 450 does not.
                var linearLayout: LinearLayout = view.findViewById(R.id.pay_user_list_lay)
                var top: Int = linearLayout.top
                var y: Float = event.y
                // a tap above the list area closes the popup
                if (event.action === MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss()
                    }
                }
                // Returning false leaves the touch unconsumed.
                return false
            }
        })
        payBean = PayCommentBean()
        adapter = UserListAdapter(payUserList, this.context)
        listView.setAdapter(adapter)
        presenter = ArticalPayUserListPresenter(this)
        presenter?.loadArticalPayUserList(aid, pageNum.toString() + "")
        listView.setOnRefreshListener(object : ListViewOfNews.OnRefreshListener {
            override fun onRefresh() {
                refreshList()
            }

        })
        listView.setOnGetBottomListener(object : ListViewOfNews.OnGetBottomListener {
            override fun onGetBottom() {
                loadMore()
            }

        })

        // The popup fills the screen and is neither focusable nor closed by outside touches, so it
        // closes only through the icon, the delete area or a tap above the list.
        contentView = this.view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = false

        // Translucent black backdrop behind the list.
        setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
        animationStyle = R.style.my_pop_anim

    }

    override fun getArticalPayUserListView(bean: PayCommentBean?) {
        if (bean != null) {
            // A failed, empty or null page removes the footer, ends any refresh and takes back the
            // page a load-more asked for. The rows are left as they are.
            if (bean.isSuccess && bean.list != null && bean.list.size > 0) {
                if (isRefreshing == true) {
                    if (payUserList == null) {
                        payUserList = ArrayList()
                    } else {
                        payUserList?.clear()
                    }
                }
                if (isLoadingMore == true) {
                    if (payUserList == null) {
                        payUserList = ArrayList()
                    }
                }
                payUserList?.addAll(bean.list)
                adapter?.notifyDataSetChanged()
                if (bean.list.size >= 10) {
                    showFooter(true)
                } else {
                    showFooter(false)
                }
                // Only a refresh shows the spinner, so only a refresh ends it here.
                if (isRefreshing == true) {
                    listView.onRefreshComplete()
                }
                isRefreshing = false
                isLoadingMore = false
            } else {
                endFailedPage()
            }
        } else {
            endFailedPage()
        }
    }

    private fun endFailedPage() {
        showFooter(false)
        if (isRefreshing == true) {
            listView.onRefreshComplete()
        }
        // Undoes the increment from loadMore, e.g. a failed request for page 3 puts pageNum back
        // to 2, so the next bottom asks for 3 again; the pageNum > 0 check keeps it from going
        // below 0.
        if (isLoadingMore == true && pageNum > 0) {
            pageNum--
        }
        isRefreshing = false
        isLoadingMore = false
    }


    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showError(message: String?) { }
    override fun showNetError() { }

    fun showFooter(hasMore: Boolean) {
        if (listView != null) {
            if (hasMore) {
                if (footerView == null) footerView = FooterView(context)
                footerView?.setTextView(context.resources.getString(R.string.newslist_more_loading_text))
                footerView?.setGravity(Gravity.CENTER)
                footerView?.setTextView(context.resources.getString(R.string.newslist_more_loading_text))
                // Adds the footer only when the list does not already report one footer, so
                // repeated full pages do not stack footers.
                if (listView.getFooterViewsCount() !== 1) {
                    listView.addFooterView(footerView)
                }
            } else {
                listView.removeFooterView(footerView)
            }
        }
    }

    fun refreshList() {
        LogUtil.log("====UserListPopWindowK.onMyRefresh=====", "====UserListPopWindowK.onMyRefresh=====")
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = true
            isLoadingMore = false
            pageNum = 0
            // articleId is set from the non-null aid in init, so the !! holds.
            presenter?.loadArticalPayUserList(articleId!!, pageNum.toString() + "")
        } else {
            ToastUtils.showToast(context, context.resources.getString(R.string.network_error))
            // Offline, the spinner is ended at once and the flags and pageNum stay as they were.
            listView.onRefreshComplete()
        }
    }

    fun loadMore() {
        LogUtil.log("====UserListPopWindowK.onMyGetBootom=====", "====UserListPopWindowK.onMyGetBootom=====")
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = false
            isLoadingMore = true
            pageNum++
            presenter?.loadArticalPayUserList(articleId!!, pageNum.toString() + "")
        } else {
            ToastUtils.showToast(context, context.resources.getString(R.string.network_error))
            // Offline, pageNum is left as it was, so the next bottom asks for the same page.
            showFooter(false)
        }
    }
}
