package com.renmevan.base.activity.base

import android.util.ArrayMap

/**
 * 公用简短得类型
 */
data class RequestBase(val ret: String, val data: ArrayMap<String, Any>) {
}
