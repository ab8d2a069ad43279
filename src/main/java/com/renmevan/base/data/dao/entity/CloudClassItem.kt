/*
 * Room entity for the CloudClassItem table, with one row per document in a cloud-course folder;
 * apart from the generated id and showUp, every field is stored as a string.
 */
package com.renmevan.base.data.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

/**
 * 本地我的云课里文档信息表
 */
@Entity(tableName = "CloudClassItem")
class CloudClassItem {

    @PrimaryKey(autoGenerate = true)
    @JSONField(serialize = false)
    var id: Int = 0

    var uid: String = ""

    var showUp: Int = 0  // 是否可见

    var fid: String = ""

    var type: String = ""

    var fileName: String = ""

    var size: String = ""

    var bucket: String = ""

    var fileGuid: String = ""

    var fileType: String = ""

    var md5: String = ""

    var folderSid: String = ""

    var createDate: String = ""

    var updateDate: String = ""

    var url: String = "" // 本地服务访问地址

    var desc: String = ""

    var downloadType: String = ""

    var fileSid: String = ""

    var documentUuid: String = ""

    var documentVersion: String = ""

    var formatVersion: String = ""

    var packageUuid: String = ""

    var needCheckUpdate: String = ""  // 新建云课里文件是否需要检查更新

    var clientSupport: String = ""
}
