/*
 * Groups one Urls and one ContactUs value in a mutable, non-null data holder.
 */
package com.renmevan.base.bean.getstatus

data class ConfigEntity(
    var urls: Urls,
    var contact_us: ContactUs
)
