/*
 * Room table row for one cloud-disk category; its generated id is kept out of fastjson output.
 */
package com.renmevan.read.data.dao.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

/**
 * 云盘-类别表
 */
@Entity
class CloudClass() {
    @JSONField(serialize = false)
    @PrimaryKey(autoGenerate = true)
    var id : Int = 0
    var type = 0
    var fid = 0
    @Ignore var needUpdate = 0//是否需要更新

    var name = ""
    var version = ""
    var createDate = ""
    var updateDate = ""
    var usedSize = ""
    var uid = ""
}
