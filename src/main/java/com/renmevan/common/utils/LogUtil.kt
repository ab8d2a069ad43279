/*
 * Provides four logging entry points whose bodies are empty, so messages are discarded.
 */
package com.renmevan.common.utils

private const val TAG = "LogUtil"

fun logd(msg: String?) {
}

fun loge(msg: String?) {
}

fun logi(msg: String?) {
}

fun eLog(msg: String?) {
}
