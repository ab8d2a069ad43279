/*
 * Initialises the analytics SDK as a phone device, using this class's app key and channel
 * constants.
 */
package com.renmevan.read

import android.content.Context
import com.umeng.commonsdk.UMConfigure

/**
 * 友盟初始化（用户同意隐私政策之后）
 */
class UmInitConfig {
    fun UMinit(context: Context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    companion object {
        const val APP_KEY = "YOUR_UMENG_APP_KEY"
        const val CHANNEL = "Umeng"
    }
}
