/*
 * Object wrapper exposing NetworkUtil's availability check as isNetworkConnected, taking a
 * non-null context.
 */
package com.renmevan.base.utils

import android.content.Context

object SystemUtils {
    fun isNetworkConnected(context: Context): Boolean = NetworkUtil.isNetworkAvailable(context)
}
