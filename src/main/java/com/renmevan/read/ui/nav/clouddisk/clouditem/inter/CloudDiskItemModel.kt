/*
 * Declares the data-side operations for cloud disk items: loading stored items, submitting and
 * checking book updates, and deleting a file. Each one reports back through a
 * CloudDiskItemResponseListener instead of returning a value.
 */
package com.renmevan.read.ui.nav.clouddisk.clouditem.inter

import android.content.Context

interface CloudDiskItemModel {

    fun loadLocalCloudDiskItemData(cloudClassId: String,uid: String, cloudDiskItemResponseListener: CloudDiskItemPresenter.CloudDiskItemResponseListener)

    fun submitBookUpdate(mContext: Context, result: String, cloudDiskItemResponseListener: CloudDiskItemPresenter.CloudDiskItemResponseListener)

    fun checkBookUpdate(mContext: Context, result: String, cloudDiskItemResponseListener: CloudDiskItemPresenter.CloudDiskItemResponseListener)

    fun deleteFile(fid:String,uid:String,cloudClassId:String,
                   cloudDiskItemResponseListener: CloudDiskItemPresenter.CloudDiskItemResponseListener)
}
