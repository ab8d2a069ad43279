/*
 * Mutable data holder with five string and three string-array properties.
 */
package com.renmevan.base.bean.getstatus

data class ContactUs(
    var soft_name: String,
    var soft_version_android: String,
    var soft_version_iphone: String,
    var copy_right: String,
    var companey: String,
    var tel: Array<String>,
    var qq: Array<String>,
    var emal: Array<String>
)
