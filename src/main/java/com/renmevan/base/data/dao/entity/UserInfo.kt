/*
 * Stores the logged-in user's state as a Room row in table UserInfo. The constructor accepts
 * nullable strings, and the init block turns each null into an empty string. That makes every text
 * column non-null once constructed, and loginSid is already non-null by its parameter type.
 */
package com.renmevan.base.data.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

@Entity(tableName = "UserInfo")
class UserInfo(
    loginState: Int,
    loginTip: String?,
    autoLogin: Boolean,
    loginSid: String,
    loginNname: String?,
    nickName: String?,
    isVip: Boolean,
    allowReadAtlas: Boolean,
    isCloudVip: Boolean,
    faceImage: String?,
    member_type: Int,
    cloud_vip_expired_date: String?
) {
    @PrimaryKey(autoGenerate = true)
    @JSONField(serialize = false)
    var id = 0

    //登录状态
    var loginState: Int

    //登录错误信息
    var loginTip: String

    //自动登录
    var autoLogin: Boolean

    //sessionId,服务生成的
    var loginSid: String

    //登录的用户名
    var loginNname: String

    //昵称
    var nickName: String

    //是否DF会员
    var isVip: Boolean

    //是否允许使用图集
    var allowReadAtlas: Boolean

    //是否云会员
    var isCloudVip: Boolean

    //用户头面地址
    var faceImage: String

    /**
     * 会员类型, 默认为3
     */
    var member_type = 3

    //云阅读会员过期日期
    var cloud_vip_expired_date: String

    /**
     * Assigning each property here is what allows the non-null properties to be declared without
     * initializers. Because this runs after property initializers, the default of 3 for
     * member_type is always replaced by the argument.
     */
    init {
        this.loginState = loginState
        this.loginTip = loginTip ?: ""
        this.autoLogin = autoLogin
        this.loginSid = loginSid
        this.loginNname = loginNname ?: ""
        this.nickName = nickName ?: ""
        this.isVip = isVip
        this.allowReadAtlas = allowReadAtlas
        this.isCloudVip = isCloudVip
        this.faceImage = faceImage ?: ""
        this.member_type = member_type
        this.cloud_vip_expired_date = cloud_vip_expired_date ?: ""
    }
}
