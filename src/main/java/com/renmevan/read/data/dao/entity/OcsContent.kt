/*
 * Room entity holding one stored content string for a book chapter, linked by book and chapter
 * uuids and carrying an index.
 */
package com.renmevan.read.data.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

@Entity
class OcsContent {
    /**
     * Room generates this key on insert, and fastjson leaves it out when serializing.
     */
    @PrimaryKey(autoGenerate = true)
    @JSONField(serialize = false)
    var id:Int = 0;
    var index:Int = 0;
    var bookUuid:String = "";
    var chapterName:String = "";
    var chapterUuid:String = "";
    var ocsUnit:String = "";
    var content:String = "";
}
