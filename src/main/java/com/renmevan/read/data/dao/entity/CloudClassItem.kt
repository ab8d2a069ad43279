/*
 * Room table row for one entry in a cloud-disk category list, with all file metadata held as plain
 * strings. The generated id is left out of fastjson output, so JSON carries only the descriptive
 * fields.
 */
package com.renmevan.read.data.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

/**
 * 云盘类别通栏item
 */
@Entity
class CloudClassItem() {
    @JSONField(serialize = false)
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * An Int flag, not a Boolean, and every newly built row starts at 0.
     */
    var showUp : Int = 0//是否是上边的返回item

    /**
     * The remaining fields are all non-null strings that default to empty, including size-like and
     * id-like values, so no numeric conversion happens here.
     */
    var uid: String = ""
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
    var url: String = ""
    var desc: String = ""
    var downloadType: String = ""
    var fileSid: String = ""
    var documentUuid: String = ""
    var documentVersion: String = ""
    var formatVersion: String = ""
    var packageUuid: String = ""
    var clientSupport: String = ""
    var needCheckUpdate: String = ""
}
