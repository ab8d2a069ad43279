/*
 * Serves the cloud disk presenter's data requests and hands each result to the listener it is
 * given. User and class-list lookups read local storage and reply on the caller's thread. Folder
 * creation calls the remote API on an IO thread, then parses the XML reply on the main thread
 * before reporting.
 */
package com.renmevan.read.ui.nav.clouddisk.inter.impl

import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.base.utils.loge
import com.renmevan.read.ui.nav.clouddisk.inter.CloudDiskModel
import com.renmevan.read.ui.nav.clouddisk.inter.CloudDiskPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

class CloudDiskModelImpl:CloudDiskModel {
    override fun queryUser(cloudDiskResponseListener: CloudDiskPresenter.CloudDiskClassResponseListener) {
        val userInfoDao = LocalRoomRequestManager.getInstance().userInfoDao
        // The safe call means a missing DAO delivers null as the user.
        cloudDiskResponseListener.onShowUserSuccess(userInfoDao?.queryTopOneUserInfo())
    }

    override fun loadLocalCloudClassList(uid:String, cloudDiskResponseListener: CloudDiskPresenter.CloudDiskClassResponseListener) {
        // Whatever the query returns for this uid, including an empty list, goes straight to the
        // listener.
        val cloudClassList=BaseApp.db.cloudClassDao().queryAllCloudClass(uid);
        cloudDiskResponseListener.onShowCloudDiskClassList(cloudClassList)
    }

    override fun createClass(uid:String,name: String, cloudDiskResponseListener: CloudDiskPresenter.CloudDiskClassResponseListener) {
        // The request carries only the name, the action string and a literal "0"; uid is not sent,
        // and is only passed back through addFolderSuccess so the presenter can resync that user.
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
                .addfolder(ParamsConfig.crateD(), "addfolder", name, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    var `is` = it.byteStream()
                    try {
                        // Each root element's result attribute decides the outcome: "success"
                        // calls addFolderSuccess, and anything else forwards errormsg, so several
                        // root elements fire several callbacks.
                        val elementsByTag: Elements = Jsoup.parse(`is`, "UTF-8", "").getElementsByTag("root")
                        for (element: Element in elementsByTag) {
                            val result: String = element.attr("result")
                            loge(result)
                            val errormsg: String = element.attr("errormsg")
                            val sid: String = element.attr("sid")
                            if (result.equals("success")) {
                                cloudDiskResponseListener.addFolderSuccess(uid)
                            }else{
                                cloudDiskResponseListener.failure(errormsg)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                },{
                    // Any error from the request stream is reported to the listener as a fixed
                    // network-failure message.
                    it.printStackTrace()
                    cloudDiskResponseListener.failure("网络连接失败，请检查网络后重试")
                })
    }
}
