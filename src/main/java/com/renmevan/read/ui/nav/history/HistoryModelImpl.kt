/*
 * Network and local data access for the history screen. Each remote method builds an OcsApi call
 * through ApiClient with ParamsConfig.crateD() and an action name, runs it on the io scheduler and
 * reports to a HistoryPresenter.HistoryResponseListener. Upload is a resumable chain. upload()
 * probes the server, then uploadFile() sends the file in 102400-byte blocks starting at the offset
 * the server reports, calling itself after each block. cachedCallback() is sent once uploaded
 * equals total. Download, delete and cache fetch observe results on the main thread, but the
 * upload chain has no observeOn.
 */
package com.renmevan.read.ui.nav.history

import android.annotation.SuppressLint
import android.content.Context
import android.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.HistoryBookInfo
import com.renmevan.base.bean.UploadHistoryResponse
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.base.net.ApiResponse
import com.renmevan.base.utils.eLog
import com.renmevan.base.utils.loge
import com.renmevan.read.ui.nav.history.inter.HistoryPresenter
import com.renmevan.read.ui.nav.history.inter.historyModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 历史记录数据逻辑处理层
 *
 */
class HistoryModelImpl : historyModel {

    /**
     * Maximum bytes per upload block (1024 * 100 = 102400); the last block of a file is usually
     * shorter.
     */
    private val blockSize = 1024 * 100

    @SuppressLint("CheckResult")
    override fun downloadHistory(context: Context , page:Int, limit:Int , historyResponseListener: HistoryPresenter.HistoryResponseListener) {
        // Observed on the main thread; the listener forwards the list or the error message to the
        // view.
        ApiClient.instances.creteRetrofit(OcsApi::class.java).downloadhistory(ParamsConfig.crateD(),"downloadhistory",page,limit)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResponse<List<HistoryBookInfo>>(context) {
                    override fun onSuccess(data: List<HistoryBookInfo>?) {
                        historyResponseListener.onShowHistoryList(data)
                    }

                    override fun onFailure(errorMsg: String?) {
                        loge(errorMsg.toString())
                        historyResponseListener.failure(errorMsg)
                    }

                })
    }

    /**
     * Probe request that returns how much of the file the server already holds. If uploaded equals
     * total, the cache callback runs at once; otherwise the block chain starts from the server's
     * offset with step 2. A null response or a failure is only logged.
     */
    override fun upload(context: Context, step: Int, map: Map<String, String>, hid:String , filePath:String,  historyResponseListener: HistoryPresenter.HistoryResponseListener) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java).upload(ParamsConfig.crateD(),"upload",step,map)
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiResponse<UploadHistoryResponse>(context){
                    override fun onSuccess(data: UploadHistoryResponse?) {
                        eLog("文件上传试探结果：$data")
                        if (data!=null){
                            if (data.uploaded == data.total){
                                cachedCallback(context,hid,data.fid,historyResponseListener)
                            } else{
                                uploadFile(context,data.uploaded,hid,2,data.fid,filePath)
                            }
                        }
                    }

                    override fun onFailure(errorMsg: String?) {
                        eLog(errorMsg.toString())
                    }
                })
    }

    /**
     * Sends one block starting at position, a decimal string taken from the server's uploaded
     * field, and recurses on success. Example with a 250000-byte file and position "204800":
     * 204800 + 102400 exceeds 250000, so the block holds bytes 204800 to 249999, its size is
     * 45200, and blocksize is sent as "45200".
     */
    fun uploadFile(context: Context, position: String, hid:String , step: Int, fid:String, filePath:String){
        // The whole file is read again for every block, and the block is then copied out of this
        // array.
        val byte =  FileInputStream(File( filePath)).readBytes()
        // toInt() throws NumberFormatException for a non-numeric offset, and position must lie
        // between 0 and the file size or the array size below becomes negative.
        val positionInt = position.toInt()
        val  byteSmall = if (positionInt + blockSize> byte.size){
            ByteArray(byte.size - positionInt)
        }  else{
            ByteArray(blockSize)
        }
        val endPosition = if ((positionInt + blockSize) > byte.size){
            byte.size
        } else{
            positionInt + blockSize
        }
        eLog("文件开始位置: ${positionInt} 结束位置: ${endPosition}")
        for (i in positionInt until  endPosition) {
            byteSmall[i - positionInt] = byte[i]
        }
        // The block goes as a raw octet-stream body, while fid, position and blocksize travel in
        // the map so the server can place the bytes.
        val mBody = RequestBody.create(MediaType.parse("application/octet-stream"), byteSmall)
        val map: MutableMap<String, String>  = ArrayMap()
        map["fid"] = fid
        map["position"] = position
        map["blocksize"] = byteSmall.size.toString()
        ApiClient.instances.creteRetrofit(OcsApi::class.java).uploadFile(ParamsConfig.crateD(),"upload",step,map,mBody)
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiResponse<UploadHistoryResponse>(context){
                    override fun onSuccess(data: UploadHistoryResponse?) {
                        eLog("上传文件：$data")
                        if (data!=null){
                            // Completion is judged by the server's counts rather than the local
                            // end position, so the next block always starts where the server says
                            // it has stored up to.
                            if (data.uploaded == data.total){
                                // This final notification passes no listener, unlike the call from
                                // upload().
                                cachedCallback(context,hid,data.fid,null)

                            } else{
                                uploadFile(context,data.uploaded,hid,2,data.fid,filePath)
                            }
                        }
                    }

                    override fun onFailure(errorMsg: String?) {
                        eLog(errorMsg.toString())
                    }
                })
    }


    /**
     * Tells the server that file fid for history hid is fully uploaded; success and failure are
     * only logged.
     */
    override fun cachedCallback(context: Context, hid: String, fid: String, historyResponseListener: HistoryPresenter.HistoryResponseListener?) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java).cachedcallback(ParamsConfig.crateD(),"cachedcallback",hid,fid)
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiResponse<String>(context) {
                    override fun onSuccess(data: String?) {
                        eLog("cachedCallback：$data")
                    }

                    override fun onFailure(errorMsg: String?) {
                        eLog("cachedCallback：$errorMsg")
                    }

                })
    }

    override fun getcachedata(context: Context, hid: String , historyResponseListener: HistoryPresenter.HistoryResponseListener) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java).getcachedata(ParamsConfig.crateD(),"getcachedata",hid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // The raw body is parsed with fastjson instead of ApiResponse. Only code 0
                    // passes the data field on as a string; a missing or non-zero code sends msg
                    // to failure.
                    val jsb = JSON.parseObject(it.string())
                    val code  = jsb.getInteger("code")
                    val msg  = jsb.getString("msg")
                    if (code!=null && code==0){
                        val data = jsb.getString("data")
                        historyResponseListener.getCachedSuccess(data)
                    }else{
                        historyResponseListener.failure(msg)
                    }
                } ,{
                    // Network and parse errors are only printed, so the listener receives no
                    // callback for them.
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    override fun deleteHistory(context: Context, sids: String, all:Int, historyResponseListener: HistoryPresenter.HistoryResponseListener) {
        // sids and all are passed through unchanged; the item dialog sends a single id with all =
        // 0, and the returned list goes to clearHistorySuccess.
        ApiClient.instances.creteRetrofit(OcsApi::class.java).deletehistory(ParamsConfig.crateD(),"deletehistory",sids,all)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResponse<List<HistoryBookInfo>>(context) {
                    override fun onSuccess(data: List<HistoryBookInfo>?) {
                        historyResponseListener.clearHistorySuccess(data)
                    }

                    override fun onFailure(errorMsg: String?) {
                        historyResponseListener.failure(errorMsg)
                    }

                })
    }

    override fun queryUser(historyResponseListener: HistoryPresenter.HistoryResponseListener) {
        // Runs synchronously on the calling thread; if the DAO is null, the listener receives null
        // as the user.
        val userInfoDao = LocalRoomRequestManager.getInstance().userInfoDao
        historyResponseListener.onShowUserSuccess(userInfoDao?.queryTopOneUserInfo())
    }
}
