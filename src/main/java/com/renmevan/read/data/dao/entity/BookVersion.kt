/*
 * Room table row holding an old and a new version string, keyed by sid, uuid and uid; id is
 * generated and not serialized.
 */
package com.renmevan.read.data.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

/**
 * 书籍版本表
 */
@Entity
class BookVersion {
    @JSONField(serialize = false)
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    var oldVersion= ""
    var newVersion= ""
    var sid= 0
    var uuid= ""
    var uid = ""
}
