/*
 * Supplies one ReadFragment per chapter page, creating each one lazily and caching it by position.
 * instantiateItem and destroyItem keep the fragments list in step with what the pager holds, so
 * getItem reuses a live fragment instead of building another. Each new fragment receives the
 * chapter, the book identifiers and, when one exists, a sibling chapter sharing the first
 * numberArray entry.
 */
package com.renmevan.read.ui.ocsread.ocs.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.renmevan.common.entity.ocs_bean.BookCatalog
import com.renmevan.common.entity.ocs_bean.BookChapteInfo
import com.renmevan.common.utils.loge
import com.renmevan.read.data.dao.entity.OcsContent
import com.renmevan.read.ui.ocsread.ocs.fragment.ReadFragment

class ReadPagerAdapter(
    fm: FragmentManager, val book: BookCatalog, ocsContentList: List<OcsContent>,
    showMandatory: Boolean
) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var bookCatalog: BookCatalog = book
    private var ocsContents: List<OcsContent> = ocsContentList
    /**
     * The list is chosen once at construction, with showMandatory selecting the mandatory
     * catalogue.
     */
    private var ls = if (showMandatory) bookCatalog.mandatoryCatalog else bookCatalog.catalog
    /**
     * For "richtxt" every chapter gets a page. Otherwise paging stops at the shorter list, so 5
     * contents and 8 chapters give 5 pages.
     */
    private var count = if (bookCatalog.documentType == "richtxt") {
        ls.size
    } else {
        minOf(ocsContents.size, ls.size)
    }
    /**
     * The list starts as count nulls so that any valid position can be indexed directly.
     */
    private var fragments: ArrayList<Fragment?> = ArrayList(arrayOfNulls<Fragment>(count).toList())

    override fun getCount() = count

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        loge("这个是adapter instantiateItem")
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        loge("这个是adapter destroyItem")
        super.destroyItem(container, position, obj)
        // Clearing the entry makes a later getItem at this position build a fresh fragment.
        fragments[position] = null
    }

    override fun getItem(position: Int): Fragment {
        loge("这个是adapter getItem")
        var fragment = fragments[position]
        if (fragment == null) {
            val info = ls[position]
            val chapterId = info.chapterId
            var nextChapterInfo: BookChapteInfo? = null
            if (info.numberArray.isNotEmpty()) {
                // Another chapter whose first number matches this chapter's
                val s = info.numberArray[0]
                // If chapters A and B both have a numberArray starting with 3, A gets the first
                // such B. A chapter with no match gets null.
                nextChapterInfo =
                    ls.find { it.numberArray.isNotEmpty() && s == it.numberArray[0] && it.chapterId != chapterId }
            }
            fragment = ReadFragment.newInstance(
                position,
                bookCatalog.bookName,
                bookCatalog.standardNumber,
                bookCatalog.bookId,
                bookCatalog.uuid,
                info, nextChapterInfo
            )
            fragments[position] = fragment
        }
        return fragment!!
    }
}
