/*
 * Opens the login screen when a broadcast with the login action arrives and ignores every other
 * action.
 */
package com.renmevan.read.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.renmevan.read.ui.account.LoginActivity

/**
 * 公共广播：其他模块请求登录（com.renmevan.action.login）时打开登录页
 */
class PublicReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if ("com.renmevan.action.login" == intent.action) {
            val loginIntent = Intent(context, LoginActivity::class.java)
            // A receiver's context is not an activity, and starting an activity from a
            // non-activity context requires a new task.
            loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(loginIntent)
        }
    }
}
