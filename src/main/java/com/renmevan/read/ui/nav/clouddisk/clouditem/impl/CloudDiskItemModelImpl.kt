/*
 * Model side of a cloud disk folder. It reads the folder's items from the local database, and it
 * sends update-check, update-submit and delete requests to the server. Every outcome is reported
 * through the listener passed into each call. An update check writes changed file attributes into
 * the database before it reports. A delete parses an XML reply into two result fields that persist
 * between calls, then triggers a network sync followed by a local reload.
 */
package com.renmevan.read.ui.nav.clouddisk.clouditem.impl

import android.content.Context
import android.util.Xml

import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.UpdateCloudClassItemResponse
import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.base.net.ApiResponse
import com.renmevan.read.ui.nav.clouddisk.clouditem.inter.CloudDiskItemModel
import com.renmevan.read.ui.nav.clouddisk.clouditem.inter.CloudDiskItemPresenter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.xmlpull.v1.XmlPullParser

class CloudDiskItemModelImpl : CloudDiskItemModel {
    private var cloudClassList: ArrayList<CloudClass> = arrayListOf() //云分类
    /**
     * Set from the first attribute of the reply's root tag and compared with "success" in
     * deleteFile; keeps the previous call's value if parsing fails or no root tag appears.
     */
    private var deleteResult = "" //删除结果
    /**
     * Second attribute of the root tag, passed to onFailure when the delete result is not
     * "success".
     */
    private var deleteMsg = "" //删除返回信息

    override fun loadLocalCloudDiskItemData(cloudClassId: String, uid: String, cloudDiskItemResponseListener: CloudDiskItemPresenter.CloudDiskItemResponseListener) {
        val list = BaseApp.db.cloudClassItemDao().queryByUidAndCloudClassId(cloudClassId, uid)
        // A null or empty query result is reported as an empty list, so the listener always
        // receives a non-null list and never an error from this path.
        if (list != null && list.isNotEmpty()) {
            cloudDiskItemResponseListener.onShowCloudDiskItemDataSuccess(list)
        } else {
            cloudDiskItemResponseListener.onShowCloudDiskItemDataSuccess(arrayListOf())
        }
    }

    override fun checkBookUpdate(mContext: Context, result: String, cloudDiskItemResponseListener: CloudDiskItemPresenter.CloudDiskItemResponseListener) {
        // Sends the "checkfileupdate" action with the caller's JSON payload, subscribing on the IO
        // scheduler.
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
                .fileupdate(ParamsConfig.crateD(), "checkfileupdate", result)
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiResponse<List<UpdateCloudClassItemResponse>>(mContext) {
                    override fun onSuccess(data: List<UpdateCloudClassItemResponse>?) {
                        // A null or empty reply ends here without calling the listener at all.
                        if (data != null && data.isNotEmpty()) {
                            for (item in data) {
                                // Only entries flagged as updated rewrite their database row,
                                // keyed by item.id, with the new uuids, versions, file id, size
                                // and md5. The listener still receives the whole list, flagged or
                                // not.
                                if (item.has_update) {
                                    BaseApp.db.cloudClassItemDao().updateCloudClassItemAttr(item.id,
                                            item.document_uuid,
                                            item.document_version,
                                            item.format_version,
                                            item.package_uuid,
                                            item.file_sid, item.size, item.md5)
                                }
                            }
                            cloudDiskItemResponseListener.checkBookUpdateSuccess(data)//将版本信息的检查结果返回
                        }
                    }

                    override fun onFailure(errorMsg: String?) {
                        cloudDiskItemResponseListener.onFailure(errorMsg)
                    }
                })
    }

    override fun submitBookUpdate(mContext: Context, result: String, cloudDiskItemResponseListener: CloudDiskItemPresenter.CloudDiskItemResponseListener) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
                .fileupdate(ParamsConfig.crateD(), "submitfileupdate", result)
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiResponse<List<UpdateCloudClassItemResponse>>(mContext) {
                    // The reply body is ignored, and any success is reported as an empty result
                    // string.
                    override fun onSuccess(data: List<UpdateCloudClassItemResponse>?) {
                        cloudDiskItemResponseListener.onSubmitSuccess("")
                    }

                    override fun onFailure(errorMsg: String?) {
                        cloudDiskItemResponseListener.onFailure(errorMsg)
                    }
                })
    }

    override fun deleteFile(fid: String, uid: String, cloudClassId: String, cloudDiskItemResponseListener: CloudDiskItemPresenter.CloudDiskItemResponseListener) {
        // Sends the "deletefile" action for fid, subscribing on the IO scheduler.
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
                .deleteFile(ParamsConfig.crateD(), "deletefile", fid)
                .subscribeOn(Schedulers.io())
                .flatMap { result ->
                    saxDeleteXml(result.byteStream())
                    if (deleteResult == "success") {
                        cloudDiskItemResponseListener.deleteFileSuccess(fid)
                    } else {
                        cloudDiskItemResponseListener.onFailure(deleteMsg)
                    }
                    // A zero-delay timer emits 0 once and completes, turning the reply into one
                    // onNext and one onComplete. The reload chain runs whether the delete
                    // succeeded or not.
                    return@flatMap Observable.timer(0, TimeUnit.MILLISECONDS)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Asks the presenter to sync the folder from the network.
                    override fun onNext(t: Long) {
                        cloudDiskItemResponseListener.getCloudClassItemData(cloudClassId, uid)
                    }

                    // Network errors and exceptions thrown inside flatMap end here with a fixed
                    // failure message, and no reload follows.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cloudDiskItemResponseListener.onFailure("删除书籍失败")
                    }

                    // Runs after onNext, so the local reload is requested after the network sync
                    // has been started.
                    override fun onComplete() {
                        cloudDiskItemResponseListener.getCloudClassItemSuccess()
                    }

                })

    }

    /**
     * 解析删除结果的xml
     */
    private fun saxDeleteXml(input: InputStream) {
        // Walks pull-parser events until the document ends. The root tag carries the result and
        // message as its first two attributes, read by position rather than by name, and the third
        // and fourth values are read and discarded.
        try {
            val parser = Xml.newPullParser()
            parser.setInput(input, "UTF-8")
            var eventType = parser.eventType

            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_DOCUMENT -> {
                        cloudClassList = ArrayList()
                    }
                    XmlPullParser.START_TAG -> {
                        val nodeName = parser.name
                        if ("root" == nodeName) {
                            val result = parser.getAttributeValue(0)
                            val errorMsg = parser.getAttributeValue(1)
                            parser.getAttributeValue(2)
                            parser.getAttributeValue(3)
                            deleteResult = result
                            deleteMsg = errorMsg
                        }
                    }
                }
                eventType = parser.next()
            }
        } catch (e: Exception) {
            // Any parse error is printed and swallowed, leaving both result fields as they were.
            e.printStackTrace()
        }
    }

}
