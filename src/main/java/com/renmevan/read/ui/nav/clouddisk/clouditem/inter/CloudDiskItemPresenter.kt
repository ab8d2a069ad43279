/*
 * Declares the presenter contract for cloud disk items: load, submit, check and delete requests
 * that return nothing, plus a nested listener through which model and sync code report each
 * outcome back.
 */
package com.renmevan.read.ui.nav.clouddisk.clouditem.inter

import android.content.Context

import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.bean.UpdateCloudClassItemResponse
import com.renmevan.base.data.dao.entity.CloudClassItem

interface CloudDiskItemPresenter : IBasePresenter {

    /**
     * 从本地数据库加载数据
     */
    fun loadLocalCloudDiskItem(cloudClassId: String, uid: String)

    /**
     * 从服务器加载数据
     */
    fun loadNetCloudDiskItem(cloudClassId: String, uid: String)

    fun submitBookUpdate(context: Context, cloud_class_item_ids: String)

    fun checkBookUpdate(context: Context, apiXinteadContext: String)

    fun deleteFile(fid: String, uid: String, cloud_class_id: String)


    interface CloudDiskItemResponseListener {

        // errorMsg can be null, since syncCloudDiskItem passes a Throwable's message straight
        // through.
        fun onFailure(errorMsg: String?)

        fun getCloudClassItemData(cloudClassId: String, uid: String)

        fun getCloudClassItemSuccess()

        // Called by syncCloudDiskItem after the server's items for cloudClassId are stored, with
        // the same ids it was given.
        fun onLoadNetCloudDiskItemSuccess(cloudClassId: String, uid: String)

        fun onSubmitSuccess(cloud_class_item_ids: String)

        fun onShowCloudDiskItemDataSuccess( cloudClassItemList: List<CloudClassItem>)

        fun checkBookUpdateSuccess(bookUpDateList: List<UpdateCloudClassItemResponse>)

        fun deleteFileSuccess(delCloudClassItemId: String)
    }

}
