/*
 * Room data access for BookInfo rows, found by file path, book UUID or md5. The single-row lookups
 * return the first row Room maps when several rows share a key.
 */
package com.renmevan.read.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.renmevan.read.data.dao.entity.BookInfo

@Dao
interface BookInfoDao {
    @Query("select * from BookInfo")
     fun queryBookInfoAll(): List<BookInfo>

    @Insert()
     fun insertBookInfo(vararg bookInfo: BookInfo)

    @Update
     fun updateBookInfo(bookInfo: BookInfo)

    @Query("select * from BookInfo where filePath=:path")
     fun queryBookInfoByFilePath(path:String): BookInfo

    @Query("select * from BookInfo where bookUuid=:bookUuid")
     fun queryBookInfoByUuId(bookUuid:String): BookInfo

    @Query("select * from BookInfo where md5=:md5")
    fun findByMd5(md5: String): BookInfo

    @Query("delete from BookInfo where bookUuid=:documentUuid")
    fun delBookByUuid(documentUuid: String)

    /**
     * Sets local to 0 for the matching book instead of deleting the row, so all other columns stay
     * as they are.
     */
    @Query("update  BookInfo set local=0 where bookUuid=:documentUuid")
    fun updateBookInfoLocal(documentUuid: String)
}
