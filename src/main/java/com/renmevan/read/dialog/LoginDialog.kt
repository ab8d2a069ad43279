/*
 * Shows a prompt with the given message. The positive button starts LoginActivity from the
 * caller's context, and the negative button only closes the prompt.
 */
package com.renmevan.read.dialog

import android.content.Context
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog
import com.renmevan.read.ui.account.LoginActivity

/**
 * 登录提示框：说明需要登录的原因，确定后进入登录页
 */
object LoginDialog {
    @JvmStatic
    fun showLoginDialog(context: Context, msg: String) {
        MaterialDialog(context).show {
            title(text = "提示")
            message(text = msg)
            positiveButton(text = "登录") { context.startActivity(Intent(context, LoginActivity::class.java)) }
            negativeButton(text = "取消")
        }
    }
}
