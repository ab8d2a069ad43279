/*
 * Builds reading pages for a ViewPager. A "richtxt" book gets one ReadFragment per catalog
 * chapter, and any other book gets one PicFragment per OcsContent. The chapter list (mandatory or
 * full catalog) and the page count are both fixed at construction. Fragments are cached by
 * position: instantiateItem stores what the base class returns, destroyItem clears that slot, and
 * getItem reuses a cached fragment first.
 */
package com.renmevan.ocsread.read.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.renmevan.base.bean.ocs_bean.BookCatalog
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.data.dao.entity.OcsContent
import com.renmevan.base.utils.loge
import com.renmevan.ocsread.fragment.PicFragment
import com.renmevan.ocsread.fragment.ReadFragment

class ReadPagerAdapter(
    fm: FragmentManager,
    val book: BookCatalog,
    ocsContentList: List<OcsContent>,
    showMandatory: Boolean
) :
    FragmentStatePagerAdapter(fm) {

    private var bookCatalog: BookCatalog = book

    private var ocsContents = ocsContentList


    private var ls: List<BookChapteInfo> =
        if (showMandatory) book.mandatoryCatalog else book.catalog

    /**
     * For example, a "richtxt" book with 12 chapters in ls gets 12 pages whatever ocsContents
     * holds; any other type gets one page per OcsContent.
     */
    private var count: Int = if (bookCatalog.documentType == "richtxt") ls.size else ocsContents.size

    private var fragments = ArrayList<Fragment?>(arrayOfNulls<Fragment>(count).toList())

    override fun getCount(): Int {
        return count
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        loge("这个是adapter instantiateItem")
        val fragment: Fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        loge("这个是adapter destroyItem")
        super.destroyItem(container, position, obj)
        fragments[position] = null
    }

    override fun getItem(position: Int): Fragment {
        loge("这个是adapter getItem")
        var fragment = fragments[position]
        if (fragment == null) {
            val f = bookCatalog.documentType == "richtxt"
            if(f) {
                val lp = ls[position]
                val chapterId = lp.chapterId
                // Another chapter sharing the same first number, if any
                val rp = if (lp.numberArray.size > 0) {
                    val parentNum = lp.numberArray[0]
                    ls.firstOrNull { it.numberArray.size > 0 && parentNum == it.numberArray[0] && it.chapterId != chapterId }
                } else null

                fragment = ReadFragment.newInstance(position,bookCatalog.bookName, bookCatalog.standardNumber, bookCatalog.bookId, bookCatalog.uuid, lp, rp)
            }else{
                // Last catalog entry whose chapter name matches this page; falls back to the page position
                val index=ls.withIndex().filter { it.value.chapterName==ocsContents[position].chapterName }.map { it.index }
                // For example, if page 4's name matches ls entries 6 and 9, ls[9] is used; with no
                // match, ls[4] is used.
                val positionIndex=if(index.isEmpty()) position else index.last()

                fragment = PicFragment.newInstance(position,bookCatalog.bookName, bookCatalog.standardNumber, bookCatalog.bookId, bookCatalog.uuid, ls[positionIndex])
            }
        }
        fragments[position] = fragment
        return fragment
    }


}
