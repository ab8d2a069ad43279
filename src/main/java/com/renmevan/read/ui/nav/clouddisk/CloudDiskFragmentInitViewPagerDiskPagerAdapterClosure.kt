/*
 * Page adapter for the cloud disk pager that builds one CloudDiskItemFragment for each CloudClass,
 * chosen by its position in the list. Each new page gets the class fid as a string, the login sid
 * from the fragment's userInfo, and the needUpdate flag. The page is also given the fragment's
 * item callback before it is returned.
 */
package com.renmevan.read.ui.nav.clouddisk

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.read.ui.nav.clouddisk.adapter.FragmentLazyStatePageAdapter
import com.renmevan.read.ui.nav.clouddisk.clouditem.CloudDiskItemFragment

class CloudDiskFragmentInitViewPagerDiskPagerAdapterClosure internal constructor(
                       private val cloudClassList: List<CloudClass>,
                       private val cloudDiskFragment: CloudDiskFragment,
                       manager: FragmentManager,
                       list1:java.util.ArrayList<String>) : FragmentLazyStatePageAdapter(manager,list1) {

    override fun getItem(position: Int): Fragment {

        // Position must be a valid index into cloudClassList. userInfo is read each time a page is
        // built, so the login sid in effect at that moment is used.
        val cc = cloudClassList[position]

        return CloudDiskItemFragment.newInstance(
            cc.fid.toString(), cloudDiskFragment.userInfo.loginSid,cc.needUpdate
        ).also {
            it.setDiskItemCallBack(cloudDiskFragment.diskItemCallBack)
        }

    }

    /**
     * Returning null hands no saved adapter state back to the pager.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
