/*
 * Room data access for NotesBean rows, scoped by uid and filtered by two string columns.
 * operatetype is 'update' for live rows and 'delete' for removals. datatype is either passed in by
 * the caller or fixed at '1' or '2' by the query. Rows keep uploadState 0 until
 * updateNoteBeanUploadStateByGuid sets it to 1.
 */
package com.renmevan.read.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.renmevan.read.data.dao.entity.NotesBean

@Dao
interface NotesBeanDao {
    /**
     * datetime() normalizes updatetime so the newest rows come first; values it cannot parse
     * become NULL and sort last.
     */
    @Query("select * from NotesBean where bookuuid=:bookUuid and uid=:uid and  operatetype= 'update' and datatype= :type order by datetime(updatetime) DESC")
    fun queryNotesAll(bookUuid:String,uid: String,type:String): MutableList<NotesBean>
    
    /**
     * A row that conflicts on a key replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotesBean(vararg notesBean: NotesBean)

    @Update
    fun updateNotes(vararg notesBean: NotesBean)

    @Query("update NotesBean set uploadState=1 where guid=:guid")
     fun updateNoteBeanUploadStateByGuid(guid: String)

    @Query("select * from NotesBean where guid=:guid")
     fun queryNotesByGuid(guid: String):NotesBean

    /**
     * GROUP BY bookuuid returns one row per book. SQLite chooses which note stands for each book;
     * the id ordering only sorts the groups.
     */
    @Query("select * from NotesBean where uid= :uid and operatetype = 'update' and datatype=:type group by bookuuid order by id desc")
     fun loadNoteAll(uid: String,type: String): MutableList<NotesBean>

    /**
     * datatype is fixed at '2' here, unlike queryNotesAll, where the caller chooses it.
     */
    @Query("select * from NotesBean where guid IN (:guids) and operatetype= 'update' and datatype= '2' and uid =:uid")
     fun findNotesBeanByGuids(guids: List<String>,uid: String): MutableList<NotesBean>

    @Query("select * from NotesBean where startOcsUnitSign IN (:ocsUnit) and operatetype= 'update' and datatype= '2' and uid =:uid")
     fun queryNotesBeanInOcsUnit(ocsUnit:List<String>,uid:String): MutableList<NotesBean>

    @Query("select * from NotesBean where uploadState=0 and uid=:uid and (fid !=0 and operatetype != 'delete') ||( fid =0 and operatetype= 'update')||( fid !=0 and operatetype= 'delete'); ")
     fun queryNoteNotUpload(uid: String): MutableList<NotesBean>
    
    /**
     * Returns null when no datatype '1' note starts at the given unit.
     */
    @Query("select * from NotesBean where startOcsUnitSign=:chapterUuid and  operatetype= 'update' and datatype= '1' and uid =:uid limit 1 offset 0 ")
     fun queryNotesBeanBookMark(chapterUuid:String?,uid:String): NotesBean?

    @Query("select * from NotesBean where bookuuid=:bookUuid and  startOcsUnitSign=:chapterUuid and  operatetype= 'update' and datatype= '1' and uid =:uid limit 1 offset 0 ")
     fun queryNotesBeanByUuid(bookUuid: String, chapterUuid:String?, uid: String): NotesBean?


}
