/*
 * Holds update metadata fields, each defaulting to zero or an empty string.
 */
package com.renmevan.updateutilslib.entity

class SoftUpdateInfo {
    var code : Int = 0
    var fid : Int = 0
    var fsize : Long = 0L
    var name : String = ""
    var version : String = ""
    var url : String = ""
    var content : String = ""
    var md5 : String = ""
}
