/*
 * Room entity for the BookVersion table, holding a book's local and cloud version strings side by
 * side.
 */
package com.renmevan.base.data.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

/**
 * 本地书籍版本信息表
 */
@Entity(tableName = "BookVersion")
class BookVersion {
    /**
     * Room assigns this id on insert while it is 0, and fastjson leaves it out of JSON output.
     */
    @PrimaryKey(autoGenerate = true)
    @JSONField(serialize = false)
    var id: Int = 0

    var sid: Int = 0

    var uuid: String = ""

    var uid: String = ""

    var oldVersion: String = "" //本地版本

    var newVersion: String = "" // 云端最新版本
}
