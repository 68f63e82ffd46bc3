/*
 * Runs a search for subscription columns inside the column id passed in the arguments. A typed
 * query is sent to SearchSubPresenter from either the keyboard search action or the search icon,
 * and the JSON reply is turned into string maps that SubExpListAdapter shows. Subscribe and
 * unsubscribe taps arrive as sticky EventBus events, which set selectId and type and, when logged
 * in, send one request at a time through SubColumnFollowPresenter. BoolStringPair events flip the
 * state of the matching row, and BoolFlagW events rerun the current search. The activity registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.telnora.activity.subscribe.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.igexin.sdk.PushManager
import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.base2.BaseActivity
import com.telnora.activity.common.EventMessages
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.memberCenter.ui.NewLoginActivity
import com.telnora.activity.subscribe.adapter.SubExpListAdapter
import com.telnora.activity.subscribe.bean.FolSubscribeBean
import com.telnora.activity.subscribe.bean.SearchSubscribeBean
import com.telnora.activity.subscribe.presenter.SearchSubPresenter
import com.telnora.activity.subscribe.presenter.SubColumnFollowPresenter
import com.telnora.activity.subscribe.view.SearchSubColumnsView
import com.telnora.activity.subscribe.view.SubscribeView
import com.telnora.activity.util.KeyboardHelper
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.ToastUtils

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_sub_more.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订阅更多（精确搜索----搜索）
 */
class SearchSubActivityK:BaseActivity(), TextView.OnEditorActionListener, SearchSubColumnsView, SubscribeView {
    /**
     * Read from accountInfo in initData, subColFollow and subFreshRecBackState. It is empty when
     * there is no account, and the search is then sent with an empty uid.
     */
    var uid = ""
    var cid : String? = ""
    /**
     * Column id from the last BoolStringPairU event. It is the target of the follow request and
     * the row that subFreshRecState flips.
     */
    var selectId = ""
    var type = "1"  //是否订阅 1 订阅，0 不订阅
    var isAdd = false
    /**
     * Becomes true once a follow reply reports success and is never reset, so onDestroy then posts
     * BoolFlagW(true).
     */
    var isSubFol = false
    /**
     * True while no follow request is pending. It is set back to true in onFail or in onSuccess.
     */
    var clickState = true
    var softInputManager: KeyboardHelper? = null
    /**
     * Each map holds string values under id, url, name, context and state. The adapter shares this
     * list, so it is cleared and refilled in place rather than replaced.
     */
    var dataList = ArrayList<HashMap<String, String>>()
    var subSearchImlK: SearchSubPresenter? = null
    /**
     * Null until the first logged-in subRecAddEV, so subColFollow does nothing before then.
     */
    var subFollowImlK: SubColumnFollowPresenter? = null
    var adapter: SubExpListAdapter? = null

    var subSearchBean = SearchSubscribeBean()
    var subFolBean = FolSubscribeBean()

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_more
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(msg: String) {

    }

    fun showException(msg: String) {

    }

    override fun showNetError() {

    }

    override fun initView() {
        // Registering delivers any pending sticky events of the subscribed types at once, so a
        // waiting subscribe event can run subRecAddEV right away.
        EventBus.getDefault().register(this)
    }

    override fun initArguments(arguments: Bundle?) {
        // Stays null when there are no arguments or no cid key, and both search paths then return
        // without sending a request.
        cid = arguments?.getString("cid")
    }

    override fun initData() {
        // Example: uid 42 becomes "42", and no account gives "".
        uid = if (accountInfo != null) accountInfo!!.uid.toString() + "" else ""
        softInputManager = KeyboardHelper.create(sub_more_search_tv)
        sub_more_search_tv.setOnEditorActionListener(this)
        sub_more_search_tv.performClick()
        sub_more_search_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tapping the field hides any error layout left by the previous search.
                layout_error.visibility = View.GONE
            }
        })

        subSearchImlK = SearchSubPresenter(this)
        adapter = SubExpListAdapter(dataList, this, this)
        sub_more_lv.setAdapter(adapter)
        sub_more_search_iv.setOnClickListener {
            softInputManager?.hideKeyboard()
            // An empty query or a missing cid stops here after the keyboard is hidden. Unlike
            // onEditorAction, this path leaves the old list on screen until new results arrive.
            if (sub_more_search_tv.text.toString().equals("") || cid == null || cid.equals("")) {
                return@setOnClickListener
            }
            if (subSearchImlK != null) {
                subSearchImlK!!.searchSubColumns(cid!!, uid, sub_more_search_tv.text.toString())
            }
        }
    }

    override fun showsTitleBar(): Boolean {
        // Hides the keyboard as a side effect whenever the base class asks about the title bar.
        softInputManager?.hideKeyboard()
        return true
    }


    override fun getTitleText(): String {
        return resources.getString(R.string.sub_search_title)
    }

    /**
     * There are four outcomes. An empty reply shows the sub_no_data error. A reply with isSuccess
     * false shows sub_search_no_data and toasts the server msg. A success with no columns shows
     * the error layout. Otherwise the list is rebuilt.
     */
    override fun searchSubColumnsView(mData: String) {
        if (mData!=""){
            subSearchBean = SearchSubscribeBean.objectFromData(mData)
            if (subSearchBean!=null) {
                if (subSearchBean!!.isSuccess) {
                    if (dataList!=null){
                        // Cleared before the column check, so a success with no columns still
                        // drops the old rows from dataList.
                        dataList!!.clear()
                    }
                    if (subSearchBean!!.subCols!=null&&subSearchBean!!.subCols.size>0){
                        for (subColData in subSearchBean!!.subCols) {
                            var map = HashMap<String, String>()
                            // Each value is built by prefixing "" so it is a String, and a null
                            // field becomes the text "null".
                            map.put("id", ""+subColData!!.columnID)
                            map.put("url", ""+subColData.imgUrl)
                            map.put("name", ""+subColData.columnName)
                            map.put("context", ""+subColData.description)
                            // Example: a subscribed column stores "true". subFreshRecState
                            // compares against this exact text.
                            map.put("state", ""+subColData.isIsSubscribed())
                            dataList!!.add(map)
                        }
                        adapter?.notifyDataSetChanged()
                        layout_error.visibility = View.GONE
                        sub_more_sort_lay.visibility = View.GONE
                        sub_more_lv.visibility = View.VISIBLE
                    }else{
                        // view_error_tv is not set on this branch, so it keeps whatever text it
                        // last showed.
                        layout_error.visibility = View.VISIBLE
                        sub_more_sort_lay.visibility = View.GONE
                        sub_more_lv.visibility = View.GONE
                        ToastUtils.showToast(this@SearchSubActivityK,"暂无相关订阅号信息!")
                    }
                } else {
                    layout_error.visibility = View.VISIBLE
                    view_error_tv.text = resources.getString(R.string.sub_search_no_data)
                    sub_more_sort_lay.visibility = View.GONE
                    sub_more_lv.visibility = View.GONE
                    ToastUtils.showToast(this@SearchSubActivityK,subSearchBean!!.msg)
                }
            }
        }else{
            layout_error.visibility = View.VISIBLE
            view_error_tv.text = resources.getString(R.string.sub_no_data)
            sub_more_sort_lay.visibility = View.GONE
            sub_more_lv.visibility = View.GONE
            ToastUtils.showToast(this@SearchSubActivityK,"暂无相关订阅号信息!")
        }

    }


    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled: Boolean = false
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The list is emptied before the keyboard is hidden and the request is sent. The
            // adapter is notified of the emptied list here, and again when results arrive.
            if (dataList!=null){
                dataList!!.clear()
                adapter?.notifyDataSetChanged()
            }
            softInputManager?.hideKeyboard()
            // Same guards as the search icon. The list has already been emptied above, so a
            // blocked search leaves an empty list.
            if (!sub_more_search_tv.text.toString().equals("") && cid != null && !cid.equals("")) {
                if (subSearchImlK != null) {
                    subSearchImlK!!.searchSubColumns(cid!!, uid, sub_more_search_tv.text.toString())
                }
            }
            // Reported as handled for every search action, even when no request was sent.
            handled = true
        }
        return handled
    }

    fun subColFollow() {
        uid = if (accountInfo != null) accountInfo!!.uid.toString() + "" else ""
        if (subFollowImlK != null) {
            // The push client id for this app context is sent with the follow request.
            var selectCid = PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext)
            subFollowImlK!!.subscribeColumn(
                    uid,
                    selectId,
                    type,
                    selectCid,
                    object : RequestCallback<String> {
                        override fun onStart() {

                        }

                        override fun onSuccess(`object`: String?) {
                            var result = `object` as String?
                            clickState = true
                            if (result != null && result != "") {
                                subFolBean = FolSubscribeBean.objectFromData(result)
                                if ((subFolBean != null) && subFolBean != null) {
                                    // only the first entry decides the result
                                    val cidsIterator = subFolBean.cids.iterator()
                                    // An empty cids list, or a first entry without success, leaves
                                    // isSubFol unset and posts nothing.
                                    if (cidsIterator.hasNext() && cidsIterator.next().isSuccess) {
                                        isSubFol = true
                                        // Posted sticky, so subscribers that register later still
                                        // receive it.
                                        EventBus.getDefault().postSticky(EventMessages.BoolOnly(true))
                                    }
                                }
                                clickState = true
                            }
                        }

                        override fun onFail(`object`: String?) {
                            clickState = true
                            // On failure only a toast is shown; isSubFol and the row states stay
                            // unchanged.
                            ToastUtils.showToast(this@SearchSubActivityK, resources.getString(R.string.sub_dy_fail))
                        }
                    }
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subRecAddEV(subRecAddMessEvent: EventMessages.BoolStringPairU){
        // The flag chooses the request type: true gives "1" and false gives "0".
        isAdd = subRecAddMessEvent.flag
        selectId = subRecAddMessEvent.text
        LogUtil.log("====subRecAddEV===="+subRecAddMessEvent.flag,"========"+subRecAddMessEvent.text)
        //1表示订阅，0表示取消订阅
        if (isAdd){
            type = "1"
        }else{
            type = "0"
        }
        if (readApp.isLogins) {
            // A new presenter is created for each logged-in event and replaces the previous one.
            subFollowImlK = SubColumnFollowPresenter(this)
            // only one follow request at a time
            if (clickState) {
                // While clickState is false, further subscribe events are dropped rather than
                // queued. The request callbacks set it back to true.
                subColFollow()
                clickState = false
            }
        } else {
            val intent = Intent()
            // When not logged in, the login screen opens and no request is sent for this event.
            intent.setClass(this, NewLoginActivity::class.java)
            startActivity(intent)
            ToastUtils.showToast(context, resources.getString(R.string.please_login))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecState(event: EventMessages.BoolStringPair){
        LogUtil.log("====subFreshRecState====","====SearchSubActivityK===="+event.flag)
        if (event.flag){
            for (map in dataList!!){
                // Only rows whose id equals selectId flip. Example: state "false" becomes "true",
                // and any text other than "true" becomes "true".
                if (map.get("id") == selectId){
                    map.put("state",if (map.get("state") == "true") "false" else "true")
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecBackState(event: EventMessages.BoolFlagW){
        LogUtil.log("====subFreshRecBackState====","====SearchSubActivityK===="+event.flag)
        if (event.flag){
            // The uid is refreshed before searching again, so a login made meanwhile is used in
            // the repeated query.
            uid = if (accountInfo != null) accountInfo!!.uid.toString() + "" else ""
            if (subSearchImlK == null) {
                subSearchImlK = SearchSubPresenter(this)
            }
            // Same guards as the other search paths. The current query text and cid are reused for
            // the refresh.
            if (sub_more_search_tv.text.toString().equals("") || cid == null || cid.equals("")) {
                return
            }
            if (subSearchImlK != null) {
                subSearchImlK!!.searchSubColumns(cid!!, uid, sub_more_search_tv.text.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (isSubFol) {
            // Posted after unregistering, so this activity does not receive its own event, but
            // sticky delivery reaches screens that register later.
            EventBus.getDefault().postSticky(EventMessages.BoolFlagW(true))
        }
    }
}
