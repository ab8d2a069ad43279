/*
 * Requests the login screen by sending a broadcast with a fixed action, restricted to one package.
 */
package com.renmevan.base.utils

import android.content.Context
import android.content.Intent

object ActivityUtils {
    fun toLoginActivity(context: Context) {
        val intent = Intent("com.renmevan.action.login")
        intent.setPackage("com.renmevan.read")
        context.sendBroadcast(intent)
    }
}
