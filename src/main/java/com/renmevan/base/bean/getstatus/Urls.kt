/*
 * Mutable data holder of six non-null strings, which the generated equals compares by value.
 */
package com.renmevan.base.bean.getstatus

data class Urls(
    var home_article_url: String ,
    var notice_url: String,
    var regulation_info_url: String,
    var search_url: String,
    var standard_info_url: String,
    var faguizhuanti: String
)
