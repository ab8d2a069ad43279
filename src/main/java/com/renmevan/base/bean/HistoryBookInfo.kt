package com.renmevan.base.bean

/**
 * All properties are non-null, and file_size is a String, so parse it before comparing or summing
 * sizes.
 */
data class HistoryBookInfo(
    val id: Int,               //ID
    val device_type: Int,      //设备类型
    val device_sign: String,   //设备标识
    val device_name: String,   //设备名称
    val file_name: String,     //文件名称
    val file_md5: String,      //文件MD5
    val file_size: String,     //文件大小
    val source: Int,           //来源
    val local_path: String,    //本地地址
    val date: String,          //时间
    val is_cached: Boolean,    //是否已缓存
    val need_cached: Boolean   //是否需要缓存
)
