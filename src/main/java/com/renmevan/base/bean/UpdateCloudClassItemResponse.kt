/*
 * Carries one item's update-check result; its string fields may be null, while id, file_sid and
 * size cannot.
 */
package com.renmevan.base.bean

data class UpdateCloudClassItemResponse(
		val id:Int,
		val has_update : Boolean,
		val document_uuid:String?,
		val document_version:String?,
		val format_version:String?,
		val package_uuid:String?,
		val file_sid:Int,
		val size:Int,
		val md5:String?
)
