/*
 * Room entity storing one user's login and membership state. The constructor arguments are plain
 * parameters, not properties, and the init block copies them into mutable fields. Each null string
 * argument becomes an empty string, so the stored fields are never null.
 */
package com.renmevan.read.data.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

@Entity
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
    /**
     * Room generates this key on insert, and fastjson leaves it out of serialized output, so
     * serialized user data carries no local row key.
     */
    @PrimaryKey(autoGenerate = true)
    @JSONField(serialize = false)
    var id:Int = 0
    /**
     * The default 3 lasts only until init runs; the constructor argument then replaces it.
     */
    var member_type:Int = 3;
    var loginState: Int = 0;//登录状态


    var loginTip: String = "";//登录提示的错误文案

    var autoLogin:Boolean = false;//自动登录

    var loginSid: String = "";//sid

    var loginNname: String = "";//登录name

    var nickName: String = "";//显示的名字

    var isVip: Boolean = false;//是否是非免费用户

    var allowReadAtlas:Boolean = false;//allow_read_atlas

    var isCloudVip:Boolean = false;//is_cloud_vip是否是云盘vip

    var faceImage: String = "";//face_image

    var cloud_vip_expired_date: String = "";

    init {
        this.member_type = 3;
        this.loginState = loginState;
        if (loginTip != null) {
            this.loginTip = loginTip;
        }
        else
        {
            this.loginTip = "";
        }
        this.autoLogin = autoLogin;
        // The parameter is non-nullable, so it is copied without the null check applied to the
        // tip, names, face image and expiry date.
        this.loginSid = loginSid;
        if (loginNname != null) {
            this.loginNname = loginNname;
        }
        else
        {
            this.loginNname = "";
        }
        if (nickName != null) {
            this.nickName = nickName;
        }
        else
        {
            this.nickName = "";
        }
        this.isVip = isVip;
        this.allowReadAtlas = allowReadAtlas;
        this.isCloudVip = isCloudVip;
        if (faceImage != null) {
            this.faceImage = faceImage;
        }
        else
        {
            this.faceImage = "";
        }

        this.member_type = member_type;

        // For example, a null expiry date is stored as an empty string rather than null.
        if (cloud_vip_expired_date != null) {
            this.cloud_vip_expired_date = cloud_vip_expired_date;
        }
        else
        {
            this.cloud_vip_expired_date = "";
        }
    }
}
