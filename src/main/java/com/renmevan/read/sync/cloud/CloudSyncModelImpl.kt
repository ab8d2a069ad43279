/*
 * Fetches a user's cloud class catalog and file lists through OcsApi, parses each XML body and
 * mirrors the result into the local database through BaseApp.db's DAOs. Each public method parses
 * and writes inside flatMap on the io scheduler, then reports to a CloudSyncResponse on the
 * Android main thread. cloudClassList, deleteResult and deleteMsg are instance fields shared
 * across calls: saxXml fills the list that calculationCloudClass reconciles, and saxDeleteXml sets
 * the result that the delete observer reads. A successful deleteFiles goes on to call
 * getCloudClassItemData to reload the class's files.
 */
package com.renmevan.read.sync.cloud

import android.util.Log
import android.util.Xml
import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.base.data.dao.entity.CloudClassItem
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.read.sync.cloud.inter.CloudSyncModel
import com.renmevan.read.sync.cloud.inter.CloudSyncResponse
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import org.jsoup.Jsoup
import org.xmlpull.v1.XmlPullParser

class CloudSyncModelImpl : CloudSyncModel{
    /**
     * Replaced with a fresh list by saxXml on every catalog parse; after reconciliation its
     * needUpdate flags tell the caller which classes need their files fetched.
     */
    private var cloudClassList = ArrayList<CloudClass>()
    /**
     * Reset at the start of every delete parse and compared against "success" in the delete
     * observer.
     */
    private var deleteResult = ""
    /**
     * Not reset between calls, so a failed parse reports whatever message the previous delete left
     * here.
     */
    private var deleteMsg = ""
    override fun getCloudClass(uid: String, clousSyncResponse: CloudSyncResponse) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .getusercatalog(ParamsConfig.crateD(), "getusercatalog",uid)
            .subscribeOn(Schedulers.io())
            .flatMap {
                cloudClassList.clear()
                saxXml(it.byteStream(),uid)
                if(cloudClassList != null){
                    calculationCloudClass(uid)
                }
                // timer(0) emits a single 0L and then completes, which makes the callbacks below
                // fire only after parsing and reconciliation have run.
                Observable.timer(0,TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Any) {}

                // Network errors, and parse errors rethrown by saxXml, end up here, and
                // getCloudClassSuccess is then never called.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    clousSyncResponse.failure(e.message)
                }

                override fun onComplete() {
                    clousSyncResponse.getCloudClassSuccess(cloudClassList)
                }
            })
    }

    /**
     * Reconciles the freshly parsed server classes with the local rows for uid. For example, with
     * local fids {1,2} and server fids {2,3}: fid 1 is deleted along with its items, fid 3 is
     * inserted with needUpdate 1, and fid 2 gets needUpdate 0 if its version is unchanged, or
     * needUpdate 1 with its items deleted if the version differs.
     */
    private fun calculationCloudClass(uid: String){
        val list = BaseApp.db.cloudClassDao().queryAllCloudClass(uid)
        if(list != null){
            // Shallow copy, so newAdd holds the same objects as cloudClassList; removing matched
            // ones leaves only the server classes that are not stored locally.
            val newAdd = cloudClassList.clone() as ArrayList<CloudClass>
            // Defaults to 1 so that only matched classes with equal versions are cleared to 0
            // below.
            cloudClassList.forEach {
                it.needUpdate = 1
            }
            list.forEach { ccFor->
                var delFlag = true
                cloudClassList.forEach {
                    if(it.fid == ccFor.fid){
                        delFlag = false
                        newAdd.remove(it)
                        if(it.version == ccFor.version){
                            it.needUpdate = 0
                            // Same version but a changed update date refreshes only the local name
                            // and date; the stored files stay in place.
                            if(it.updateDate != ccFor.updateDate){
                                ccFor.name = it.name
                                ccFor.updateDate = it.updateDate
                                BaseApp.db.cloudClassDao().updateCloudClass(ccFor)
                            }
                        }else {
                            it.needUpdate = 1
                            ccFor.version = it.version
                            ccFor.name = it.name
                            ccFor.updateDate = it.updateDate
                            BaseApp.db.cloudClassDao().updateCloudClass(ccFor)
                            // A version change drops the class's stored files so a later item
                            // fetch can reload them.
                            BaseApp.db.cloudClassItemDao().deleteCloudClassItemByCloudClassId(ccFor.fid.toString())
                        }
                    }
                }
                // No server class matched this local fid, so the class no longer exists remotely.
                if(delFlag){
                    BaseApp.db.cloudClassDao().delCloudByFid(ccFor.fid.toString())
                    BaseApp.db.cloudClassItemDao().deleteCloudClassItemByCloudClassId(ccFor.fid.toString())
                }
            }
            if(newAdd != null && newAdd.size>0){
                newAdd.forEach {
                    it.needUpdate = 1
                    BaseApp.db.cloudClassDao().insertCloudClass(it)
                }
            }
        }else{
            // Reached when the DAO returns null, in which case every server class is inserted as
            // needing an update.
            cloudClassList.forEach {
                it.needUpdate = 1
                BaseApp.db.cloudClassDao().insertCloudClass(it)
            }
        }

    }

    override fun getCloudClassItemData(classId:String, uid: String, clousSyncResponse: CloudSyncResponse) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .getCloudItemList(ParamsConfig.crateD(), "getfilelist", uid,classId)
            .subscribeOn(Schedulers.io())
            .flatMap {
                //先删除这个云班级的所有资源
                BaseApp.db.cloudClassItemDao().deleteCloudClassItemByCloudClassId(classId)
                // Existing items for classId are deleted before parsing, so if parsing throws, the
                // class is left with no stored files.
                parseCouldFileItemXml(it.byteStream(), uid)
                Observable.timer(0,TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any>{
                override fun onSubscribe(d: Disposable) {
                }

                // The single timer emission means this runs once, after all parsed items are
                // inserted.
                override fun onNext(t: Any) {
                    clousSyncResponse.getCloudClassItemSuccess()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    clousSyncResponse.failure(e.message)
                }

                override fun onComplete() {

                }

            })
    }

    override fun getCloudClassItem(
        apis: List<Observable<ResponseBody>>,
        cIds:List<String>,
        uid: String,
        clousSyncResponse: CloudSyncResponse
    ) {
        // Counts responses from 1, so the success callback fires on the emission whose count
        // equals apis.size. With three requests, only the third onNext reports success. With an
        // empty list, merge completes without any onNext and no callback is made.
        var index = 1
        // These deletes run synchronously on the calling thread before any request is subscribed.
        for (s in cIds) {
            BaseApp.db.cloudClassItemDao().deleteCloudClassItemByCloudClassId(s)
        }
        // merge subscribes to all requests at once and parses each response as it arrives, in any
        // order; the first error ends the whole stream in onError.
        Observable.merge(apis)
            .subscribeOn(Schedulers.io())
            .flatMap {
                parseCouldFileItemXml(it.byteStream(), uid)
                Observable.timer(0,TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Any) {
                    if (index==apis.size){
                        clousSyncResponse.getCloudClassItemSuccess()
                    }
                    index++
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    clousSyncResponse.failure(e.message)
                }

                override fun onComplete() {

                }

            })

    }

    override fun deleteFiles(fids: String,uid:String,classId:String, clousSyncResponse: CloudSyncResponse) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .deleteFile(ParamsConfig.crateD(), "deletefile", fids)
            .subscribeOn(Schedulers.io())
            .flatMap {
                saxDeleteXml(it.byteStream())
                Observable.timer(0,TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Any) {
                    // deleteResult was written by saxDeleteXml on the io thread before the timer
                    // emitted, so it is already set when this check runs.
                    if(deleteResult == "success"){
                        clousSyncResponse.deleteFileSuccess(fids)
                        // Reloads the class's file list; that call makes its own
                        // getCloudClassItemSuccess or failure callback.
                        getCloudClassItemData(classId,uid,clousSyncResponse)
                    }else{
                        clousSyncResponse.failure(deleteMsg)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    clousSyncResponse.failure(e.message)
                }

                override fun onComplete() {
                    // Runs right after onNext, without waiting for the reload started there.
                    if(deleteResult == "success"){
                        clousSyncResponse.getCloudClassItemSuccess()
                    }
                }

            })
    }

    /**
     * Reads the result and error message of a delete response from the root element.
     */
    private fun saxDeleteXml(input: InputStream){
        // Cleared first so that a parse that throws leaves no "success" from an earlier call.
        deleteResult = ""
        try {
            val parser = Xml.newPullParser()
            parser.setInput(input, "UTF-8")
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when(eventType){
                    XmlPullParser.START_DOCUMENT -> {
                        cloudClassList = ArrayList()
                    }
                    XmlPullParser.START_TAG -> {
                        val nodeName = parser.name
                        if(nodeName == "root"){
                            // Values are read by position, so this depends on the result coming
                            // first and the message second among root's attributes; fewer
                            // attributes than the indexes read cause an exception, which the catch
                            // below swallows.
                            val result=parser.getAttributeValue(0)
                            val msg=parser.getAttributeValue(1)
                            parser.getAttributeValue(2)
                            parser.getAttributeValue(3)
                            deleteResult = result
                            deleteMsg = msg
                        }

                    }
                    XmlPullParser.END_TAG -> {

                    }
                    else -> {

                    }
                }
                eventType = parser.next()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Parses the user's cloud catalog XML into cloudClassList and stores the storage usage.
     */
    private fun saxXml(input: InputStream,uid:String){
        try {
            val xml = Jsoup.parse(input,"UTF-8","")
            val rootCatalog=xml.getElementsByTag("root")
            cloudClassList = ArrayList<CloudClass>()
            for (cg in rootCatalog){
                cg.attr("showcloudservice")
                cg.attr("userflag")
                // A non-numeric or absent value throws NumberFormatException, which is rethrown
                // below and ends the catalog request in onError.
                val totalsize=cg.attr("totalsize").toLong()
                val usedSize=cg.attr("usedsize").toLong()
                // These totals are stored for each root element, so if there are several, the last
                // one's values remain.
                MMKVUtil.put("totalsize",totalsize)
                MMKVUtil.put("usedsize",usedSize)
                Log.e("\u4e91\u76d8\u4f7f\u7528\u60c5\u51b5\uff1a",totalsize.toString()+"-1---"+MMKVUtil.get("totalsize",0L)+"==="+usedSize)
                val nodeCatalog=cg.getElementsByTag("node")
                for (cc in nodeCatalog){
                    val cloudClass = CloudClass()
                    // fid and type must parse as integers; otherwise the whole catalog parse fails
                    // and no partial list is reconciled.
                    cloudClass.fid = cc.attr("id").toInt()
                    cloudClass.name = cc.attr("name")
                    cloudClass.version = cc.attr("version")
                    cloudClass.createDate = cc.attr("create_date")
                    cloudClass.updateDate = cc.attr("update_date")
                    cloudClass.type = cc.attr("type").toInt()
                    cloudClass.usedSize = cc.attr("usedsize")
                    // Tags each class with the requesting user, matching the uid used when
                    // querying local rows during reconciliation.
                    cloudClass.uid = uid
                    cloudClassList.add(cloudClass)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Parses the file list XML and inserts each file into the database.
     */
    private fun parseCouldFileItemXml(input: InputStream,uid: String){
        try {
            val xml = Jsoup.parse(input,"UTF-8","")
            // Takes every file element anywhere in the document, whatever its nesting.
            val rootFile=xml.getElementsByTag("file")
            for (it in rootFile){
                val cloudClassItem=CloudClassItem()
                // All values are stored as strings without conversion, so unlike the catalog
                // parse, odd attribute values do not throw here.
                cloudClassItem.fid=it.attr("id")
                cloudClassItem.type=it.attr("type")
                cloudClassItem.fileName=it.attr("file_name")
                cloudClassItem.size=it.attr("size")
                cloudClassItem.bucket=it.attr("bucket")
                cloudClassItem.fileGuid=it.attr("file_guid")
                cloudClassItem.fileType=it.attr("file_type")
                cloudClassItem.md5=it.attr("md5")
                cloudClassItem.folderSid=it.attr("folder_sid")
                cloudClassItem.createDate=it.attr("create_date")
                cloudClassItem.updateDate=it.attr("update_date")
                cloudClassItem.url=it.attr("url")
                cloudClassItem.desc=it.attr("desc")
                cloudClassItem.downloadType=it.attr("download_type")
                cloudClassItem.fileSid=it.attr("file_sid")
                cloudClassItem.documentUuid=it.attr("document_uuid")
                cloudClassItem.documentVersion=it.attr("document_version")
                cloudClassItem.formatVersion=it.attr("format_version")
                cloudClassItem.packageUuid=it.attr("package_uuid")
                cloudClassItem.clientSupport=it.attr("is_client_support")
                cloudClassItem.needCheckUpdate=it.attr("need_check_update")
                cloudClassItem.uid=uid
                // Rows are inserted one at a time, so an exception partway through keeps the rows
                // already written.
                BaseApp.db.cloudClassItemDao().insertCloudClassItem(cloudClassItem)
            }
        }catch (e:Exception){
            e.printStackTrace()
            throw e
        }
    }
}
