package com.renmevan.base.data.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

/**
 * 本地自建书籍表
 */
@Entity(tableName = "BookInfo")
class BookInfo {
    @PrimaryKey(autoGenerate = true)
    @JSONField(serialize = false)
    var id: Int = 0
    var md5: String = ""
    var documentTypeStamp: String = ""
    var bookName: String = ""
    var bookUuid: String = ""
    var bookSid: Int = 0
    var local: Int = 0
    var downStatus: Int = 0
    var bookVersion: String = ""
    var readPosition: Int = 0     // 阅读位置
    var filePath: String = ""
}
