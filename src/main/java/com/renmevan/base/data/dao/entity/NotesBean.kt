/*
 * Holds one note as a Room row in table NotesBean that is also serialized with fastjson. Fields
 * marked serialize = false are stored locally but left out of the JSON. The @Ignore field
 * selectobj is not a column, so it exists only in memory.
 */
package com.renmevan.base.data.dao.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean

@Entity(tableName = "NotesBean")
class NotesBean {
    /**
     * While id is 0, Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @JSONField(serialize = false)
    var id = 0

    @JSONField(serialize = false)
    var uploadState = 0
    var guid = ""
    var fid = 0
    var datatype = ""
    var bookid = ""
    var bookuuid = ""
    var version = ""
    var bookname = ""
    var chaptername = ""
    var chapteruuid = ""
    var ispublish = "1"
    var level = "1"
    var notecontent = ""

    var operatetype = ""
    var updatetime = ""

    var versionname = ""
    var markname = ""
    var startOcsUnitSign = ""

    @JSONField(serialize = false)
    var selectObjStr = ""//StartEndOcsUnitSign的json
    var uid = ""
    var device = "android~2.0~Ocs云阅读"


    //屏幕坐标字符串

    @JSONField(serialize = false)
    var screenCoordinates = ""

    @Ignore
    var selectobj: SelectObjBean? = null //服务端返回
}
