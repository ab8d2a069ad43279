/*
 * Immutable holder pairing a payload of type T with action, numeric code and message, covariant in
 * T.
 */
package com.renmevan.base.bean.api

data class ApiResponseWrapper<out T>(
    val data: T,
    val action: String,
    val code: Int,
    val msg: String
)
