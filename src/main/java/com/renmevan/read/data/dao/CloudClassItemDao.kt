/*
 * Room data access for CloudClassItem rows, which are grouped by folderSid and carry document
 * fields such as documentUuid, versions, md5 and size. Most reads are scoped by uid. However,
 * queryAllCloudClassItem, the delete-by-folder query and the delete-all query act on every user's
 * rows.
 */
package com.renmevan.read.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.renmevan.read.data.dao.entity.CloudClassItem

@Dao
interface CloudClassItemDao {

    /**
     * Returns rows with the highest id first.
     */
    @Query("select * from CloudClassItem where uid= :uid  order by id DESC")
     fun queryAllCloudClassItemByUid(uid: String): MutableList<CloudClassItem>

    @Query("select * from CloudClassItem order by id DESC")
     fun queryAllCloudClassItem(): MutableList<CloudClassItem>

     @Query("select * from CloudClassItem where folderSid = :folderSid and uid= :uid ")
     fun queryByUidAndCloudClassId(folderSid: String , uid: String): MutableList<CloudClassItem>

    @Insert
     fun insertCloudClassItem(vararg cloudClassItem: CloudClassItem)

     @Delete
     fun deleteCloudClassItem(vararg cloudClassItem: CloudClassItem)

    /**
     * Removes the folder's items for all users, because uid is not part of the condition.
     */
    @Query("delete from CloudClassItem where folderSid=:folderSid")
     fun deleteCloudClassItemByCloudClassId(folderSid: String)

     @Update
     fun updateCloudClassItem(vararg cloudClassItem: CloudClassItem)

     @Query("delete from CloudClassItem")
     fun deleteAllCloudClassItem()

    @Query("select * from CloudClassItem where uid= :uid and md5 = :md5  ")
    fun findByMd5(uid: String, md5: String): CloudClassItem

    @Query("select * from CloudClassItem where documentUuid = :bookUuid and uid= :uid ")
    fun findByUidAndUUid(uid: String,bookUuid: String): CloudClassItem

    /**
     * fileType is compared exactly; for example, passing ".pdf" counts only items stored with that
     * dot-prefixed value.
     */
    @Query("select count(*) from CloudClassItem where uid= :uid and fileType= :fileType")
    fun queryCloudClassItemByType(uid: String,fileType:String): Int

    /**
     * Counts every item except .ocs and .pdf. Rows with a null fileType are excluded as well,
     * because != against NULL is never true in SQL.
     */
    @Query("select count(*) from CloudClassItem where uid= :uid and fileType !='.ocs' and fileType !='.pdf'")
    fun queryOtherCloudClassItemByType(uid: String): Int

    /**
     * Matches the fid column against the id parameter, and always sets showUp to 1 along with the
     * new document attributes.
     */
    @Query("update CloudClassItem set documentUuid=:documentUuid,documentVersion=:documentVersion,formatVersion=:formatVersion,packageUuid=:packageUuid,fileSid=:fileSid,size=:size,md5=:md5,showUp=1 where fid=:id")
     fun updateCloudClassItemAttr(id:Int,documentUuid: String?,documentVersion: String?,formatVersion: String?,packageUuid: String?,fileSid: Int,size:Int,md5:String?)


    @Query("select * from CloudClassItem where fid = :fid and uid= :uid ")
    fun queryCloudClassItemByFid(fid:String,uid:String): CloudClassItem


}
