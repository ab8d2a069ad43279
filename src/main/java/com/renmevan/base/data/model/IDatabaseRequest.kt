/*
 * Contract for saving and reading UserInfo records. Insert, update and delete each accept any
 * number of records in one call, and both reads may return null.
 */
package com.renmevan.base.data.model

import com.renmevan.base.data.dao.entity.UserInfo

interface IDatabaseRequest {
    fun insertUserInfo(vararg userInfo: UserInfo)
    fun updateUserInfo(vararg userInfo: UserInfo)
    fun deleteUserInfo(vararg userInfo: UserInfo)
    fun deleteAllUserInfo()
    fun queryAllUserInfo(): List<UserInfo>?
    fun queryTopOneUserInfo(): UserInfo?
}
