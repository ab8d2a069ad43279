/*
 * Asks a server whether a newer build of the app exists and, if one does, shows an update dialog.
 * checkUpdate starts an asynchronous OkHttp request whose URL ends with the installed version
 * name. OkHttp runs the callback on a background thread. The callback parses the JSON reply with
 * fastjson and compares versions. When an update is due, it picks a download URL (a CDN base
 * stored in MMKV, otherwise the server's file handler) and adds an UpdateDialogFragment through
 * the given FragmentManager. Otherwise, a settings activity is notified through the supplied
 * Handler, and request failures go to the optional listener.
 */
package com.renmevan.updateutilslib

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import androidx.fragment.app.FragmentManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renmevan.base.utils.ToolsUtils
import com.renmevan.updateutilslib.dialogfragment.UpdateDialogFragment
import com.renmevan.updateutilslib.entity.SoftUpdateInfo
import com.tencent.mmkv.MMKV

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class CheckUpdate(
    handler: Handler,
    private var activity: Activity,
    private var fragmentManager: FragmentManager
) {
    private val TESTBASEURL = "http://wwwtest.reader-portal.example:8802"
    /**
     * The system property "ocs.update.url" overrides this base; the default is used when the
     * property is unset.
     */
    private val BASEURL = System.getProperty("ocs.update.url", "http://www.reader-portal.example")!!
    private val GETFILEDATA = "/system/filehandle.aspx?act=getfiledata"

    /**
     * The installed version name is appended directly after this query, so a null version name is
     * sent as the text "null".
     */
    private val updateUrl = "/reader/android10?dt=json&act=checkupdate&soft_version="

    /**
     * Downloaded packages are saved in this directory; the package name from the server is
     * appended to form the full path.
     */
    private var filePath = activity.getExternalFilesDir("")
        .toString() + File.separator

    private var myHandler: Handler = handler

    /**
     * Called only when the request itself fails; an unsuccessful HTTP status or a non-matching
     * reply triggers nothing.
     */
    interface CheckUpdateListener {
        fun error()
    }

    private var checkUpdateListener: CheckUpdateListener? = null

    /**
     * Same as the primary constructor, and also registers the listener that is told about request
     * failures.
     */
    constructor(
        handler: Handler,
        activity: Activity,
        fragmentManager: FragmentManager,
        checkUpdateListener: CheckUpdateListener?
    ) : this(handler, activity, fragmentManager) {
        this.checkUpdateListener = checkUpdateListener
    }

    /**
     * 检查升级
     */
    fun checkUpdate() {
        checkService()
    }

    /**
     * 获取版本名称
     */
    fun getAppVersionName(): String? {
        // Stays null when the package lookup throws NameNotFoundException.
        var versionName: String? = null
        try {
            versionName = activity.packageManager
                .getPackageInfo(activity.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionName
    }

    private fun checkService() {
        val client = OkHttpClient()
        val builder = Request.Builder()
        builder.url(BASEURL + updateUrl + getAppVersionName())
        val call = client.newCall(builder.build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                call.cancel()
                e.printStackTrace()
                if (checkUpdateListener != null) {
                    checkUpdateListener!!.error()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Non-successful responses are dropped without notifying anyone.
                if (response.isSuccessful) {
                    val body: ResponseBody = response.body()!!
                    val str = body.string()
                    val data: JSONObject = JSON.parseObject(str)
                    // 判断响应中的响应标识是否为CheckUpdate
                    val action: String? = data.getString("action")
                    val msg: String? = data.getString("msg")
                    // A reply only counts when action is exactly "CheckUpdate" and msg is null or
                    // empty; every other reply is ignored.
                    if ("CheckUpdate" == action && TextUtils.isEmpty(msg)) {
                        val jObject: JSONObject = data.getJSONObject("data")
                        val info = jObject.toJavaObject(SoftUpdateInfo::class.java)
                        // 比较线上版本和本地版本
                        val version = info.version
                        // The local version name goes first and the server version second; only a
                        // result of -1 leads to the dialog, and every other result takes the else
                        // branch.
                        val compare: Int = ToolsUtils.compareVersion(getAppVersionName(), version)
                        if (compare == -1) {
                            // 提示版本更新
                            val apkPath = filePath + info.name
                            var fp = info.url
                            // By default the file handler URL is used and the file id travels
                            // separately to the dialog.
                            var downUrl = BASEURL + GETFILEDATA
                            var isCdn = false
                            val cdn = MMKV.defaultMMKV().getString("cdn", "")
                            //判断是否有有效的cdn地址
                            if (!TextUtils.isEmpty(cdn)) {
                                // Keeps the server path from its first "/dl" onward and appends it
                                // to the CDN base, e.g. url "x/files/dl/a.apk" with cdn "C" gives
                                // "C/dl/a.apk".
                                val temp = fp!!.substring(fp.indexOf("/dl"))
                                isCdn = true
                                downUrl = cdn + temp
                            }
                            // md5, version and content must be non-null here, since the !!
                            // assertions throw otherwise.
                            showUpdateDialog(
                                isCdn,
                                downUrl,
                                info.fid,
                                info.fsize,
                                apkPath,
                                info.md5!!,
                                info.version!!,
                                info.content!!,
                                info.code
                            )
                        } else {
                            // Only an activity whose class name contains "SettingActivity"
                            // receives the what = 0 message; other screens get no signal when
                            // there is no update.
                            val name: String = activity.javaClass.name
                            if (name.contains("SettingActivity")) {
                                val message = Message.obtain()
                                message.what = 0
                                myHandler.sendMessage(message)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun showUpdateDialog(
        isCdn: Boolean,
        downUrl: String,
        fid: Int,
        total: Long,
        fp: String,
        md5: String,
        version: String,
        upLog: String,
        code: Int
    ) {
        val fragment = UpdateDialogFragment.newInstance(
            isCdn,
            downUrl,
            fid,
            total,
            fp,
            md5,
            version,
            upLog,
            code
        )
        // commitAllowingStateLoss lets the dialog be added even if the activity has already saved
        // its state by the time the asynchronous reply arrives; the tag is "update".
        fragmentManager.beginTransaction().add(fragment, "update").commitAllowingStateLoss()
    }
}
