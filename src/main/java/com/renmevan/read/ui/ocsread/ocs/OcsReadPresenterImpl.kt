/*
 * Reading-screen presenter that answers notebook version requests by starting a note-list sync
 * through the given NotePresenter, and holds its own OcsReadModelImpl.
 */
package com.renmevan.read.ui.ocsread.ocs

import com.renmevan.read.ui.ocsread.ocs.inter.OcsReadModel
import com.renmevan.read.ui.ocsread.ocs.inter.OcsReadPresenter
import com.renmevan.read.ui.ocsread.ocs.inter.OcsReadView
import com.renmevan.read.ui.ocsread.ocs.note.inter.NotePresenter

class OcsReadPresenterImpl(val ocsReadView: OcsReadView, val notePresenter: NotePresenter) : OcsReadPresenter{

    val ocsReadModel: OcsReadModel=OcsReadModelImpl()

    /**
     * Returns nothing. Any result comes back through notePresenter.
     */
    override fun getNoteBookVersion(){
        notePresenter.syncNoteList()
    }

    /**
     * Does nothing, so ocsReadView and notePresenter stay referenced.
     */
    override fun unAttachView() {

    }
}
