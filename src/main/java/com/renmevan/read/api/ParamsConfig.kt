/*
 * Produces the common request parameters: "dt", fixed to json, and "d", an encrypted JSON blob of
 * device and user fields. Each crateD call rebuilds d from scratch. It reads the stored server
 * time, queries the first local user row and generates a fresh extend_info value. It then encrypts
 * the JSON with ZipCryptoAES under keys derived through MD5.
 */
package com.renmevan.read.api

import android.os.Build
import android.util.ArrayMap

import com.alibaba.fastjson.JSON
import com.renmevan.common.utils.DES
import com.renmevan.common.utils.Util
import com.renmevan.common.zipcrypto.MD5Utils
import com.renmevan.common.zipcrypto.ZipCryptoAES
import com.renmevan.read.App
import com.renmevan.read.data.model.LocalRoomRequestManager
import com.renmevan.read.utils.MMKVUtil

object ParamsConfig {

    /**
     * 公共请求参数
     * d	必须	￼body的json已加密-具体查看加密机制
     * dt	必须	￼数据类型,固定json类型
     */
    fun crateD(): ArrayMap<String, String>{
        val arrayMap = ArrayMap<String, String>()
        arrayMap["dt"] = "json"
        arrayMap["d"] = loadConfigD()
        return arrayMap
    }

    private fun loadConfigD(): String {
        // Falls back to Util.getCurrentTime() when no status response has stored a server time
        // yet.
        val object1 = MMKVUtil.get("serverTime", Util.getCurrentTime())
        val serverTime = object1.toString()
        var uid = ""
        val queryTopOneUserInfo = LocalRoomRequestManager.instance.queryTopOneUserInfo()
        // uid stays empty when no user row exists or its loginSid is empty; otherwise it holds the
        // DES-decrypted loginSid.
        if (queryTopOneUserInfo != null && queryTopOneUserInfo.loginSid.isNotEmpty()) {
            uid = String(DES.decrypt(queryTopOneUserInfo.loginSid))
        }
        val arrayMap = ArrayMap<String, String>().apply {
            put("device_type" ,"Android"  )
            put("did" ,App.did  )
            put("uid" ,uid  )
            put("pid" ,App.APP_UUID  )
            put("phone_type" ,Build.BRAND+"-"+Build.MODEL )
            put("soft_version" ,"1.0"  )
            put("os" ,Build.VERSION.RELEASE)
            put("date", serverTime)
            put("extend_info" ,Util.getUUID()  )
         }

        // The JSON is serialized from an ArrayMap, which iterates in key-hash order, so field
        // order in the output is not insertion order.
        val jsonString = JSON.toJSONString(arrayMap)
        // 进行加密了
        val mD5Str = MD5Utils.getMD5Str("<key-seed-1>")
        val mD5Str1 = MD5Utils.getMD5Str("<key-seed-2>")
        // Both key arguments are MD5 results of constant strings, so they are the same on every
        // call.
        val encrypt = ZipCryptoAES.encrypt(mD5Str, mD5Str1, jsonString.toByteArray())
        return encrypt
    }
}
