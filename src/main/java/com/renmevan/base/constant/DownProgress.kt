/*
 * Mutable progress record for one download; fields start empty or zero until set.
 */
package com.renmevan.base.constant

class DownProgress {
    var downid: String = ""
    var fid: String = ""
    var fName: String = ""
    var progress: Int = 0
    var progressStr: String = ""
    var type: String = ""
    var fmd5: String = ""
    var doctype: String = ""
}
