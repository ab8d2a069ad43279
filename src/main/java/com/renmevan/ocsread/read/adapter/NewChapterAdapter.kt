/*
 * Pager adapter that builds one ChapterViewFragment per title. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the other pages stay
 * started.
 */
package com.renmevan.ocsread.read.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.renmevan.base.bean.ocs_bean.BookCatalog
import com.renmevan.ocsread.fragment.ChapterViewFragment

class NewChapterAdapter(fm:FragmentManager,val pagerTitle:Array<String>,var bookCatalog: BookCatalog):FragmentStatePagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var checkIndex:Int = 0

        var array = arrayOfNulls<Fragment>(pagerTitle.size)
        var fragments:ArrayList<Fragment?> = ArrayList(array.toList())

        override fun getPageTitle(position: Int): CharSequence = pagerTitle[position]
        override fun getCount() = pagerTitle.size
        /**
         * Each call creates a new fragment from the current bookCatalog and checkIndex, so
         * changing either one affects only pages built afterwards.
         */
        override fun getItem(position: Int): Fragment = ChapterViewFragment.newInstance(position,bookCatalog,checkIndex)



}
