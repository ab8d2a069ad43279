/*
 * Syncs cloud folders by asking CloudSyncModelImpl for a user's folders with this object as the
 * callback, so results return to getCloudClassSuccess. Each folder flagged for update gets a
 * file-list request, which the model runs before calling back getCloudClassItemSuccess. Success
 * and failure go to the optional view, and a null view drops them.
 */
package com.renmevan.read.sync.cloud

import android.util.Log

import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.base.data.dao.entity.CloudClassItem
import com.renmevan.read.sync.cloud.inter.CloudSync
import com.renmevan.read.sync.cloud.inter.CloudSyncResponse
import com.renmevan.read.sync.cloud.inter.CloudSyncView
import io.reactivex.Observable
import okhttp3.ResponseBody

class CloudSyncImpl(val cloudSyncView: CloudSyncView?) : CloudSync, CloudSyncResponse{

    private var cloudSyncModel: CloudSyncModelImpl = CloudSyncModelImpl()

    override fun getCloudClass(uid: String) {
        cloudSyncModel.getCloudClass(uid, this)
    }

    override fun getCloudClassItemData(classId: String, uid: String) {
        cloudSyncModel.getCloudClassItemData(classId, uid, this)
    }

    override fun getCloudClassSuccess(cloudClass: List<CloudClass>) {
        /**判断云架构文件夹是否更新*/
        var observableList = emptyList<Observable<ResponseBody>>()
        var needUpdateFid = emptyList<String>()
        // Overwritten for each flagged folder, so it keeps the uid of the last one; with flagged
        // folders of uid A then B, it ends as B.
        var ids = ""
        for (classItem: CloudClass in cloudClass) {
            if (classItem.needUpdate == 1) {
                ids = classItem.uid
                observableList += ApiClient.instances
                    .creteRetrofit(OcsApi::class.java)
                    .getCloudItemList(
                        ParamsConfig.crateD(),
                        "getfilelist", classItem.uid, classItem.fid.toString()
                    )
                // Added in step with observableList, so the fid at each index matches the request
                // at that index.
                needUpdateFid += classItem.fid.toString()
            }
        }
        // With no folder flagged, the model is skipped and success is reported at once.
        if (observableList.isNotEmpty())
            cloudSyncModel.getCloudClassItem(observableList, needUpdateFid, ids, this)
        else getCloudClassItemSuccess()
    }

    override fun getCloudClassItemSuccess() {
        cloudSyncView?.onSyncCloudSuccess()
    }

    override fun deleteFileSuccess(fids: String) {
    }

    override fun failure(errorMsg: String) {
        cloudSyncView?.onSyncfailure(errorMsg)
        Log.i("CloudSyncImpl", "failure: $errorMsg")
    }


}
