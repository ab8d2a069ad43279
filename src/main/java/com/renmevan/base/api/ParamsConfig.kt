/*
 * Builds the common query map sent with most OcsApi calls. It holds a plain dt=json plus a d value
 * that packs device, user and time details into JSON and encrypts it with ZipCryptoAES.
 */
package com.renmevan.base.api

import android.os.Build
import android.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.base.utils.DES
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.Util
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.base.zipcrypto.ZipCryptoAES

object ParamsConfig {
    /**
     * 用于接口请求
     */
    fun crateD(): ArrayMap<String, String> {
        val map = ArrayMap<String, String>()
        map.put("dt", "json")

        map.put("d", loadConfigD())
        return map
    }

    /**
     * d参数
     */
    private fun loadConfigD():String{
        // Uses the server time ApiClient saved from a status response's Date header, falling back
        // to the local clock until one has been stored.
        val serverTime = MMKVUtil.get("serverTime", Util.getCurrentTime()).toString()

        val userInfo = LocalRoomRequestManager.getInstance().queryTopOneUserInfo()
        var uid = ""
        // uid stays empty when there is no stored user or its loginSid is empty; otherwise the
        // DES-decrypted loginSid becomes the uid.
        if (userInfo != null && userInfo.loginSid.isNotEmpty()) { //穿透解密
            uid = String(DES.decrypt(userInfo.loginSid))
        }

        val local = ArrayMap<String, String>()
        local["device_type"] = "Android"
        local["did"] = BaseApp.did
        local["uid"] = uid
        local["pid"] = BaseApp.APP_UUID
        local["phone_type"] = Build.BRAND + "-" + Build.MODEL
        local["soft_version"] = "2.0"
        local["os"] = Build.VERSION.RELEASE
        local["date"] = serverTime
        local["extend_info"] = Util.getUUID()
        val str = JSON.toJSONString(local)
        // The ZipCryptoAES key and IV are both MD5 digests of fixed strings.
        val password = MD5Utils.getMD5Str("KEY_PLACEHOLDER")
        val iv = MD5Utils.getMD5Str("IV_PLACEHOLDER")
        val res = ZipCryptoAES.encrypt(password, iv, str.toByteArray())

        return res
    }
}
