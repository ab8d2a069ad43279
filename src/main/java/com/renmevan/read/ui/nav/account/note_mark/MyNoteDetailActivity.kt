/*
 * Shows one book's cloud bookmarks or cloud annotations and opens the book at a chosen note,
 * downloading it first when no verified local copy exists. loadIntentData supplies the book uuid
 * and mode, createPresenter builds the presenter from them and the first stored user, and initView
 * binds the views and looks up the book's cloud entry and download folder. On each resume the
 * presenter reloads the notes into showNoteDetail, and taps go through onClickView. Downloads are
 * tracked in downMap by md5 and finished by DownProgress events received over EventBus, and finish
 * posts a refresh event.
 */
package com.renmevan.read.ui.nav.account.note_mark

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.renmevan.base.BaseApp
import com.renmevan.base.constant.DownProgress
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.base.data.dao.entity.CloudClassItem
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.Util
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.inter.OnClickCallBack
import com.renmevan.read.ui.nav.account.note_mark.adapter.MyDetailNoteAdapter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteDetailPresenter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteDetailView
import com.renmevan.read.utils.AppUtil
import com.renmevan.read.utils.toast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class MyNoteDetailActivity : AppBaseActivity(), View.OnClickListener, MyNoteDetailView,
    OnClickCallBack<NotesBean> {

    lateinit var presenter: MyNoteDetailPresenter
    lateinit var noteDetail: RecyclerView
    lateinit var detailAdapter: MyDetailNoteAdapter
    /**
     * Book uuid from the intent; a missing extra becomes the text "null" through toString.
     */
    var uuid: String = ""
    /**
     * Mode flag: 1 selects bookmark titles and prompts, any other value selects annotations; it is
     * sent to the presenter as a string.
     */
    var typeView = 0
    lateinit var idRvBookName: TextView
    lateinit var idRvNum: TextView
    lateinit var idRvMarkRead: TextView
    /**
     * Cloud entry for this user and book; while null, every note tap only shows the not-in-cloud
     * snackbar.
     */
    var cloudItem: CloudClassItem? = null
    /**
     * Folder that downloads are written into and later read back from, derived from the cloud
     * entry's folderSid.
     */
    var downPath = ""


    public override fun loadIntentData() {
        this.uuid = getIntent().getStringExtra("uuid").toString()
        this.typeView = getIntent().getIntExtra("typeView", 1)
    }

    public override fun initView() {
        noteDetail = findViewById(R.id.note_detail)
        idRvBookName = findViewById(R.id.id_rv_book_name)
        idRvNum = findViewById(R.id.id_rv_num)
        idRvMarkRead = findViewById(R.id.id_rv_mark_read)

        iv_back.setOnClickListener(this)
        right_iv.setOnClickListener(this)
        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.drawable.ic_cl)
        right_iv.contentDescription = "清空"
        if (typeView == 1) {
            title_text.text = "云书签"
        } else {
            title_text.text = "云批注"
        }
        noteDetail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Looked up once here, so the md5 and file name used for verifying and downloading stay
        // fixed for the activity's lifetime.
        cloudItem = BaseApp.db.cloudClassItemDao().findByUidAndUUid(uid, uuid)
        cloudItem?.apply {
            downPath = FileUtil.getFileRootPath(folderSid)
        }

    }

    override fun onResume() {
        super.onResume()
        refNoteAll()

    }

    private fun refNoteAll() {
        // Called from onResume, so the list is rebuilt whenever the screen comes back, e.g. after
        // returning from the reader.
        presenter.loadNoteDetail(uuid, uid, typeView.toString())
    }

    override fun recycle() {

    }

    override fun createPresenter() {
        // The !! throws if no user row exists; uid is set here and then used by the presenter and
        // the cloud lookup.
        this.uid = BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.loginSid
        // The presenter receives uuid at construction, so loadIntentData must already have run.
        presenter = MyNoteDetailPresenterImpl(this, this, uid, uuid)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_note_detail
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.right_iv -> {
                delNoteTips()
            }
        }
    }

    private fun delNoteTips() {
        val tipsStr = if (typeView == 1) "是否删除本书的所有云书签？" else "是否删除本书的所有云批注？"
        MaterialDialog(this).show {
            title(text = "提示")
            message(text = tipsStr)
            positiveButton(text = "确定") {
                presenter.delNoteAll(uuid,uid,typeView.toString())
                // Reloading after the delete lets showNoteDetail close the screen once the list
                // comes back empty.
                refNoteAll()
            }
            negativeButton(text = "取消")
        }
    }

    override fun showNoteDetail(loadNoteDetail: MutableList<NotesBean>) {
        // An empty result closes the activity instead of showing an empty list, which also happens
        // after clearing all notes.
        if (loadNoteDetail.isEmpty()) {
            finish()
            return
        }
        // The header uses the first note's book name and version; all notes are assumed to belong
        // to the same book.
        setTitleView(loadNoteDetail[0])
        // A new adapter is created on every reload rather than updating the existing one.
        detailAdapter = MyDetailNoteAdapter()
        detailAdapter.notes = loadNoteDetail
        noteDetail.adapter = detailAdapter
        detailAdapter.clickCallBack = this
    }

    private fun setTitleView(notesBean: NotesBean) {
        idRvBookName.text = notesBean.bookname
        idRvNum.text = notesBean.versionname
        idRvMarkRead.setOnClickListener {
            // Position -1 tells toReadOcsActivity to open the book at its default location instead
            // of at a note.
            onClickView(notesBean, -1)
        }
    }

    override fun onClickView(data: NotesBean, position: Int) {
        if (cloudItem != null) {
            // A local book record plus a matching md5 is required to open directly; a missing
            // record or failed check both lead to a fresh download.
            val bookByUid: BookInfo? = BaseApp.db.bookInfoDao().queryBookInfoByUuId(data.bookuuid)
            if (bookByUid != null) {
                val bookMd5 = cloudItem!!.md5
                if (Util.verifyInstallPackage(bookByUid.filePath, bookMd5)) {
                    val ocsContent = BaseApp.db.ocsContentDao()
                        .queryOcsContentByStartOcsUnit(data.startOcsUnitSign)
                    if (ocsContent != null) {
                        toReadOcsActivity(position, ocsContent.index, data)
                    } else {
                        // With no content row for the note's start unit, only OCF or FDT signs
                        // open the PDF reader; other signs do nothing.
                        if (data.startOcsUnitSign.startsWith("OCF") || data.startOcsUnitSign.startsWith(
                                "FDT"
                            )
                        ) {
                            AppUtil.toPdfActivity(
                                this,
                                bookByUid.filePath,
                                bookByUid.bookName,
                                bookMd5,
                                "2"
                            )
                        }
                    }
                } else {
                    sendDownResource()
                }
            } else {
                sendDownResource()
            }
        } else {
            askDownBook(data.bookuuid)
        }

    }

    private fun sendDownResource() {
        // The progress dialog is shown before the duplicate check, so a repeated tap reopens it
        // while the running download continues.
        showDialog()

        // Skip if this file is already being downloaded
        if (downMap != null && downMap.containsKey(cloudItem?.md5)) {
            return
        }
        // Keyed by md5 so the DownProgress handlers can clear the entry using the event's fmd5.
        downMap[cloudItem?.md5] = cloudItem?.fileName

        val file = File(downPath, cloudItem?.fileName)
        cloudItem?.apply {
            AppUtil.startDownOcsFile(this@MyNoteDetailActivity, fid, fileSid, size, md5, file, fileName)
        }
    }

    private fun toReadOcsActivity(position: Int, index: Int, data: NotesBean) {
        var guid = ""
        val bookByUid: BookInfo? = BaseApp.db.bookInfoDao().queryBookInfoByUuId(data.bookuuid)
        if (bookByUid != null) {
            // The note guid is only forwarded for annotations whose content row has a real index.
            if (typeView == 2 && index != -1) {
                guid = data.guid
            }
            if (position == -1) {
                if (bookByUid.documentTypeStamp == "picbook") {
                    AppUtil.toOcsPicReadActivity(
                        this@MyNoteDetailActivity,
                        bookByUid.filePath,
                        bookByUid.bookUuid,
                        "", "", -1, "2"
                    )
                } else {
                    AppUtil.toOcsReadActivity(
                        this@MyNoteDetailActivity,
                        bookByUid.filePath,
                        bookByUid.bookUuid,
                        "", "", -1, "2"
                    )
                }
            } else {
                // The picture reader receives index - 1 while the text reader receives index
                // itself, e.g. index 5 opens the picture reader at 4 and the text reader at 5 with
                // the guid.
                if (bookByUid.documentTypeStamp == "picbook") {
                    AppUtil.toOcsPicReadActivity(
                        this@MyNoteDetailActivity,
                        bookByUid.filePath,
                        bookByUid.bookUuid,
                        "",
                        "",
                        index - 1,
                        "2"
                    )
                } else {
                    AppUtil.toOcsReadActivity(
                        this@MyNoteDetailActivity,
                        bookByUid.filePath,
                        data.bookuuid,
                        guid, "", index, ""
                    )
                }
            }
        } else {
            askDownBook(data.bookuuid)
        }
    }


    /**
     * Runs on the main thread, so dialogs and toasts can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(progress: DownProgress) {
        when (progress.type) {
            "com.renmevan.action.downsuccess" -> {
                val promptDialogFragment = getPromptDialogFragment()
                promptDialogFragment?.dismiss()
                // The dialog is dismissed for any completed download, but the file is only opened
                // when the md5 matches this book's cloud entry.
                if (cloudItem?.md5 == progress.fmd5) {
                    downMap.remove(progress.fmd5)
                    val file = File(downPath, progress.fName)
                    if (file.exists()) {
                        AppUtil.toReadFile(this, file.path, "2")
                    }
                }
            }
            "com.renmevan.action.downprogress" -> {
                val get = getPromptDialogFragment()
                get?.showMsg("正在缓存资源：" + progress.progressStr)
            }
            "com.renmevan.action.downaill" -> {
                val promptDialogFragment = getPromptDialogFragment()
                promptDialogFragment?.dismiss()
                toast("文件缓存失败了，请重新缓存！")
                // The partial file is removed and the md5 key is dropped so a later tap can start
                // the download again.
                File(downPath, progress.fName).delete()
                FileUtil.deleteFile(File(downPath, progress.fName).path)
                downMap.remove(progress.fmd5)
            }
            "com.renmevan.action.downCanceled" -> {
                // Cancelling only frees the key; the dialog is not dismissed here.
                downMap.remove(progress.fmd5)
            }
        }
    }

    private fun askDownBook(bookuuid: String) {
        Snackbar.make( title_text, "该资源未加入云盘！", Snackbar.LENGTH_SHORT).show()
    }

    override fun finish() {
        // The refresh event is posted on every close, including the automatic close for an empty
        // list.
        super.finish()
        val msg = EventMsg()
        msg.type = "com.renmevan.action.refreshNotandMark"
        EventBus.getDefault().post(msg)
    }
}
