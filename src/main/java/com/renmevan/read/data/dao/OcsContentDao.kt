/*
 * Room data access for OcsContent rows keyed by bookUuid and chapterUuid. It also offers text
 * search over content and lookup by a substring of ocsUnit.
 */
package com.renmevan.read.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.renmevan.read.data.dao.entity.OcsContent

@Dao
interface OcsContentDao {
    @Insert
    fun insertOcsContent(vararg ocsContent: OcsContent)

    /**
     * Uses the same filter as the list variant below, but yields a single match or null.
     */
    @Query("select * from OcsContent where bookUuid=:bookUuid and chapterUuid=:chapterUuid and chapterName=:chapterName")
    fun findBookUuidAndChapterUuidAndName(bookUuid: String, chapterUuid: String, chapterName: String): OcsContent?

    @Query("select * from OcsContent where bookUuid=:bookUuid and chapterUuid=:chapterUuid and chapterName=:chapterName")
    fun findBookUuidAndChapterUuidAndNameList(bookUuid: String, chapterUuid: String, chapterName: String): MutableList<OcsContent>

    /**
     * LIKE wraps searchKey in %, so any substring matches. SQLite LIKE ignores ASCII case, and any
     * % or _ inside searchKey acts as a wildcard.
     */
    @Query("select * from OcsContent where content like '%'|| :searchKey|| '%' and bookUuid=:bookUuid")
     fun searchOcsContent( bookUuid: String, searchKey:String): List<OcsContent>

    /**
     * This is a substring match, so a short startOcsUnit can hit a longer unit that contains it;
     * only the first hit is returned.
     */
    @Query("select * from OcsContent where ocsUnit like '%'|| :startOcsUnit|| '%' limit 1 offset 0")
     fun queryOcsContentByStartOcsUnit(startOcsUnit:String): OcsContent

    @Query("select * from OcsContent where bookUuid=:bookUuid ")
     fun getOcsContentByBookUuid(bookUuid:String): MutableList<OcsContent>

    @Query("select * from OcsContent where bookUuid=:bookUuid and chapterUuid=:chapterUuid")
     fun queryOcsContentByBookUuidAndByChapterUuid(bookUuid:String,chapterUuid:String): OcsContent
}
