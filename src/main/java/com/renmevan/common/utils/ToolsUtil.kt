/*
 * Stateless helper functions for reading the app version, checking phone, email and QQ strings
 * with regexes, formatting and parsing date strings, joining and splitting comma-separated text,
 * and querying the device and installed or running apps. The functions share no state and can be
 * called in any order. Each call builds its own Pattern or SimpleDateFormat.
 */
package com.renmevan.common.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * 在应用程序中使用
 */
object ToolsUtil {

    /**
     * 获取app版本号
     * @param context
     * @return
     */
    fun getAppVersionCode(context: Context): Int {
        // Stays 0 when the package lookup throws NameNotFoundException, so callers get 0 rather
        // than an exception.
        var versionCode = 0
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionCode
    }

    /**
     * 获取app版本名
     * @param context
     * @return
     */
    fun getAppVersionName(context: Context): String? {
        // Stays null when the lookup fails.
        var versionName: String? = null
        try {
            val pm = context.packageManager
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName

        } catch (e: PackageManager.NameNotFoundException) {

        }
        return versionName
    }


    /*** 使用手机正则表达式，判断输入的字符串是否是手机号
     * @param userPhone
     * @return
     */
    fun isPhone(userPhone: String?): Boolean {
        var isPhone = false
        //手机号正则表达式
        val regex = "^1[3-9]\\d{9}$"
        val p = Pattern.compile(regex)
        val m = p.matcher(userPhone)
        isPhone = m.matches()
        return isPhone
    }

    /**
     * 使用邮箱正则表达式，判断输入的邮箱是否是电子邮箱
     * @param userEmail
     * @return
     */
    fun isEmail(userEmail: String?): Boolean {
        var isEmail = false
        //邮箱的正则表达式
        var regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
        var p = Pattern.compile((regex))
        var m = p.matcher(userEmail)
        isEmail = m.matches()
        return isEmail
    }

    /**使用qq正则表达式，判断输入的qq是否非法
     * @param userQQ
     * @return
     */
    fun isQQ(userQQ: String?): Boolean {
        var isQQ = false
        //qq的正则表达式
        var regex = "[1-9][0-9]{4,}"
        var p = Pattern.compile(regex)
        var m = p.matcher(userQQ)
        isQQ = m.matches()
        return isQQ
    }

    fun getCurrentTime(): String? {
        // The pattern ends with a space, so the returned text has a trailing space after the
        // seconds.
        val timeFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss ", Locale.CHINA
        )
        var curDate = Date(System.currentTimeMillis())
        return timeFormat.format(curDate)
    }

    fun stringToDate(dateString: String): Date? {
        // On failure, parse with a ParsePosition returns null instead of throwing, and any text
        // after the seconds is ignored.
        var pos = ParsePosition(0)
        var dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return dateFormat.parse(dateString, pos)//通过Date java.text.SimpleDateFormat.parse(String text, ParsePosition pos)方法将一个字符串解析成日期/时间
    }

    fun getMergeStr(originalStr: String, appendStr: String): String {
        var str = originalStr
        // For example, "a" and "b" give "a,b", while "" and "b" give "b", with no leading comma.
        if (originalStr.length > 0) {
            str = originalStr + "," + appendStr
        } else {
            str = appendStr
        }
        return str
    }

    fun getSplitStr(str: String): List<String>? {
        var strs: List<String>? = null
        // Kotlin split keeps empty pieces, so "a," gives ["a", ""] and "" gives [""].
        strs = Arrays.asList(*str.split((",").toRegex()).toTypedArray())
        return strs
    }

    fun isQQClientAvailable(context: Context): Boolean {
        val pm = context.packageManager
        // Scans every installed package for an exact package-name match.
        val pinfo = pm.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo.get(i).packageName
                if (pn.equals("com.tencent.mobileqq")) {
                    return true
                }
            }
        }
        return false
    }

    fun getDevice(): String {
        // Brand and model joined by a hyphen.
        return Build.BRAND + "-" + Build.MODEL
    }

    fun isSystemHeadIcon(headIcon: String): Boolean {
        // Returns true when the first character is not an ASCII letter.
        val compile = Pattern.compile("[a-zA-Z]")
        val substring = headIcon.substring(0, 1)
        val matches = compile.matcher(substring).matches()
        return !matches
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun getRunningActivityName(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager;

        // Takes the class name of the top activity in the first task returned.
        val runningActivity = activityManager.getRunningTasks(1)[0].topActivity!!.className
        return runningActivity;
    }
}
