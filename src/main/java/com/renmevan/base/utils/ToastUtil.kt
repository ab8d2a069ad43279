/*
 * Shows short or long toasts. Both calls do nothing when the context is null, so callers need no
 * null check of their own.
 */
package com.renmevan.base.utils

import android.content.Context
import android.widget.Toast

/**
 * 提示：showTips 短时，showTipl 长时
 */
object ToastUtil {
    fun showTips(context: Context?, msg: String) {
        if (context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showTipl(context: Context?, msg: String) {
        if (context != null) Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
