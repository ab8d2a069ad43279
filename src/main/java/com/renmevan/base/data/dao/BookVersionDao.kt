/*
 * Declares storage operations on BookVersion rows, most scoped by a uid, each row pairing a local
 * oldVersion with a cloud newVersion.
 */
package com.renmevan.base.data.dao

import com.renmevan.base.data.dao.entity.BookVersion

interface BookVersionDao {
    fun insertBookVersion(vararg bookVersion: BookVersion)

    fun updateBookVersion(vararg bookVersion: BookVersion)

    /**
     * Takes the new version plus uid and book uuid, so one call targets a single book without
     * passing a whole BookVersion.
     */
    fun updateVersion(newVersion: String, uid: String, bookuuid: String)

    fun queryBookVersion(uid: String): MutableList<BookVersion>

    fun queryBookVersionByOldVersion(uid: String): MutableList<BookVersion>

    fun findBookVersionByUUidAndUid(uid: String, uuid: String): BookVersion?

    fun queryBookVersionByUuid(uid: String, uuid: String): BookVersion?

    fun queryMaxVersion(uid: String): String?
}
