/*
 * Holds the action strings that components send and match on, all under the com.renmevan.action
 * prefix. They cover login state, refresh requests, download callbacks, file download and note
 * upload.
 */
package com.renmevan.base.constant

/*
 * 广播接受的action
 */
object ActionUtil {
    /**
     * 登陆成功
     */
    const val LOGINSUCCESS: String = "com.renmevan.action.loginSuccess"

    /**
     * 其他地方登陆
     */
    const val OTHERLOGIN: String = "com.renmevan.action.otherLogin"

    /**
     * 退出登陆
     */
    const val LOGOUT: String = "com.renmevan.action.LOGOUT"

    /**
     * 刷新用户
     */
    const val REFUSER: String = "com.renmevan.action.refUser"

    /**
     * 打开软件
     */
    const val READOCS: String = "com.renmevan.action.readocs"

    /**
     * LOGIN, TOLOGIN and LOGINSUCCESS are three separate action strings, so a filter registered
     * for one never receives the others.
     */
    const val LOGIN: String = "com.renmevan.action.login"

    /**
     * 登录异常账号状态
     */
    const val DIFERENTESLUGARESLOGIN: String = "com.renmevan.action.diferentes_lugares_login"

    /**
     * 刷新注释和书签广播
     */
    const val REFRESHNOTANDMARK: String = "com.renmevan.action.refreshNotandMark"
    /**
     * 下载回调
     */
    const val DOWNFAIll:String="com.renmevan.action.downaill"
    /**
     * Action matching compares whole strings exactly, case included, so senders and receivers
     * should both use these constants rather than retyped values.
     */
    const val DOWNSUCCESS:String="com.renmevan.action.downsuccess"
    const val DOWNCANCLED:String="com.renmevan.action.downCanceled"
    const val DOWNPAUSED:String="com.renmevan.action.downpause"
    const val DOWNPROGRESS:String="com.renmevan.action.downprogress"
    /**
     * 刷新历史列表
     */
    const val REFRESHHISTORY: String = "com.renmevan.action.refreshHistory"
    /**
     * 下载文件
     */
    const val DOWNFILE: String = "com.renmevan.action.downfile"
    /**
     * 去登录
     */
    const val TOLOGIN: String = "com.renmevan.action.toLOGIN"
    /**
     * 上传笔记
     */
    const val UPLOADNOTE: String = "com.renmevan.action.uploadnote"
}
