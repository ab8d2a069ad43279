/*
 * Screen for adding or editing a note on a selected book passage. loadIntentData reads the current
 * user and the intent extras. creatPresenter reads userInfo and bookUuid, so it only gives a
 * usable presenter after loadIntentData has filled them. initView binds the views and shows the
 * selected text and any earlier note text. Saving writes a NotesBean to the local database, may
 * return result extras to the caller, and then asks the presenter to sync notes upward.
 */
package com.renmevan.read.ui.ocsread.ocs

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.renmevan.common.base.BaseActivity
import com.renmevan.common.entity.ocs_bean.ocs_note.SelectCall
import com.renmevan.common.entity.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.common.utils.Util
import com.renmevan.read.App
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.NotesBean
import com.renmevan.read.data.dao.entity.UserInfo
import com.renmevan.read.ui.ocsread.ocs.note.NotePresenterImpl
import com.renmevan.read.ui.ocsread.ocs.note.inter.NotePresenter
import java.text.SimpleDateFormat
import java.util.Date

class AddNoteActivity : BaseActivity<NotePresenter>() {
    var userInfo: UserInfo? = null
    var noteEditContent: String? = ""
    lateinit var selectObjBean: SelectObjBean
    var bookName = ""
    var bookId = ""
    var bookUuid = ""
    var chapterName = ""
    var versionName = ""
    var chapterUuid = ""
    var selectObj = ""
    var noteCustContent: String? = ""
    /**
     * "1" means the note is shared and "0" means it is not; the share checkbox flips this value
     * and saveNote copies it into ispublish.
     */
    var isPublish = "1"
    /**
     * An empty guid means a new note; otherwise it is the guid of a note already stored locally.
     */
    var guid: String? = ""
    /**
     * Only the new-note path sets this, from SelectCall; when editing it stays 0 and is still
     * returned as notespostid.
     */
    var notePostId = 0
    var notesBean: NotesBean? = null

    lateinit var leftBack: ImageView
    lateinit var textTitle: TextView
    lateinit var rightSave: ImageView
    lateinit var shareCheck: CheckedTextView
    lateinit var etNote: EditText
    lateinit var tvNote: TextView
    lateinit var shareTips: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_add_note
    }

    override fun initView() {
        leftBack = findViewById(R.id.iv_back)
        textTitle = findViewById(R.id.title_text)
        rightSave = findViewById(R.id.right_iv)
        shareCheck = findViewById(R.id.share_check)
        etNote = findViewById(R.id.note_content)
        tvNote = findViewById(R.id.note_text)
        shareTips = findViewById(R.id.share_tips)
        textTitle.text = "添加云批注"
        rightSave.visibility = View.VISIBLE
        rightSave.setImageResource(R.drawable.ic_save)
        setTextData()
    }

    override fun loadIntentData() {
        userInfo = App.db.userInfoDao().queryTopOneUserInfo()
        loadBundle()
    }

    override fun creatPresenter(): NotePresenter {
        // The !! throws if no user row exists or loginSid is null.
        return NotePresenterImpl(this, userInfo?.loginSid!!, bookUuid)
    }

    override fun recycle() {}

    private fun setTextData() {
        tvNote.text = noteEditContent
        setTextTips()
        // Prefills the editor only when editing an existing note.
        if (!TextUtils.isEmpty(guid)) {
            etNote.setText(noteCustContent)
        }
        leftBack.setOnClickListener { this.finish() }
        // The screen finishes right after saving, whatever saveNote did.
        rightSave.setOnClickListener {
            saveNote()
            finish()
        }
        shareCheck.isChecked = isPublish == "1"
        shareCheck.setOnClickListener {
            // Only a press made by the user changes anything. The checked state is flipped by hand
            // here, and isPublish is kept in step with it.
            if (it.isPressed) {
                if (shareCheck.isChecked) {
                    shareCheck.isChecked = false
                    isPublish = "0"
                } else {
                    shareCheck.isChecked = true
                    isPublish = "1"
                }
            }
        }
    }

    private fun loadBundle() {
        // Every extra except noteContent and guid is required; a missing one makes !! throw.
        bookName = intent.getStringExtra("bookName")!!
        bookId = intent.getStringExtra("bookId")!!
        bookUuid = intent.getStringExtra("bookUuid")!!
        chapterName = intent.getStringExtra("chapterName")!!
        versionName = intent.getStringExtra("versionName")!!
        chapterUuid = intent.getStringExtra("chapterUuid")!!
        selectObj = intent.getStringExtra("selectObj")!!
        noteCustContent = intent.getStringExtra("noteContent")
        guid = intent.getStringExtra("guid")
        // For a new note, selectObj is a SelectCall JSON that wraps the selection and the post id.
        // For an edit, selectObj is the SelectObjBean JSON itself, and the note row is loaded by
        // guid; notesBean!! throws if no row matches.
        if (TextUtils.isEmpty(guid)) {
            val selectCall = JSON.parseObject(selectObj, SelectCall::class.java)
            selectObjBean = selectCall.selectobj
            notePostId = selectCall.notespostid
        } else {
            notesBean =
                App.db.notesBeanDao().queryNotesByGuid(guid!!)
            isPublish = notesBean!!.ispublish
            selectObjBean = JSON.parseObject(selectObj, SelectObjBean::class.java)
        }
        // This passage text is what tvNote shows in setTextData.
        noteEditContent = selectObjBean.contents
    }

    fun saveNote() {
        var notecontent = etNote.text.toString()
        notecontent = notecontent.trim()
        if (TextUtils.isEmpty(notecontent)) {
            notecontent = ""
        }
        val updatetime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        // notesBean is null only on the new-note path, so the book, chapter and selection fields
        // are filled once; an edited note keeps its stored values.
        if (notesBean == null) {
            notesBean = NotesBean()
            notesBean!!.guid = Util.getUUID()
            notesBean!!.bookid = bookId
            notesBean!!.bookname = bookName
            notesBean!!.bookuuid = bookUuid
            notesBean!!.chapteruuid = chapterUuid
            notesBean!!.chaptername = chapterName
            notesBean!!.datatype = "2"
            notesBean!!.level = ""
            notesBean!!.startOcsUnitSign = selectObjBean.startOcsUnitSign
            notesBean!!.versionname = versionName
            notesBean!!.operatetype = "update"
            notesBean!!.version = ""
        }
        // User, share flag, text, time and selection are refreshed on every save.
        notesBean!!.uid = userInfo?.loginSid!!
        notesBean!!.ispublish = isPublish
        notesBean!!.notecontent = notecontent
        notesBean!!.updatetime = updatetime
        notesBean!!.selectObjStr = JSON.toJSONString(selectObjBean)
        notesBean!!.selectobj = selectObjBean
        // An empty noteCustContent counts as a note that was never saved, so it is inserted and
        // the caller gets its guid and content back.
        if (TextUtils.isEmpty(noteCustContent)) {
            //新增批注，且没有保存过
            App.db.notesBeanDao()
                .insertNotesBean(notesBean!!)
            // The launching intent is reused as the result, so its original extras go back
            // together with the new ones.
            val intent = intent
            intent.putExtra("guid", notesBean!!.guid)
            intent.putExtra("notecontent", notecontent)
            intent.putExtra("notespostid", notePostId)
            intent.putExtra("chapteruuid", chapterUuid)
            intent.putExtra("selectObj", notesBean!!.selectObjStr)
            setResult(Activity.RESULT_OK, intent)
        } else if (notesBean!!.id == 0) {
            //云批注
            App.db.notesBeanDao()
                .insertNotesBean(notesBean!!)
            val intent = intent
            intent.putExtra("guid", notesBean!!.guid)
            intent.putExtra("notecontent", notecontent)
            intent.putExtra("notespostid", notePostId)
            intent.putExtra("chapteruuid", chapterUuid)
            intent.putExtra("selectObj", notesBean!!.selectObjStr)
            setResult(Activity.RESULT_OK, intent)
        } else {
            //云批注更新
            notesBean!!.uploadState = 0
            App.db.notesBeanDao()
                .updateNotes(notesBean!!)
        }
        // This runs after every branch, so each save triggers a sync.
        getPresenter().syncUpNote(1)

    }

    private fun setTextTips() {
        val spannableString =
            SpannableString(this.getString(R.string.share_tips))
        // The first line keeps indent 0 and the following lines are indented 15dp.
        val leadingMarginSpan = LeadingMarginSpan.Standard(0, dp2px(15f))
        spannableString.setSpan(
            leadingMarginSpan,
            0,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        shareTips.text = spannableString
    }

    /**
     * Rounds to the nearest pixel; for example, 15dp at density 2.75 gives 15×2.75+0.5=41.75,
     * which becomes 41.
     */
    fun dp2px(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
