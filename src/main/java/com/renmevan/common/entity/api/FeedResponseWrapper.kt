/*
 * One feed page: a list of type T, a position and a to_be_continue flag.
 */
package com.renmevan.common.entity.api

data class FeedResponseWrapper<out T>(val to_be_continue: Boolean,
                                      val position: Int,
                                      val list: T)
