/*
 * Sends a preupload request with the given XML and uid, saves each returned file entry as a
 * CloudClassItem in the local database, and then tells the listener that the upload succeeded.
 * Data flows from the request into flatMap, which parses the response body on the IO thread. A
 * zero-delay timer then emits one value, which is delivered to onNext on the main thread. If the
 * request fails, the error is only printed and the listener is not called. Parse failures are
 * caught inside parseItemXml, so success is still reported after a bad response body.
 */
package com.renmevan.read.ui.ocsread.ocs

import com.renmevan.read.App
import com.renmevan.read.api.ApiClient
import com.renmevan.read.api.OcsApi
import com.renmevan.read.api.ParamsConfig
import com.renmevan.read.data.dao.entity.CloudClassItem
import com.renmevan.read.ui.ocsread.ocs.inter.UpCloudModel
import com.renmevan.read.ui.ocsread.ocs.inter.UpCloudPresenter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jsoup.Jsoup
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * @ClassName : UpCloudModelImpl
 */

class UpCloudModelImpl : UpCloudModel {
    override fun uploadBook(uid: String, xmlData: String, ocsReadResponseListener: UpCloudPresenter.OcsReadResponseListener) {

        // subscribeOn(io) makes the network call, the XML parsing and the database inserts in the
        // flatMap all run off the main thread.
        ApiClient.instances.creteRetrofit(OcsApi::class.java).preuploadfile(ParamsConfig.crateD(), "preuploadfile", xmlData, uid).subscribeOn(Schedulers.io()).flatMap {
            run {
                var stream = it.byteStream()
                parseItemXml(stream,uid)
                // The timer emits a single 0L and then completes, so onNext and uploadSuccess run
                // exactly once per successful response.
                Observable.timer(0,TimeUnit.MILLISECONDS)
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(object :Observer<Long>{
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: Long) {
                // This runs even if no file elements were parsed or saved.
                ocsReadResponseListener.uploadSuccess()
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

        })

    }
    private fun parseItemXml(xml: InputStream,uid: String) {
        try {
            val doc = Jsoup.parse(xml, "UTF-8", "")
            val finfoEl = doc.getElementsByTag("finfo")
            // Only the first finfo element is read. If there is none, indexing throws, the
            // exception is caught below and nothing is inserted.
            val folderListEl = finfoEl[0].getElementsByTag("file")
            for (element in folderListEl) {
                val item = CloudClassItem()
                // Jsoup's attr returns an empty string for a missing attribute, so absent fields
                // are stored as "" rather than null.
                item.fid = element.attr("id")
                item.type = element.attr("type")
                item.fileName = element.attr("file_name")
                item.size = element.attr("size")
                item.bucket = element.attr("bucket")
                item.fileGuid = element.attr("file_guid")
                item.fileType = element.attr("file_type")
                item.md5 = element.attr("md5")
                item.folderSid = element.attr("folder_sid")
                item.createDate = element.attr("create_date")
                item.updateDate = element.attr("update_date")
                item.url = element.attr("url")
                item.desc = element.attr("desc")
                item.downloadType = element.attr("download_type")
                item.fileSid = element.attr("file_sid")
                item.documentUuid = element.attr("document_uuid")
                item.documentVersion = element.attr("document_version")
                item.formatVersion = element.attr("format_version")
                item.packageUuid = element.attr("package_uuid")
                item.clientSupport = element.attr("is_client_support")
                item.needCheckUpdate = element.attr("need_check_update")
                item.uid = uid

                // Each file is inserted as soon as it is parsed, so rows saved before a later
                // exception stay in the database.
                App.db.cloudClassItemDao().insertCloudClassItem(item)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
