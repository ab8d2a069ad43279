/*
 * Presenter that keeps an OcsReadView, a NotePresenter and its own OcsReadModelImpl;
 * getNoteBookVersion is handled entirely by the note presenter's syncNoteList.
 */
package com.renmevan.ocsread.read.ocs.impl

import com.renmevan.ocsread.inter.OcsReadModel
import com.renmevan.ocsread.inter.OcsReadPresenter
import com.renmevan.ocsread.inter.OcsReadView
import com.renmevan.ocsread.read.note.inter.NotePresenter

class OcsReadPresenterImpl(ocsReadView: OcsReadView,notePresenter: NotePresenter):OcsReadPresenter{

    /**
     * Built here rather than passed in, so each presenter instance owns a separate model.
     */
    val ocsReadModel:OcsReadModel = OcsReadModelImpl()

    val ocsReadView:OcsReadView

    val notePresenter:NotePresenter

    init {
        this.ocsReadView = ocsReadView
        this.notePresenter = notePresenter
    }

    override fun getNoteBookVersion() {
        notePresenter.syncNoteList()
    }


    override fun unAttachView() {
    }

}
