/*
 * Room data access for CloudClass rows. Reads are filtered by uid, while deleteAllCloudClass and
 * delCloudByFid act across all users.
 */
package com.renmevan.read.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.renmevan.read.data.dao.entity.CloudClass

@Dao
interface CloudClassDao {
    @Query("select * from CloudClass where uid=:uid")
     fun queryAllCloudClass(uid:String): MutableList<CloudClass>
    /**
     * Returns the first row SQLite yields for the uid; without an ORDER BY, no column decides
     * which row that is.
     */
    @Query("select * from CloudClass where uid=:uid limit 1 offset 0")
     fun queryTopOneCloudClass(uid:String): CloudClass

    @Insert
     fun insertCloudClass(vararg cloudClass: CloudClass)

    @Delete
     fun deleteCloudClass(vararg cloudClass: CloudClass)

    @Update
     fun updateCloudClass(vararg cloudClass: CloudClass)

    @Query("delete from CloudClass")
     fun deleteAllCloudClass()

    @Query("delete from CloudClass where fid =:fid")
     fun delCloudByFid(fid:String)
}
