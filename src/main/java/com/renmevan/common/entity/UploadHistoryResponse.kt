/*
 * Reports upload progress for an fid: uploaded and total, both held as strings.
 */
package com.renmevan.common.entity

data class UploadHistoryResponse(
    val fid: String,
    val uploaded: String,
    val total: String
)
