/*
 * Callbacks a presenter uses to push results to the note and mark screen: a nullable user, the
 * NoteAndMarkIntent list, a nullable wrapped book list, a no-data case, up and down success, and a
 * failure with a nullable message.
 */
package com.renmevan.read.ui.nav.account.note_mark.inter

import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.data.entitiy_bean.NoteAndMarkIntent

interface MyNoteAndMarkView {
    fun showUser(userInfo: UserInfo?)

    fun showNoteAndMark(notes: List<NoteAndMarkIntent>)

    fun syncNoteListSuccess(data: NoteResponseWrapper<List<BooksEntity>>?)

    fun syncNoteNoData()

    fun syncUpNoteSuccess()

    fun syncDownNoteSuccess()

    fun syncFailure(errorMsg: String?)
}
