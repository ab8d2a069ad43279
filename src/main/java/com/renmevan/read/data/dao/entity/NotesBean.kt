/*
 * Room table row for one reading note. The id, uid, uploadState and selectObjStr fields are marked
 * serialize=false, so they are kept locally but left out of fastjson output.
 */
package com.renmevan.read.data.dao.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField
import com.renmevan.common.entity.ocs_bean.ocs_notebean.SelectObjBean

/**
 * 笔记实体
 */
@Entity
class NotesBean {
    @JSONField(serialize = false)
    @PrimaryKey(autoGenerate = true)
    var id : Int = 0
    @JSONField(serialize = false)
    var uid = ""
    @JSONField(serialize = false)
    var uploadState = 0//笔记记录上传状态,0:上传，1：已上传，2：未完成3：请重新登录
    @Ignore
    var selectobj : SelectObjBean? = null
    var fid = 0
    var datatype = ""
    var guid = ""
    var bookuuid = ""
    var bookname = ""
    var bookid = ""
    var chaptername = ""
    var chapteruuid = ""
    var device = "android~1.3~Ocs云阅读"
    var ispublish = "1"
    var level = ""
    var notecontent = ""
    var operatetype = ""
    var updatetime = ""
    var version = ""
    var versionname = ""
    var markname = ""
    var startOcsUnitSign = ""
    /**
     * Persisted by Room but hidden from JSON, the reverse of selectobj.
     */
    @JSONField(serialize = false) var selectObjStr = ""
}
