/*
 * Runs the cloud upload protocol against OcsApi using RxJava. uploadBook posts preupload XML,
 * stores the returned file list as CloudClassItem rows, then notifies the listener on the main
 * thread. uploadHistory posts reading history and, when the server asks for caching, starts a
 * transfer: upload probes with step 1, uploadFile sends blocks with step 2 and repeats from the
 * server's offset until uploaded equals total, and cachedCallback links the file id to the history
 * id.
 */
package com.renmevan.ocsread.read.ocs.impl

import android.content.Context
import android.util.ArrayMap

import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.HistoryBookInfo
import com.renmevan.base.bean.UploadHistoryResponse
import com.renmevan.base.data.dao.entity.CloudClassItem
import com.renmevan.base.net.ApiResponse
import com.renmevan.base.utils.eLog
import com.renmevan.ocsread.inter.UploadModel
import com.renmevan.ocsread.inter.UploadPresenter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jsoup.Jsoup

class UploadModelImpl : UploadModel {


    /**
     * Each uploadFile request sends at most 102400 bytes; the last block may be shorter.
     */
    private val blockSize = 1024 * 100


    override fun uploadBook(uid:String,xmlData: String, ocsReadResponseListener: UploadPresenter.OcsReadResponseListener) {

        eLog("preuploadfile"+xmlData)
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .preuploadfile(ParamsConfig.crateD(), "preuploadfile", xmlData,uid)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Runs on the io scheduler. parseItemXml catches its own exceptions, so a
                // malformed reply still reaches onNext and uploadSuccess.
                val isInput = it.byteStream()
                parseItemXml(isInput,uid)
                // Emits one 0L so that exactly one onNext follows parsing; the value itself is
                // ignored.
                Observable.timer(0,TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<Long>{
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Long) {
                    ocsReadResponseListener.uploadSuccess()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

            })


    }

    override fun uploadHistory(context: Context,data:String,filePath:String,historyResponseListener: UploadPresenter.OcsReadResponseListener) {
        eLog("阅读历史参数："+data)
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .uploadhistory(ParamsConfig.crateD(), "uploadhistory", data)
            .subscribeOn(Schedulers.io())
            .subscribe(object :ApiResponse<HistoryBookInfo>(context){
                override fun onSuccess(data: HistoryBookInfo?) {
                    eLog("获取到的数据：$data")
                    // A null reply, or need_cached false, ends the flow here and uploads nothing.
                    if(data!= null && data.need_cached){
                        val map:MutableMap<String,String> = HashMap()
                        map["fname"] = data.file_name
                        map["fsize"] = data.file_size
                        map["fmd5"] = data.file_md5
                        // Step 1 is the probe. hid carries the history record id so that
                        // cachedCallback can later tie the stored file to it.
                        upload(context,1,map,data.id.toString(),filePath,historyResponseListener)
                    }
                }

                override fun onFailure(errorMsg: String?) {
                    eLog(errorMsg.toString())
                }

            })


    }


    override fun upload(context: Context,step:Int,map:Map<String,String>,hid:String,filePath:String,historyResponseListener: UploadPresenter.OcsReadResponseListener) {
        //文件上传尝试
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .upload(ParamsConfig.crateD(),"upload",step,map)
            .subscribeOn(Schedulers.io())
            .subscribe(object :ApiResponse<UploadHistoryResponse>(context){
                override fun onSuccess(data: UploadHistoryResponse?) {
                    eLog("文件上传试探结果："+data.toString())
                    //比较上传文件大小 进行下一步文件上传
                    data?.let {
                        // Equal counts mean the server already holds the whole file, so the block
                        // transfer is skipped.
                        if(it.uploaded == it.total){
                            cachedCallback(context,hid,it.fid,historyResponseListener)
                        }else{
                            // Resumes at the server's uploaded offset with step 2, so a partly
                            // stored file is not sent again from zero.
                            uploadFile(context,it.uploaded,hid,2,it.fid,filePath)
                        }
                    }
                }

                override fun onFailure(errorMsg: String?) {
                    eLog(errorMsg.toString())
                }
            })



    }

    //文件上传
    fun uploadFile(context:Context,position:String,hid: String,step:Int,fid:String,filePath:String) {


        val file = File(filePath)
        val fileInputStream = FileInputStream(file)
        // The whole file is read into memory on each call, which happens once per block, and only
        // one slice is sent.
        val fileBytes =  fileInputStream.readBytes()


        //文件开始结束位置 如果是最后一个文件块 结束位置为文件的length
        val startIndex = position.toInt()

        // With a 250000-byte file, position 0 gives a 102400-byte buffer. Position 204800 plus the
        // block size passes the end, so the buffer is 250000 - 204800 = 45200 bytes. A position
        // beyond the file length gives a negative size, and ByteArray throws.
        val bytes = if (startIndex + blockSize > fileBytes.size ) ByteArray(fileBytes.size - startIndex) else ByteArray(blockSize)

        // endIndex always equals startIndex plus the buffer size (102400 and 250000 in the example
        // above), so the copy loop fills the buffer exactly.
        val endIndex = if (startIndex + blockSize > fileBytes.size ) fileBytes.size else startIndex + blockSize

        eLog("文件开始位置: $startIndex 结束位置: $endIndex")

        for (i in startIndex until endIndex) {
            bytes[i - startIndex] = fileBytes[i]

        }



        val stringRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), bytes)

        val params: MutableMap<String,String> = ArrayMap()
        params["fid"] = fid
        params["position"] = position
        // Sends the real length of this block rather than the constant, so the short final block
        // is described correctly.
        params["blocksize"] = bytes.size.toString()
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .uploadFile(ParamsConfig.crateD(),"upload",step,params,stringRequestBody)
            .subscribeOn(Schedulers.io())
            .subscribe(object :ApiResponse<UploadHistoryResponse>(context){
                override fun onSuccess(data: UploadHistoryResponse?) {
                    eLog("上传文件："+data.toString())
                    //比较上传文件大小 进行下一步文件上传
                    data?.let {
                        // The next offset comes from the server's reported count, not from local
                        // arithmetic. The calls repeat until uploaded equals total, and this final
                        // cachedCallback receives a null listener.
                        if(it.uploaded == it.total){
                            cachedCallback(context,hid,it.fid,null)
                        }else{
                            uploadFile(context,it.uploaded,hid,2,it.fid,filePath)
                        }
                    }
                }

                override fun onFailure(errorMsg: String?) {
                    eLog(errorMsg.toString())
                }
            })
    }

    //上传成功回调
    override fun cachedCallback(context: Context, hid: String, fid: String, historyResponseListener: UploadPresenter.OcsReadResponseListener?) {
        // Sends hid and fid with the cachedcallback action. The reply or failure is only logged.
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .cachedcallback(ParamsConfig.crateD(), "cachedcallback", hid,fid)
            .subscribeOn(Schedulers.io())
            .subscribe(object :ApiResponse<String>(context){
                override fun onSuccess(data: String?) {
                    eLog("cachedCallback："+data)
                }

                override fun onFailure(errorMsg: String?) {
                    eLog("cachedCallback："+errorMsg)
                }
            })
    }


    /**
     * Copies the attributes of every file element under the first finfo element into a
     * CloudClassItem stamped with uid, and inserts one row per element.
     */
    private fun parseItemXml(input: InputStream,uid: String) {
        try {
            val document = Jsoup.parse(input, "UTF-8", "")
            // If no finfo element exists, index 0 throws, the catch below prints it, and no rows
            // are written.
            val scoList = document.getElementsByTag("finfo")[0].getElementsByTag("file")
            for (sco in scoList){
                val userBook = CloudClassItem()
                userBook.let {
                    // Jsoup's attr returns an empty string for an absent attribute, so a missing
                    // field is stored as empty rather than null.
                    it.fid = sco.attr("id")
                    it.type = sco.attr("type")
                    it.fileName = sco.attr("file_name")
                    it.size = sco.attr("size")
                    it.bucket = sco.attr("bucket")
                    it.fileGuid = sco.attr("file_guid")
                    it.fileType = sco.attr("file_type")
                    it.md5 = sco.attr("md5")
                    it.folderSid = sco.attr("folder_sid")
                    it.createDate = sco.attr("create_date")
                    it.updateDate = sco.attr("update_date")
                    it.url = sco.attr("url")
                    it.desc = sco.attr("desc")
                    it.downloadType = sco.attr("download_type")
                    it.fileSid = sco.attr("file_sid")
                    it.documentUuid = sco.attr("document_uuid")
                    it.documentVersion = sco.attr("document_version")
                    it.formatVersion = sco.attr("format_version")
                    it.packageUuid = sco.attr("package_uuid")
                    it.clientSupport = sco.attr("is_client_support")
                    it.needCheckUpdate = sco.attr("need_check_update")
                    it.uid = uid

                   // Inserts run one at a time inside the loop, so an exception partway through
                   // leaves the earlier rows in the database.
                   BaseApp.db.cloudClassItemDao().insertCloudClassItem(it)

                }
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

    }




}
