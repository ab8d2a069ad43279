/*
 * Presenter that syncs one user's notes and marks and hands every result to a view. It reads local
 * version and note tables through BaseApp.db to decide what to send or fetch, then calls
 * NoteModelImpl with itself as the listener. NoteModelImpl answers through the
 * NoteSynResponseListener callbacks at the bottom, and each of them forwards straight to myView.
 */
package com.renmevan.read.ui.nav.account.note_mark

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.base.data.dao.entity.BookVersion
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.data.entitiy_bean.NoteAndMarkIntent
import com.renmevan.base.utils.loge
import com.renmevan.ocsread.read.note.NoteModelImpl
import com.renmevan.ocsread.read.note.inter.NotePresenter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteAndMarkPresenter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteAndMarkView

class MyNoteAndMarkPresenterImpl(
    val mContext: Context,
    val myView: MyNoteAndMarkView,
    val uid: String
) : MyNoteAndMarkPresenter, NotePresenter.NoteSynResponseListener{

    /**
     * Each presenter creates its own model, and every sync call passes this presenter as the
     * callback target.
     */
    var noteModel: NoteModelImpl = NoteModelImpl()

    override fun queryUser() {
        noteModel.queryUser(this)
    }

    override fun syncNoteList() {
        val queryMaxVersion = BaseApp.db.bookVersionDao().queryMaxVersion(uid)
        // Sync from version "0" when any book has no old version yet or no max version is known
        var maxVersion: String =
            if (BaseApp.db.bookVersionDao().queryBookVersionByOldVersion(uid).isEmpty() && !TextUtils.isEmpty(
                    queryMaxVersion
                )
            ) {
                // The double-bang cannot throw here, because the condition already checked that
                // this string is not empty.
                queryMaxVersion!!
            } else {
                "0"
            }
        loge(uid)
        noteModel.syncNoteList(
            mContext,
            uid,
            maxVersion, this
        )
    }

    /**
     * Notes still waiting to be uploaded are sent as one JSON array. Before serializing, each
     * note's stored selectObjStr text is parsed into selectobj, so it is written out as an object
     * rather than a string. With zero pending notes, noteJson stays "" and no request is made;
     * syncUpNoteSuccess is called directly.
     */
    override fun syncUpNote(isForce: Int) {
        val notes: List<NotesBean> =
            BaseApp.db.notesBeanDao().queryNoteNotUpload(uid)

        var noteJson = ""
        if (!notes.isNullOrEmpty()) {
            for (note: NotesBean in notes) {
                if (!TextUtils.isEmpty(note.selectObjStr))
                    note.selectobj = (JSON.parseObject(note.selectObjStr, SelectObjBean::class.java))
            }
            noteJson = JSON.toJSONString(notes)
        }
        if (!TextUtils.isEmpty(noteJson))
            noteModel.syncUpNote(mContext, uid, isForce, noteJson, this)
        else {
            syncUpNoteSuccess()
        }
    }

    override fun synDownNote(bookid: String, bookUuid: String) {
        // This throws a NullPointerException if no BookVersion row exists for this uid and
        // bookUuid.
        val bookVersion: BookVersion =
            BaseApp.db.bookVersionDao().findBookVersionByUUidAndUid(uid, bookUuid)!!
        // If the old version is empty, "0" is sent instead.
        if (TextUtils.isEmpty(bookVersion.oldVersion)) {
            bookVersion.oldVersion = "0"
        }
        noteModel.synDownNote(
            mContext, uid, bookid, bookUuid, bookVersion.oldVersion, this
        )
    }

    /**
     * The uid parameter shadows the constructor uid, so this query uses the caller's value.
     */
    override fun loadNoteAndMark(uid: String, type: String) {
        val noteAndMarkSize: List<NoteAndMarkIntent> = noteModel.loadNoteAndMarkSize(uid, type)
        if (myView != null)
            myView.showNoteAndMark(noteAndMarkSize)
    }

    /**
     * Every listener callback from here down forwards the model's result to the view unchanged.
     */
    override fun syncNoteListSuccess(data: NoteResponseWrapper<MutableList<BooksEntity>>?) {
        myView?.syncNoteListSuccess(data)
    }

    override fun syncUpNoteSuccess() {
        myView?.syncUpNoteSuccess()
    }

    override fun syncDownNoteSuccess() {
        myView?.syncDownNoteSuccess()
    }

    override fun syncFailure(errorMsg: String?) {
        myView?.syncFailure(errorMsg)
    }

    override fun onShowUserSuccess(userInfo: UserInfo?) {
        myView?.showUser(userInfo)
    }

    override fun syncNoteNoData() {
        myView?.syncNoteNoData()
    }

    override fun unAttachView() {
    }
}
