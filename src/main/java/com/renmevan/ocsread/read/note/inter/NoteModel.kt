/*
 * Declares the note data operations. Two local queries return mutable lists. The sync operations
 * (full list, per-book download, upload with a force flag and data string) and the user lookup
 * return nothing and report to the NotePresenter.NoteSynResponseListener they are given.
 */
package com.renmevan.ocsread.read.note.inter

import android.content.Context
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.data.entitiy_bean.NoteAndMarkIntent

interface NoteModel {
    fun loadNoteAndMarkSize(uid: String, type: String): MutableList<NoteAndMarkIntent>
    fun loadNoteDetail(uuid: String, uid: String, type: String): MutableList<NotesBean>
    fun syncNoteList(context: Context, uid: String, lastSyncVersion: String, noteSync: NotePresenter.NoteSynResponseListener)
    fun synDownNote(
        context: Context, uid: String,  bookid: String,  bookuuid: String, lastSyncVersion: String,
        noteSync: NotePresenter.NoteSynResponseListener
    )

    /**
     * isForce is an Int flag passed through unchanged. The data argument is a String payload.
     */
    fun syncUpNote(
        context: Context,
        uid: String,
        isForce: Int,
        data: String,
        noteSync: NotePresenter.NoteSynResponseListener
    )

    fun queryUser(noteSync: NotePresenter.NoteSynResponseListener)
}
