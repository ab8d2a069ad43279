package com.renmevan.read.data.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

/**
 * 书籍表
 */
@Entity
class BookInfo{
    /**
     * Left at 0 before insert so Room assigns a new id.
     */
    @JSONField(serialize = false)
    @PrimaryKey(autoGenerate = true)
    var id :Int = 0
    var downStatus :Int = 0 //书籍下载状态
    var local :Int = 0//是否是本地书籍

    var bookName = ""
    var bookSid = 0
    var bookUuid = ""
    var bookVersion = ""
    var readPosition= 0
    var filePath = ""
    var md5 = ""
}
