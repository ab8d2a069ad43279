/*
 * Holds fid, uploaded and total as non-null strings, with the value equality a data class
 * generates.
 */
package com.renmevan.base.bean

data class UploadHistoryResponse(
        val fid:String,
        val uploaded:String,
        val total:String
)
