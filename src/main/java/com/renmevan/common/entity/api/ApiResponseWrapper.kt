/*
 * Pairs a payload of type T with an action, numeric code and message.
 */
package com.renmevan.common.entity.api

data class ApiResponseWrapper<out T>(val data: T,
                                     val action: String,
                                     val code: Int,
                                     val msg: String)
