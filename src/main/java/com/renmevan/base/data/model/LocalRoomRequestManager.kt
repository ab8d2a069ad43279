/*
 * Implements IDatabaseRequest by passing each call to the UserInfo DAO taken from BaseApp.db.
 * Callers reach it through one lazily created shared instance. The cloud-class and OCS-content
 * DAOs are fetched as well, but no method here uses them. Every call goes through a nullable DAO
 * field, so if that field is set to null, writes do nothing and reads return null.
 */
package com.renmevan.base.data.model

import com.renmevan.base.BaseApp
import com.renmevan.base.data.dao.CloudClassDao
import com.renmevan.base.data.dao.OcsContentDao
import com.renmevan.base.data.dao.UserInfoDao
import com.renmevan.base.data.dao.entity.UserInfo

class LocalRoomRequestManager : IDatabaseRequest {
    /**
     * These DAOs are read from BaseApp.db when the instance is built, so the database must exist
     * before getInstance is first called.
     */
    var userInfoDao: UserInfoDao? = BaseApp.db.userInfoDao()
    var cloudClassDao: CloudClassDao? = BaseApp.db.cloudClassDao()
    var ocsContentDao: OcsContentDao? = BaseApp.db.ocsContentDao()

    companion object {
        var INSTANCE: LocalRoomRequestManager? = null

        // Builds the instance on the first call and returns the stored one on later calls.
        fun getInstance(): LocalRoomRequestManager {
            if (INSTANCE == null) {
                synchronized(LocalRoomRequestManager::class) {
                    INSTANCE = LocalRoomRequestManager()
                }
            }
            return INSTANCE!!
        }
    }

    override fun insertUserInfo(vararg userInfo: UserInfo) {
        userInfoDao?.insertUserInfo(*userInfo)
    }

    override fun updateUserInfo(vararg userInfo: UserInfo) {
        userInfoDao?.updateUserInfo(*userInfo)
    }

    override fun deleteUserInfo(vararg userInfo: UserInfo) {
        userInfoDao?.deleteUserInfo(*userInfo)
    }

    override fun deleteAllUserInfo() {
        userInfoDao?.deleteAllUserInfo()
    }

    override fun queryAllUserInfo(): List<UserInfo>? {
        return userInfoDao?.queryAllUserInfo()
    }

    override fun queryTopOneUserInfo(): UserInfo? {
        return userInfoDao?.queryTopOneUserInfo()
    }
}
