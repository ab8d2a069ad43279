/*
 * Presenter contract, extending IBasePresenter, to query the user, load notes and marks by uid and
 * type, list notes for syncing, and sync notes down by book or up with a force flag.
 */
package com.renmevan.read.ui.nav.account.note_mark.inter

import com.renmevan.base.activity.presenter.IBasePresenter

interface MyNoteAndMarkPresenter : IBasePresenter {
    fun queryUser()

    fun loadNoteAndMark(uid: String, type: String)

    fun syncNoteList()

    fun synDownNote(bookid: String, bookUuid: String)

    fun syncUpNote(isForce: Int)
}
