/*
 * Pulls cloud disk catalogs and file lists from the server as XML and mirrors them into the local
 * database. Each public method parses the response body with Jsoup inside flatMap and writes to
 * the database there. It then emits a single timer tick so a main-thread observer can report
 * success. Class sync fills the shared cloudClassList and reconciles it against stored classes by
 * fid and version; item sync deletes a class's stored items before inserting the parsed file
 * elements. Parse errors are rethrown so they reach onError.
 */
package com.renmevan.read.ui.nav.clouddisk.cloudsync.impl

import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.base.data.dao.entity.CloudClassItem
import com.renmevan.read.ui.nav.clouddisk.clouditem.inter.CloudDiskItemPresenter
import com.renmevan.read.ui.nav.clouddisk.cloudsync.CloudDiskSync
import com.renmevan.read.ui.nav.clouddisk.inter.CloudDiskPresenter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody

import org.jsoup.Jsoup
import org.jsoup.select.Elements

class CloudDiskSyncImpl:CloudDiskSync {

    /**
     * Server classes from the latest catalog sync: saxXml assigns it, calculationCloudClass sets
     * needUpdate on its entries, and onComplete passes it to the listener.
     */
    var cloudClassList: ArrayList<CloudClass>  = arrayListOf()
    private var deleteResult: String = ""
    private var deleteMsg: String = ""

    /**
     * Fetches the user's catalog, rebuilds cloudClassList from it and reconciles the database
     * before anything reaches the main thread; the listener then gets the whole list, or a fixed
     * message on any failure.
     */
    override fun syncCloudDiskAll(uid: String,
                                  cloudDiskClassResponseListener: CloudDiskPresenter.CloudDiskClassResponseListener){

        val cloudApi: OcsApi = ApiClient.instances.creteRetrofit(OcsApi::class.java)
        val ms = ParamsConfig.crateD()
        cloudApi.getusercatalog(ms,"getusercatalog", uid)
            .subscribeOn(Schedulers.io())
            .flatMap {
                cloudClassList.clear()
                val inputStream = it.byteStream()
                //xml 解析
                saxXml(inputStream,uid)
                // 数据库操作
                calculationCloudClass(uid)
                // Emits one tick and completes; onNext ignores the tick and onComplete reports the
                // list, so success is signalled once, after all database work.
                Observable.timer(0, TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onNext(o:Any) {}
                // Request, XML and database errors all arrive here, and the listener gets only a
                // fixed network-failure message.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    cloudDiskClassResponseListener.failure("网络连接失败，请检查网络后重试")
                }
                override fun onComplete() {
                    cloudDiskClassResponseListener.getCloudDiskClassSuccess(cloudClassList)
                }
                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * @描述 同步云签类别与本地做对比，
     * 服务器数据比本地数据有变，则更新本地数据，
     * 服务器数据比本地更新删除标志，服务器新增数据，则为新增数据
     */
    private fun calculationCloudClass(uid: String){

        // 全部数据（可能有改变）
        val allDisk: MutableList<CloudClass>? = BaseApp.db.cloudClassDao().queryAllCloudClass(uid)

        // Stored classes are matched by fid: matched ones are updated according to version,
        // unmatched stored ones are deleted with their items, and leftover server ones are
        // inserted. Example: stored {1,2} and server {2,3} give 1 deleted, 2 compared and 3
        // inserted.
        allDisk?.let {

            // Copy of the server list that loses each matched entry; whatever remains after the
            // loop has no stored counterpart.
            var changDisk = ArrayList<CloudClass>(cloudClassList)

            for (cc in allDisk){

                // Stays true when no server class shares this fid, meaning the class is gone on
                // the server.
                var flag:Boolean = true

                // The loop does not stop at the first match, so each server entry with the same
                // fid is applied in turn.
                for (up_cc in cloudClassList){

                    // 原数据需要修改或未用户未修改的
                    if(up_cc.fid == cc.fid){

                        flag = false

                        // 比对原数据，从修改列表中删除当前记录，保存删除或新增记录
                        changDisk.remove(up_cc)

                        //  未修改/只是更新时间修改，更新数据
                        if(up_cc.version == cc.version){

                            // Same version means no refresh: the entry is marked needUpdate 0, and
                            // the stored row is rewritten with name and date only when the update
                            // date differs.
                            up_cc.needUpdate = 0

                            if (up_cc.updateDate != cc.updateDate){
                                // 不刷新文件系统
                                cc.name = up_cc.name
                                cc.updateDate = up_cc.updateDate
                                BaseApp.db.cloudClassDao().updateCloudClass(cc)
                            }
                        }else{

                            // 刷新文件系统
                            up_cc.needUpdate = 1
                            // New version: the stored row takes the server's version, name and
                            // date, its stored items are deleted, and the entry handed to the
                            // listener carries needUpdate 1.
                            cc.version = up_cc.version
                            cc.name = up_cc.name
                            cc.updateDate = up_cc.updateDate
                            BaseApp.db.cloudClassDao().updateCloudClass(cc)
                            //从文件目录删除原目录下全部文件
                            BaseApp.db.cloudClassItemDao().deleteCloudClassItemByCloudClassId(cc.fid.toString())
                        }
                    }
                }

                // No server entry shares this fid, so the class and its stored items are deleted.
                if(flag){
                    // 需要删除的数据
                    BaseApp.db.cloudClassDao().delCloudByFid(cc.fid.toString())
                    // 从文件目录删除原目录下全部文件
                    BaseApp.db.cloudClassItemDao().deleteCloudClassItemByCloudClassId(cc.fid.toString())
                }
            }

            if(changDisk!=null && changDisk.size>0) {
                // Leftover server entries have no stored fid, so each is inserted as new with
                // needUpdate 1.
                for (cc in changDisk) {
                    cc.needUpdate = 1
                    BaseApp.db.cloudClassDao().insertCloudClass(cc)
                }
            }

        }?:run {
            // Runs only when the DAO returns null, because let otherwise yields Unit; an empty
            // stored list takes the let branch and ends with the same inserts.
            for (cc in cloudClassList) {
                cc.needUpdate = 1
                BaseApp.db.cloudClassDao().insertCloudClass(cc)
            }
        }
    }

    /**
     * Builds a fresh cloudClassList from the node elements under each root element and stamps each
     * class with uid.
     */
    private fun saxXml(inputStream: InputStream,uid:String){
        try {
            var doc: org.jsoup.nodes.Document = Jsoup.parse(inputStream, "UTF-8", "")
            val itemList: Elements = doc.getElementsByTag("root")

            cloudClassList = ArrayList<CloudClass>()
            for (element in itemList) {
                val totalSize: String = element.attr("totalsize")
                val usedSize: String = element.attr("usedsize")
                val showCloudService: String = element.attr("showcloudservice")
                val userFlag: String = element.attr("userflag")

                // getElementsByTag also matches descendants at any depth, so nested node elements
                // each become their own class.
                val elements: Elements = element.getElementsByTag("node")
                for (e in elements) {
                    val bookClass = CloudClass()
                    val id: String = e.attr("id")
                    // A missing or non-numeric id, like type below, throws NumberFormatException,
                    // which the catch rethrows into the subscriber's onError.
                    bookClass.fid = id.toInt()
                    val name: String = e.attr("name")
                    bookClass.name = name
                    val version: String = e.attr("version")
                    bookClass.version = version
                    val create_date: String = e.attr("create_date")
                    bookClass.createDate = create_date
                    val update_date: String = e.attr("update_date")
                    bookClass.updateDate = update_date
                    val type: String = e.attr("type")
                    bookClass.type = type.toInt()
                    val userSize: String = e.attr("usedsize")
                    bookClass.usedSize = userSize
                    bookClass.uid = uid
                    cloudClassList.add(bookClass)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Logged and rethrown so the error leaves flatMap and ends the stream in onError.
            throw e
        }
    }

    /**
     * Replaces the stored items of class cid with the server's file list, then reports success
     * with the same cid and uid, or failure with the exception message, which may be null.
     */
    override fun syncCloudDiskItem(cid: String, uid: String,
                           cloudDiskItemResponse: CloudDiskItemPresenter.CloudDiskItemResponseListener
    ){
        val cloudApi: OcsApi = ApiClient.instances.creteRetrofit(OcsApi::class.java)
        val ms = ParamsConfig.crateD()
        cloudApi.getCloudItemList(ms,"getfilelist", uid,cid)
            .subscribeOn(Schedulers.io())
            .flatMap {
                //从文件目录删除原目录下全部文件
                BaseApp.db.cloudClassItemDao().deleteCloudClassItemByCloudClassId(cid)
                val inputStream = it.byteStream()
                //xml 解析
                parseCouldFileItemXml(inputStream,uid)
                Observable.timer(0, TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                // Called once, for the single timer tick; onComplete does nothing further.
                override fun onNext(t:Any) {
                    cloudDiskItemResponse.onLoadNetCloudDiskItemSuccess(cid, uid)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    cloudDiskItemResponse.onFailure(e.message)
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * @描述 接口合并请求，
     * 源码Observable.merge解决动态个数接口请求合并
     */
    override fun checkCloudDiskItemUpdate(
        apis: List<Observable<ResponseBody>>, cIds: List<String>,uid: String,
        cloudDiskClassResponseListener: CloudDiskPresenter.CloudDiskClassResponseListener
    ){
        // Counts merged responses from 1, so the success callback fires on the response whose
        // count equals apis.size; with three apis it fires on the third onNext only. An empty apis
        // list emits nothing, so the callback never fires.
        var index = 1
        // Runs on the calling thread before subscribing, so every listed class is emptied even if
        // its request later fails; cIds is used only here and is not matched to apis.
        for (cId in cIds) {
            BaseApp.db.cloudClassItemDao().deleteCloudClassItemByCloudClassId(cId)
        }

        // merge handles responses in arrival order; an error from any one of them ends the whole
        // stream in onError, and items already inserted from other responses stay stored.
        Observable.merge(apis)
            .subscribeOn(Schedulers.io())
            .flatMap {
                val inputStream = it.byteStream()
                //xml 解析
                parseCouldFileItemXml(inputStream,uid)
                Observable.timer(0, TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onNext(o:Any) {
                    if (index == apis.size) {
                        cloudDiskClassResponseListener.checkDiskItemUpdateSuccess()
                    }
                    index++
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    cloudDiskClassResponseListener.failure(e.message)
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }
            })

    }

    /**
     * Inserts one CloudClassItem per file element and copies every attribute as a string, so no
     * conversion here can fail. Inserts go one at a time, so an exception midway keeps the earlier
     * ones.
     */
    private fun parseCouldFileItemXml(inputStream: InputStream,uid:String){
        try {
            var doc: org.jsoup.nodes.Document = Jsoup.parse(inputStream, "UTF-8", "")
            val itemList: Elements = doc.getElementsByTag("file")
            for (element in itemList) {
                val booKsItem = CloudClassItem()
                val id: String = element.attr("id")
                booKsItem.fid = id
                val type: String = element.attr("type")
                booKsItem.type = type
                val fileName: String = element.attr("file_name")
                booKsItem.fileName = fileName
                val size: String = element.attr("size")
                booKsItem.size = size
                val bucket: String = element.attr("bucket")
                booKsItem.bucket = bucket
                val fileGuid: String = element.attr("file_guid")
                booKsItem.fileGuid = fileGuid
                val fileType: String = element.attr("file_type")
                booKsItem.fileType = fileType
                val md5: String = element.attr("md5")
                booKsItem.md5 = md5
                val folderSid: String = element.attr("folder_sid")
                booKsItem.folderSid = folderSid
                val createDate: String = element.attr("create_date")
                booKsItem.createDate = createDate
                val updateDate: String = element.attr("update_date")
                booKsItem.updateDate = updateDate
                val url: String = element.attr("url")
                booKsItem.url = url
                val desc: String = element.attr("desc")
                booKsItem.desc = desc
                val downloadType: String = element.attr("download_type")
                booKsItem.downloadType = downloadType
                val fileSid: String = element.attr("file_sid")
                booKsItem.fileSid = fileSid
                val documentUuid: String = element.attr("document_uuid")
                booKsItem.documentUuid = documentUuid
                val documentVersion: String = element.attr("document_version")
                booKsItem.documentVersion = documentVersion
                val formatVersion: String = element.attr("format_version")
                booKsItem.formatVersion = formatVersion
                val packageUuid: String = element.attr("package_uuid")
                booKsItem.packageUuid = packageUuid
                val isClientSupport: String = element.attr("is_client_support")
                booKsItem.clientSupport = isClientSupport
                val needCheckUpdate: String = element.attr("need_check_update")
                booKsItem.needCheckUpdate = needCheckUpdate
                booKsItem.uid = uid

                BaseApp.db.cloudClassItemDao().insertCloudClassItem(booKsItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
