/*
 * Holds a book's local and cloud versions for one uid, read and updated through BookVersionDao.
 */
package com.renmevan.base.data.dao.entity

import com.alibaba.fastjson.annotation.JSONField

/**
 * 本地书籍版本信息表
 */
class BookVersion {
    @JSONField(serialize = false)
    var id: Int = 0

    var sid: Int = 0

    var uuid: String = ""

    var uid: String = ""

    var oldVersion: String = "" //本地版本

    var newVersion: String = "" // 云端最新版本
}
