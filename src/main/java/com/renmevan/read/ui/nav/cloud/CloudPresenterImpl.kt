/*
 * Acts as the presenter between a CloudView and two models: CloudModelImpl for local database
 * reads and update requests, and CloudSyncModelImpl for network fetches and deletions. The
 * presenter passes itself as the callback to both models and relays each result to the matching
 * view method. Every relay uses a safe call on the nullable cloudView, so when no view is set the
 * results are dropped without error.
 */
package com.renmevan.read.ui.nav.cloud

import android.content.Context
import com.renmevan.read.data.dao.entity.CloudClass
import com.renmevan.read.data.dao.entity.CloudClassItem
import com.renmevan.read.data.dao.entity.UserInfo
import com.renmevan.read.sync.cloud.CloudSyncModelImpl
import com.renmevan.read.sync.cloud.inter.CloudSyncResponse
import com.renmevan.read.ui.nav.cloud.inter.CloudPresenter
import com.renmevan.read.ui.nav.cloud.inter.CloudView

class CloudPresenterImpl(val cloudView: CloudView? ) : CloudPresenter,CloudPresenter.CloudResponseListener,CloudSyncResponse {



    /**
     * Each presenter creates its own model instances, so list state held inside CloudModelImpl is
     * not shared between presenters.
     */
    private var cloudModle = CloudModelImpl()
    private var cloudSyncModel = CloudSyncModelImpl()

    override fun queryUser(){
        cloudModle.queryUser(this)
    }

    override fun loadLocalCloudClassList(uid : String) {
        cloudModle.loadLocalCloudClassList(uid,this)
    }

    override fun loadLocalCloudClassListItem(cloudClassId: String,uid: String) {
        cloudModle.loadLocalCloudClassListItem(cloudClassId,uid,this)
    }


    override fun checkBookUpdate(mContext: Context, result: String) {
        cloudModle.checkBookUpdate(mContext,result,this)
    }

    override fun submitBookUpdate(mContext: Context, result: String) {
        cloudModle.submitBookUpdate(mContext,result,this)
    }



    /**
     * The fetched data is not handed to the view here. On success, getCloudClassItemSuccess asks
     * the view to reload from the local database instead.
     */
    override fun loadNetCloudClassList(cloudClassId: String, uid: String) {
        cloudSyncModel.getCloudClassItemData(cloudClassId, uid,this)
    }

    override fun deleteFile(fids: String, uid: String, cloudClassId: String) {

        // The fids string is passed through unchanged and comes back unchanged in
        // deleteFileSuccess.
        cloudSyncModel.deleteFiles(fids,uid,cloudClassId,this)

    }

    override fun onShowUserSuccess(userInfo: UserInfo?) {
        cloudView?.showUser(userInfo)
    }

    override fun onShowCloudClassList(yunPanItemList: List<CloudClass>) {
        cloudView?.setUserCatalog(yunPanItemList)
    }

    override fun onShowCloudClassListItem(cloudClassItemList: List<CloudClassItem>) {
        cloudView?.setCloudFileItem(cloudClassItemList)
    }

    override fun onFaill(errMsg: String?) {
        cloudView?.faill(errMsg)
    }

    override fun onShowUpdateBook() {
        cloudView?.onShowUpdateBook()
    }

    override fun onSubmitSuccess(str: String) {
        cloudView?.onSubmitSuccess(str)
    }

    override fun unAttachView() {
    }

    override fun failure(errorMsg: String?) {
    }

    override fun getCloudClassSuccess(cloudClassList: List<CloudClass>) {

    }

    override fun getCloudClassItemSuccess() {
        // The view is told to reload the items from the local store rather than receiving them
        // directly.
        cloudView?.loadLocalCloudClassItem()
    }

    override fun deleteFileSuccess(fids: String) {
        cloudView?.deleteFileSuccess(fids)
    }
}
