/*
 * Holds one entry's name, version, image sid and file id, size and md5 as Strings, with an
 * unannotated Int id.
 */
package com.renmevan.base.data.dao.entity

class HomeItem {
    var id: Int = 0
    var name: String = ""
    var version: String = ""
    var img_sid: String = ""  //图片sid
    var fid: String = ""
    var fsize: String = ""
    var fmd5: String = ""
}
