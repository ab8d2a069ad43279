/*
 * Confirms deletion of a note without removing its row: it marks the note with operatetype
 * "delete" and uploadState 0, saves it, then has the hosting OcsReadPicActivity refresh its
 * chapter list, bookmark, page view and note sync.
 */
package com.renmevan.ocsread.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.renmevan.base.BaseApp
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.ocsread.read.ocs.OcsReadPicActivity

internal class PicFragmentInitViewOnClickClosure1x2x2(
    val notesBean: NotesBean,
    val fragment: PicFragment
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        notesBean.operatetype = "delete"
        notesBean.uploadState = 0
        BaseApp.db.notesBeanDao().updateNotes(notesBean)
        val ocsReadActivity: OcsReadPicActivity = fragment.getActivity() as OcsReadPicActivity
        ocsReadActivity.updateChapterViewFragment()
        ocsReadActivity.hideOrShowBookMark()
        ocsReadActivity.refOcsView()
        ocsReadActivity.syncNote()
    }

}
