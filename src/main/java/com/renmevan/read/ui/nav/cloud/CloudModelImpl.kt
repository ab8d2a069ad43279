/*
 * Serves a cloud-storage screen by reading the user, folders and files from the local Room
 * database and handing each result straight to a CloudResponseListener. It also posts book-update
 * checks and submissions to the server through Retrofit and RxJava, and reports back only through
 * listener callbacks. The local reads run on the caller's thread, while the network calls
 * subscribe on the io scheduler with no observeOn added here. Two private parsers turn XML into
 * CloudClass and CloudClassItem objects and fill the two list fields.
 */
package com.renmevan.read.ui.nav.cloud

import android.content.Context
import android.util.Xml
import com.renmevan.common.entity.UpdateCloudClassItemResponse
import com.renmevan.common.net.ApiResponse
import com.renmevan.common.utils.logi
import com.renmevan.read.App.Companion.db
import com.renmevan.read.api.ApiClient
import com.renmevan.read.api.OcsApi
import com.renmevan.read.api.ParamsConfig
import com.renmevan.read.data.dao.entity.CloudClass
import com.renmevan.read.data.dao.entity.CloudClassItem
import com.renmevan.read.data.model.LocalRoomRequestManager
import com.renmevan.read.ui.nav.cloud.inter.CloudModel
import com.renmevan.read.ui.nav.cloud.inter.CloudPresenter.CloudResponseListener
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.InputStream
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.xmlpull.v1.XmlPullParser

class CloudModelImpl : CloudModel {


    private var d : Disposable? = null
    /**
     * Filled by saxXml, which replaces it with a new empty list each time the parser reports
     * START_DOCUMENT, so every parse starts from nothing.
     */
    private var cloudClassList = ArrayList<CloudClass>()
    /**
     * Appended to by parseCouldFileItemXml and never cleared in this class, so items from repeated
     * parses pile up in the same list.
     */
    private val cloudClassItemList = ArrayList<CloudClassItem>()


    /**
     * The safe call on userInfoDao means a missing DAO still reaches the listener, as
     * onShowUserSuccess(null).
     */
    override fun queryUser(cloudResponseListener: CloudResponseListener) {

        val userInfoDao = LocalRoomRequestManager.getInstance().userInfoDao
        val user = userInfoDao?.queryTopOneUserInfo()
        cloudResponseListener.onShowUserSuccess(user)

    }

    /**
     * Passes every CloudClass row stored for uid to the listener with no filtering or sorting.
     */
    override fun loadLocalCloudClassList(uid : String,cloudResponseListener: CloudResponseListener) {

        val yunPanItemList = db.cloudClassDao().queryAllCloudClass(uid)
        cloudResponseListener.onShowCloudClassList(yunPanItemList)

    }

    /**
     * The DAO is called with cloudClassId first and uid second.
     */
    override fun loadLocalCloudClassListItem(cloudClassId: String,uid: String, cloudResponseListener: CloudResponseListener) {

        val cloudFileItemList  = db.cloudClassItemDao().queryByUidAndCloudClassId(cloudClassId,uid)

        // A null or empty query result becomes a new empty list, so onShowCloudClassListItem never
        // receives null.
        if (cloudFileItemList != null && cloudFileItemList.isNotEmpty()){
            cloudResponseListener.onShowCloudClassListItem(cloudFileItemList)
        }else{
            cloudResponseListener.onShowCloudClassListItem(arrayListOf())
        }


    }


    /**
     * Sends result with the action "checkfileupdate", and the server answers with one entry per
     * item, each carrying a has_update flag.
     */
    override fun checkBookUpdate(mContext: Context,result:String,cloudResponseListener: CloudResponseListener) {

        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .fileupdate(ParamsConfig.crateD(),"checkfileupdate",result)
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponse<List<UpdateCloudClassItemResponse>>(mContext){
                override fun onSuccess(data: List<UpdateCloudClassItemResponse>?) {
                    if (data != null && data.isNotEmpty()){
                        // needShow collects whether any item changed, so onShowUpdateBook fires at
                        // most once per response. For example, three items with two flagged give
                        // two database updates and one callback.
                        var needShow = false
                        for (item in data){
                            if (item.has_update){
                                needShow = true
                                // Overwrites the stored version, uuid, size and md5 fields of the
                                // local item with this id using the server's values.
                                db.cloudClassItemDao().updateCloudClassItemAttr(item.id,item.document_uuid,item.document_version,item.format_version,item.package_uuid,item.file_sid,item.size,item.md5)

                            }
                        }
                        if (needShow) {
                            cloudResponseListener.onShowUpdateBook()
                        }
                    }
                }

                // A failed check is only logged, and the listener gets no callback.
                override fun onFailler(errorMsg: String?) {
                    logi("onFailler: $errorMsg")
                }

            })
    }




    /**
     * Uses the same endpoint with the action "submitfileupdate". The response body is ignored, and
     * the original result string is echoed to onSubmitSuccess. Failures go to onFaill.
     */
    override fun submitBookUpdate(mContext: Context,result:String,cloudResponseListener: CloudResponseListener) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .fileupdate(ParamsConfig.crateD(),"submitfileupdate",result)
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponse<List<UpdateCloudClassItemResponse>>(mContext){
                override fun onSuccess(data: List<UpdateCloudClassItemResponse>?) {
                    cloudResponseListener.onSubmitSuccess(result)

                }

                override fun onFailler(errorMsg: String?) {
                    cloudResponseListener.onFaill(errorMsg)
                }

            })

    }




    /**
     * Reads attributes by position rather than by name, so each "node" element must list them in
     * the order id, name, version, create date, update date, type, used size.
     */
    private fun  saxXml(input: InputStream) {
        try {
            val parser: XmlPullParser = Xml.newPullParser() //由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(input, "UTF-8") //设置输入流 并指明编码方式

            var eventType: Int = parser.eventType //产生第一个事件
            // Declared outside the loop but replaced by a new CloudClass for each "node" tag, so
            // list entries do not share an object.
            var cc: CloudClass?
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_DOCUMENT -> cloudClassList = ArrayList<CloudClass>()
                    XmlPullParser.START_TAG ->                 if (parser.name == "node") {
                        cc = CloudClass()
                        // A non-numeric value here, or for type below, throws
                        // NumberFormatException. The catch then ends parsing with only the nodes
                        // added so far.
                        cc?.fid = parser.getAttributeValue(0).toInt()//id
                        cc?.name = parser.getAttributeValue(1)
                        cc?.version = parser.getAttributeValue(2)
                        cc?.createDate = parser.getAttributeValue(3)
                        cc?.updateDate = parser.getAttributeValue(4)
                        cc?.type = parser.getAttributeValue(5).toInt()
                        cc?.usedSize = parser.getAttributeValue(6)
                        cloudClassList.add(cc)
                    }
                }
                eventType = parser.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Finds every "file" tag anywhere in the document and copies its attributes by name. jsoup's
     * attr returns an empty string for an absent attribute, so missing fields become "" rather
     * than null.
     */
    private fun parseCouldFileItemXml(input: InputStream, uid: String) {

        try {
            val doc: Document = Jsoup.parse(input, "UTF-8", "")
            val elements = doc.getElementsByTag("file")
            for (element in elements){
                val cloudClassItem = CloudClassItem()
                cloudClassItem.fid = element.attr("id")
                cloudClassItem.type = element.attr("type")
                cloudClassItem.fileName = element.attr("file_name")
                cloudClassItem.size = element.attr("size")
                cloudClassItem.bucket = element.attr("bucket")
                cloudClassItem.fileGuid = element.attr("file_guid")
                cloudClassItem.fileType = element.attr("file_type")
                cloudClassItem.md5 = element.attr("md5")
                cloudClassItem.folderSid = element.attr("folder_sid")
                cloudClassItem.createDate = element.attr("create_date")
                cloudClassItem.updateDate = element.attr("update_date")
                cloudClassItem.url = element.attr("url")
                cloudClassItem.desc = element.attr("desc")
                cloudClassItem.downloadType = element.attr("download_type")
                cloudClassItem.fileSid = element.attr("file_sid")
                cloudClassItem.documentUuid = element.attr("document_uuid")
                cloudClassItem.documentVersion = element.attr("document_version")
                cloudClassItem.formatVersion = element.attr("format_version")
                cloudClassItem.packageUuid = element.attr("package_uuid")
                cloudClassItem.clientSupport = element.attr("is_client_support")
                cloudClassItem.needCheckUpdate = element.attr("need_check_update")
                cloudClassItem.uid = uid

                // Each item is inserted as soon as it is built, so an exception partway through
                // leaves the earlier rows stored.
                db.cloudClassItemDao().insertCloudClassItem(cloudClassItem)
                cloudClassItemList.add(cloudClassItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
