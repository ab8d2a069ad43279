/*
 * Feeds a pager with one page per title in pagerTitle; each page is a new ChapterViewFragment
 * built from its position, the shared bookCatalog and the current checkIndex, and only the visible
 * fragment is moved to the resumed state.
 */
package com.renmevan.read.ui.ocsread.ocs.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.renmevan.common.entity.ocs_bean.BookCatalog
import com.renmevan.read.ui.ocsread.ocs.fragment.ChapterViewFragment

//滑动切换适配
class NewChapterAdapter(fm: FragmentManager, val pagerTitle: Array<String>, var bookCatalog: BookCatalog) :
    FragmentStatePagerAdapter(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Read only when getItem creates a page, so a change reaches only pages built after it.
     */
    var checkIndex=0

    var array: Array<Fragment?> = arrayOfNulls(pagerTitle.size)
    var fragments: ArrayList<Fragment?> = array.toList() as ArrayList<Fragment?>

    override fun getPageTitle(position: Int): CharSequence? {
        return pagerTitle[position]
    }

    override fun getCount(): Int {
        return pagerTitle.size
    }

    override fun getItem(position: Int): Fragment {
        return ChapterViewFragment.newInstance(position, bookCatalog,checkIndex) as Fragment
    }
}
