/*
 * Shows a subscription feed that mixes recommended columns with articles from the columns the user
 * follows, loaded through SubListPresenter. Two requests run side by side: loadRecSubColumns
 * answers in getRecSubColumns and loadMySubscribe answers in getMySubscribe, each setting its own
 * loaded flag, and whichever arrives second calls bindSubscribeData, which then clears both flags.
 * When there is nothing to list, or the user is not logged in, a grid of up to 20 recommended
 * columns is shown instead. Tapping grid cells builds a comma-separated id list that the bottom
 * button sends through SubColumnFollowPresenter, and a successful follow reloads both requests.
 * Paging runs on the shared refreshing, loadingMore, noMoreData and page fields, and sticky
 * EventBus events for login, logout, recommendation state and scroll-to-top trigger reloads or
 * scrolling.
 */
package com.telnora.activity.subscribe.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.base2.NewsListBaseFragment
import com.telnora.activity.bean.Column
import com.telnora.activity.common.ColumnHelper
import com.telnora.activity.common.EventMessages
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.digital.state.ClickUtil
import com.telnora.activity.memberCenter.ui.NewLoginActivity
import com.telnora.activity.subscribe.adapter.SubAdapter
import com.telnora.activity.subscribe.adapter.SubExpGridAdapter
import com.telnora.activity.subscribe.bean.FolSubscribeBean
import com.telnora.activity.subscribe.bean.HomeSubscribeBean
import com.telnora.activity.subscribe.bean.RecSubscribeBean
import com.telnora.activity.subscribe.presenter.SubColumnFollowPresenter
import com.telnora.activity.subscribe.presenter.SubListPresenter
import com.telnora.activity.subscribe.view.MySubscribeView
import com.telnora.activity.subscribe.view.RecSubColumnsView
import com.telnora.activity.subscribe.view.SubscribeView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.NetworkUtils
import com.telnora.activity.util.StringUtils
import com.telnora.activity.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_sub_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the view for both presenters, as the grid item listener and as the click listener for
 * the fixed buttons.
 */
class SubListFragmentK : NewsListBaseFragment(), View.OnClickListener, NewsListBaseFragment.ListStateView,
    SubExpGridAdapter.ItemClickListener, MySubscribeView, RecSubColumnsView, SubscribeView {

    /**
     * Replaced from the arguments in readArguments; its columnId is sent with every load and is
     * put as cid into every navigation intent.
     */
    var column: Column = Column()
    /**
     * Account uid as a string, or empty when getAccountInfo returns null; it is re-read before
     * subscribing and on each account event, and guests send the empty value.
     */
    var uid = ""
    /**
     * Page index sent to loadMySubscribe; reset to 0 on refresh, login and a successful follow,
     * and advanced by one in bindSubscribeData whenever the list is non-empty or sublistSize is
     * not negative.
     */
    var page = 0

    override fun showLoading() {
        // Because refreshing starts as true, the spinner stays hidden here until a bind has
        // cleared both paging flags.
        if (!refreshing && !loadingMore) {
            avloadingprogressbar.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        avloadingprogressbar.visibility = View.GONE
    }

    override fun showError(error: String?) {
        showErrorLayout(true)
        ToastUtils.showToast(context, resources.getString(R.string.network_error))
    }

    /**
     * true shows the error layout and hides the spinner; false hides the layout and goes through
     * showLoading, so the spinner appears only if no refresh or load-more is running.
     */
    fun showErrorLayout(showError: Boolean) {
        if (showError) {
            hideLoading()
            layout_error.visibility = View.VISIBLE
        } else {
            showLoading()
            layout_error.visibility = View.GONE
        }
    }

    override fun showNetError() {
        showErrorLayout(true)
        ToastUtils.showToast(context, resources.getString(R.string.network_error))
    }

    /**
     * The event handlers and submitSubscribe create it themselves when it is still null, since
     * sticky events can arrive before initViews assigns it.
     */
    var subPresenter: SubListPresenter? = null
    /**
     * Created anew on each submitting click in onClick, right before submitSubscribe uses it.
     */
    private var recPresenter: SubColumnFollowPresenter? = null
    /**
     * When true the bottom button submits selectedIds; when false it opens SubMoreActivity.
     */
    var hasSelection = false
    var subscribed = false

    /**
     * Follows the chosen columns by sending selectedIds, subType and the push client id from
     * PushManager; uid is re-read first so the request carries the current account.
     */
    fun submitSubscribe() {
        val account = getAccountInfo()
        uid = if (account != null) {
            "${account.uid}"
        } else {
            ""
        }
        recPresenter?.subscribeColumn(uid, selectedIds, subType, PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext), object : RequestCallback<String> {
            override fun onFail(result: String) {
                ToastUtils.showToast(context, resources.getString(R.string.sub_dy_fail))
            }

            override fun onSuccess(result: String?) {

                // A null or empty response is ignored without any toast.
                if (result != null && result != "") {
                    val followBean = FolSubscribeBean.objectFromData(result)
                    subscribed = false
                    if (followBean != null) {
                        // A single successful cid is enough to treat the whole request as
                        // subscribed. It is cleared for each response, and this loop is the only
                        // place that sets it to true.
                        for (i in 0..followBean.cids.size - 1) {
                            val childBean = followBean.cids[i] as FolSubscribeBean.CidsBean
                            if (childBean.isSuccess) {
                                subscribed = true
                            }
                        }
                    }
                    // On success the list state is reset as for a pull-to-refresh, the selection
                    // is cleared and both requests are sent again from page 0, so the next bind
                    // rebuilds the feed.
                    if (subscribed) {
                        page = 0
                        loadingMore = false
                        refreshing = true
                        noMoreData = false
                        hasSelection = false
                        sub_recommend_tv.text = resources.getString(R.string.sub_explore_more)

                        if (subPresenter == null) {
                            subPresenter = SubListPresenter(this@SubListFragmentK, this@SubListFragmentK)
                        }
                        subPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
                        subPresenter?.loadMySubscribe(uid, page.toString(), "1")

                        ToastUtils.showToast(context, resources.getString(R.string.sub_dy_success))
                    } else {
                        ToastUtils.showToast(context, resources.getString(R.string.sub_dy_fail))
                    }

                }
            }

            override fun onStart() {

            }
        })
    }

    /**
     * Only ever holds "1" in this class; it is passed through to subscribeColumn.
     */
    private var subType = "1"

    /**
     * Comma-separated ids of grid cells whose state is "true", such as "12,40"; rebuilt on each
     * grid click and cleared whenever the grid is rebuilt.
     */
    private var selectedIds = ""
    /**
     * The latest parsed responses are kept here so the bind can use both once the second one
     * arrives.
     */
    private var recBean: RecSubscribeBean? = RecSubscribeBean()
    private var homeBean: HomeSubscribeBean? = HomeSubscribeBean()

    override fun getRecSubColumns(str: String) {
        if (str != "") {
            recBean = RecSubscribeBean.objectFromData(str)
            if (recBean != null) {
                // If the subscription list has already arrived, the bind happens here; otherwise
                // getMySubscribe does it.
                recLoaded = true
                if (homeLoaded && recLoaded) {
                    bindSubscribeData(recBean, homeBean)
                }
                // Guests always get the recommendation grid, whether or not a bind just ran.
                if (!readApp.isLogins) {
                    bindRecSubscribe(recBean)
                }
            }
        } else {
            // An empty response sets hasSelection, which makes the bottom button submit instead of
            // navigating; recLoaded stays false, so no bind follows.
            hasSelection = true
        }
        // The spinner is hidden in every case, including a parse that returned null.
        avloadingprogressbar.visibility = View.GONE
    }

    /**
     * Set by the two callbacks and both cleared at the end of bindSubscribeData, so each bind
     * needs a fresh pair of responses.
     */
    private var homeLoaded = false
    private var recLoaded = false

    private var recSubCols: ArrayList<RecSubscribeBean.RecSubColsBean> = ArrayList<RecSubscribeBean.RecSubColsBean>()
    /**
     * One map per grid cell with the keys id, url, name and state; state holds "true" or "false",
     * and onItemClick toggles it in place.
     */
    private var gridItems: ArrayList<HashMap<String, String>> = ArrayList<HashMap<String, String>>()

    /**
     * Switches to the explore layout and fills the grid, or shows the no-data error text when
     * there are no recommendations.
     */
    fun bindRecSubscribe(recBean: RecSubscribeBean?) {
        if (recBean != null) {
            if (recBean.recSubCols != null) {
                recSubCols = recBean.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>
            }
            if (recSubCols.size > 0) {
                layout_error.visibility = View.GONE
                sub_recommend_explore_lay.visibility = View.VISIBLE
                sub_recommend_main_lay.visibility = View.GONE

                gridItems.clear()
                // at most 20 recommended columns are shown in the grid
                val size: Int = if (recSubCols.size > 0) {
                    // For 35 recommendations size becomes 20 and only the first 20 are shown; for
                    // 7 it stays 7.
                    if (recSubCols.size >= 20) {
                        20
                    } else {
                        recSubCols.size
                    }
                } else {
                    0
                }
                for (i in 0..size - 1) {
                    val map = HashMap<String, String>()
                    map.put("id", "${recSubCols[i].columnID}")
                    map.put("url", "${recSubCols[i].imgUrl}")
                    map.put("name", "${recSubCols[i].columnName}")
                    // state starts from the server's subscribed flag, so columns already followed
                    // count as selected when ids are collected.
                    map.put("state", "${recSubCols[i].isIsSubscribed}")
                    gridItems.add(map)
                }

                // A new adapter is made each time, and any earlier selection is dropped, which
                // returns the button to its explore text.
                recAdapter = SubExpGridAdapter(gridItems, context, activity, this)
                sub_recommend_gv.adapter = recAdapter
                selectedIds = ""
                hasSelection = false
                sub_recommend_tv.text = resources.getString(R.string.sub_explore_more)
            } else {
                layout_error.visibility = View.VISIBLE
                view_error_tv.text = resources.getString(R.string.sub_rec_no_data)
                sub_recommend_explore_lay.visibility = View.VISIBLE
                sub_recommend_main_lay.visibility = View.GONE
                sub_recommend_lay.visibility = View.GONE
            }
        } else {
            layout_error.visibility = View.VISIBLE
            view_error_tv.text = resources.getString(R.string.sub_rec_no_data)
            sub_recommend_explore_lay.visibility = View.VISIBLE
            sub_recommend_main_lay.visibility = View.GONE
            sub_recommend_lay.visibility = View.GONE
        }
    }

    /**
     * Reused for each subscription entry while article rows are built.
     */
    private var sublistItem = HomeSubscribeBean.SublistBean()

    /**
     * Mirrors getRecSubColumns and binds only when the recommendations are also loaded.
     */
    override fun getMySubscribe(str: String) {
        if (str != "") {
            homeBean = HomeSubscribeBean.objectFromData(str)
            homeLoaded = true
            if (homeLoaded && recLoaded) {
                bindSubscribeData(recBean, homeBean)
            }
            avloadingprogressbar.visibility = View.GONE
        } else {
            // An empty response still counts as loaded, keeps the previous homeBean and does not
            // bind here.
            homeLoaded = true
        }
    }

    /**
     * Up to four recommended columns for the list header; filled in place because SubAdapter was
     * given this same list.
     */
    private var recColumnMaps: ArrayList<HashMap<String, String>> = ArrayList<HashMap<String, String>>()
    /**
     * Rows of the main list, also shared with SubAdapter; cleared only on refresh, so a load-more
     * appends.
     */
    private var articleMaps: ArrayList<HashMap<String, String>> = ArrayList<HashMap<String, String>>()

    // Runs once both the recommended columns and the user's subscriptions have been loaded.
    fun bindSubscribeData(recBean: RecSubscribeBean?, homeBean: HomeSubscribeBean?) {
        // noMoreData is worked out first: a null or failed subscription response means no more
        // data.
        if (homeBean != null && homeBean.isSuccess) {
            if (homeBean.sublist != null) {
                // An empty list together with a negative sublistSize switches to the explore
                // layout; any other case shows the main list and advances page.
                if (homeBean.sublist.size <= 0 && homeBean.sublistSize < 0) {
                    layout_error.visibility = View.GONE
                    sub_recommend_explore_lay.visibility = View.VISIBLE
                    sub_recommend_main_lay.visibility = View.GONE
                    sub_recommend_lay.visibility = View.VISIBLE

                    noMoreData = true
                } else {
                    layout_error.visibility = View.GONE
                    sub_recommend_explore_lay.visibility = View.GONE
                    sub_recommend_main_lay.visibility = View.VISIBLE
                    sub_recommend_lay.visibility = View.VISIBLE

                    page++
                    noMoreData = false
                }
            } else {
                noMoreData = true
            }
            // This sign check decides noMoreData for a successful response, whatever the branch
            // above set; for example an empty list with sublistSize 0 gives noMoreData false and
            // the main layout.
            if (homeBean.sublistSize >= 0) {
                noMoreData = false
            } else {
                layout_error.visibility = View.GONE
                sub_recommend_explore_lay.visibility = View.VISIBLE
                sub_recommend_main_lay.visibility = View.GONE
                sub_recommend_lay.visibility = View.VISIBLE

                noMoreData = true
            }

        } else {
            noMoreData = true
        }

        // During a load-more the flag is forced back to false, so a load-more never falls through
        // to the recommendation grid.
        if (!refreshing && loadingMore) {
            noMoreData = false
        }

        if (!noMoreData) {
            // Only a refresh clears rows; a load-more appends to the rows already there.
            if (refreshing && !loadingMore) {
                articleMaps.clear()
            }

            if (recBean != null && recBean.isSuccess) {
                if (recBean.recSubCols != null) {
                    // The header is built only on refresh, with at most four columns: 6
                    // recommendations give 4 entries and 2 give 2.
                    if (recBean.recSubCols.size > 0 && refreshing && !loadingMore) {
                        recColumnMaps.clear()
                        if (recBean.recSubCols.size >= 4) {
                            for (i in 0..3) {
                                val map = HashMap<String, String>()
                                map.put("columnID", "" + recBean.recSubCols.get(i).columnID)
                                map.put("imgUrl", "" + recBean.recSubCols.get(i).imgUrl)
                                map.put("columnName", "" + recBean.recSubCols.get(i).columnName)
                                recColumnMaps.add(map)
                            }
                        } else {
                            for (j in 0..(recBean.recSubCols.size - 1)) {
                                val map = HashMap<String, String>()
                                map.put("columnID", "" + recBean.recSubCols.get(j).columnID)
                                map.put("columnName", "" + recBean.recSubCols.get(j).columnName)
                                map.put("imgUrl", "" + recBean.recSubCols.get(j).imgUrl)
                                recColumnMaps.add(map)
                            }
                        }
                        // This row, with articleType 9, carries the recommendation count and comes
                        // first after the clear, ahead of any article rows.
                        val map = HashMap<String, String>()
                        map.put("version", "0")
                        map.put("subRecSize", "" + recBean.recSubCols.size)
                        map.put("articleType", "9")
                        map.put("cid", "" + column.columnId)
                        articleMaps.add(map)
                    }
                }
            } else {
                // A missing or failed recommendation response still ends the pull-to-refresh
                // indicator here.
                sub_main_lv.onRefreshComplete()
            }

            // Rows are added, and the paging flags cleared, only when the subscription list is
            // present; otherwise refreshing and loadingMore keep their values.
            if (homeBean?.sublist != null) {
                if (homeBean.sublist.size > 0) {
                    for (i in 0..(homeBean.sublist.size - 1)) {
                        sublistItem = homeBean.sublist[i] as HomeSubscribeBean.SublistBean
                        // Each entry is turned back into JSON and its subArticallist is read as a
                        // raw string, which goes with the column name and image to
                        // ColumnHelper.buildArticleList to produce list rows.
                        val data = Gson().toJson(sublistItem)
                        val lists = ArrayList<Any>()
                        val map: HashMap<String, Any> = HashMap()
                        if (!StringUtils.isEmpty(data) && data.contains("subArticallist")) {
                            try {

                                val jsonObject = JSONObject(data)
                                val subArticallist = jsonObject.getString("subArticallist")

                                if (!StringUtils.isEmpty(subArticallist)) {
                                    map.put("version", "0")
                                    map.put("hasMore", true)
                                    map.put("sub", subArticallist)
                                    map.put("cid", "" + column.columnId)
                                    map.put("subname", "" + sublistItem.subcolumn.columnName)
                                    map.put("suburl", "" + sublistItem.subcolumn.imgUrl)
                                }
                                lists.clear()
                                val articleLists = ColumnHelper.buildArticleList(map, 0)
                                if (articleLists != null && articleLists.size > 0) {
                                    articleMaps.addAll(articleLists)
                                }
                            } catch (e: JSONException) {

                                // A JSON error skips only this entry; the remaining entries are
                                // still processed.
                                e.printStackTrace()
                            }

                        }
                    }
                    // procAppendUI(1) is called only when at least 10 rows exist, and
                    // procAppendUI(0) follows in either case.
                    if (articleMaps.size >= 10) {
                        procAppendUI(1, "", 70)
                    }
                    procAppendUI(0, "", 70)
                    // With a recommendation header but at most one row, as after a refresh that
                    // produced only the header row, the no-data text is passed with code 2.
                    if (recColumnMaps.size > 0 && articleMaps.size <= 1) {
                        procAppendUI(2, resources.getString(R.string.sub_detail_no_data), 70)
                    }
                } else {
                    if (recColumnMaps.size > 0 && articleMaps.size <= 1) {
                        procAppendUI(2, resources.getString(R.string.sub_detail_no_data), 70)
                    }
                }
                refreshing = false
                loadingMore = false
                subAdapter?.notifyDataSetChanged()
                sub_main_lv.onRefreshComplete()

            }
        } else {
            bindRecSubscribe(recBean)
        }
        // Both flags are cleared even when nothing was bound, so the next bind waits for two new
        // responses.
        homeLoaded = false
        recLoaded = false
    }

    /**
     * Restarts from page 0 and sends both requests; offline, it only shows a toast and stops the
     * refresh indicator.
     */
    override fun onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            refreshing = true
            loadingMore = false
            page = 0
            subPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
            subPresenter?.loadMySubscribe(uid, page.toString(), "1")
        } else {
            ToastUtils.showToast(context, resources.getString(R.string.network_error))
            sub_main_lv.onRefreshComplete()
        }
    }

    /**
     * Requests the current page, which bindSubscribeData advanced after the last non-empty result;
     * recommendations are requested too because the bind needs both responses.
     */
    override fun onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            refreshing = false
            loadingMore = true
            subPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
            subPresenter?.loadMySubscribe(uid, page.toString(), "1")
        } else {
            ToastUtils.showToast(context, resources.getString(R.string.network_error))
            // Offline, procAppendUI(0) is called with the same arguments used after a normal load.
            procAppendUI(0, "", 70)
        }
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isPullEnabled(): Boolean {
        return true
    }

    override fun onFirstUserVisible() {

    }


    override fun onUserVisible() {

    }

    override fun onUserInvisible() {

    }

    /**
     * Paging state shared by the loads and the bind; refreshing starts as true, so the first
     * subscription result clears and rebuilds the list.
     */
    var refreshing = true
    var loadingMore = false
    var noMoreData = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_list
    }

    override fun readArguments(arguments: Bundle?) {
        // Requires a Serializable Column under "column"; a missing or different value makes the
        // cast throw.
        this.column = arguments?.getSerializable("column") as Column
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in initViews.
        EventBus.getDefault().unregister(this)
    }

    override fun initViews() {
        super.initViews()
        // Registering delivers earlier sticky events at once, before subPresenter is set below, so
        // the handlers create the presenter when it is null.
        EventBus.getDefault().register(this)
        avloadingprogressbar.visibility = View.VISIBLE
        val account = getAccountInfo()
        uid = if (account != null) {
            "${account.uid}"
        } else {
            ""
        }
        initListView(sub_main_lv, this)
        subPresenter = SubListPresenter(this, this)
        // Only guests request recommendations here; for a logged-in user this method sends no
        // request.
        if (!readApp.isLogins) {
            subPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
        }


        sub_recommend_tv.setOnClickListener(this)
        sub_main_lay1.setOnClickListener(this)
        sub_main_lay2.setOnClickListener(this)

        val view = LayoutInflater.from(context).inflate(R.layout.view_sub_header, null)
        sub_main_lv.addHeaderView(view, null, false)

        // Both header titles open an activity with the column id, in the same way as the fixed
        // buttons in onClick.
        val mySubTitleLayout = view.findViewById(R.id.sub_main_title_lay1) as LinearLayout
        val moreSubTitleLayout = view.findViewById(R.id.sub_main_title_lay2) as LinearLayout
        mySubTitleLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                jumpIntent.putExtra("cid", "" + column.columnId)
                jumpIntent.setClass(context, MySubActivityK::class.java)
                startActivity(jumpIntent)

            }
        })
        moreSubTitleLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                jumpIntent.putExtra("cid", "" + column.columnId)
                jumpIntent.setClass(context, SubMoreActivity::class.java)
                startActivity(jumpIntent)
            }
        })

        // The adapter is given articleMaps and recColumnMaps, which the bind fills in place before
        // notifyDataSetChanged.
        subAdapter = SubAdapter(context, articleMaps, 0, "订阅", recColumnMaps)
        sub_main_lv.adapter = subAdapter

    }

    /**
     * One Intent is reused for all navigation; each use sets cid and the target class again before
     * starting it.
     */
    val jumpIntent = Intent()
    private var recAdapter: SubExpGridAdapter? = null
    /**
     * Guests are sent to login with a toast; for logged-in users the tapped cell is toggled and
     * the id list is rebuilt from every cell.
     */
    override fun onItemClick(position: Int) {
        if (readApp.isLogins) {
            if (gridItems[position].get("state") == "true") {
                gridItems[position].put("state", "false")
                selectedIds = ""
            } else {
                gridItems[position].put("state", "true")
                selectedIds = ""
            }
            // Example: cells with ids 12 and 40 in state "true" give ",12,40", and the leading
            // comma is cut below to leave "12,40".
            for (map in gridItems) {
                if (map.get("state").equals("true")) {
                    selectedIds = selectedIds + "," + map.get("id")
                }
            }
            // A non-empty list turns the button into the finish action that submits; an empty one
            // restores the explore text.
            if (selectedIds != "") {
                val substring = selectedIds.substring(0, 1)
                if (substring == ",") {
                    selectedIds = selectedIds.substring(1, selectedIds.length)
                }
                sub_recommend_tv.text = resources.getString(R.string.sub_explore_finish)
                hasSelection = true
            } else {
                hasSelection = false
                sub_recommend_tv.text = resources.getString(R.string.sub_explore_more)
            }
            recAdapter?.notifyDataSetChanged()
        } else {
            startActivity(Intent(context, NewLoginActivity::class.java))
            ToastUtils.showToast(context, resources.getString(R.string.please_login))
        }
    }

    private var subAdapter: SubAdapter? = null

    /**
     * Each branch does nothing when ClickUtil.isFastClick() returns true.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sub_recommend_tv -> {
                if (!ClickUtil.isFastClick()) {
                    // With a selection the button follows the chosen columns; otherwise it opens
                    // SubMoreActivity.
                    if (hasSelection) {
                        subType = "1"
                        recPresenter = SubColumnFollowPresenter(this)
                        submitSubscribe()
                    } else {
                        jumpIntent.setClass(context, SubMoreActivity::class.java)
                        jumpIntent.putExtra("cid", "${column.columnId}")
                        startActivity(jumpIntent)
                    }
                }
            }
            R.id.sub_main_lay1 -> {
                if (!ClickUtil.isFastClick()) {
                    jumpIntent.putExtra("cid", "${column.columnId}")
                    jumpIntent.setClass(context, MySubActivityK::class.java)
                    startActivity(jumpIntent)
                }
            }
            R.id.sub_main_lay2 -> {
                if (!ClickUtil.isFastClick()) {
                    jumpIntent.putExtra("cid", "${column.columnId}")
                    jumpIntent.setClass(context, SubMoreActivity::class.java)
                    startActivity(jumpIntent)
                }
            }
        }
    }

    /**
     * Re-reads uid and reloads recommendations; for a non-empty uid it also reloads subscriptions
     * from page 0 as a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subRecLogin(event: EventMessages.AccountHolder) {
        LogUtil.log("====subRecLogin====", "====SubListFragmentK====")
        val account = getAccountInfo()
        uid = if (account != null) {
            "${account.uid}"
        } else {
            ""
        }

        if (subPresenter == null) {
            subPresenter = SubListPresenter(this, this)
        }
        subPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
        if (uid != "") {
            page = 0
            refreshing = true
            loadingMore = false
            subPresenter?.loadMySubscribe(uid, page.toString(), "1")
        }
    }

    /**
     * Reloads only the recommendations, using the re-read uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subRecLoginout(event: EventMessages.LogoutEvent) {
        LogUtil.log("====subRecLoginout====", "====SubListFragmentK====")
        val account = getAccountInfo()
        uid = if (account != null) {
            "${account.uid}"
        } else {
            ""
        }

        if (subPresenter == null) {
            subPresenter = SubListPresenter(this, this)
        }
        subPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
    }

    /**
     * Acts only when holder is true: a guest gets recommendations only, and a logged-in user gets
     * both requests from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subListRecState(event: EventMessages.RecStateEvent) {
        LogUtil.log("====subListRecState====", "====SubListFragmentK====" + event.holder)
        if (event.holder) {
            val account = getAccountInfo()
            uid = if (account != null) {
                "${account.uid}"
            } else {
                ""
            }

            if (subPresenter == null) {
                subPresenter = SubListPresenter(this, this)
            }
            if (uid == "") {
                subPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
            } else {
                page = 0
                refreshing = true
                loadingMore = false
                subPresenter?.loadRecSubColumns(column.columnId.toString(), uid)
                subPresenter?.loadMySubscribe(uid, page.toString(), "1")
            }
        }

    }

    /**
     * The sticky event is removed first, so it is not replayed on a later register; the list
     * scrolls only if the fragment is visible and the column id matches, ignoring case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subListTopState(event: EventMessages.ListTopEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        if (isVisible && sub_main_lv != null) {
            if (event.columnId.equals("" + column.columnId, true)) {
                sub_main_lv.scrollToTop()
            }
        }
    }
}
