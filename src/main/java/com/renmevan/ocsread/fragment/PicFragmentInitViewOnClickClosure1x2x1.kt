/*
 * Runs when the note-edit dialog is confirmed. It copies the edited text and the fragment's
 * current level into the selection bean, stamps the note with the current time, and stores the
 * bean both as JSON and as an object. It marks the note as a pending local update and writes it
 * through the notes DAO, then asks the hosting reading activity to upload notes and redraw its
 * views. The database write comes first so the activity's refreshes read the saved row.
 */
package com.renmevan.ocsread.fragment

import android.widget.EditText

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.ocsread.read.ocs.OcsReadPicActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * 更新笔记
 */
internal class PicFragmentInitViewOnClickClosure1x2x1(
    private val selectObjBean: SelectObjBean,
    private val editText: AtomicReference<EditText?>,
    private val fragment: PicFragment,
    private val notesBean: NotesBean
) : (MaterialDialog) -> Unit {

    override fun invoke(materialDialog: MaterialDialog) {
        // editText must already hold the dialog's input view, or the !! throws.
        selectObjBean.text = editText.get()!!.text.toString()
        selectObjBean.level = fragment.level.toString()
        // Produces text such as year-month-day hour:minute:second, using the device's default
        // locale and time zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentDate = Date()
        val dateString = formatter.format(currentDate)

        notesBean.updatetime = dateString
//        json数据存放在selectObjStr
        notesBean.selectObjStr = JSON.toJSONString(selectObjBean)
        notesBean.selectobj = selectObjBean
        notesBean.level = fragment.level
        /**
         * 笔记本地操作类型：
         * update 更新 本地更新，服务器未上传
         */
        notesBean.operatetype = "update"
        // Zero, together with operatetype "update", marks the row as still not uploaded.
        notesBean.uploadState = 0

        BaseApp.db.notesBeanDao().updateNotes(notesBean)
        // The cast throws if the fragment is detached or hosted by any other activity.
        val ocsReadActivity: OcsReadPicActivity = fragment.getActivity() as OcsReadPicActivity
        ocsReadActivity.notePresenter.syncUpNote(1)
        ocsReadActivity.updateChapterViewFragment()
        ocsReadActivity.hideOrShowBookMark()
        ocsReadActivity.refOcsView()
        ocsReadActivity.syncNote()
    }
}
