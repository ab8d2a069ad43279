/*
 * Shows fragments as pages by queuing adds and removes on one shared pending FragmentTransaction.
 * instantiateItem and destroyItem each open that transaction if none is pending, then queue an add
 * or a remove. finishUpdate or commitUpdate commits it at once and clears it. setPrimaryItem keeps
 * one current fragment marked visible and unmarks the previous one, and subclasses supply each
 * page through getItem.
 */
package com.renmevan.read.ui.nav.cloud.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentTransaction

abstract class CloudItemAdapter(val fragmentMaanger: FragmentManager) : FragmentStatePagerAdapter(fragmentMaanger) {

    private val mFragmentManager: FragmentManager = fragmentMaanger
    /**
     * Null means nothing is queued, and the commit in finishUpdate or commitUpdate resets it to
     * null so the next change opens a fresh transaction.
     */
    private var mCurTransaction: FragmentTransaction? = null


    /**
     * Compared by identity in setPrimaryItem, so only a different fragment object triggers the
     * visibility swap.
     */
    private var mCurrentPrimaryItem: Fragment? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction()
        }

        val fragment = getItem(position)

        // New pages start hidden, and setPrimaryItem turns these flags on only for the page that
        // becomes current.
        fragment.menuVisibility = false
        fragment.userVisibleHint = false

        // The tag comes from the container id and position: container id 5 and position 2 give
        // "android:switcher:5:2".
        mCurTransaction!!.add(container.id, fragment, makeFragmentName(container.id, getItemId(position)))

        return fragment
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction()
        }
        mCurTransaction!!.remove(fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        // Repeated calls for the same page do nothing, and otherwise the old page is hidden before
        // the new one is shown.
        if (fragment !== mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem!!.menuVisibility = false
                mCurrentPrimaryItem!!.userVisibleHint = false
            }
            fragment.menuVisibility = true
            fragment.userVisibleHint = true
            mCurrentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        if (mCurTransaction != null) {
            // Runs the queued adds and removes synchronously, and does not throw if the host's
            // state was already saved.
            mCurTransaction!!.commitNowAllowingStateLoss()
            mCurTransaction = null
        }
    }

    /**
     * Does the same commit as finishUpdate, for callers outside the pager's own update cycle.
     */
    fun commitUpdate() {
        if (mCurTransaction != null) {
            mCurTransaction!!.commitNowAllowingStateLoss()
            mCurTransaction = null
        }

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A view matches only the fragment's own root view, so a fragment whose view is not yet
        // created matches nothing.
        return (`object` as Fragment).view === view
    }

    /**
     * The id equals the position, so tags depend only on the page index.
     */
    fun getItemId(position: Int): Long {
        return position.toLong()
    }


    protected open fun makeFragmentName(viewId: Int, id: Long): String? {
        return "android:switcher:" + viewId + ":" + id
    }

    abstract override fun getItem(position: Int): Fragment
}
