/*
 * Mutable feedback record with reply details; fields default to 0, null or false until set.
 */
package com.renmevan.base.bean

class FeedbackInfo {
    var type: Int = 0
    var content: String? = null//反馈内容
    var create_date: String? = null //反馈时间
    var has_reply: Boolean = false //是否已回复
    var reply_content: String? = null //回复内容
    var reply_date: String? = null //回复时间
}
