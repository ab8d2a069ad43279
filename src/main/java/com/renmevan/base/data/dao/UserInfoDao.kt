/*
 * Declares storage operations on UserInfo rows: batch insert, update and delete, full listing, a
 * nullable first-row lookup and a delete-all.
 */
package com.renmevan.base.data.dao

import com.renmevan.base.data.dao.entity.UserInfo

interface UserInfoDao {
    fun insertUserInfo(vararg userInfo: UserInfo)

    fun updateUserInfo(vararg userInfo: UserInfo)

    fun queryAllUserInfo() : MutableList<UserInfo>

    fun queryTopOneUserInfo() : UserInfo?

    fun deleteAllUserInfo()

    fun deleteUserInfo(vararg userInfo: UserInfo)

}
