/*
 * Downloads one file on its own thread as a chain of ranged HTTP requests, appending each block to
 * saveFilePath and resuming from whatever length is already on disk. run picks the first block.
 * downStandardFile streams it, reports cumulative bytes, then either calls itself for the next
 * block or, once the md5 check passes, unzips the file. The ZipListener callbacks then end in
 * onSuccess or onFailed. cancelDown sets isCanceled from another thread, and the read loop checks
 * it.
 */
package com.renmevan.read.service

import android.util.Log
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.ocs_bean.BookCatalog
import com.renmevan.base.constant.AppConst
import com.renmevan.base.utils.Util
import com.renmevan.base.utils.ZipFileUtils
import com.renmevan.read.inter.DownListener
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer

/**
 * size must be the full byte length as a decimal string, because init parses it with toLong, which
 * throws NumberFormatException otherwise.
 */
class DownCloudUtil(
    val docId: String,
    val downFid: String,
    val size: String,
    val saveFilePath: String,
    val md5: String,
    val downListener: DownListener
) : Thread(), ZipFileUtils.ZipListener {

    var totalSize: Long=0
    var range: Long = 1024 * 320
    var downUrl: String = "${AppConst.baseUrl}/system/filehandle.aspx?act=getfiledata&dt=json&"
    var fileLength: Long = 0
    var f = File(saveFilePath)
    var randomAccessFile: RandomAccessFile? = null
    var inputStream: InputStream? = null
    var ocsZip = ZipFileUtils()

    @Volatile
    var isCanceled = false
    @Volatile
    var isPaused = false
    var index=0
    var count=0
    init {
        fileLength = size.toLong()
        if (range > fileLength) {
            range = fileLength
        }
        ocsZip.ocsZipListener = this
        var parentFile = f.parentFile
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        // Example: fileLength 1,000,000 with range 327,680 gives 3 whole blocks and 16,960 bytes
        // left over, so count is 4. A zero size makes both range and count 0.
        var  temLength = if (range > 0) fileLength / range else 0L//整份的数量
        count = if (range > 0 && fileLength % range != 0L) {
            //判断是否有余数
           (fileLength / range+1).toInt()//“+1”的意思是最后一个文件分割剩余的字节数
        } else {
             temLength.toInt() // 假如fileLength / range等于0，count=0
        }
    }

    override fun run() {
        super.run()
        // A non-empty file is resumed at its length, asking for a full block or only the
        // remainder, e.g. 16,960 bytes when 983,040 of 1,000,000 already exist. A file longer than
        // fileLength matches neither branch, so nothing is reported.
        if (f.exists() && f.length() > 0) {
            //文件已存在
            val length = f.length()
            totalSize = length
            val lDown = fileLength - length
            if (lDown > range) {
                downStandardFile(length, range)
            } else if (length <= fileLength) {
                downStandardFile(length, lDown)
            }

        }else{
            if (range>fileLength){
               range=fileLength
            }
            downStandardFile(totalSize,range)
        }
    }


    /**
     * end is a byte count sent as blocksize, not an end offset. Each call fetches one block and
     * may call itself for the next one.
     */
    private fun downStandardFile(start: Long, end: Long) {
        try {
            val url = downUrl + "&spos=$start&blocksize=$end&f=$downFid"
            if (isCanceled){
                return
            }
            var length = 0L
            if (f.exists()) {
                length = f.length()
            }
            // A zero size fails before any request is made, so onProgress never receives a zero
            // size.
            if (fileLength == 0L) {
                downListener.onFailed(md5)
                return
            }
            if (fileLength == length) {
                downListener.onSuccess(md5)
                return
            }
            randomAccessFile = RandomAccessFile(f, "rw")
            val urlConnection = URL(url).openConnection() as HttpURLConnection
            urlConnection.readTimeout = 10000
            urlConnection.connectTimeout = 10000
            val dHeader = ParamsConfig.crateD()
            for (key in dHeader.keys) {
                val value = dHeader[key]
                urlConnection.setRequestProperty(key, value)
            }
            inputStream = urlConnection.inputStream
            randomAccessFile!!.let {
                val channel = it.getChannel()
                // Writing starts at the file's current length, not at start.
                channel.position(length)
                var total = 0
                var data = ByteArray(1204)
                var len = 0
                while (inputStream!!.read(data).also { len = it } > 0 ) {
                    //取消时停止下载
                    if ( isCanceled){
                        return
                    }
                    total += len
                    channel.write(ByteBuffer.wrap(data, 0, len))
                    //回调已下载的字节数

                    val percent = (total + totalSize).toInt()
                    downListener.onProgress(md5,percent)
                }

                if ( !isCanceled ) {
                    // While blocks remain and the md5 check still fails, the streams are closed
                    // first, because the next call reuses both fields. The next request's offset
                    // then advances totalSize by a full range.
                    index++
                    if (index < count) {//未验证
                        if (  !Util.verifyInstallPackage(saveFilePath,md5) ) {
                            closeStreams()
                            totalSize+=range
                            val lDown = fileLength - totalSize
                            if (lDown > range) {
                                downStandardFile(totalSize, range)
                            } else if (totalSize < fileLength) {
                                downStandardFile(totalSize, lDown)
                            }
                            return
                        }
                    }
                    totalSize=0
                    index=0
                    // If the final md5 check fails, the file is deleted, so the next attempt
                    // starts again at offset 0.
                    if (Util.verifyInstallPackage(saveFilePath, md5)) {
                        downSuccess()
                    }else{
                        downListener.onFailed(md5)
                        f.delete()
                    }
                    channel.close()
                    inputStream?.close()
                    randomAccessFile?.close()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            if (!isCanceled) {
                downListener.onFailed(md5)
            }
        } finally {
            closeStreams()
        }
    }

    private fun closeStreams() {
        runCatching { inputStream?.close() }
        runCatching { randomAccessFile?.close() }
    }

    /**
     * onCanceled fires at once, before the read loop sees the flag on its next read. Errors after
     * that point are not reported as failures.
     */
    fun cancelDown() {
        interrupt()
        isCanceled=true
        downListener.onCanceled(md5)
    }

    private fun downSuccess() {

        Log.e("saveFilePath", saveFilePath)
        File(saveFilePath).getName()
        ocsZip.unZip(saveFilePath)

    }

    /**
     * The first three characters of packageUUID decide the outcome. EDT, OCS, OCF and FDT report
     * success, while an empty id or any other prefix hands ocsPath to openOtherTypeFile instead.
     */
    override fun onUnSuccess(ocsPath: String, packageUUID: String) {
        val result = if (packageUUID.isNotEmpty()) packageUUID.substring(0, 3) else ""
        when (result) {
            "EDT", "OCS" -> {
                downListener.onSuccess(md5)
            }
            "OCF", "FDT" -> {
                downListener.onSuccess(md5)
            }
            else -> {
                ocsZip.openOtherTypeFile(ocsPath)
            }
        }
    }

    override fun onParsingOcsInfoSuccess(bookCatalog: BookCatalog) {
        ocsZip.parseOcsContent(bookCatalog)
    }

    override fun onParsingContentSuccess(bookCatalog: BookCatalog) {
        downListener.onSuccess(md5)
    }

    override fun onFailure() {
        downListener.onFailed(md5)
    }

    override fun openFile(path: String) {
        downListener.onSuccess(md5)

    }
}
