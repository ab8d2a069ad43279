/*
 * Declares the user-record storage operations: insert, update and delete take any number of
 * UserInfo values, and the two queries return nullable results that callers must check.
 */
package com.renmevan.read.data.model

import com.renmevan.read.data.dao.entity.UserInfo

interface IDatabaseRequest {
    /**
     * 插入用户
     */
    fun insertUserInfo(vararg userInfo: UserInfo)

    /**
     * 更新用户
     */
    fun updateUserInfo(vararg userInfo: UserInfo)

    /**
     * 删除用户
     */
    fun deleteUserInfo(vararg userInfo: UserInfo)

    /**
     * 删除所有用户信息
     */
    fun deleteAllUserInfo()

    /**
     * 查询所有用户信息
     */
    fun queryAllUserInfo(): List<UserInfo>?

    /**
     * 查询顶部的用户信息
     */
    fun queryTopOneUserInfo(): UserInfo?

}
