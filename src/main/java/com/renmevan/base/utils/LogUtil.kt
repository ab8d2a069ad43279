/*
 * Four debug-only logging functions. Each prints a message between "begin" and "end" marker lines
 * under one tag. Messages longer than 4000 characters are cut into pieces of at most 4000, so that
 * each Log call stays within logcat's entry size limit. Each piece is passed back into the same
 * function, so every piece gets its own marker pair nested inside the outer pair. logi and logd
 * log at info and debug level. loge and eLog behave the same as each other, both at error level.
 * When BuildConfig.DEBUG is false, nothing is printed.
 */
package com.renmevan.base.utils

import android.util.Log

import com.renmevan.base.BuildConfig

private const val TAG = "LogUtil"

fun logi(msg: String) {
    if (BuildConfig.DEBUG) {
        Log.i(TAG, "------------------begin-------------------")
        when {
            // A message of exactly 4000 characters takes the else branch and is printed in a
            // single call.
            msg.length > 4000 -> {
                // This is a ceiling division. For example, 9000 characters gives 2, plus 1 for the
                // remainder of 1000, so 3 pieces: [0,4000), [4000,8000) and [8000,9000).
                var chunkCount = msg.length / 4000     // 整数部分

                val remainderCount = msg.length % 4000    // 余数部分
                if (remainderCount > 0) {      // 有余数时
                    chunkCount++
                }
                for (i in 0 until chunkCount) {
                    val max = 4000 * (i + 1)
                    // The final piece takes the rest of the string. For a length of exactly 8000,
                    // max equals the length when i is 1, so substring(4000) returns the last 4000
                    // characters. Each recursive call gets at most 4000 characters, so the
                    // recursion stops after one level.
                    if (max >= msg.length) {
                        logi(msg.substring(4000 * i))
                    } else {
                        logi(msg.substring(4000 * i, max))
                    }
                }
            }
            else -> {
                Log.i(TAG, msg)
            }
        }
        Log.i(TAG, "-------------------end--------------------")
    }
}

/**
 * Same splitting as logi, at error level.
 */
fun loge(msg: String) {
    if (BuildConfig.DEBUG) {
        Log.e(TAG, "------------------begin-------------------")
        when {
            msg.length > 4000 -> {
                var chunkCount = msg.length / 4000     // 整数部分

                val remainderCount = msg.length % 4000    // 余数部分
                if (remainderCount > 0) {      // 有余数时
                    chunkCount++
                }
                for (i in 0 until chunkCount) {
                    val max = 4000 * (i + 1)
                    if (max >= msg.length) {
                        loge(msg.substring(4000 * i))
                    } else {
                        loge(msg.substring(4000 * i, max))
                    }
                }
            }
            else -> {
                Log.e(TAG, msg)
            }
        }
        Log.e(TAG, "-------------------end--------------------")
    }
}

/**
 * Same splitting as logi, at debug level.
 */
fun logd(msg: String) {
    if (BuildConfig.DEBUG) {
        Log.d(TAG, "------------------begin-------------------")
        when {
            msg.length > 4000 -> {
                var chunkCount = msg.length / 4000     // 整数部分

                val remainderCount = msg.length % 4000    // 余数部分
                if (remainderCount > 0) {      // 有余数时
                    chunkCount++
                }
                for (i in 0 until chunkCount) {
                    val max = 4000 * (i + 1)
                    if (max >= msg.length) {
                        logd(msg.substring(4000 * i))
                    } else {
                        logd(msg.substring(4000 * i, max))
                    }
                }
            }
            else -> {
                Log.d(TAG, msg)
            }
        }
        Log.d(TAG, "-------------------end--------------------")
    }
}

/**
 * Identical in behaviour to loge.
 */
fun eLog(msg: String) {
    if (BuildConfig.DEBUG) {
        Log.e(TAG, "------------------begin-------------------")
        when {
            msg.length > 4000 -> {
                var chunkCount = msg.length / 4000     // 整数部分

                val remainderCount = msg.length % 4000    // 余数部分
                if (remainderCount > 0) {      // 有余数时
                    chunkCount++
                }
                for (i in 0 until chunkCount) {
                    val max = 4000 * (i + 1)
                    if (max >= msg.length) {
                        eLog(msg.substring(4000 * i))
                    } else {
                        eLog(msg.substring(4000 * i, max))
                    }
                }
            }
            else -> {
                Log.e(TAG, msg)
            }
        }
        Log.e(TAG, "-------------------end--------------------")
    }
}
