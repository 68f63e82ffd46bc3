/*
 * Shows one fragment, chosen by the "style" launch argument, in the service_comon_fl container,
 * and titles the screen with the "columnName" argument. initArguments stores style, columnName and
 * the whole bundle. initData then reads those fields to pick the fragment, and for the live-column
 * case it passes that same bundle to the fragment.
 */
package com.telnora.activity.home.ui.service

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

import com.telnora.activity.R
import com.telnora.activity.askbarPlus.ui.AskBarPlusColumnListFragment
import com.telnora.activity.base2.BaseActivity
import com.telnora.activity.home.ui.newsFragments.NewsColumnListFragment
import com.telnora.activity.home.ui.political.HomePoliticalFragment
import com.telnora.activity.topicPlus.ui.TopicPlusColumnListFragment

class ServiceComonActivityK: BaseActivity() {

    var manager: FragmentManager? = null

    /**
     * The manager and transaction are kept as fields, but the transaction only lives inside
     * initData: it is begun there and committed at the end.
     */
    var transaction: FragmentTransaction? = null

    var style:String? = null

    var thisColumnName: String? = null

    var bundle: Bundle? =null

    override fun initView() {

    }

    /**
     * Every candidate fragment is created, but only the one whose key matches style goes to
     * replace. A null or unmatched style still commits, but the transaction is empty and the
     * container is left unchanged.
     */
    override fun initData() {
        manager = supportFragmentManager
        transaction = manager!!.beginTransaction()


        val homeServiceClassifyFragment = HomeServiceClassifyFragmentK()
        val homeServiceFragment = HomeServiceFragment()
        val newsColumnListFragment = NewsColumnListFragment()
        val politicalFragment = HomePoliticalFragment()
        val askbarColumnListFragment = AskBarPlusColumnListFragment()
        val topicPlusColumnListFragment = TopicPlusColumnListFragment()

        when(style){
            "服务分类"->{
                transaction!!.replace(R.id.service_comon_fl, homeServiceClassifyFragment)
            }
            "服务"->transaction!!.replace(R.id.service_comon_fl, homeServiceFragment)

            "直播"->
            {
                // This is the only case that forwards the launch bundle, so the news column list
                // gets the same keys the activity was started with, style and columnName included.
                newsColumnListFragment.arguments = bundle
                transaction!!.replace(R.id.service_comon_fl, newsColumnListFragment)
            }
            "政情"->
                transaction!!.replace(R.id.service_comon_fl, politicalFragment)

            "问答+"->
                transaction!!.replace(R.id.service_comon_fl, askbarColumnListFragment)

            "话题+"->
                transaction!!.replace(R.id.service_comon_fl, topicPlusColumnListFragment)
        }
        // The commit runs after the when block, so there is one commit for whichever branch ran,
        // or for none.
        transaction!!.commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_comon
    }

    /**
     * Both keys are optional, and a missing key leaves its field null. The bundle is kept so
     * initData can hand it to the live-column fragment.
     */
    override fun initArguments(bundle: Bundle?) {
        if (bundle?.containsKey("style")!!){
            style = bundle?.getString("style")
        }
        if (bundle?.containsKey("columnName")!!){
            thisColumnName = bundle?.getString("columnName")
        }
        this.bundle = bundle
    }

    override fun showsTitleBar(): Boolean {
        return true
    }

    /**
     * The title is whatever columnName held in the launch arguments.
     */
    override fun getTitleText(): String {
        return thisColumnName!!
    }

}
