/*
 * Shows one column's header and its paged article list, and lets a logged-in user subscribe to the
 * column or leave it. initData creates the two presenters and calls refresh, which resets the
 * paging state and calls loadPage. The detail presenter's answer comes back in getSubDetailViewK,
 * which fills the header, replaces or extends articles, and advances pageNum and lastFileID.
 * Pull-to-refresh and reaching the bottom re-enter the same path, and pageRequesting keeps a
 * second page request from starting while one is pending. The follow button goes through follow,
 * which flips isSubscribed only when the server reports success for the first returned column.
 */
package com.telnora.activity.subscribe.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.igexin.sdk.PushManager
import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.base2.BaseActivity
import com.telnora.activity.bean.Column
import com.telnora.activity.common.ColumnHelper
import com.telnora.activity.common.EventMessages
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.digital.state.ClickUtil
import com.telnora.activity.memberCenter.ui.NewLoginActivity
import com.telnora.activity.subscribe.adapter.SubAdapter
import com.telnora.activity.subscribe.bean.FolSubscribeBean
import com.telnora.activity.subscribe.presenter.SubColumnFollowPresenter
import com.telnora.activity.subscribe.presenter.SubDetailPresenter
import com.telnora.activity.subscribe.view.SubDetailView
import com.telnora.activity.subscribe.view.SubscribeView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.StringUtils
import com.telnora.activity.util.ToastUtils
import com.telnora.activity.widget.ListViewOfNews
import com.wang.avi.AVLoadingIndicatorView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 订阅号详情：订阅号的头像、名称、简介和订阅按钮，下面是它的文章列表（下拉刷新，到底加载下一页）。
 * 由订阅列表、推荐、搜索和新闻详情打开，extras: "cid"（栏目 id）、"news_title" 与
 * "columnFullName"（名称）、"logourl"（头像）。头像是共享元素，过渡名为 transitions_name1。
 *
 * The server answers subscribe/getSubDetail with
 * {"success":true,"subcolumn":{"columnID":..,"columnName":..,"description":..,"imgUrl":..,"isSubscribed":..},
 * "subArticallist":[articles]}.
 */
class SubDetailActivityK : BaseActivity(), SubDetailView, SubscribeView {

    /**
     * Column id from the extras, kept as text for the requests; empty when the extra is missing.
     */
    private var cid = ""
    private var columnName: String? = null
    private var logoUrl: String? = null
    /**
     * Account id as text, read again before each refresh and each follow; empty when nobody is
     * logged in.
     */
    private var uid = ""

    /**
     * The next page to request; a refresh starts again at 0 and replaces the list.
     */
    private var pageNum = 0
    /**
     * fileID of the last article received, sent with the next page request; "0" before the first
     * page and after a refresh.
     */
    private var lastFileID = "0"
    /**
     * True after a page that brought articles; an empty page sets it false, which stops bottom
     * loading.
     */
    private var hasMore = false
    /**
     * Set by refresh so that the next answer clears the old rows before adding its page, instead
     * of appending to them.
     */
    private var replaceOnNextPage = true
    private var isSubscribed = false
    /**
     * Blocks a second follow request while one is pending; both callbacks clear it.
     */
    private var followRequesting = false
    /**
     * Set while a page request is pending; the answer, showError and showNetError each clear it.
     */
    private var pageRequesting = false
    /**
     * Becomes true once an answer with a subcolumn has arrived; until then the follow button does
     * nothing, because isSubscribed is not yet known.
     */
    private var loaded = false

    /**
     * Passed to the adapter at creation and only changed in place through clear and addAll, never
     * reassigned, with notifyDataSetChanged after each change.
     */
    private val articles = ArrayList<HashMap<String, String>>()
    private var adapter: SubAdapter? = null
    private var detailPresenter: SubDetailPresenter? = null
    private var followPresenter: SubColumnFollowPresenter? = null

    private var listView: ListViewOfNews? = null
    private var logoView: ImageView? = null
    private var nameView: TextView? = null
    private var descriptionView: TextView? = null
    private var followView: TextView? = null
    private var emptyLayout: LinearLayout? = null
    private var loadingView: AVLoadingIndicatorView? = null

    override fun initArguments(bundle: Bundle?) {
        cid = bundle?.getString("cid") ?: ""
        // news_title wins when both name extras are present.
        columnName = bundle?.getString("news_title") ?: bundle?.getString("columnFullName")
        logoUrl = bundle?.getString("logourl")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sub_detail
    }

    override fun showsTitleBar(): Boolean {
        return true
    }

    override fun getTitleText(): String? {
        return columnName
    }

    override fun initView() {
        listView = findViewById<ListViewOfNews>(R.id.sub_detail_lv)
        logoView = findViewById<ImageView>(R.id.sub_detail_logo)
        nameView = findViewById<TextView>(R.id.sub_detail_name)
        descriptionView = findViewById<TextView>(R.id.sub_detail_des)
        followView = findViewById<TextView>(R.id.sub_detail_follow)
        emptyLayout = findViewById<LinearLayout>(R.id.layout_error)
        loadingView = findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)

        // The header shows the name and logo from the extras at once; the server answer may
        // replace them later.
        nameView?.text = columnName
        showLogo(logoUrl)

        // Rows without their own column header (list style 1), since the whole page is one column.
        val column = Column()
        // A cid that is not a number gives column id 0.
        column.columnId = cid.toIntOrNull() ?: 0
        column.columnName = columnName
        column.fullNodeName = columnName
        adapter = SubAdapter(this, articles, 0, column, 1)
        listView?.adapter = adapter
        listView?.setOnRefreshListener(object : ListViewOfNews.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })
        listView?.setOnGetBottomListener(object : ListViewOfNews.OnGetBottomListener {
            override fun onGetBottom() {
                // Loads the next page only when the last page was not empty and no request is
                // pending.
                if (hasMore && !pageRequesting) {
                    loadPage()
                }
            }
        })
        followView?.setOnClickListener {
            // Ignores taps that come too fast, taps before the first answer, and taps while a
            // follow request is pending.
            if (!ClickUtil.isFastClick() && loaded && !followRequesting) {
                if (readApp.isLogins) {
                    follow()
                } else {
                    // Not logged in: opens the login screen and shows a toast; no request is sent.
                    startActivity(Intent(this, NewLoginActivity::class.java))
                    ToastUtils.showToast(this, resources.getString(R.string.please_login))
                }
            }
        }
    }

    override fun initData() {
        detailPresenter = SubDetailPresenter(this)
        followPresenter = SubColumnFollowPresenter(this)
        // showLoading shows the spinner only while articles is empty, so it appears on the first
        // load.
        showLoading()
        refresh()
    }

    private fun refresh() {
        // A refresh while a page request is pending is dropped.
        if (pageRequesting) {
            return
        }
        // uid is read again here, so a login since the last load is used.
        uid = if (accountInfo != null) accountInfo.uid.toString() else ""
        pageNum = 0
        lastFileID = "0"
        replaceOnNextPage = true
        loadPage()
    }

    private fun loadPage() {
        pageRequesting = true
        // Sends the page number, the last fileID and the current row count. The count is taken
        // before any clearing, because the list is cleared only when the answer arrives.
        detailPresenter?.loadSubDetail(cid, uid, pageNum.toString(), lastFileID, articles.size.toString(), "")
    }

    private fun showLogo(url: String?) {
        val view = logoView ?: return
        // An empty url leaves the image view as it is.
        if (!StringUtils.isEmpty(url)) {
            Glide.with(this).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_topic_discuss_image11).into(view)
        }
    }

    private fun showFollowState() {
        // The text, the colour and the background all follow isSubscribed: the subscribed text in
        // grey on the added background, or the subscribe text in the primary colour.
        followView?.text = resources.getString(if (isSubscribed) R.string.sub_ydy else R.string.sub_dy)
        followView?.setTextColor(resources.getColor(if (isSubscribed) R.color.text_color_999 else R.color.colorPrimary))
        followView?.setBackgroundResource(if (isSubscribed) R.drawable.sub_rec_add_bg else R.drawable.shape_askbar_follow_btn_normal_detail)
    }

    /**
     * Receives both the answer and, on failure, the failure text; anything that is not a successful
     * answer leaves the list as it is.
     */
    override fun getSubDetailViewK(data: String) {
        pageRequesting = false
        // Ends the pull-to-refresh header whatever the answer is.
        listView?.onRefreshComplete()
        val result: JSONObject? = try {
            if (StringUtils.isEmpty(data)) null else JSONObject(data)
        } catch (e: Exception) {
            LogUtil.d("SubDetailActivityK", "getSubDetailViewK-not JSON-$data")
            null
        }
        // Empty text, text that is not JSON and success false all end here, and only the empty
        // view is updated.
        if (result == null || !result.optBoolean("success")) {
            showEmpty()
            return
        }
        val subColumn = result.optJSONObject("subcolumn")
        if (subColumn != null) {
            loaded = true
            // A missing isSubscribed key reads as false.
            isSubscribed = subColumn.optBoolean("isSubscribed")
            showFollowState()
            val name = subColumn.optString("columnName")
            // An empty server name keeps the name from the extras.
            if (!StringUtils.isEmpty(name)) {
                columnName = name
                nameView?.text = name
                setTitle(name)
            }
            descriptionView?.text = subColumn.optString("description")
            // A logo from the extras stays; the server's imgUrl is used only when none came in.
            if (StringUtils.isEmpty(logoUrl)) {
                showLogo(subColumn.optString("imgUrl"))
            }
        }

        val params = HashMap<String, Any>()
        // The page is handed over as JSON text under the key "articles"; a missing array becomes
        // an empty one.
        params["articles"] = (result.optJSONArray("subArticallist") ?: org.json.JSONArray()).toString()
        val page = ColumnHelper.buildArticleList(params, 0)
        // Clearing here, not in refresh, keeps the old rows visible until the new page arrives.
        if (replaceOnNextPage) {
            articles.clear()
            replaceOnNextPage = false
        }
        // Example: a first page of 20 articles makes pageNum 1 and sets lastFileID to the 20th
        // article's fileID. A later empty page sets hasMore false and leaves both unchanged.
        if (page != null && page.size > 0) {
            articles.addAll(page)
            pageNum++
            lastFileID = page[page.size - 1]["fileID"] ?: lastFileID
            hasMore = true
        } else {
            hasMore = false
        }
        adapter?.notifyDataSetChanged()
        // Also hides the spinner; the empty view shows whenever the list is still empty after the
        // answer.
        showEmpty()
    }

    private fun showEmpty() {
        hideLoading()
        emptyLayout?.visibility = if (articles.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Subscribes, or unsubscribes when already subscribed; the home subscription list reloads
     * after a change.
     */
    private fun follow() {
        uid = if (accountInfo != null) accountInfo.uid.toString() else ""
        followRequesting = true
        // Already subscribed sends type "0" to leave; not subscribed sends "1" to subscribe.
        val type = if (isSubscribed) "0" else "1"
        // The app's push client id goes with the request.
        val clientId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext)
        followPresenter?.subscribeColumn(uid, cid, type, clientId, object : RequestCallback<String> {
            override fun onSuccess(result: String?) {
                followRequesting = false
                val bean = if (StringUtils.isEmpty(result)) null else FolSubscribeBean.objectFromData(result)
                val first = bean?.cids?.firstOrNull()
                // Only the first entry of cids is checked, since the request names this one
                // column.
                if (first != null && first.isSuccess) {
                    // The state flips locally instead of being reloaded from the server.
                    isSubscribed = !isSubscribed
                    showFollowState()
                    // RecStateEvent(true) is posted on the default EventBus only after a
                    // successful change.
                    EventBus.getDefault().post(EventMessages.RecStateEvent(true))
                    // The server's message is shown when present.
                    ToastUtils.showToast(this@SubDetailActivityK, first.msg ?: resources.getString(R.string.sub_dy_success))
                } else {
                    ToastUtils.showToast(this@SubDetailActivityK, resources.getString(R.string.sub_dy_fail))
                }
            }

            override fun onFailure(error: String?) {
                followRequesting = false
                ToastUtils.showToast(this@SubDetailActivityK, resources.getString(R.string.sub_dy_fail))
            }
        })
    }

    override fun showLoading() {
        if (articles.isEmpty()) {
            loadingView?.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    override fun showError(msg: String?) {
        // A failed page request clears the guard, so refresh and bottom loading work again; the
        // list stays as it was.
        pageRequesting = false
        hideLoading()
    }

    override fun showNetError() {
        pageRequesting = false
        hideLoading()
        ToastUtils.showToast(this, resources.getString(R.string.network_error))
    }
}
