/*
 * Shows a bottom-anchored dialog that lists users for one aid, loaded page by page.
 * ArticalPayUserListPresenter fetches each page and reports back through the
 * ArticlePayUserListView callbacks. Builder inflates the layout and constructs the dialog, and its
 * init sets up the window, list and close handlers, then fires the page-0 request. Pull-to-refresh
 * resets page to 0 and replaces the list, while reaching the bottom increments page and appends.
 * The isRefreshing and isLoadingMore flags tell getArticalPayUserListView how to merge each
 * response, and closing slides the content layout down before the real dismiss runs.
 */
package com.telnora.activity.comment.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.telnora.activity.R
import com.telnora.activity.pay.PayCommentBean
import com.telnora.activity.pay.adapter.UserListAdapter
import com.telnora.activity.pay.presenter.ArticalPayUserListPresenter
import com.telnora.activity.pay.view.ArticlePayUserListView
import com.telnora.activity.util.DensityUtil
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.NetworkUtils
import com.telnora.activity.util.ToastUtils
import com.telnora.activity.widget.FooterView
import com.telnora.activity.widget.ListViewOfNews

/**
 * view is the whole content view, dialogLayout is the inner part that slides out on close, and
 * listHeight sizes the list.
 */
class PayUserListDialog (context:Context,view:LinearLayout,dialogLayout:LinearLayout,aid:String,listHeight:Int) : Dialog(context, R.style.MyDialogStyle), ArticlePayUserListView {

    private var contentLayout: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var listView: ListViewOfNews? = null
    private var deleteLayout: LinearLayout? = null
    /**
     * Zero-based page index, sent to the presenter as a string; it is 0 for the first load and
     * after each refresh.
     */
    private var page = 0
    private var aid: String? = null
    private var commentBean: PayCommentBean? = null
    private var presenter: ArticalPayUserListPresenter? = null
    private var adapter: UserListAdapter? = null
    private var isRefreshing = false
    private var isLoadingMore = false
    private var footerView: FooterView? = null
    /**
     * The adapter is built over this same list, so in-place clear and addAll show up after
     * notifyDataSetChanged.
     */
    private var userList:ArrayList<PayCommentBean.ListBean>?=ArrayList()
    init {
        setupWindow(context, view, dialogLayout, aid, listHeight)
    }
    private fun setupWindow(context: Context, view: View, dialogLayout: LinearLayout, aid: String, listHeight: Int) {
        val windowTemp = window!!
        // requestFeature has to run before setContentView; Android rejects feature requests made
        // after content is set.
        run { windowTemp.requestFeature(Window.FEATURE_NO_TITLE) }
        setContentView(view)
        this.contentLayout = dialogLayout
        // Zero padding and a transparent decor background let the content span the full width at
        // the bottom without the theme's frame.
        windowTemp.decorView.setPadding(0, 0, 0, 0)
        windowTemp.decorView.setBackgroundColor(context.resources.getColor(R.color.transparent))
        run {
            val params = windowTemp.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            windowTemp.attributes = params
        }
        deleteLayout =view!!.findViewById(R.id.pay_user_list_del_lay) as LinearLayout?
        closeButton = view!!.findViewById(R.id.pay_user_list_iv) as ImageView?
        this.listView =view!!.findViewById(R.id.pay_user_list_lv) as ListViewOfNews?
        this.aid = aid
        // The list gets listHeight minus 45dp converted to pixels by DensityUtil.dip2px, leaving
        // room for the header row above it.
        listView?.setLayoutParams(LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, listHeight - DensityUtil.dip2px(context, 45f)))
        closeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        deleteLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        commentBean = PayCommentBean()
        adapter = UserListAdapter(userList, context)
        listView?.setAdapter(adapter)
        presenter = ArticalPayUserListPresenter(this)
        // Initial load: page 0 with both flags false, so a non-empty response is simply appended
        // to the empty list.
        presenter?.loadArticalPayUserList(aid, "" + page)
        listView?.setOnRefreshListener(object : ListViewOfNews.OnRefreshListener {
            override fun onRefresh() {
                refreshList()
            }
        })
        listView?.setOnGetBottomListener(object : ListViewOfNews.OnGetBottomListener {
            override fun onGetBottom() {
                loadMore()
            }
        })
    }
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(errMsg: String?) {

    }
    override fun showNetError() {

    }
    override fun getArticalPayUserListView(userListBean:PayCommentBean?) {
        // A failed or empty response hides the footer, ends a pending refresh and clears the
        // refresh and load-more flags.
        if (userListBean != null && userListBean.isSuccess() && userListBean.list != null && userListBean.list.size > 0) {
            // A refresh replaces the contents: the list is emptied before the new items are added.
            if (isRefreshing) {
                if (userList == null) {
                    userList = ArrayList()
                } else {
                    userList?.clear()
                }
            }
            // Load-more keeps the existing items, and the new page is appended after them.
            if (isLoadingMore) {
                if (userList == null) {
                    userList = ArrayList()
                }
            }

            userList?.addAll(userListBean!!.list)
            adapter?.notifyDataSetChanged()

            // 返回不足 10 条时不再显示加载更多
            if (userListBean!!.list.size >= 10) {
                setFooterVisible(true)
            } else {
                setFooterVisible(false)
            }
            // Only a refresh stops the pull indicator. Both flags are then reset, so the next
            // response is merged as a plain append unless a new refresh or load-more sets them.
            if (isRefreshing) {
                listView?.onRefreshComplete()
            }
            isRefreshing = false
            isLoadingMore = false
        } else {
            if (isRefreshing) {
                // A successful but empty refresh clears the shown list; a failed or null refresh
                // keeps the old items on screen.
                if (userListBean != null && userListBean.isSuccess()) {
                    userList?.clear()
                    adapter?.notifyDataSetChanged()
                }
                listView?.onRefreshComplete()
            }
            // Undoes loadMore's increment: if page 2 comes back empty, page returns to 1 and the
            // next bottom reach asks for 2 again. The page > 0 check keeps it from going negative.
            if (isLoadingMore && page > 0) {
                page--
            }
            isRefreshing = false
            isLoadingMore = false
            setFooterVisible(false)
        }
    }


    // 操作视图
    fun setFooterVisible(isVisible: Boolean) {
        if (listView != null) {
            if (isVisible) {
                // The footer view is created lazily the first time and then reused.
                if (footerView == null) footerView = FooterView(context)
                footerView?.setTextView(context.resources
                        .getString(R.string.newslist_more_loading_text))
                footerView?.setGravity(Gravity.CENTER)
                footerView?.setTextView(
                        context.resources.getString(R.string.newslist_more_loading_text))
                // Adds the footer only when the list's footer count is not exactly 1, so repeated
                // calls do not stack a second copy.
                if (listView?.getFooterViewsCount() != 1) {
                    listView?.addFooterView(footerView)
                }
            } else {
                listView?.removeFooterView(footerView)
            }
        }
    }

    /**
     * With no content layout, the plain dismiss runs and dismissWithAnimation starts nothing.
     * Otherwise the real dismiss waits until the slide-out ends.
     */
    override fun dismiss() {
        if (contentLayout == null) super.dismiss()
        dismissWithAnimation()
    }

    /** 退出动画  */
    private fun dismissWithAnimation() {
        // Moves from its own position down by 100% of its own height (toY 1f relative to self),
        // with x unchanged, over 300 ms.
        val moveAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1f)
        moveAnim.duration = 300
        moveAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // Calls Dialog.dismiss directly, bypassing this class's override so the animation
                // is not started again.
                super@PayUserListDialog.dismiss()
            }


            override fun onAnimationStart(animation: Animation) {

            }


            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        if (null != contentLayout) {
            contentLayout?.startAnimation(moveAnim)
        }
    }
    fun refreshList() {
        LogUtil.info("====UserListPopWindowK.onMyRefresh=====", "====UserListPopWindowK.onMyRefresh=====")
        // Offline, the refresh indicator is stopped at once, and page and the flags stay as they
        // were.
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = true
            isLoadingMore = false
            page = 0
            presenter?.loadArticalPayUserList(aid!!, "" + page)
        } else {
            ToastUtils.showToast(context, context.resources.getString(R.string.network_error))
            listView?.onRefreshComplete()
        }
    }
    fun loadMore() {
        LogUtil.info("====UserListPopWindowK.onMyGetBootom=====", "====UserListPopWindowK.onMyGetBootom=====")
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = false
            isLoadingMore = true
            // The page is incremented before the request and is rolled back on a failed or empty
            // response. After the first load, the first loadMore asks for "1".
            page++
            presenter?.loadArticalPayUserList(aid!!, "" + page)
        } else {
            // Offline, a toast is shown and the footer hidden; page is not incremented, so nothing
            // needs rolling back.
            ToastUtils.showToast(context, context.resources.getString(R.string.network_error))
            setFooterVisible(false)
        }
    }
    /**
     * Inflates popup_pay_user_list and passes its root and its pay_user_list_lay child to the
     * constructor, which starts the first request right away.
     */
    class Builder(context: Context, aid: String, listHeight: Int) {
        private var dialog: PayUserListDialog? = null
        init {
            val flater = LayoutInflater.from(context)
            val paramView = flater.inflate(R.layout.popup_pay_user_list, null) as LinearLayout
            val dialogLayout = paramView.findViewById(R.id.pay_user_list_lay) as LinearLayout
            dialog = PayUserListDialog(context, paramView, dialogLayout, aid, listHeight)
        }
        fun show(): PayUserListDialog {
            // Calls show only if the dialog is not already visible; the same instance is returned
            // either way.
            if (dialog!!.isShowing()) {

            } else {
                dialog!!.show()
            }
            return dialog!!
        }

        fun setCancelableOnTouchOutside(cancelableOnTouchOutside: Boolean) {
            dialog!!.setCanceledOnTouchOutside(cancelableOnTouchOutside)
        }
    }
}
