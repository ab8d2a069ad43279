/*
 * Sends book and reading-history data to the cloud service over Retrofit calls that run on the
 * RxJava io scheduler. The book path posts XML, stores each returned file entry in the local
 * database and then notifies the listener on the main thread. The history path asks the server
 * whether the file must be stored. If it must, upload sends the file's name, size and md5 as step
 * 1. uploadFile then sends 102400-byte blocks as step 2, starting each time at the server's
 * reported uploaded offset, until uploaded equals total, and cachedCallback reports the finished
 * file id together with the history id.
 */
package com.renmevan.read.ui.ocsread.ocs

import android.content.Context
import android.util.ArrayMap

import com.renmevan.common.entity.HistoryBookInfo
import com.renmevan.common.entity.UploadHistoryResponse
import com.renmevan.common.net.ApiResponse
import com.renmevan.common.utils.eLog
import com.renmevan.read.App
import com.renmevan.read.api.ApiClient
import com.renmevan.read.api.OcsApi
import com.renmevan.read.api.ParamsConfig
import com.renmevan.read.data.dao.entity.CloudClassItem
import com.renmevan.read.ui.ocsread.ocs.inter.UploadModel
import com.renmevan.read.ui.ocsread.ocs.inter.UploadPresenter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jsoup.Jsoup

class UploadModelImpl : UploadModel {

    /**
     * 文件字节大小100k
     */
    private val blockSize = 1024 * 100


    /**
     * Parses the preuploadfile response into database rows, then calls uploadSuccess once; request
     * errors are only printed, and the listener is not called.
     */
    override fun uploadBook(uid: String, xmlData: String, ocsReadResponseListener: UploadPresenter.OcsReadResponseListener) {
        eLog("preuploadfile$xmlData")
        val perMap: MutableMap<String, String> = ParamsConfig.crateD()
        return ApiClient.getInstances()
                .creteRetrofit(OcsApi::class.java)
                .preuploadfile(perMap, "preuploadfile", xmlData, uid)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // This runs on the io thread because observeOn comes later in the chain, so
                    // the database inserts in parseItemXml stay off the main thread.
                    val inputStream = it.byteStream()
                    parseItemXml(inputStream, uid)
                    // A zero-delay timer emits a single Long, so onNext, and with it
                    // uploadSuccess, fires once after parsing. parseItemXml swallows its own
                    // exceptions, so a malformed body still reaches this point.
                    Observable.timer(0, TimeUnit.MILLISECONDS)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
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

    /**
     * 上传历史记录--请求云服务--如果需要存储到云服务则执行上传操作
     */
    override fun uploadHistory(context: Context, data: String, filePath: String, historyResponseListener: UploadPresenter.OcsReadResponseListener) {
        eLog("阅读历史参数：$data")
        return ApiClient.getInstances()
                .creteRetrofit(OcsApi::class.java)
                .uploadhistory(ParamsConfig.crateD(), "uploadhistory", data)
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiResponse<HistoryBookInfo>(context) {
                    override fun onSuccess(data: HistoryBookInfo?) {
                        eLog("获取到的数据：$data")
                        // A null body, or need_cached false, ends the flow here without any upload
                        // or callback.
                        if (data != null && data.need_cached) {
                            val params = hashMapOf<String, String>()
                            params["fname"] = data.file_name
                            params["fsize"] = data.file_size
                            params["fmd5"] = data.file_md5
                            // Step 1 sends only the file metadata, so the server can report how
                            // much of the file it already holds, keyed by fid.
                            upload(context, 1, params, data.id.toString(), filePath, historyResponseListener)
                        }
                    }

                    override fun onFailler(errorMsg: String?) {
                        eLog(errorMsg)
                    }

                })
    }

    /**
     * 发送文件信息，已全部接收则回调完成，否则从已接收位置继续分块上传
     */
    override fun upload(context: Context, step: Int, map: Map<String, String>, hid: String, filePath: String, historyResponseListener: UploadPresenter.OcsReadResponseListener) {
        return ApiClient.getInstances().creteRetrofit(OcsApi::class.java)
                .upload(ParamsConfig.crateD(), "upload", step, map)
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiResponse<UploadHistoryResponse>(context) {
                    override fun onSuccess(response: UploadHistoryResponse?) {
                        eLog("文件上传试探结果：$response")
                        if (response != null) {
                            // uploaded and total are compared with ==, so they must match exactly;
                            // any mismatch, including uploaded being greater than total, takes the
                            // chunk path.
                            if (response.uploaded == response.total) {
                                cachedCallback(context, hid, response.fid, historyResponseListener)
                            } else {
                                // The server's uploaded value becomes the start offset of the
                                // first block; nothing is sent from the local file until then.
                                uploadFile(context, response.uploaded, hid, 2, response.fid, filePath)
                            }
                        }
                    }

                    override fun onFailler(errorMsg: String?) {
                        eLog(errorMsg)
                    }
                })
    }

    /**
     * Sends one block from the given offset, and the reply decides whether to send the next block
     * or to finish, so the upload continues through the callbacks.
     */
    private fun uploadFile(context: Context, position: String, hid: String, step: Int, fid: String, filePath: String) {
        val file = File(filePath)
        // Each call reads the whole file into memory and then copies out only the current block.
        val readBytes = file.inputStream().readBytes()

        // position must be a decimal integer string; toInt throws otherwise.
        var startPosition = position.toInt()

        // Every block is blockSize bytes except the last one, which holds the rest. For example, a
        // 250000-byte file with offset 204800 gives a 45200-byte block ending at 250000.
        val bytes = if (startPosition + blockSize <= readBytes.size) {
            ByteArray(blockSize)
        } else ByteArray(readBytes.size - startPosition)

        // endPosition is capped at the file length, so the copy loop never reads past the end.
        var endPosition = if (startPosition + blockSize > readBytes.size) readBytes.size else startPosition + blockSize
        eLog("文件开始位置: $startPosition 结束位置: $endPosition")

        var j = 0
        for (i in startPosition until endPosition) {
            bytes[j++] = readBytes[i]
        }
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), bytes)

        val map = ArrayMap<String, String>()
        map["fid"] = fid
        // The original string offset is echoed back so the server can place the block; blocksize
        // carries the real length, which is shorter for the last block.
        map["position"] = position
        map["blocksize"] = bytes.size.toString()

        return ApiClient.getInstances().creteRetrofit(OcsApi::class.java)
                .uploadFile(ParamsConfig.crateD(), "upload", step, map, body)
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiResponse<UploadHistoryResponse>(context) {
                    override fun onSuccess(response: UploadHistoryResponse?) {
                        eLog("上传文件：$response")
                        if (response != null) {
                            if (response.uploaded == response.total) {
                                // Completion from a block upload passes a null listener, unlike
                                // the step-1 path in upload.
                                cachedCallback(context, hid, response.fid, null)
                            } else {
                                uploadFile(context, response.uploaded, hid, 2, response.fid, filePath)
                            }
                        }
                    }

                    override fun onFailler(errorMsg: String?) {
                        eLog(errorMsg)
                    }
                })
    }

    /**
     * 上传文件完成回调
     */
    override fun cachedCallback(context: Context, hid: String, fid: String, historyResponseListener: UploadPresenter.OcsReadResponseListener?) {
        ApiClient.getInstances().creteRetrofit(OcsApi::class.java)
                .cachedcallback(ParamsConfig.crateD(), "cachedcallback", hid, fid)
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiResponse<String>(context) {
                    override fun onSuccess(data: String?) {
                        eLog("cachedCallback：$data")
                    }

                    override fun onFailler(errorMsg: String?) {
                        eLog("cachedCallback：$errorMsg")
                    }
                })
    }

    /**
     * Reads only the first finfo element. If none exists, the [0] access throws and is caught
     * below, so nothing is stored.
     */
    private fun parseItemXml(input: InputStream, uid: String) {
        try {

            //读取xml
            val doc = Jsoup.parse(input, "UTF-8", "")
            //获取第一个finfo下所有的file元素
            val  rootInfo = doc.getElementsByTag("finfo")
            val finfoes = rootInfo[0].getElementsByTag("file")
            // Each file element becomes one CloudClassItem. Attributes that are absent come back
            // from Jsoup as empty strings, and uid ties each row to the user.
            for (element in finfoes) {
                val fileItem = CloudClassItem()
                fileItem.fid = element.attr("id")
                fileItem.type = element.attr("type")
                fileItem.fileName = element.attr("file_name")
                fileItem.size = element.attr("size")
                fileItem.bucket = element.attr("bucket")
                fileItem.fileGuid = element.attr("file_guid")
                fileItem.fileType = element.attr("file_type")
                fileItem.md5 = element.attr("md5")
                fileItem.folderSid = element.attr("folder_sid")
                fileItem.createDate = element.attr("create_date")
                fileItem.updateDate = element.attr("update_date")
                fileItem.url = element.attr("url")
                fileItem.desc = element.attr("desc")
                fileItem.downloadType = element.attr("download_type")
                fileItem.fileSid = element.attr("file_sid")
                fileItem.documentUuid = element.attr("document_uuid")
                fileItem.documentVersion = element.attr("document_version")
                fileItem.formatVersion = element.attr("format_version")
                fileItem.packageUuid = element.attr("package_uuid")
                fileItem.clientSupport = element.attr("is_client_support")
                fileItem.needCheckUpdate = element.attr("need_check_update")
                fileItem.uid = uid

                // Rows are inserted one at a time, so an exception partway through leaves the
                // earlier rows stored.
                App.db.cloudClassItemDao().insertCloudClassItem(fileItem)
            }

        } catch (e: Exception) {
            e.printStackTrace();
        }
    }


}
