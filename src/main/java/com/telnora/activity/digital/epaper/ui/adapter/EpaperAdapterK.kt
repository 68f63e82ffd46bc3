/*
 * Pages through a caller-supplied list of fragments, giving the fragment pager each one by its
 * index in the list.
 */
package com.telnora.activity.digital.epaper.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class EpaperAdapterK(fm: FragmentManager?, private var list: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return list.get(position)
    }

    override fun getCount(): Int {
        // The page count is the list size, so an empty list gives zero pages.
        return if (list != null && list.size > 0) list.size else 0
    }
}
