/*
 * Instance wrapper that hands the availability check to NetworkUtil and returns its result
 * unchanged.
 */
package com.renmevan.base.utils

import android.content.Context

class NetworkUtils {
    fun isNetworkAvailable(context: Context?): Boolean = NetworkUtil.isNetworkAvailable(context)
}
