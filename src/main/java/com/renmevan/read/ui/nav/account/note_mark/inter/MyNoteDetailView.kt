/*
 * Single callback that hands the loaded mutable NotesBean list to the detail screen.
 */
package com.renmevan.read.ui.nav.account.note_mark.inter

import com.renmevan.base.data.dao.entity.NotesBean

interface MyNoteDetailView {
    fun showNoteDetail(loadNoteDetail: MutableList<NotesBean>)
}
