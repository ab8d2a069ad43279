package com.renmevan.base.data.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

@Entity(tableName = "OcsContent")
class OcsContent {
    /**
     * Room generates the row id, and fastjson leaves it out of serialized content.
     */
    @PrimaryKey(autoGenerate = true)
    @JSONField(serialize = false)
    var id = 0

    var index = 0
    var bookUuid = ""
    var chapterName = ""
    var chapterUuid = ""
    var ocsUnit = ""
    var content = ""
}
