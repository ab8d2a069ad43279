package com.renmevan.common.entity

data class HistoryBookInfo(
    val id: Int,
    val device_type: Int,  //设备类型
    val device_sign: String,  //设备标识
    val device_name: String,  //用户输入的设备名称
    val file_name: String,  //文件名
    val file_md5: String,   //文件md5
    val file_size: String,  //文件大小
    val source: Int,  //来源
    val local_path:String,  //本地读取存储路径
    val date: String,  // 导入时间
    val is_cached: Boolean,  //是否缓存
    val need_cached: Boolean //是否需要缓存
)
