/*
 * Nine non-null String fields, file_size among them, nested in RcodeInfo as its ocs value.
 */
package com.renmevan.base.bean.scan

data class ScanOscInfo(
    var file_type:String,
    var file_sid:String,
    var file_name:String,
    var file_size:String,
    var file_md5:String,
    var document_uuid:String,
    var document_version:String,
    var format_version:String,
    var package_version:String
)
