/*
 * Connects the cloud disk item view to the model and the sync component, and acts as the listener
 * for both. Requests pass straight through with this as the callback, and results come back to the
 * callbacks below, which mostly forward to the view. After a network sync the items are reloaded
 * from local storage. Loaded items flagged for checking are turned into a JSON update-check
 * request.
 */
package com.renmevan.read.ui.nav.clouddisk.clouditem.impl

import android.content.Context

import androidx.collection.ArrayMap

import com.alibaba.fastjson.JSON
import com.renmevan.base.bean.UpdateCloudClassItemResponse
import com.renmevan.base.data.dao.entity.CloudClassItem
import com.renmevan.read.ui.nav.clouddisk.clouditem.inter.CloudDiskItemPresenter
import com.renmevan.read.ui.nav.clouddisk.clouditem.inter.CloudDiskItemView
import com.renmevan.read.ui.nav.clouddisk.cloudsync.impl.CloudDiskSyncImpl

class CloudDiskItemPresenterImpl(val cloudDiskItemView: CloudDiskItemView) : CloudDiskItemPresenter, CloudDiskItemPresenter.CloudDiskItemResponseListener {

    val cloudDiskItemModel = CloudDiskItemModelImpl()
    val synCloudDiskSync = CloudDiskSyncImpl()

    /**
     * 获取网络端云文档的子节点信息
     */
    override fun loadNetCloudDiskItem(cloudClassId: String, uid: String) {
        synCloudDiskSync.syncCloudDiskItem(cloudClassId, uid, this)
    }

    override fun unAttachView() {

    }

    /**
     * 从本地数据获取
     */
    override fun loadLocalCloudDiskItem(cloudClassId: String, uid: String) {
        cloudDiskItemModel.loadLocalCloudDiskItemData(cloudClassId, uid, this)
    }

    override fun checkBookUpdate(mContext: Context, result: String) {
        cloudDiskItemModel.checkBookUpdate(mContext, result, this)
    }

    override fun submitBookUpdate(mContext: Context, result: String) {
        cloudDiskItemModel.submitBookUpdate(mContext, result, this)
    }

    override fun deleteFile(fid: String, uid: String, cloudClassId: String) {
        cloudDiskItemModel.deleteFile(fid, uid, cloudClassId, this)
    }
    ///////////////////////////////////////////////////////////////////////////
    // 返回结果
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示子节点数据
     */
    override fun onShowCloudDiskItemDataSuccess(cloudClassItemList: List<CloudClassItem>) {
        // The view gets the list first. Then every item whose needCheckUpdate is "1" becomes a map
        // of fid, document uuid, document version and package uuid.
        cloudDiskItemView.setCloudClassItem(cloudClassItemList)
        val arrayMaps = arrayListOf<ArrayMap<String, Any>>()
        for (item in cloudClassItemList) {
            if (item.needCheckUpdate == "1") {
                val arrayMap = ArrayMap<String, Any>()
                arrayMap["id"] = item.fid
                arrayMap["document_uuid"] = item.documentUuid
                arrayMap["document_version"] = item.documentVersion
                arrayMap["package_uuid"] = item.packageUuid
                arrayMaps.add(arrayMap)
            }
        }
        // For example, three items with one flagged give a JSON array holding one object, which
        // goes to checkUpdateBook. With none flagged the view gets setCloudFileItem instead, so
        // exactly one of the two runs.
        if (arrayMaps.isNotEmpty()) {
            val newXMLData = JSON.toJSONString(arrayMaps)
            cloudDiskItemView.checkUpdateBook(newXMLData)
        } else {
            cloudDiskItemView.setCloudFileItem(cloudClassItemList)
        }
    }

    override fun onLoadNetCloudDiskItemSuccess(cid: String, uid: String) {
        // A finished network sync is followed by a read of the local store for the same folder.
        loadLocalCloudDiskItem(cid, uid)
    }

    override fun checkBookUpdateSuccess(cloudClassItemList: List<UpdateCloudClassItemResponse>) {
        cloudDiskItemView.checkBookUpdateSuccess(cloudClassItemList)
    }

    override fun getCloudClassItemData(cloudClassId: String, uid: String) {
        // Reached after a delete, so the folder is synced again from the network.
        loadNetCloudDiskItem(cloudClassId, uid)
    }

    override fun deleteFileSuccess(fid: String) {
        cloudDiskItemView?.deleteFileSuccess(fid)
    }

    override fun getCloudClassItemSuccess() {
        // Reached when the delete chain completes, so the view reloads its local list.
        cloudDiskItemView?.loadLocalCloudClassItem()
    }

    override fun onSubmitSuccess(result: String) {
        cloudDiskItemView?.onSubmitSuccess(result)
    }

    override fun onFailure(errorMsg: String?) {
        cloudDiskItemView?.onFailure(errorMsg)
    }
}
