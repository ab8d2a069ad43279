/*
 * Declares storage operations on OcsContent rows per book: insert, listing by book uuid, lookup by
 * book and chapter uuid, keyword search and lookup by start unit.
 */
package com.renmevan.base.data.dao

import com.renmevan.base.data.dao.entity.OcsContent

interface OcsContentDao {
    fun insertOcsContent(vararg ocsContent: OcsContent)

    fun getOcsContentByBookUuid(bookUuid: String): MutableList<OcsContent>

    /**
     * Returns non-null, unlike the other single-row lookups, so callers do no null check.
     */
    fun queryOcsContentByBookUuidAndByChapterUuid(bookUuid: String, chapterUuid: String): OcsContent

    fun searchOcsContent(bookUuid: String, searchKey: String): MutableList<OcsContent>

    /**
     * Single nullable result; the List variant below takes the same three keys and returns a list
     * instead.
     */
    fun findBookUuidAndChapterUuidAndName(bookUuid: String, chapterUuid: String, chapterName : String): OcsContent?

    fun findBookUuidAndChapterUuidAndNameList(bookUuid: String, chapterUuid: String, chapterName : String): MutableList<OcsContent>

    fun queryOcsContentByStartOcsUnit(startOcsUnit: String): OcsContent?
}
