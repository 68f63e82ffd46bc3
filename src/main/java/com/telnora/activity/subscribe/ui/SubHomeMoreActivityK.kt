/*
 * Shows the recommended subscription columns for one column id in a list and lets a logged-in user
 * subscribe or unsubscribe them. initArguments reads cid, initData asks SubListPresenter for the
 * recommendations, and getRecSubColumns turns the reply into string maps that SubExpListAdapter
 * draws from the shared dataList. A row toggle arrives as a BoolStringPairU event:
 * subHomeMoreAddEV stores selectId and type, and subColFollow sends them through
 * SubColumnFollowPresenter. A successful reply posts BoolOnly, whose handler flips the stored
 * state of the selected row, and onDestroy posts SubBackRefreshEvent when any request succeeded.
 */
package com.telnora.activity.subscribe.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.igexin.sdk.PushManager
import com.telnora.activity.R
import com.telnora.activity.ReaderApplication
import com.telnora.activity.base2.NewsListBaseActivity
import com.telnora.activity.common.EventMessages
import com.telnora.activity.digital.callback.RequestCallback
import com.telnora.activity.digital.state.ClickUtil
import com.telnora.activity.memberCenter.ui.NewLoginActivity
import com.telnora.activity.subscribe.adapter.SubExpListAdapter
import com.telnora.activity.subscribe.bean.FolSubscribeBean
import com.telnora.activity.subscribe.bean.RecSubscribeBean
import com.telnora.activity.subscribe.presenter.SubColumnFollowPresenter
import com.telnora.activity.subscribe.presenter.SubListPresenter
import com.telnora.activity.subscribe.view.MySubscribeView
import com.telnora.activity.subscribe.view.RecSubColumnsView
import com.telnora.activity.subscribe.view.SubscribeView
import com.telnora.activity.util.LogUtil
import com.telnora.activity.util.ToastUtils
import com.telnora.activity.widget.ListViewOfNews
import com.telnora.activity.widget.TypefaceTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 推荐列表订阅更多，已订阅列表
 */
class SubHomeMoreActivityK : NewsListBaseActivity(), NewsListBaseActivity.ListRefreshListener ,MySubscribeView,RecSubColumnsView,SubscribeView{
    /**
     * Created in initData, or in subFreshRecBackState if it is still null there; its reply arrives
     * in getRecSubColumns.
     */
    var subListImlK: SubListPresenter? = null// 已订阅列表
    /**
     * Stays null until a logged-in toggle event arrives, and subColFollow sends nothing while it
     * is null.
     */
    var subFollowImlK: SubColumnFollowPresenter? = null //  订阅与解订
    var mRecSubBean: RecSubscribeBean = RecSubscribeBean()
    var subFolBean: FolSubscribeBean = FolSubscribeBean()
    var mRecColData = ArrayList<RecSubscribeBean.RecSubColsBean>() // 推荐订阅列表
    /**
     * One map per row, keyed id, url, name, state and context; the adapter holds this same list,
     * so rows change by mutating it and calling notifyDataSetChanged.
     */
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    var adapter: SubExpListAdapter? = null
    var uid = ""
    var cid = ""// 栏目ID
    var selectId = ""
    var type = "1" // 1-订阅 0-解订
    var isAdd = false
    /**
     * True while no subscribe request is in flight.
     */
    var clickState = true// 订阅与解订状态
    /**
     * Set once a request's first result succeeds and never reset, so onDestroy knows whether to
     * post a refresh.
     */
    var isSubFol = false// 内容订阅和解订状态监听

    override fun canBackFinish(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_recommend
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun initView() {
        // 注册eventbus
        EventBus.getDefault().register(this)
        setSwipeBackEnable(true)
        findViewById<View>(R.id.sub_recommend_title_lay).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sub_recommend_lay).visibility = View.GONE
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sub_recommend_bot_lay).visibility = View.GONE
    }

    override fun initArguments(bundle: Bundle?) {
        // If the bundle or key is missing, toString on null gives the text "null", so cid is never
        // an empty string from this line.
        cid = bundle?.getString("cid").toString()
    }

    override fun initData() {
        // 获取登录用户信息
        val account = accountInfo // uid
        // uid stays empty when no account is logged in, and the empty value is still sent to the
        // presenter.
        uid = if (null != account) {
            account.uid.toString()
        } else {
            ""
        }

        // 获取推荐订阅数据
        subListImlK = SubListPresenter(this, this)
        subListImlK!!.loadRecSubColumns(cid, uid)

        // listview
        adapter = SubExpListAdapter(dataList, this, this)
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).adapter = adapter
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).initView()


        findViewById<TypefaceTextView>(R.id.sub_recommend_tv).setOnClickListener {
            // isFastClick returns true for repeated taps, which are dropped so only one
            // SubMoreActivity opens.
            if (ClickUtil.isFastClick()) return@setOnClickListener
            val i = Intent()
            i.putExtra("cid", cid)
            i.setClass(this, SubMoreActivity::class.java)
            startActivity(i)
        }
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.subscribe_recommend)
    }

    override fun getMySubscribe(result: String) {

    }

    // 获取三个推荐栏目
    override fun getRecSubColumns(result: String) {
        // An empty reply is ignored with no toast and leaves the current rows as they are.
        if ("" != result) {
            mRecSubBean = RecSubscribeBean.objectFromData(result)
            if (mRecSubBean.isSuccess) {
                // 已返回数据
                mRecColData.clear()
                mRecColData = mRecSubBean.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>
                dataList.clear()
                // Each column becomes one map; for example columnID 12, subscribed, gives id "12"
                // and state "true". A null text field becomes the text "null" through the + ""
                // step.
                for (mapBean in mRecColData) {
                    val maps = HashMap<String, String>() // 声明一个map 放置该条新闻的各项参数
                    maps["id"] = mapBean.columnID.toString() + ""
                    maps["url"] = mapBean.imgUrl + ""
                    maps["name"] = mapBean.columnName + ""
                    maps["state"] = mapBean.isIsSubscribed.toString() + ""
                    maps["context"] = mapBean.description + ""
                    dataList.add(maps)
                }

                // 添加footer 更多按钮
                val view = LayoutInflater.from(this)
                        .inflate(R.layout.view_sub_footer, null)
                (view.findViewById<View>(R.id.sub_footer_tv) as TextView).setOnClickListener {
                    if (ClickUtil.isFastClick()) return@setOnClickListener
                    val i = Intent()
                    i.putExtra("cid", cid)
                    i.setClass(this, SubMoreActivity::class.java)
                    startActivity(i)
                }
                // Each successful load, including reloads from subFreshRecBackState, passes here,
                // and the count check keeps a second footer from being added.
                if (findViewById<ListViewOfNews>(R.id.sub_recommend_lv).footerViewsCount != 1) {
                    findViewById<ListViewOfNews>(R.id.sub_recommend_lv).addFooterView(view)
                }
                adapter?.notifyDataSetChanged()
            } else {
                // 获取推荐栏目失败
                ToastUtils.showToast(this, mRecSubBean.msg + "")
            }
        }
    }

    // 订阅与解订内容栏目
    fun subColFollow() {
        // 获取登录用户信息
        val account = accountInfo // uid
        // Read again before each request, so a login made after initData is used.
        uid = if (null != account) {
            account.uid.toString()
        } else {
            ""
        }
        if (subFollowImlK != null) {
            // The push SDK client id of this device is sent with the request.
            val cidNumber = PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext)
            // type is "1" to subscribe and "0" to unsubscribe, and selectId is the column. Both
            // come from the BoolStringPairU that started this request.
            subFollowImlK!!.subscribeColumn(uid, selectId, type, cidNumber, object : RequestCallback<String> {
                override fun onSuccess(o: String?) {
                    handleSuccess(o as String?)
                }

                override fun onFailure(o: String) {
                    handleFailure(o as String)
                }

                override fun onFinish() {

                }

                // Only the first entry of cids is read; if it failed, no toast is shown and
                // isSubFol stays unchanged, but clickState is still released below.
                fun handleSuccess(result: String?) {
                    if (result != null && "" != result) {
                        subFolBean = FolSubscribeBean.objectFromData(result)
                        // 只看第一条返回结果
                        for (folBean in subFolBean.cids) {
                            if (folBean.isSuccess) {
                                // 订阅解订成功
                                isSubFol = true
                                // This activity receives its own BoolOnly in subFreshRecState,
                                // which flips the row matching selectId.
                                EventBus.getDefault().post(EventMessages.BoolOnly(true))
                                ToastUtils.showToast(this@SubHomeMoreActivityK, folBean.msg.toString() + "")
                            }
                            break
                        }
                    }
                    // Runs for every non-throwing reply, even unparsable or failed ones, so the
                    // next toggle event is accepted.
                    clickState = true
                }

                fun handleFailure(result: String) {
                    // Released here too, so a failed request does not block later toggles.
                    clickState = true
                    ToastUtils.showToast(this@SubHomeMoreActivityK, resources.getString(R.string.sub_dy_fail))
                }
            })
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(msg: String) {
    }

    override fun showNetError() {
    }

    override fun shouldHideNavigationBar(): Boolean {
        return true
    }

    override fun onMyRefresh() {
    }

    override fun onMyGetBootom() {
    }

    fun showException(what: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // 注销eventbus
        EventBus.getDefault().unregister(this)
        // 订阅有改变 重新获取已订阅数据
        if (isSubFol) {
            EventBus.getDefault().post(EventMessages.SubBackRefreshEvent(true))
        }
    }

    // 收到eventbus消息 订阅返回添加selectId
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subHomeMoreAddEV(subRecAddMessEvent: EventMessages.BoolStringPairU) {
        LogUtil.log("====subRecAddEV====" + subRecAddMessEvent.flag, "========" + subRecAddMessEvent.text)


        //  添加订阅的时候进行一下判断
        if (readApp.isLogins) {
            // 已登录
            subFollowImlK = SubColumnFollowPresenter(this)
            // clickState is cleared after the request starts and is set back by either callback,
            // so only one request runs at a time, and the row of a dropped event is not taken.
            if (clickState) {
                isAdd = subRecAddMessEvent.flag
                selectId = subRecAddMessEvent.text
                // For example a flag of true gives "1" (subscribe) and false gives "0".
                type = if (isAdd) {
                    "1"
                } else {
                    "0"
                }
                subColFollow()
                clickState = false
            }
        } else {
            // 未登陆
            val i = Intent()
            i.setClass(this, NewLoginActivity::class.java)
            startActivity(i)
            ToastUtils.showToast(mContext, resources.getString(R.string.please_login))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecState(event: EventMessages.BoolOnly) {
        LogUtil.log("====subFreshRecState====", "====SubHomeMoreActivityK====" + event.flag)
        // The row is flipped rather than set from the reply: "true" becomes "false" and any other
        // value becomes "true". Rows whose id differs from selectId are untouched, and a false
        // flag changes nothing.
        if (event.flag) {
            for (map in dataList) {
                if (map["id"] == selectId) {
                    if (map["state"] == "true") {
                        map["state"] = "false"
                    } else {
                        map["state"] = "true"
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecBackState(event: EventMessages.SubBackRefreshEvent) {
        LogUtil.log("====subFreshRecBackState====", "====SubHomeMoreActivityK====" + event.flag)
        // Reloads the recommendations with a fresh uid; getRecSubColumns then clears and rebuilds
        // dataList in place.
        if (event.flag) {
            //  获取登录用户信息
            val account = accountInfo // uid
            uid = if (null != account) {
                account.uid.toString()
            } else {
                ""
            }

            // A sticky event can arrive before initData has created the presenter, so it is made
            // here when missing.
            if (subListImlK == null) {
                subListImlK = SubListPresenter(this, this)
            }
            // 获取推荐订阅数据
            subListImlK?.loadRecSubColumns(cid, uid)
        }
    }
}
