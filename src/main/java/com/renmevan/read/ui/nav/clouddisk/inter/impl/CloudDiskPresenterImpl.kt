/*
 * Connects the cloud disk view to the model and sync layer, acting as the listener for both so
 * that each callback ends in a view call. A network load runs a full sync. When a class list comes
 * back, classes flagged for update have their file lists fetched and checked. The view then hears
 * that all data is ready, after that check or at once if nothing is flagged. Creating a folder
 * also ends in a full sync.
 */
package com.renmevan.read.ui.nav.clouddisk.inter.impl

import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.utils.loge
import com.renmevan.read.ui.nav.clouddisk.cloudsync.impl.CloudDiskSyncImpl
import com.renmevan.read.ui.nav.clouddisk.inter.CloudDiskPresenter
import com.renmevan.read.ui.nav.clouddisk.inter.CloudDiskView

import io.reactivex.Observable

import okhttp3.ResponseBody

class CloudDiskPresenterImpl(val cloudDiskView: CloudDiskView):CloudDiskPresenter,CloudDiskPresenter.CloudDiskClassResponseListener {

    /**
     * Each presenter creates its own model and sync instances.
     */
    val cloudDiskModel = CloudDiskModelImpl()

    val cloudDiskSync = CloudDiskSyncImpl()

    override fun queryUser() {
        cloudDiskModel.queryUser(this)
    }

    override fun loadLocalCloudDiskClassList(uid: String) {
        cloudDiskModel.loadLocalCloudClassList(uid,this)
    }

    override fun loadNetCloudDiskClassList(uid:String) {
        cloudDiskSync.syncCloudDiskAll(uid,this)
    }

    override fun createClass(uid:String,name: String) {
       cloudDiskModel.createClass(uid,name,this)
    }

    override fun onShowUserSuccess(userInfo: UserInfo?) {
        cloudDiskView.onShowUser(userInfo)
    }

    override fun onShowCloudDiskClassList(cloudClassList: List<CloudClass>) {
       cloudDiskView.showCloudDiskClass(cloudClassList)
    }

    /**
     * Builds one getfilelist request per class whose needUpdate is 1, and fidList holds that
     * class's fid at the same index. Example: fid 3 with needUpdate 1 and fid 5 with needUpdate 0
     * give one request and fidList ["3"].
     */
    override fun getCloudDiskClassSuccess(cloudClassList:List<CloudClass>) {
         loge("进行云盘分类书籍的更新判断操作")
         var observableList:ArrayList<Observable<ResponseBody>> = ArrayList()
         var fidList:ArrayList<String> = ArrayList()
         // Ends as the uid of the last flagged class, and only that uid is passed to the update
         // check.
         var uid=""
        //检查云盘的分类的更新
        cloudClassList.forEach {
                if (it.needUpdate == 1){
                    uid=it.uid
                    var cloudItemList = ApiClient.instances.creteRetrofit(OcsApi::class.java)
                       .getCloudItemList(ParamsConfig.crateD(),"getfilelist", it.uid, it.fid.toString())
                    observableList.add(cloudItemList)
                    fidList.add(it.fid.toString())
                }
            }
        // With no flagged classes no check runs, so the view must be told here that loading has
        // finished.
        if (!observableList.isEmpty()) {
            cloudDiskSync.checkCloudDiskItemUpdate(observableList,fidList,uid,this)
        }else{
            cloudDiskView.getCloudDiskAllSuccess()
        }
    }


    /**
     * After a network sync the list is read again from local storage, rather than from the network
     * reply.
     */
    override fun onLoadNetCloudDiskClassSuccess(uid:String) {
        loadLocalCloudDiskClassList(uid)
    }

    override fun checkDiskItemUpdateSuccess() {
        loge("检查完更新了，需要显示数据了")
        cloudDiskView.getCloudDiskAllSuccess()
    }

    /**
     * A new folder triggers a full network sync rather than a local insert.
     */
    override fun addFolderSuccess(uid:String) {
        cloudDiskSync.syncCloudDiskAll(uid,this)
    }

    /**
     * onFailure takes a non-null String, so msg is unwrapped with !! before it is forwarded.
     */
    override fun failure(msg:String?) {
         loge(msg.toString())
        cloudDiskView.onFailure(msg!!)
    }

    override fun unAttachView() {
    }
}
