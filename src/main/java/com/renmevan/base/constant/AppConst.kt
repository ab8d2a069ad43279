/*
 * Gathers storage key names, reading-mode codes, source codes, server addresses and two helper
 * functions used across the app. Most values are compile-time constants. FEEDBACK and baseUrl are
 * getters that read JVM system properties on every access, so a different server can be set at run
 * time. isServiceWork asks the ActivityManager whether a named service is running, and numFormat
 * turns a progress and size pair of numeric strings into a percentage label.
 */
package com.renmevan.base.constant

import android.app.ActivityManager
import android.content.Context
import java.text.NumberFormat

/**
 * 系统常量
 *
 */
object AppConst {

    /**
     * 首页列表标识
     */
    const val HOMELIST: String = "homeList"


    const val BRIGHTNESS = "brightness"

    const val FONTSIZE = "fontsize"

    const val SYSBRIGHTNESS = "sysbrightness"

    /**
     * 上次主页列表数据的服务器时间信息
     */
    const val SERVERTIME = "serverTime"

    /**
     * 普通模式
     */
    const val TRADITIONALMODEL: Int = 4

    /**
     * The reading-mode codes run from 1 to 4 with no 0. FUSION is 2, between SPLITSCREEN (1) and
     * SHOWONLYSTRONG (3).
     */
    const val FUSION: Int = 2
    /**
     * 分屏模式
     */
    const val SPLITSCREEN: Int = 1
    /**
     * 仅显示标题和发布日期模式
     */
    const val SHOWONLYSTRONG: Int = 3

    /**
     *是否首次打开
     */
    const val UPDATEPRIVACYTIPS = "isPrivacyTips"
    const val FIRSTPRIVACYTIPS = "FIRSTPRIVACYTIPS"
    const val CLOSEPOPUP = "closepopup"

    const val COMPARELINKED = "comparelinked"
    const val ISSHOWCATALOG: String = "isShowCatalog"

    /**
     * 文本类型 0为文件 1为目录 2为附件
     */
    const val SHOWTEXTTYPE: String = "showTextType"

    const val FEEDBACK_POSITION = "feedback_position"
    const val UPDATE_FEEDBACK = "update_feedback"

    const val DEFAULTFONTSIZE = 12
    const val CONTACT_US: String = "contact_us"
    const val READ_MODEL: String = "read_model"

    const val WX_APPID = "YOUR_WX_APPID"
    const val RICHTXT = "richtxt"
    const val OCS = "ocs"
    const val PICBOOK = "picbook"
    const val PICTURE = "picture"

    const val TEL = "tel"
    const val QQ = "qq"
    const val EMAIL = "email"
    const val TO_BE_CONTINUE = "to_be_continue"

    /**
     * mopria打印插件
     */
    const val PRINT_PLUGIN: String = "org.mopria.printplugin"
    const val RECOMMENDATION: String = "com.android.printservice.recommendation"
    const val MOPRIA = "http://www.docreader.example/dl/Mopria.apk"

    /**
     * 文件来源
     *
     * LOCAL
     * CLOUD_DISK
     * HISTORY
     * UNKNOWN
     */
    const val SOURCE_LOCAL = "1"
    const val SOURCE_CLOUD_DISK = "2"
    const val SOURCE_HISTORY = "3"

    /**
     * 搜索
     */
    const val SOURCE_SEARCH: String = "4"

    /**
     * 首页
     */
    const val SOURCE_HOME = "5"

    /**
     * Source codes are strings, not ints, so they must be compared as text. SOURCE_UNKNOWN is "0",
     * outside the 1 to 5 range of known sources.
     */
    const val SOURCE_UNKNOWN = "0"

    /* 首页推荐文章地址 */
    const val HOME_ARTICLE_URL = "home_article_url"
    /* 主办部门状态栏公告地址 */
    const val NOTICE_URL = "notice_url"
    /* 主办部门状态栏标签遵循规则地址 */
    const val STANDARD_INFO_URL = "standard_info_url"
    /* 主办部门状态栏标签遵循政体地址 */
    const val REGULATION_INFO_URL = "regulation_info_url"
    /* 发法规专题 */
    const val FAGUIZHUANTI = "faguizhuanti"
    /* 搜索列表 */
    const val SEARCH_URL = "search_url"

    const val DATABASE_NAME = "ocs_db"

    /**
     * The two-argument getProperty returns the built-in default when ocs.feedback.url is unset, so
     * the result is never null here.
     */
    val FEEDBACK: String get() = System.getProperty("ocs.feedback.url", "http://192.168.5.191:8889/mobile/feedback")!!
    const val USEPROTOCOL =
        "http://www.docreader.example/InstantBulletin/ZZArchRes/ocsCommonUseProtocol.aspx"
    const val AGREEMENT =
        "http://www.docreader.example/InstantBulletin/ZZArchRes/ocsCommonPrivacyPolicy.aspx"
    const val CANCELACCOUNT = "/content/passport/logout"
    const val HTTP_BASE_URL = "http://www.doclib.example"
    /**
     * Computed once when the object initializes, from BaseUrl rather than baseUrl, so the
     * ocs.base.url override does not change it. The caller appends a value after sid=.
     */
    val HEAD_ICON: String = BaseUrl + "/chatroom/filehandle.aspx?act=getimg&sid="
    const val GET_FILE_DATA = "/system/filehandle.aspx?act=getfiledata&dt=json&"

    const val USEPROTOCOLTITLE = "示例文库用户服务协议"
    const val CANCELACCOUNTTITLE = "账号注销"
    const val AGREEMENTTITLE = "示例文库隐私协议"

    //  秘钥
    const val AESKEY = "YOUR_AES_KEY"
    const val AESIV = "YOUR_AES_IV"
    const val TOTALSIZE: String = "totalsize"
    const val USEDSIZE: String = "usedsize"

    const val DEBUG = false


    val BaseUrl: String get() = "http://www.doclib.example"

    /**
     * 服务器地址，系统属性 ocs.base.url 可指向另一台服务器
     */
    val baseUrl: String
        /**
         * Both BaseUrl and baseUrl would compile to getBaseUrl on the JVM, so this getter is
         * renamed and Java callers use getServerUrl.
         */
        @JvmName("getServerUrl") get() = System.getProperty("ocs.base.url", BaseUrl)!!

    val searchUrl: String get() = "http://www.doclib.example/mobile/appintelligentsearch"

    val faGuiZhuanTi: String get() = "http://www.docreader.example/ocs/faguizhuanti"

    val homeArticleUrl: String get() = "http://www.docreader.example/ocs/Home/Article"

    val noticeUrl: String get() = "http://notice.docreader.example/ocsnotice"

    val regulationInfoUrl: String get() = "http://law.docreader.example/ocsregulationinfo"

    val standardInfoUr: String get() = "http://standard.docreader.example/ocsstandardinfo"


    /**
     * 判断服务是否还在运行
     * @param mContext
     * @param serviceName 服务全路径名称
     * @return 服务是否在运行
     */
    fun isServiceWork(mContext: Context, serviceName: String): Boolean {
        val myManager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The call returns at most 40 entries, so a matching service beyond the first 40 reports
        // false.
        val runningService = myManager.getRunningServices(40)
        if (runningService.size <= 0) {
            return false
        }
        for (i in 0..runningService.size - 1) {
            if (runningService[i].service.className == serviceName) {
                return true
            }
        }
        return false
    }

    fun numFormat(progress: String, size: String): String {
        // Both arguments must parse as floats; a non-numeric string makes toFloat throw
        // NumberFormatException.
        val atFloat = progress.toFloat()
        val bFloat = size.toFloat()
        val percent = NumberFormat.getPercentInstance()
        // For example, progress "50" and size "200" give 0.25, which is formatted as 25.00% with
        // locale-dependent separators.
        percent.minimumFractionDigits = 2

        // An exact ratio of 1 returns the shorter "100%" instead of the formatter's 100.00%.
        return if (atFloat / bFloat == 1f) {
            "100%"
        } else
            percent.format(atFloat / bFloat)
    }
}
