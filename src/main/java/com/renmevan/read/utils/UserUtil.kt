/*
 * Builds a JSON description of the current user and logs the user out. getClientInfo takes the
 * record from queryTopOneUserInfo and serializes its id and names with the device id. logout
 * revokes social-login authorization for three platforms, clears the stored user rows, then posts
 * a logout event on EventBus.
 */
package com.renmevan.read.utils

import android.app.Activity
import android.util.ArrayMap
import android.util.Log
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus

class UserUtil {

    /**
     * Used by every deleteOauth call in logout: it only logs completed revocations and ignores
     * start, error and cancel.
     */
    private class UserAuthListener : UMAuthListener {

        override fun onStart(shareMedia: SHARE_MEDIA) {}

        override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
            Log.i("login_out", "onComplete: $share_media")
        }

        override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {}

        override fun onCancel(share_media: SHARE_MEDIA, i: Int) {}
    }




    fun getClientInfo(): String {
        val uid: String
        var nickName = ""
        var userName = ""
        val topOneUserInfo = LocalRoomRequestManager.getInstance().queryTopOneUserInfo()
        // A missing record or an empty loginSid counts as logged out, so uid and both names stay
        // empty strings.
        if (topOneUserInfo != null && topOneUserInfo.loginSid.isNotEmpty()) {
            nickName = topOneUserInfo.nickName
            userName = topOneUserInfo.loginNname
            uid = topOneUserInfo.loginSid
        } else {
            uid = ""
        }
        val map = ArrayMap<String, Any>()
        map["uid"] = uid
        map["did"] = BaseApp.did
        map["login_name"] = userName
        map["nick_name"] = nickName
        // Always 0 here, whatever the stored record holds.
        map["is_vip"] = 0
        return JSON.toJSONString(map)
    }

    /**
     * The event is posted without waiting for any UserAuthListener callback.
     */
    fun logout(mContext: Activity) {
        UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.WEIXIN, UserAuthListener())
        UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.QQ, UserAuthListener())
        UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.SINA, UserAuthListener())
        BaseApp.db.userInfoDao().deleteAllUserInfo()
        val eventMsg = EventMsg()
        eventMsg.type = "com.renmevan.action.LOGOUT"
        EventBus.getDefault().post(eventMsg)
    }

}
