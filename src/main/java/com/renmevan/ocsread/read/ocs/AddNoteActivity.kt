/*
 * A screen for adding or editing a cloud annotation on a selected passage. loadIntentData reads
 * the first stored user and the intent extras. It must run before createPresenter, which needs
 * userInfo and bookUuid, and before initView, whose setTextData reads noteEditContent, guid and
 * level. Tapping save calls saveNote, which builds a new NotesBean or updates the loaded one and
 * inserts or updates it through notesBeanDao. It then returns the note fields as the activity
 * result and calls presenter.syncUpNote(1) before the screen finishes.
 */
package com.renmevan.ocsread.read.ocs

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.activity.base.BaseActivity
import com.renmevan.base.bean.ocs_bean.ocs_note.SelectCall
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.utils.Util
import com.renmevan.ocsread.R
import com.renmevan.ocsread.read.note.NotePresenterImpl
import java.text.SimpleDateFormat
import java.util.Date

 class AddNoteActivity : BaseActivity() {
    lateinit var leftBack: ImageView
    lateinit var textTitle: TextView
    lateinit var rightSave: ImageView
    lateinit var etNote: EditText
    lateinit var tvNote: TextView
    lateinit var shareCheck: CheckedTextView
    lateinit var shareTips: TextView
    lateinit var rgLevel: RadioGroup
    var userInfo: UserInfo? = null
    /**
     * The selected passage itself, shown read-only in tvNote; taken from selectObjBean.contents.
     */
    var noteEditContent: String? = ""
    var bookName: String = ""
    var bookId: String = ""
    var bookUuid: String = ""
    var chapterName: String = ""
    var versionName: String = ""
    var chapterUuid: String = ""
    var selectObj: String = ""
    /**
     * Existing note text from the intent. When it is empty, saveNote inserts instead of updating.
     */
    var noteCustContent: String? = ""
    lateinit var selectObjBean: SelectObjBean
    /**
     * Set only for new notes, from SelectCall.notespostid, and returned as the "notespostid"
     * extra.
     */
    var notePostId = 0
    /**
     * Null or empty means a new note; otherwise it is the key used to load the stored NotesBean.
     */
    var guid: String? = ""
    var notesBean: NotesBean? = null
    /**
     * "1" shared, "0" not shared. It defaults to shared, and when editing it is replaced by the
     * stored bean's ispublish.
     */
    var isPublish: String = "1"
    /**
     * "1" to "3", mapped to rb1 to rb3.
     */
    var level: String = "1"
    lateinit var presenter: NotePresenterImpl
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
        rgLevel = findViewById(R.id.rg_level)
        textTitle.text = "添加云批注"
        rightSave.visibility = View.VISIBLE
        rightSave.setImageResource(R.drawable.ic_save)
        rightSave.contentDescription = "保存"
        setTextData()
    }

    private fun setTextData() {
        tvNote.text = noteEditContent
        setTextTips()

        if (!TextUtils.isEmpty(guid)) {
            //编辑已有笔记时显示原有内容
            etNote.setText(noteCustContent)
        }
        // The listener is attached first, so the check calls below also fire it and write back the
        // same level. Any other level string, such as "null" from a missing extra, checks no
        // button and stays until the user picks one.
        rgLevel.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb1 -> level = "1"
                R.id.rb2 -> level = "2"
                R.id.rb3 -> level = "3"
            }
        }
        if (!TextUtils.isEmpty(level)) {
            when (level) {
                "1" -> rgLevel.check(R.id.rb1)
                "2" -> rgLevel.check(R.id.rb2)
                "3" -> rgLevel.check(R.id.rb3)
            }
        }
        leftBack.setOnClickListener {
            finish()
        }
        // saveNote sets the result before finish, so the caller receives the saved note's extras.
        rightSave.setOnClickListener {
            saveNote()
            finish()
        }
        shareCheck.isChecked = "1" == isPublish
        // CheckedTextView does not toggle itself on click, so the state and isPublish are flipped
        // here by hand, and only while the view reports pressed.
        shareCheck.setOnClickListener {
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
        // toString turns a missing extra into the string "null", so these fields are never null.
        // noteCustContent and guid are read without it and can be null.
        bookName = intent.getStringExtra("bookName").toString()
        bookId = intent.getStringExtra("bookId").toString()
        bookUuid = intent.getStringExtra("bookUuid").toString()
        chapterName = intent.getStringExtra("chapterName").toString()
        versionName = intent.getStringExtra("versionName").toString()
        chapterUuid = intent.getStringExtra("chapterUuid").toString()
        selectObj = intent.getStringExtra("selectObj").toString()
        noteCustContent = intent.getStringExtra("noteContent")
        guid = intent.getStringExtra("guid")
        // 获取笔记等级
        level = intent.getStringExtra("level").toString()
        // For a new note, selectObj is SelectCall JSON that wraps the selection and notespostid.
        // For an edit, selectObj is the SelectObjBean JSON itself, and guid must match a stored
        // note, because the !! throws otherwise.
        if (TextUtils.isEmpty(guid)) {
            //通过json字符串和class获取实体类
            val selectCall = JSON.parseObject(selectObj, SelectCall::class.java)
            selectObjBean = selectCall.selectobj
            notePostId = selectCall.notespostid
        } else {
            notesBean =  BaseApp.db.notesBeanDao().queryNotesByGuid(guid!!)
            isPublish = notesBean!!.ispublish
            selectObjBean = JSON.parseObject(selectObj, SelectObjBean::class.java)
        }
        // Both branches assign selectObjBean before this read.
        noteEditContent = selectObjBean.contents
    }

    override fun loadIntentData() {
        // The query's result can be null. createPresenter's !! then needs a user row with a
        // loginSid.
        userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        loadBundle()
    }

    override fun createPresenter() {
        presenter = NotePresenterImpl(this, userInfo?.loginSid!!, bookUuid)
    }

    override fun recycle() {

    }

     fun saveNote() {

        var noteContent = etNote.text.toString().trim()
        // An all-blank entry is trimmed to "" and still saved.
        if (TextUtils.isEmpty(noteContent)) {
            noteContent = ""
        }
        // Local time to the second in yyyy-MM-dd HH:mm:ss form, written as updatetime.
        val n = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        // Only a new bean gets a fresh guid and its book, chapter and selection anchor fields. An
        // edited bean keeps the ones it was loaded with.
        if (notesBean==null) {
            notesBean = NotesBean()
            notesBean?.guid = Util.getUUID()
            notesBean.apply {
                this?.bookid = this@AddNoteActivity.bookId
                this?.bookname = this@AddNoteActivity.bookName
                this?.bookuuid = bookUuid
                this?.chapteruuid = chapterUuid
                this?.chaptername = this@AddNoteActivity.chapterName // 记录这条笔记对应章节名称
                this?.datatype = "2"  // 笔记
                this?.level = this@AddNoteActivity.level
                this?.operatetype = "update"
                this?.startOcsUnitSign = selectObjBean.startOcsUnitSign
                this?.versionname = this@AddNoteActivity.versionName  //版本名称
                this?.version = ""
            }

        }
        // These fields are refreshed on every save, for new and edited notes alike.
        notesBean?.uid = userInfo?.loginSid!!
        notesBean.apply {
            this?.ispublish = isPublish // 1共享，0不共享
            this?.notecontent = noteContent //笔记内容
            this?.updatetime = n //更新时间
            this?.selectObjStr = JSON.toJSONString(selectObjBean) // 需要存储的对象，获取json值
            this?.selectobj = selectObjBean // 实体类
            this?.level = this@AddNoteActivity.level
        }


        // A new note has a null noteCustContent and goes to insert. An edit that passed text "abc"
        // and loaded a bean with id 5 goes to update. A bean with id 0 is always inserted.
        if (TextUtils.isEmpty(noteCustContent)||notesBean?.id==0) {
            // 插入
            notesBean?.uploadState=0 // 上传状态
            BaseApp.db.notesBeanDao().insertNotesBean(notesBean!!)
        } else {
            notesBean?.uploadState=0 // 上传状态
            BaseApp.db.notesBeanDao().updateNotes(notesBean!!)
        }
        // 返回结果
        val intent = intent
        intent.putExtra("guid",notesBean?.guid)
        intent.putExtra("notecontent", noteContent)
        intent.putExtra("notespostid", notePostId)
        intent.putExtra("chapteruuid", chapterUuid)
        intent.putExtra("selectObj", notesBean?.selectObjStr)
        intent.putExtra("level", notesBean?.level)
        setResult(RESULT_OK, intent)
        // Called after the local write, so the saved row already exists when the upload is
        // triggered.
        presenter.syncUpNote(1)
    }

    private fun setTextTips() {
        //使用LeadingMarginSpan实现换行缩进
        var span = SpannableString(getString(R.string.share_tips))
        // Standard(0, rest) leaves the first line flush and indents every wrapped line by 15dp,
        // across the whole tip text.
        span.setSpan(LeadingMarginSpan.Standard(0, dp2px(15f)), 0, span.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        shareTips.text = span

    }

    /**
     * Rounds to the nearest pixel. At density 2.0, 15dp gives 30.5, which truncates to 30. At
     * density 2.625 it gives 39.875, which truncates to 39.
     */
    fun dp2px(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        return ((dpValue * scale) + 0.5f).toInt()
     }
 }
