/*
 * Mutable data class whose values are all non-null, with a nested ScanOscInfo held in ocs.
 */
package com.renmevan.base.bean.scan

data class RcodeInfo (
    var status: String,
    var msg: String,
    var action: Int,
    var text: String,
    var url: String,
    var bookid: Int,
    var chapterid: Int,
    var qrcodesign: String,
    var ocs:ScanOscInfo,
)
