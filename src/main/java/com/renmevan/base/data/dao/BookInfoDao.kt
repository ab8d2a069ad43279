/*
 * Declares the storage contract for BookInfo rows, with lookups by uuid, file path or md5.
 */
package com.renmevan.base.data.dao

import com.renmevan.base.data.dao.entity.BookInfo

interface BookInfoDao {

    fun insertBookInfo(vararg bookInfo: BookInfo)

    /**
     * Returns non-null, unlike the path and md5 lookups, so callers do no null check.
     */
    fun queryBookInfoByUuId(bookUuid: String): BookInfo

    fun queryBookInfoByFilePath(path: String): BookInfo?

    fun findByMd5(md5: String): BookInfo?

    fun updateBookInfo(bookInfo: BookInfo)

    fun queryBookInfoAll(): MutableList<BookInfo>

    fun delBookByUuid(documentUuid: String)

    fun updateBookInfoLocal(documentUuid: String)
}
