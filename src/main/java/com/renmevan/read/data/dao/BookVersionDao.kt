/*
 * Room data access for per-user book version rows, where every @Query filters by uid. Each row
 * holds oldVersion and newVersion columns, and updateVersion writes the given value into
 * oldVersion for one book.
 */
package com.renmevan.read.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.renmevan.read.data.dao.entity.BookVersion

@Dao
interface BookVersionDao {
    @Query("select * from BookVersion where uid=:uid ")
    fun queryBookVersion(uid: String): MutableList<BookVersion>

    @Query("select * from BookVersion where uid=:uid and uuid=:uuid")
    fun queryBookVersionByUuid(uid: String, uuid: String): BookVersion

    @Insert
    fun insertBookVersion(vararg bookVersion: BookVersion)

    @Update
    fun updateBookVersion(vararg bookVersion: BookVersion)

    @Query("update BookVersion set oldVersion=:newVersion where uuid=:bookuuid and uid= :uid")
    fun updateVersion(newVersion: String, uid: String, bookuuid: String)

    /**
     * Returns null when the user has no rows, which is why the result is a nullable String.
     */
    @Query("select MAX(newVersion) as b from BookVersion where uid =:uid")
    fun queryMaxVersion(uid:String):String?

    @Query("select * from BookVersion where uid=:uid and uuid=:uuid")
    fun findBookVersionByUUidAndUid(uid: String, uuid: String):BookVersion

    /**
     * Matches only rows whose oldVersion is stored as the text '0'; any other representation would
     * not match.
     */
    @Query("select * from BookVersion where uid = :uid and oldVersion = '0'")
    fun queryBookVersionByOldVersion(uid: String):MutableList<BookVersion>
}
