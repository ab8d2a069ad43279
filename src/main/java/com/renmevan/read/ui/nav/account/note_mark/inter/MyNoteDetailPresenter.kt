/*
 * Presenter contract for the note detail screen, with deleting and loading both keyed by uuid, uid
 * and a third string.
 */
package com.renmevan.read.ui.nav.account.note_mark.inter

import com.renmevan.base.activity.presenter.IBasePresenter

interface MyNoteDetailPresenter : IBasePresenter {
    fun delNoteAll(uuid: String, uid: String, toString: String)

    fun loadNoteDetail(uuid: String, uid: String, type: String)
}
