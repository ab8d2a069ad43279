/*
 * Room entity for the CloudClass table, with one row per cloud-course folder.
 */
package com.renmevan.base.data.dao.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

/**
 * 我的云课表,记录文件夹信息
 */

@Entity(tableName = "CloudClass")
class CloudClass {
    @PrimaryKey(autoGenerate = true)
    @JSONField(serialize = false)
    var id: Int = 0

    var name: String = ""

    var fid: Int = 0

    var updateDate: String = "" //上次更新时间

    var createDate: String = "" //创建时间

    var version: String = ""

    var type: Int = 0

    var usedSize = "" // 已使用文件夹容量

    @Ignore
    var needUpdate: Int = 0

    var uid: String = ""
}
