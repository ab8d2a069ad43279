/*
 * Downloads one file in fixed-size segments and writes each segment at its own offset in a shared
 * local file. down() queues one pool task that walks every segment index, and downCdn or downHttp
 * works out that segment's span. startDown then enqueues an asynchronous OkHttp request for it,
 * and sendProgress copies the response body into place while a shared counter drives onProgress.
 * Success is reported after all segments finish and the file length equals total, so downListener
 * must be assigned before down() is called.
 */
package com.renmevan.updateutilslib.utils

import com.renmevan.base.utils.ToolsUtils
import com.renmevan.updateutilslib.intefaces.DownListener

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownUtil(
    val isCdn: Boolean,
    val downUrl: String,
    val fid: Int,
    val total: Long, // 文件的总大小
    val filePath: String
) {
    /**
     * Each segment is 307200 bytes, so segment i starts at i * 307200.
     */
    val range = 1024 * 300 //每次请求返回的字节数
    var currentProgress = 0 //当前的进度
    val threadNumber = 20 //线程数
    var downListener: DownListener? = null
    /**
     * Counts the segment streams copied to their end; completion is detected when it reaches
     * threadNumber.
     */
    private val finishedSegments = AtomicInteger(0) //已完成写入的分段数

    val executorService: ExecutorService = ThreadPoolExecutor(5, 5, 0, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(128))

    fun down() {
        //开始线程池下载大文件
        executorService.execute {
            // Each call only enqueues a request, so this loop returns quickly and the segments
            // arrive concurrently on OkHttp callback threads.
            for (i in 0 until threadNumber) {
                downFile(i)
            }
        }
    }

    private fun downFile(i: Int) {
        if (isCdn) downCdn(i)
        else {
            downHttp(i)
        }
    }

    /**
     * 下载CDN分段
     */
    private fun downCdn(index: Int) {
        //当前线程开始的位置
        val start = (range * index).toLong()
        //当前线程结束的位置
        var end = start + range - 1
        //处理最后一个线程结束的位置
        if (index == this.threadNumber - 1)
            // Sets end to total, so with total = 6000000 the last segment (index 19, start
            // 5836800) asks for bytes 5836800-6000000.
            end += total - end
        //暂不处理断点续传问题

        startDown(downUrl, start, end)
    }

    /**
     * 下载HTTP分段
     */
    private fun downHttp(index: Int) {
        //当前线程开始的位置
        val start = (range * index).toLong()
        //当前线程下载的文件块大小
        var end = range.toLong()
        //处理最后一个线程的块大小
        if (index == this.threadNumber - 1)
            // Here end holds a block size rather than an offset: the last block is total minus 19
            // * 307200, e.g. 6000000 - 5836800 = 163200.
            end = total - index * end

        //暂不处理断点续传问题

        startDown("$downUrl&spos=$start&blockSize=$end&f=$fid", start, 0)
    }

    private fun startDown(downUrl: String, start: Long, end: Long) {
        val okHttpClient = OkHttpClient.Builder().build()
        val request = Request.Builder().url(downUrl).let {
            // Without a positive fid, no Range header is sent.
            if (fid > 0)
                it.header("Range", "bytes=$start-$end")
            it.build()
        }
        // 创建Call对象，准备请求结果数据，enqueue()方法内可以设置一个Callback，提前设置好onFailure()和onResponse()方法，在I/O操作结束后执行输出
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                call.cancel()
                e.printStackTrace()
                downListener!!.onFail()
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    downListener!!.onFail()
                    return
                }
                val stream = response.body()!!.byteStream()
                sendProgress(stream, start)
            }

        });
    }

    private fun sendProgress(stream: InputStream, rangeProgress: Long) {
        try {
            val file = File(filePath)
            if (!file.parentFile.exists()) file.parentFile.mkdirs()
            val randomAccessFile = RandomAccessFile(file, "rw");
            val channel = randomAccessFile.channel
            // Starting the write at the segment's offset lets segments that finish in any order
            // land in their own place in the same file.
            channel.position(rangeProgress)
            val buff = ByteArray(2048)
            var len: Int

            while (-1 != stream.read(buff).also { len = it }) {
                channel.write(ByteBuffer.wrap(buff, 0, len))
                // This is the byte total across all segments, not this segment's own progress.
                currentProgress += len
                downListener!!.onProgress((currentProgress).toLong(), total)
                sendProgress((currentProgress).toLong(), total)
            }
            channel.close()
            randomAccessFile.close()
            stream.close()
            //所有分段写入完成后按文件大小判断是否下载完毕
            if (finishedSegments.incrementAndGet() == threadNumber && total == file.length()) {
                downListener!!.onSuccess()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            downListener!!.onFail()
        }
    }

    private fun sendProgress(currentProgress: Long, total: Long) {
        // For example, 1536000 bytes of 6144000 gives 25.
        val percent = (100 * currentProgress / total).toString().toInt() //当前进度
        val msgFormat = ToolsUtils.numFormat(currentProgress, total)
    }
}
