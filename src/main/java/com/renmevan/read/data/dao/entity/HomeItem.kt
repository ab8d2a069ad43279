package com.renmevan.read.data.dao.entity

/**
 * Not a Room entity, so it has no table and its id is not generated.
 */
class HomeItem{
    var id = 0
    //图书名字
    var name = ""
    //图书版本号
    var version = ""
    //图书图片id
    var img_sid = ""
    //图书文件id，下载时用
    var fid = ""
    //图书文件大小
    var fsize = ""
    //图书文件md5
    var fmd5 = ""
}
