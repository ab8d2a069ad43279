/*
 * Shows, as an untitled dialog, the cloud notes for one note id or a comma-separated list of ids,
 * loaded from the local database, and lets the user edit or delete each one. onViewCreated reads
 * the arguments that newInstance stored, finds which reader activity hosts it, fills the list and
 * attaches a NoteClickListener to NotesListAdapter. Editing opens the add-note screen only when a
 * uid is present and the open file's md5 already has a cloud class row. Otherwise it offers to add
 * the file to the cloud, or to log in. Deleting flags the record, hides the note form in the
 * hosting web view and sends a local upload broadcast.
 */
package com.renmevan.ocsread.fragment.dialog

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.renmevan.base.BaseApp
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.utils.ActivityUtils
import com.renmevan.ocsread.actiion.ActivityJump
import com.renmevan.ocsread.base.ReadBaseActivity
import com.renmevan.ocsread.databinding.NoteListsBinding
import com.renmevan.ocsread.fragment.ReadFragment
import com.renmevan.ocsread.read.adapter.NotesListAdapter
import com.renmevan.ocsread.read.ocs.OcsCompareActivity
import com.renmevan.ocsread.read.ocs.OcsReadActivity

import java.io.File

class NoteShowFragment : DialogFragment() {

    /**
     * Holds either a single note guid or several guids joined by commas, and the comma decides
     * which query fills the list.
     */
    var noteId: String = ""
    var uid: String = ""
    lateinit var binding: NoteListsBinding
    lateinit var ocsActivity: ReadBaseActivity
    lateinit var myHandler: MyHandler
    lateinit var notesListAdapter: NotesListAdapter
    /**
     * Rows handed to the adapter; onViewCreated replaces or extends this before the adapter is
     * built.
     */
    var list: List<NotesBean> = ArrayList()
    companion object {
        // Both values go into the arguments bundle, so they survive the fragment being recreated,
        // and onViewCreated reads them back from there.
        fun newInstance(noteId: String, uid:String): NoteShowFragment {
            return NoteShowFragment().apply {
                val bundle = Bundle()
                bundle.putString("noteId", noteId)
                bundle.putString("uid", uid)
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        myHandler=MyHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NoteListsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ocsActivity is later used for the md5, the file path, the cloud prompt and the login
        // dialog, so the dialog depends on being shown from one of these two activities.
        if (activity is OcsReadActivity){
            ocsActivity=(activity as OcsReadActivity)
        }
        else if (activity is OcsCompareActivity){
            ocsActivity=(activity as OcsCompareActivity)
        }

        // Kotlin's toString on a null value gives the text "null", so a missing key produces that
        // text rather than an empty string.
        noteId=requireArguments().getString("noteId").toString()
        uid=requireArguments().getString("uid").toString()

        // Several comma-separated ids: notes of the chapter that are no longer valid
        if (noteId.indexOf(",") > -1){
            binding.noteListName.text="当前章节已失效的云批注"
            // For "a,b,c" this gives three guids, and all of them are looked up for the given uid
            // in one query.
            val list=noteId.split(",")
            this.list=BaseApp.db.notesBeanDao().findNotesBeanByGuids(list,uid)
        }else{
            binding.noteListName.text="编辑云批注"
            val bean=BaseApp.db.notesBeanDao().queryNotesByGuid(noteId)
            // The single-note result is force-unwrapped, so the guid must exist in the database.
            // Adding it makes a new one-element list.
            list = list + bean!!
        }



        val layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        )
        binding.apply {
            notesList.layoutManager=layoutManager

            // The adapter is built only after the list holds its final contents, so it receives
            // the loaded notes.
            notesListAdapter= NotesListAdapter(list)
            notesList.adapter=notesListAdapter
            notesListAdapter.noteClickListener = (object :NoteClickListener{
                override fun onEditClick(noteBean: NotesBean) {
                    // Editing needs a non-empty uid; without one, the else branch offers a login
                    // instead.
                    if (!TextUtils.isEmpty(uid)){
                        // No row for this uid and file md5 means the open file has no cloud entry,
                        // so the user is asked to add it instead of editing.
                        val row=BaseApp.db.cloudClassItemDao().findByMd5(uid, ocsActivity.fmd5);
                        if (row==null){
                            if (ocsActivity.checkAddCloudPrompt(File(ocsActivity.ocsFilePath),true)){
                                ocsActivity.addCloud()
                            }
                            // Returning here skips the dismiss below, so the note list stays open
                            // after the add-to-cloud prompt.
                            return;
                        }
                        ActivityJump.toAddNoteActivity(mActivity=requireActivity()
                            , uid=uid
                            , value=noteBean.selectObjStr,
                            bookName=noteBean.bookname,
                            bookId=noteBean.bookid,
                            bookUuid= noteBean.bookuuid,
                            versionName=noteBean.versionname,
                            chapterId="",
                            chapterUuid= noteBean.chapteruuid,
                            chapterName= noteBean.chaptername,
                            noteContent=noteBean.notecontent,
                            guid=noteBean.guid,
                            level = noteBean.level
                        )
                    }
                    else{
                        MaterialDialog(ocsActivity).show {
                            title(text = "提示")
                            message(text = "登录后可添加云书签，云批注，是否登录？")
                            positiveButton(text = "登录") {
                                ActivityUtils.toLoginActivity(ocsActivity)
                            }
                            negativeButton(text = "继续看书")
                        }
                    }
                    // Reached after the editor is launched or the login dialog is shown. That
                    // dialog is built on ocsActivity, not on this fragment.
                    dismiss()
                }

                override fun onDelClick(noteBean: NotesBean) {
                    // The note is not removed. It is flagged as a delete with upload state 0 and
                    // saved, and the broadcast below then announces the change.
                    noteBean.operatetype="delete"
                    noteBean.uploadState=0
                    BaseApp.db.notesBeanDao().updateNotes(noteBean)
                    // The note form is hidden by a JavaScript call in whichever web view hosts it:
                    // the parent ReadFragment's reader, or else the compare activity's view. The
                    // call passes the fragment's noteId argument.
                    val fragment=parentFragment as ReadFragment?
                    if (fragment!=null){
                        fragment!!.readView.evaluateJavascript(
                            String.format(
                                "javascript:notesFormHide('%s')",
                                noteId
                            ), null
                        )
                    }
                    else if (activity!=null &&activity is OcsCompareActivity){
                        val act=(activity as OcsCompareActivity)
                        act.webCompare.evaluateJavascript(
                            String.format(
                                "javascript:notesFormHide('%s')",
                                noteId
                            ), null
                        )
                    }
                    // An in-process broadcast carrying the book uuid and uid, for receivers
                    // registered for this action.
                    val intent = Intent("com.renmevan.action.uploadnote")
                    intent.putExtra("bookUuid", noteBean.bookuuid)
                    intent.putExtra("uid", uid)
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)

                    dismiss()
                }
            })
        }

    }

    class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * Implemented inline in onViewCreated and assigned to the adapter's noteClickListener. Each
     * method receives one NotesBean.
     */
    interface NoteClickListener{
        fun onEditClick(noteBean: NotesBean)
        fun onDelClick(noteBean: NotesBean)
    }
}
