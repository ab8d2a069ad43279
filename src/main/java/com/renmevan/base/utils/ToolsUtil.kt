/*
 * Stateless helpers on a singleton object: reading the app's own version from the package manager,
 * checking phone, email and QQ strings against regular expressions, formatting and parsing
 * timestamps, and joining and splitting comma-separated lists. It also queries installed packages
 * and the top running task, and shows MaterialDialog prompts about printers. No call keeps state
 * for the next; each builds its own pattern, formatter or dialog. The printer dialog's download
 * button reuses openBrowser to hand a link to whichever app handles ACTION_VIEW.
 */
package com.renmevan.base.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.afollestad.materialdialogs.MaterialDialog
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object ToolsUtil {
    /**
     * 获取app版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    fun getAppVersionCode(context: Context): Int {
        // Stays 0 when the lookup throws NameNotFoundException, so callers get 0 instead of an
        // exception.
        var versionCode = 0
        try {
            // ---get the package info---
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            versionCode = pi.versionCode
        } catch (e: PackageManager.NameNotFoundException) {

        }

        return versionCode
    }


    /**
     * * 获取当前应用的版本号
     *
     * @param context 上下文（activity）
     * @return
     */
    fun getAppVersionName(context: Context): String? {

        try {
            // ---get the package info---
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            return pi.versionName   // 版本名
        } catch (e: PackageManager.NameNotFoundException) {
            // A null result here means the package lookup failed.
            return null
        }

    }


    /**
     * * 手机号正则
     *
     * @param userPhone
     * @return
     */
    fun isPhone(userPhone: String?): Boolean {
        // matches() needs the whole string to fit: 11 digits, a leading 1, then 3 to 9. So
        // 13800000000 passes and 12800000000 fails.
        val p = Pattern.compile("^1[3-9]\\d{9}$")
        return p.matcher(userPhone).matches()
    }

    /**
     * * 邮箱正则
     *
     * @param userEmail
     * @return
     */
    fun isEmail(userEmail: String?): Boolean {
        val p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
        return p.matcher(userEmail).matches()
    }

    /**
     * QQ正则
     *
     * @param userQQ
     * @return
     */
    fun isQQ(userQQ: String?): Boolean {
        // The whole string must be digits, at least five long, with no leading zero. So 10000
        // passes, while 1234 and 01234 fail.
        val p = Pattern.compile("[1-9][0-9]{4,}")
        return p.matcher(userQQ).matches()
    }


    val currentTime: String
        get() {
            val str: String
            // The pattern ends with a space, so the returned text carries a trailing space that
            // stringToDate's pattern does not expect.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.CHINA)
            str = sdf.format(Date(System.currentTimeMillis()))    //获取当前时间
            return str
        }

    fun stringToDate(dateString: String): Date {
        // Parsing starts at index 0 and stops after the pattern is matched, so any trailing text
        // is ignored.
        val pos = ParsePosition(0)
        val strToDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return strToDate.parse(dateString, pos)

    }

    fun getMergeStr(originalStr: String, appendStr: String): String {
        // An empty original gives appendStr alone, with no leading comma. For example, ("", "a")
        // gives "a" and ("a", "b") gives "a,b".
        return if (originalStr.length > 0)
            originalStr + "," + appendStr
        else
            appendStr
    }

    fun getSplitStr(str: String): List<String> {
        // Limit 0 means no limit, and empty pieces are kept. So "a,,b," gives [a, "", b, ""], and
        // "" gives a single empty string.
        val parts = Regex(",").split( str, 0).toTypedArray()
        return Arrays.asList(*parts)
    }

    /**
     * 判断QQ客户端是否可用
     *
     * @param context
     * @return
     */
    fun isQQClientAvailable(context: Context): Boolean {
        val pn = context.packageManager
        // Scans every installed package and stops at the first one whose name equals the QQ
        // package.
        val installedPackages = pn.getInstalledPackages(0)
        val size = installedPackages.size
        for (i in 0 until size) {
            val pi = installedPackages[i]
            if (pi.packageName == "com.tencent.mobileqq")
                return true
        }
        return false
    }
    fun getDevice():String {
        return Build.BRAND + "-" +Build.MODEL
    }

    fun isSystemHeadIcon(headIcon : String):Boolean {
        val pattern = Pattern.compile("[a-zA-Z]")
        // Only the first character is tested: any non-letter start counts as a system icon.
        var head = headIcon.substring(0,1)
        return !pattern.matcher(head).matches()
    }

    fun getRunningActivityName(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Reads the class name of the top activity in the first task of a one-task list.
        val runningActivity = activityManager.getRunningTasks(1)[0].topActivity!!.className
        return runningActivity
    }

    fun isInstallApp(context: Context, packageName: String?): Boolean {
        // If the lookup returns normally, the package is known, so control reaches the final true.
        try { context.packageManager.getApplicationInfo(packageName!!,PackageManager.GET_UNINSTALLED_PACKAGES) }
          catch (e : PackageManager.NameNotFoundException) { return false }
        return true

    }

    fun showCheckWifi(context: Context) {
        val dialog = MaterialDialog(context)
        dialog.title(text="提示")
        dialog.message(text = "当前网络中找不到无线打印机，请确认无线打印机和手机处于同一wifi环境下后重试！")
        dialog.positiveButton(text = "知道了") {
            dialog.dismiss()
        }
        dialog.show()
    }

    fun showCheckPrint(context: Context) {
        val dialog = MaterialDialog(context)
        dialog.title(text="提示")
        dialog.message(text = "没有找到打印机，可能是您的手机打印服务未安装，请下载最新的打印服务！")
        dialog.positiveButton(text = "下载") {
            // The link opens through openBrowser, and then the dialog closes.
            openBrowser(context,"https://download.example/dl/Mopria.apk")
            dialog.dismiss()
        }
        dialog.negativeButton(text = "取消")
        dialog.show()
    }
    fun openBrowser(context: Context,url : String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // Only the action and data URI are set, so the system chooses which app views the link.
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

}
