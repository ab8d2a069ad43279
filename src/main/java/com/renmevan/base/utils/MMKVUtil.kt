/*
 * Stores and reads single values in MMKV's default instance, picking the typed encode or decode
 * call from the runtime type. put chooses by the value's type. get chooses by the default's type,
 * so the default decides how the key is read, and the result is cast to the default's type.
 */
package com.renmevan.base.utils

import android.os.Parcelable

import com.tencent.mmkv.MMKV

object MMKVUtil {
    fun put(key: String, value: Any) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.putObject(key, value)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: String, default: T): T {
        val mmkv = MMKV.defaultMMKV()
        // For example, get("count", 0) reads with decodeInt and returns 0 when the key is absent.
        // A Boolean default reads the same key with decodeBool instead.
        return mmkv.getObject(key, default) as T
    }

    private fun MMKV.putObject(key: String, obj: Any) {
        when (obj) {
            is String -> {
                encode(key, obj)
            }
            is Int -> {
                encode(key, obj)
            }
            is Boolean -> {
                encode(key, obj)
            }
            is Float -> {
                encode(key, obj)
            }
            is Long -> {
                encode(key, obj)
            }
            is Double -> {
                encode(key, obj)
            }
            is Parcelable -> {
                encode(key, obj)
            }

            else -> encode(key, obj as String)
        }
    }

    private fun MMKV.getObject(key: String, obj: Any): Any {
        return when (obj) {
            is String -> {
                decodeString(key, obj)
            }
            is Int -> {
                decodeInt(key, obj)
            }
            is Boolean -> {
                decodeBool(key, obj)
            }
            is Float -> {
                decodeFloat(key, obj)
            }
            is Long -> {
                decodeLong(key, obj)
            }
            is Double -> {
                decodeDouble(key, obj)
            }
            is Parcelable -> {
                // When decodeParcelable finds nothing, the given default object is returned in its
                // place.
                decodeParcelable(key, obj.javaClass) ?: obj
            }

            else -> {
                decodeString(key, obj as String)
            }
        }
    }
}
