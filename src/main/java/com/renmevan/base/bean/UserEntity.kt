/*
 * Carries login state, tip and names, VIP, cloud VIP and atlas flags, member type and cloud VIP
 * expiry; its string fields may be null.
 */
package com.renmevan.base.bean

data class UserEntity (
		val login_state:Int,
		val login_tip:String?,
		val auto_login:Boolean,
		val login_sid:Int,
		val login_name:String?,
		val nick_name:String?,
		val is_vip:Boolean,
		val allow_read_atlas: Boolean,
		val is_cloud_vip: Boolean,
		val face_image:String?,
		val member_type:Int,
		val cloud_vip_expired_date:String?
)
