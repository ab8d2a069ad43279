/*
 * Describes one download event, carrying its type, file ids, local path, size, MD5 and document
 * type, all as strings.
 */
package com.renmevan.base.constant

data class DownEvent(
    var type: String,
    var fid: String,
    var downFid: String,
    var path: String,
    var size: String,
    var md5: String,
    var name: String,
    var doctype: String = ""
) {
    /**
     * This seven-argument form sets doctype to empty, matching the primary default.
     */
    constructor(
        downpaused: String,
        Fid: String,
        FileSid: String,
        path: String,
        size: String,
        Md5: String,
        fileName: String
    ) : this(downpaused, Fid, FileSid, path, size, Md5, fileName, "")
}
