/*
 * Holds a list payload of type T with an integer position and a to_be_continue flag.
 */
package com.renmevan.base.bean.api

data class FeedResponseWrapper<T>(
    val to_be_continue: Boolean,
    val position: Int,
    val list: T
)
