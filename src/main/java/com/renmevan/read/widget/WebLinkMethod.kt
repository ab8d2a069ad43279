/*
 * Returns the shared LinkMovementMethod so links in a TextView respond to taps.
 */
package com.renmevan.read.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod

/**
 * 隐私提示中的链接可点击
 */
object WebLinkMethod {
    fun getInstance(context: Context): MovementMethod = LinkMovementMethod.getInstance()
}
