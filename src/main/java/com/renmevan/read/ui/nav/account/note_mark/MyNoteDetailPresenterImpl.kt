/*
 * Loads the note list for the detail view and handles bulk deletion of a book's notes. Deleting
 * marks each matching row in the local database as a pending delete, then uploads every
 * not-yet-uploaded note for the user as one JSON payload. A successful upload calls back into
 * syncUpNoteSuccess, which starts a download sync for this presenter's book. The other listener
 * callbacks have empty bodies, so a failed or empty sync does not update the view.
 */
package com.renmevan.read.ui.nav.account.note_mark

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.ocsread.read.note.NoteModelImpl
import com.renmevan.ocsread.read.note.inter.NotePresenter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteDetailPresenter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteDetailView

class MyNoteDetailPresenterImpl(
    val mContext: Context,
    val detailView: MyNoteDetailView,
    val uid: String, val bookUuid: String,
) :
    MyNoteDetailPresenter, NotePresenter.NoteSynResponseListener {

    var noteModel = NoteModelImpl()

    override fun loadNoteDetail(uuid: String, uid: String, type: String) {
        val noteList = noteModel.loadNoteDetail(uuid, uid, type)
        detailView?.showNoteDetail(noteList)
    }

    // Marks the notes as deleted locally, then pushes the change to the server
    override fun delNoteAll(uuid: String, uid: String, type: String) {
        // This query covers every type; for type "2" its result is replaced below by the
        // rich-text-and-picture query.
        var noteAll: List<NotesBean> = BaseApp.db.notesBeanDao().queryNotesAll(uuid, uid, type)
        if (type == "2") {
            noteAll = BaseApp.db.notesBeanDao().queryNotesRichAndPic(uuid, uid)
            for (note in noteAll) {
                // The row is kept and tagged as a delete, with uploadState 0, so the removal can
                // be uploaded to the server.
                note.operatetype = "delete"
                note.uploadState = 0
                BaseApp.db.notesBeanDao().updateNotes(note)
            }
        } else {
            for (note in noteAll) {
                note.operatetype = "delete"
                note.uploadState = 0
                BaseApp.db.notesBeanDao().updateNotes(note)
            }
        }

        // The upload runs only after every row has been updated, so the deletions are part of the
        // pending set it reads.
        syncUpNote(1, uid)
    }

    /**
     * If no note is pending, objCon stays empty and no request is sent, so syncUpNoteSuccess and
     * the download that follows it never run.
     */
    fun syncUpNote(isForce: Int, uid: String) {
        val noteNotUpload = BaseApp.db.notesBeanDao().queryNoteNotUpload(uid)
        var objCon = ""
        if (noteNotUpload != null && !noteNotUpload.isEmpty()) {
            for (note in noteNotUpload) {
                if (!TextUtils.isEmpty(note.selectObjStr)) {
                    // Each note's stored selection string is parsed into selectobj so it is
                    // serialized as a nested object in the payload.
                    note.selectobj = JSON.parseObject(note.selectObjStr, SelectObjBean::class.java)
                }
            }
            objCon = JSON.toJSONString(noteNotUpload)
        }
        if (!TextUtils.isEmpty(objCon))
            noteModel.syncUpNote(mContext, uid, isForce, objCon, this)
    }

    private fun synDownNote() {
        // The double-bang throws if no version row exists for this user and book.
        val bookVersion = BaseApp.db.bookVersionDao().findBookVersionByUUidAndUid(uid, bookUuid)!!
        if (TextUtils.isEmpty(bookVersion.oldVersion)) {
            // An empty oldVersion is sent as "0"; the change is made on this object only and is
            // not saved here.
            bookVersion.oldVersion = "0"
        }
        noteModel.synDownNote(mContext, uid, bookVersion.sid.toString(), bookUuid, bookVersion.oldVersion, this)
    }

    override fun syncUpNoteSuccess() {
        synDownNote()
    }

    /**
     * This method and the callbacks below have empty bodies, so sync results do not change what is
     * shown.
     */
    override fun unAttachView() {

    }

    override fun onShowUserSuccess(userInfo: UserInfo?) {

    }

    override fun syncNoteListSuccess(data: NoteResponseWrapper<MutableList<BooksEntity>>?) {

    }

    override fun syncDownNoteSuccess() {

    }

    override fun syncNoteNoData() {

    }

    override fun syncFailure(errorMsg: String?) {

    }
}
