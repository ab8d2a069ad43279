package com.renmevan.base.data.dao.entity

/**
 * Plain value holder. All five fields are non-null strings, and the publish time is kept as text.
 */
data class OcsArticle(
    val title: String,      //标题
    val summary: String,    //摘要
    val username: String,   //作者
    val createdate: String, //发布时间
    val url: String         //文章地址
)
