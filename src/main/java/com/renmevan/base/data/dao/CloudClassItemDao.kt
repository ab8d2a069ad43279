/*
 * Declares storage operations on CloudClassItem rows, the documents inside cloud class folders:
 * batch insert, update and delete, uid-scoped lookups by folder, uuid, md5 or fid, and counts by
 * file type.
 */
package com.renmevan.base.data.dao

import com.renmevan.base.data.dao.entity.CloudClassItem

interface CloudClassItemDao {
    fun insertCloudClassItem(vararg cloudClassItem: CloudClassItem)

    fun updateCloudClassItem(vararg cloudClassItem: CloudClassItem)

    fun deleteCloudClassItem(vararg cloudClassItem: CloudClassItem)

    fun queryByUidAndCloudClassId(folderSid: String, uid: String): MutableList<CloudClassItem>

    fun findByUidAndUUid(uid: String, bookUuid: String): CloudClassItem?

    fun findByMd5(uid: String, md5: String): CloudClassItem?

    fun deleteAllCloudClassItem()

    /**
     * Deletes by folderSid alone, without the uid that the folder query above also takes.
     */
    fun deleteCloudClassItemByCloudClassId(folderSid: String)

    /**
     * Patches the document attributes of the row with this integer id; fileSid and size arrive as
     * Int while the entity holds them as String.
     */
    fun updateCloudClassItemAttr(
            id: Int,
            documentUuid: String?,
            documentVersion: String?,
            formatVersion: String?,
            packageUuid: String?,
            fileSid: Int,
            size: Int,
            md5: String?)

    fun queryAllCloudClassItemByUid(uid: String): MutableList<CloudClassItem>

    fun queryCloudClassItemByFid(fid: String, uid: String): CloudClassItem?

    fun queryCloudClassItemByType(uid: String, fileType: String): Int

    /**
     * Returns an Int rather than rows, like queryCloudClassItemByType, but takes only uid and no
     * file type.
     */
    fun queryOtherCloudClassItemByType(uid: String): Int

    /**
     * Unlike queryAllCloudClassItemByUid, takes no uid and so is not limited to one user.
     */
    fun queryAllCloudClassItem(): MutableList<CloudClassItem>
}
