/*
 * Room DAO for the UserInfo table that reads, inserts, updates and deletes rows; the methods are
 * not suspend functions, so each call blocks its thread.
 */
package com.renmevan.read.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.renmevan.read.data.dao.entity.UserInfo

@Dao
interface UserInfoDao {
    @Query("select * from UserInfo order by id DESC")
    fun queryAllUserInfo(): MutableList<UserInfo>

    /**
     * With no ORDER BY, which row comes back is not fixed; returns null when the table is empty.
     */
    @Query("select * from UserInfo limit 1 offset 0;")
     fun queryTopOneUserInfo(): UserInfo?

    @Insert
     fun insertUserInfo(vararg userInfo: UserInfo)

    @Delete
     fun deleteUserInfo(vararg userInfo: UserInfo)

    @Update
     fun updateUserInfo(vararg userInfo: UserInfo)

    @Query("delete from UserInfo")
     fun deleteAllUserInfo()
}
