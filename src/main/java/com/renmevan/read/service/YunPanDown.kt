/*
 * Runs downloads in a background Service, driven either by start intents carrying file extras or
 * by DownEvent posts on the default EventBus, which it joins in onCreate and leaves in onDestroy.
 * Both paths go through downFile, which keys each DownCloudUtil by md5 in map: a known md5 calls
 * start on the existing util, and a new one gets a util with a listener, which is then registered.
 * The listener turns progress, success, failure and cancel callbacks into DownProgress events on
 * the same bus, and the last three drop the md5 entry so the next request starts fresh.
 */
package com.renmevan.read.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.ArrayMap
import com.renmevan.base.constant.AppConst
import com.renmevan.base.constant.DownEvent
import com.renmevan.base.constant.DownProgress
import com.renmevan.read.inter.DownListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class YunPanDown : Service() {


    private val CHANNELID = "DOWN_OCS"
    /**
     * Active downloaders keyed by file md5; the key is how pause and repeat requests find a
     * running download, so one md5 maps to at most one util.
     */
    var map = ArrayMap<String?, DownCloudUtil?>()
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        intent?.let {
            if (intent.extras != null) {
                // Kotlin's toString on a null String? yields the text "null", so a missing extra
                // arrives as that text rather than as null.
                var fid = intent.getStringExtra("fid").toString()
                var downFid = intent.getStringExtra("downFid").toString()
                var path = intent.getStringExtra("path").toString()
                var size = intent.getStringExtra("size").toString()
                var md5 = intent.getStringExtra("md5").toString()
                var fname: String? = intent.getStringExtra("fname").toString()
                var doctype = intent.getStringExtra("doctype").toString()
                if (fname == null) {

                    fname = File(path).getName()
                }
                downFile(fid, downFid, path, size, md5, fname!!, doctype)
            }
        }
        return super.onStartCommand(intent, flags, startId)

    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)//删除掉通知
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode delivers these events on the main thread, whatever thread posted them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownEvent) {
        when (event.type) {
            "com.renmevan.action.readocs" -> {
                downFile(
                    event.fid,
                    event.downFid,
                    event.path,
                    event.size,
                    event.md5,
                    event.name,
                    event.doctype
                )

            }
            "com.renmevan.action.downfile" -> {
            }
            "com.renmevan.action.downpause" -> {
                val md5 = event.md5
                // Pause only reaches a download still in map; an unknown md5 is ignored.
                if (map[md5] != null) {
                    val util = map[md5]
                    util!!.cancelDown()
                }
            }

        }
    }

    private fun downFile(
        docId: String,
        downFid: String,
        path: String,
        size: String,
        md5: String,
        name: String,
        doctype: String
    ) {
        // Same md5 means same download: a second request, from an intent or an event, reuses the
        // existing util instead of starting a parallel one.
        if (map[md5] != null) {
            restart(md5)
        } else {
            startDown(docId, downFid, path, size, md5, name, doctype)
        }


    }

    private fun restart(fmd5: String) {
        val util = map[fmd5]
        util?.start()
    }

    private fun startDown(
        docId: String,
        downFid: String,
        path: String,
        size: String,
        md5: String,
        name: String,
        doctype: String
    ) {


        val util = DownCloudUtil(
            docId,
            downFid,
            size,
            path, md5,
            object : DownListener {
                override fun onProgress(fmd5: String, progress: Int) {
                    val rProgressStr = AppConst.numFormat(progress.toString(), size)
                    // Multiplying before dividing keeps small ratios from truncating to zero:
                    // progress 500 of size "2000" gives 50000 / 2000 = 25, whereas 500 / 2000
                    // first would be 0; size must parse as an Int.
                    val rProgress = (progress.toLong() * 100 / size.toInt()).toInt()
                    val down = DownProgress()
                    down.fid = docId
                    down.downid = downFid
                    down.type = "com.renmevan.action.downprogress"
                    down.progressStr = rProgressStr
                    down.progress = rProgress
                    down.fName = name
                    down.fmd5 = md5
                    down.doctype = doctype

                    EventBus.getDefault().post(down)

                }

                override fun onSuccess(fmd5: String) {
                    val down = DownProgress()
                    down.fid = docId
                    down.downid = downFid
                    down.type = "com.renmevan.action.downsuccess"
                    down.progressStr = "100%"
                    down.progress = 100
                    down.fName=name
                    down.fmd5 = md5
                    down.doctype = doctype
                    EventBus.getDefault().post(down)
                    // Removing the entry on success lets a later request for the same md5 build a
                    // fresh util rather than restart this one.
                    map.remove(fmd5)


                }

                override fun onFailed(fmd5: String) {
                    val down = DownProgress()

                    down.type = "com.renmevan.action.downaill"
                    down.fid = docId
                    down.downid = downFid
                    down.fName = name
                    down.fmd5 = md5
                    down.doctype = doctype
                    EventBus.getDefault().post(down)
                    map.remove(fmd5)
                }

                // No event and no removal here, so the paused util stays in map and a repeat
                // request for its md5 calls start on it again.
                override fun onPaused(fmd5: String) {

                }

                override fun onCanceled(fmd5: String) {
                    map.remove(docId)
                    val down = DownProgress()
                    down.type = "com.renmevan.action.downCanceled"
                    down.fid = docId
                    down.downid = downFid
                    down.fmd5 = md5
                    EventBus.getDefault().post(down)
                    map.remove(fmd5)

                }

            })
        util.start()
        // Registering under md5 is what lets downpause and repeat requests reach this util later.
        map.put(md5, util)
    }


}
