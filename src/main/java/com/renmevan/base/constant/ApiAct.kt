package com.renmevan.base.constant

/**
 * API接口的act
 */
object ApiAct {
    /**
     * 获取主要配置
     */
    const val GETMAINCONFIG: String = "getmainconfig"
    /**
     * 快速登录
     */
    const val QUICKLOGIN: String = "quicklogin"
    /**
     * 常规登录
     */
    const val LOGIN: String = "login"
    /**
     * 发送短信验证码
     */
    const val SENDCAPTCHA: String = "sendcaptcha"
    /**
     * 快速注册
     */
    const val QUICKREGISTER: String = "quickregister"
    /**
     * 重置密码
     */
    const val RESETPASSWORD: String = "resetpassword"
    /**
     * 发送反馈
     */
    const val SENDFEEDBACK: String = "sendfeedback"
    /**
     * 读取反馈
     */
    const val LOADFEEDBACK: String = "loadfeedback"
    /**
     * 清空反馈
     */
    const val CLEARFEEDBACK: String = "clearfeedback"
    /**
     * 检查更新
     */
    const val CHECKUPDATE: String = "checkupdate"
    /**
     * 更新缓存
     */
    const val CACHEDCALLBACK: String = "cachedcallback"
    /**
     * 获取缓存
     */
    const val GETCACHEDATA: String = "getcachedata"
    /**
     * 获取用户目录
     */
    const val GETUSERCATALOG: String = "getusercatalog"
    /**
     * 解析二维码
     */
    const val PARSEQRCODE: String = "parseqrcode"
    /**
     * 预上传文件
     */
    const val PREUPLOADFILE: String = "preuploadfile"
    /**
     * 上传文件
     */
    const val UPLOAD: String = "upload"
    /**
     * 查询上传结果
     */
    const val GETSTATUS: String = "getstatus"
    /**
     * 下载历史记录
     */
    const val DOWNLOADHISTORY: String = "downloadhistory"
    /**
     * 上传历史记录
     */
    const val UPLOADHISTORY: String = "uploadhistory"
    /**
     * 删除历史记录
     */
    const val DELETEHISTORY: String = "deletehistory"
    /**
     * 刷新上传结果
     */
    const val REFRESHSTATUS: String = "refreshstatus"
    /**
     * 下载文件
     */
    const val GETFILEDATA: String = "getfiledata"
    /**
     * 获取文件列表
     */
    const val GETFILELIST: String = "getfilelist"
    /**
     * 删除文件
     */
    const val DELETEFILE: String = "deletefile"
    /**
     * 添加目录
     */
    const val ADDFOLDER: String = "addfolder"
    /**
     * 二维码登录
     */
    const val QRCODELOGIN: String = "qrcodelogin"
    /**
     * 检查文件更新
     */
    const val CHECKFILEUPDATE: String = "checkfileupdate"
    /**
     * 提交文件更新
     */
    const val SUBMITFILEUPDATE: String = "submitfileupdate"
    /**
     * 检查阅读卡VIP
     */
    const val CHECKREADERVIP: String = "checkreadervip"
    /**
     * 开通阅读卡VIP
     */
    const val OPENREADERVIP: String = "openreadervip"
    /**
     * 获取支付参数
     */
    const val GETPAYPARAM: String = "getpayparam"

    /**
     * 同步笔记列表
     */
    const val SYNCNOTELIST: String="syncnotelist"
    /**
     * 同步下载笔记
     */
    const val SYNCDOWNNOTE="syncdownnote"
    /**
     * 同步上传笔记
     */
    const val SYNCUPNOTE="syncupnote"
}
