/*
 * Serves pager pages for a fixed list of titles, which sets the page count and each page title,
 * while subclasses supply the fragments. Only the current fragment is resumed, and adapter state
 * is never saved.
 */
package com.renmevan.read.ui.nav.clouddisk.adapter

import android.os.Parcelable

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class FragmentLazyStatePageAdapter(fragmentManager: FragmentManager,
                                            private val titles: List<String>) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * 获得fragment数量
     */
    override fun getCount(): Int {
        return titles.size
    }

    /**
     * 获得标题
     */
    override fun getPageTitle(position: Int): String {
        // position must lie in 0 until titles.size, or the list lookup throws.
        return titles[position]
    }

    /**
     * 不保存适配器状态，避免恢复已销毁的fragment
     */
    override fun saveState(): Parcelable? {
        return null
    }

}
