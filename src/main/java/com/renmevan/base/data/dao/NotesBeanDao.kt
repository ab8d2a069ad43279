/*
 * Declares storage operations on NotesBean records, nearly all scoped to a uid: insert and update,
 * guid-based updates of upload state and screen coordinates, and per-book, per-chapter, per-type
 * or not-yet-uploaded queries.
 */
package com.renmevan.base.data.dao

import com.renmevan.base.data.dao.entity.NotesBean

interface NotesBeanDao {
    fun insertNotesBean(vararg notesBean: NotesBean)
    fun updateNotes(vararg notesBean: NotesBean)

    /**
     * chapterUuid is nullable here and in queryNotesBeanBookMark, so callers may query without a
     * chapter.
     */
    fun queryNotesBeanByUuid(bookUuid: String, chapterUuid: String?, uid:String): NotesBean?

    fun updateNoteBeanUploadStateByGuid(guid: String)

    fun updateNoteBeanScreenCoordinatesByGuid(screenCoordinates :String, guid: String)

    fun queryNotesRichAndPic(bookUuid: String, uid: String): MutableList<NotesBean>

    fun queryNoteNotUpload(uid: String): MutableList<NotesBean>

    fun loadNoteRichAndPic(uid: String): MutableList<NotesBean>

    fun loadNoteAll(uid: String, type: String): MutableList<NotesBean>

    /**
     * Adds a book uuid filter to the uid and type that loadNoteAll filters on.
     */
    fun queryNotesAll(bookUuid: String, uid: String, type: String): MutableList<NotesBean>

    fun queryNotesBeanBookMark(chapterUuid: String?, uid: String): NotesBean?

    fun queryNoteByChapterUuid(bookUuid: String, chapterUuid: String, uid: String, type: String): MutableList<NotesBean>

    fun queryNotesByGuid(guid: String): NotesBean?

    fun queryNotesBeanInOcsUnit(ocsUnit: List<String>, uid: String): MutableList<NotesBean>

    /**
     * Batches over a list of guids within one uid, while queryNotesByGuid fetches a single note
     * without uid.
     */
    fun findNotesBeanByGuids(guids: List<String>, uid: String): MutableList<NotesBean>
}
