/*
 * Implements IDatabaseRequest on DAOs taken from App.db and passes each user call straight to
 * userInfoDao. Callers obtain the shared object through getInstance. Every forward uses a safe
 * call, so a null userInfoDao turns writes into no-ops and makes both queries return null.
 */
package com.renmevan.read.data.model

import com.renmevan.read.App
import com.renmevan.read.data.dao.CloudClassDao
import com.renmevan.read.data.dao.OcsContentDao
import com.renmevan.read.data.dao.UserInfoDao
import com.renmevan.read.data.dao.entity.UserInfo

class LocalRoomRequestManager : IDatabaseRequest {

    /**
     * 用户数据库
     */
    var userInfoDao: UserInfoDao? = App.db.userInfoDao()

    /**
     * 云文档数据库
     */
    var cloudClassDao: CloudClassDao? = App.db.cloudClassDao()

    /**
     * ocs内容记录
     */
    var ocsContentDao: OcsContentDao? = App.db.ocsContentDao()

    companion object {

        var INSTANCE: LocalRoomRequestManager? = null

        // Builds an instance only when INSTANCE is null and otherwise returns the stored one.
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
