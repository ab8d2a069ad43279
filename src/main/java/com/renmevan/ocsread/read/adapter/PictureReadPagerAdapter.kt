/*
 * Supplies one PicFragment page per OcsContent to a ViewPager, filling each page with book details
 * and a matching catalog entry. Fragments are cached by position: instantiateItem stores what the
 * base class returns, destroyItem clears that slot, and getItem reuses a cached fragment before it
 * builds a new one. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page in view is resumed.
 */
package com.renmevan.ocsread.read.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.renmevan.base.bean.ocs_bean.BookCatalog
import com.renmevan.base.data.dao.entity.OcsContent
import com.renmevan.base.utils.loge
import com.renmevan.ocsread.fragment.PicFragment

class PictureReadPagerAdapter(
    fm: FragmentManager,
    val book: BookCatalog,
    ocsContentList: List<OcsContent>
) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var bookCatalog: BookCatalog = book


    private var ocsContents = ocsContentList


    /**
     * Sized once from the constructor list and never resized.
     */
    private var fragments = ArrayList<Fragment?>(arrayOfNulls<Fragment>(ocsContentList.size).toList())

    override fun getCount(): Int {
        return ocsContents.size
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

        var fragment = fragments[position]
        if (fragment == null) {
            // Last catalog entry whose chapter name matches this page; falls back to the page position
            val index=bookCatalog.catalog.withIndex().filter { it.value.chapterName==ocsContents[position].chapterName }.map { it.index }

            // For example, if page 3's chapter name matches catalog entries 5 and 7, entry 7 is
            // used; with no match, entry 3 is used, so the catalog needs at least that many
            // entries.
            val positionIndex=if(index.isEmpty()) position else index.last()

            fragment = PicFragment.newInstance(position,bookCatalog.bookName, bookCatalog.standardNumber, bookCatalog.bookId, bookCatalog.uuid, bookCatalog.catalog[positionIndex])
        }
        fragments[position] = fragment
        return fragment
    }


}
