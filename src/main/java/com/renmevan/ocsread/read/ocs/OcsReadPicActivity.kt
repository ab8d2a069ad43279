/*
 * Opens a picture-type OCS book and runs its reader: the launching intent supplies the file path,
 * book uuid, start position and source, and ZipFileUtils parses the book in two stages that report
 * back through the ZipListener callbacks. When the second stage succeeds, the activity builds the
 * PicFragment content pager, posts SAX_SUCCESS, and the handler then fills the title, the
 * catalog/cloud-bookmark drawer tabs and the menu visibility. readSchedule is the shared chapter
 * index: page swipes, catalog jumps and printing or sharing read or change it, and finish writes
 * it back to the stored book record. Cloud bookmarks, drawing notes and note sync go through
 * NotePresenterImpl, started from the menu buttons, the sync icon or a local broadcast. initView
 * calls presenter and reads bookUuid, so loadIntentData and createPresenter must have run before
 * it.
 */
package com.renmevan.ocsread.read.ocs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.ocs_bean.BookCatalog
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.data.dao.entity.OcsContent
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.base.utils.ActivityUtils
import com.renmevan.base.utils.DisplayUnit
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.loge
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.base.utils.ShareSdkUtil
import com.renmevan.base.utils.SystemUtils
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.base.utils.toast
import com.renmevan.base.utils.ZipFileUtils
import com.renmevan.common.widget.ZYViewPager
import com.renmevan.ocsread.R
import com.renmevan.ocsread.base.ReadBaseActivity
import com.renmevan.ocsread.fragment.ChapterViewFragment
import com.renmevan.ocsread.fragment.PicFragment
import com.renmevan.ocsread.fragment.dialog.SettingDialogFragment
import com.renmevan.ocsread.inter.OcsReadView
import com.renmevan.ocsread.inter.ReadActivityCallback
import com.renmevan.ocsread.read.adapter.NewChapterAdapter
import com.renmevan.ocsread.read.adapter.PictureReadPagerAdapter
import com.renmevan.ocsread.read.note.NotePresenterImpl
import com.renmevan.ocsread.read.note.inter.NotePresenter
import com.renmevan.ocsread.read.ocs.impl.OcsReadPresenterImpl
import com.renmevan.printmanager.utils.ScanNetWorkPrint

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar

import org.greenrobot.eventbus.EventBus

/**
 * 图片 ocs 阅读
 */

class OcsReadPicActivity : ReadBaseActivity(), OcsReadView, ReadActivityCallback, View.OnClickListener, ZipFileUtils.ZipListener {
    /**
     * Filled with the real display size in findView; computeviewportRect dereferences it with !!,
     * so viewport queries must come after findView.
     */
    private var displayMetrics: DisplayMetrics? = null

    /**
     * Screen density from displayMetrics, used only to turn px values into dp by integer division.
     */
    private var density = 0f
    /**
     * Index into bookCatalog.catalog of the chapter being read; -1 means the intent gave none, and
     * initView then takes the stored readPosition instead.
     */
    private var readSchedule = -1
    /**
     * Read from the intent (default false); when true, openCataLog does not open the drawer on its
     * own.
     */
    private var isCatalog = true
    /**
     * Intent value compared with "1" and "2" to skip the cloud upload prompt; uploadSuccess sets
     * it to "2" before reporting history.
     */
    private var source = ""
    /**
     * True until the drawer closes for the first time, which triggers the one-time menu show and
     * hide in onDrawerClosed.
     */
    private var firstCatalog = true
    lateinit var presenter: OcsReadPresenterImpl
    lateinit var notePresenter: NotePresenterImpl

    lateinit var bookTitle: TextView
    lateinit var ivComplete: ImageView

    private var userInfo: UserInfo? = null
    lateinit var ocsZipUtil: ZipFileUtils
    /**
     * Content rows for this book loaded from Room in onParsingContentSuccess; PageListener indexes
     * it by pager position, so it must line up with the adapter's pages.
     */
    lateinit var ocsContentList: List<OcsContent>

    lateinit var readAdapter: PictureReadPagerAdapter

    lateinit var chapterAdapter: NewChapterAdapter

    /**
     * Assigned by the parsing callbacks; share, print, settings and page selection all read it, so
     * they depend on parsing having finished.
     */
    lateinit var bookCatalog: BookCatalog

    lateinit var couldSyn: ImageView

    lateinit var noteId: String
    lateinit var bookUuid: String

    lateinit var radioGroup: RadioGroup
    lateinit var contentViewPager: ZYViewPager    //书内容
    lateinit var catalogViewPager: ViewPager      //目录加云书签
    lateinit var tabs: TabLayout
    lateinit var drawer: DrawerLayout
    /**
     * Set to true when a drag starts on the first or last page; PageListener reads it to show the
     * single-page tip.
     */
    var isScroll = false

    /**
     * True for a user-started sync (full syncNoteList with a progress dialog and success tip),
     * false for an upload-only sync; updateRef clears it after refreshing pages.
     */
    private var cloudSynFlag = false
    private var scanNetWorkPrint: ScanNetWorkPrint? = null

    lateinit var tvReadSetting: TextView
    /**
     * Flipped when note drawing starts or ends, and passed to the pager so swiping is locked while
     * the user draws on a page.
     */
    private var canScroll = true
    /**
     * Pager item recorded when a drag starts.
     */
    var mViewPagerIndex = 0
    /**
     * Like the next two flags, overwritten from bookCatalog.documentFunctionTips when present;
     * only this one is checked, compared case-insensitively with "no".
     */
    var canUserNote = "yes"//yes/no 是否允许用户批注   不做记录不上传
    var mandatoryProvision = "yes"//yes/no/nochecked 弹窗提示  是否设置弹窗展示多元素提醒
    var contentExplanationLink = "yes"// yes/no   是否屏蔽内容说明链接

    /**
     * Minimum gap in ms between accepted bookmark clicks: with the last accepted click at t=0, a
     * click at 3000 is rejected and one at 5001 is accepted; lastClickTime moves only on accepted
     * clicks.
     */
    val MIN_CLICK_DELAY_TIME = 5000
    var lastClickTime: Long = 0


    /**
     * Runs on the UI handler; the SAX_SUCCESS branch needs bookCatalog, and both upload branches
     * cast msg.obj to String, so a sender must put a String there.
     */
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        when (msg.what) {
            SAX_SUCCESS -> {
                bookTitle.text = bookCatalog.bookName
                initTabLayout()
                initPopView()
                // Opening the drawer and refreshing the three nearby pages runs one second later,
                // after the tab and menu setup above.
                uiHandler.postDelayed({
                    openCataLog()
                    refOcsView()
                }, 1000)
            }
            MENU_SHOW_OR_CLOSE -> {
                menuAnimating = false
            }
            UPLOAD_HISTORY_SUCCESS -> {
                // The success tip is read but not shown; only the error branch shows its tip.
                var tip = msg.obj as String
            }
            UPLOAD_HISTORY_ERROR -> {
                var tip = msg.obj as String
                ToastUtil.showTips(this, tip)
            }
        }
    }

    /**
     * Reloads bookInfo so the record reflects the upload, then closes selectDialog, which must be
     * non-null here because of the !!.
     */
    override fun uploadSuccess() {
        bookInfo = BaseApp.db.bookInfoDao().queryBookInfoByUuId(bookUuid)
        selectDialog!!.dismiss()
        toast(this, "文件已上传至云盘，可以添加批注与书签！")
        //上传至个人
        source = "2"
        sendReadHistoryBookInfo(bookCatalog, ocsFilePath, source, fileName, fmd5)
    }

    /**
     * The string templates turn a missing extra into the text "null", so these fields are always
     * set; the int and boolean extras fall back to -1 and false.
     */
    override fun loadIntentData() {
        ocsZipUtil = ZipFileUtils()
        ocsZipUtil.ocsZipListener = this
        ocsFilePath = "${intent.getStringExtra("ocsPath")}"
        bookUuid = "${intent.getStringExtra("bookUuid")}"
        noteId = "${intent.getStringExtra("noteId")}"
        readSchedule = intent.getIntExtra("bookPosition", -1)
        this.isCatalog = intent.getBooleanExtra("isCatalog", false)
        source = "${intent.getStringExtra("source")}"

        // 获取用户详情
        userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        // uid is taken from the first stored user's loginSid; with no stored user it keeps its
        // previous value.
        userInfo?.let { uid = userInfo!!.loginSid }
    }

    /**
     * Order matters: findView must come before saxJson because the parsing callbacks use the
     * pagers and drawer, and bookInfo must be loaded before fmd5 is read from it.
     */
    override fun initView() {
        bookTitle = findViewById(R.id.book_title)
        radioGroup = findViewById(R.id.radioGroup)
        couldSyn = findViewById(R.id.could_syn)

        scanNetWorkPrint = ScanNetWorkPrint(this)
        // 云端最大版本号
        presenter.getNoteBookVersion()

        bookInfo = BaseApp.db.bookInfoDao().queryBookInfoByUuId(bookUuid)
        if (readSchedule == -1) {
            // bookInfo is dereferenced with !!, so a book record for bookUuid must already exist.
            readSchedule = bookInfo!!.readPosition
        }

        findView()
        saxJson()

        loadConfig()
        initBroadcast()
        val cloudClassItem = BaseApp.db.cloudClassItemDao().findByUidAndUUid(uid, bookUuid)
        fmd5 = bookInfo!!.md5
        // The upload prompt appears only when the book neither came with source "1" or "2" nor is
        // linked to this uid in the cloud class table.
        if (source != "1" && source != "2" && cloudClassItem == null) {
            showPromptDialog(ocsFilePath, ".ocs")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ocs_read_pic
    }

    /**
     * Repeats the upload-prompt check when returning to the activity, but only if a user is now
     * stored.
     */
    override fun onRestart() {
        super.onRestart()
        userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if (userInfo != null) {
            val cloudClassItem = BaseApp.db.cloudClassItemDao().findByUidAndUUid(uid, bookUuid)
            fmd5 = bookInfo!!.md5


            if (source != "1" && source != "2" && cloudClassItem == null) {
                showPromptDialog(ocsFilePath, ".ocs")
            }
        }

    }

    lateinit var intentFilter: IntentFilter

    /**
     * Registers broadcastReceiver for the note-upload action on the local broadcast manager;
     * onDestroy unregisters the same instance.
     */
    private fun initBroadcast() {

        intentFilter = IntentFilter()
        intentFilter.addAction("com.renmevan.action.uploadnote")

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * notePresenter is built first because OcsReadPresenterImpl takes it; both use uid and
     * bookUuid, so this must follow loadIntentData.
     */
    override fun createPresenter() {
        this.notePresenter = NotePresenterImpl(this, uid, bookUuid)
        this.presenter = OcsReadPresenterImpl(this, notePresenter)

    }

    /**
     * Stores readSchedule as the book's read position, then posts a refresh-history event on
     * EventBus so listening screens can reload.
     */
    override fun finish() {
        super.finish()
        bookInfo!!.readPosition = readSchedule
        val bookInfoDao = BaseApp.db.bookInfoDao()
        bookInfoDao.updateBookInfo(bookInfo!!)

        //退出成功通知滑动书架刷新列表
        val msg1 = EventMsg()
        msg1.type = "com.renmevan.action.refreshHistory"
        EventBus.getDefault().post(msg1)
    }

    override fun getCurrentChapterIndex(): Int {
        return readSchedule
    }

    /**
     * Treats the catalog position as the pager item directly, marks it in the catalog adapter, and
     * closes the drawer.
     */
    override fun gotoChapter(position: Int, noteId: String) {
        readSchedule = position
        chapterAdapter.checkIndex = position
        contentViewPager.setCurrentItem(readSchedule)
        drawer.closeDrawer(GravityCompat.START)
    }

    override fun toggleSystemUI() {
        if (isMenuVisible) closeMenu()
        else showMenu()
    }

    /**
     * Returns 0 for every unit as written, so the viewport has no top inset; getBottomDistraction
     * below behaves the same way.
     */
    override fun getTopDistraction(unit: DisplayUnit): Int {
        var topDistraction = 0

        when (unit) {
            DisplayUnit.PX -> {
                return topDistraction
            }
            DisplayUnit.DP -> {
                return topDistraction / density.toInt()
            }
            DisplayUnit.CSS_PX -> {
                return topDistraction
            }
        }
        return topDistraction
    }

    override fun getBottomDistraction(unit: DisplayUnit): Int {
        var bottomDistraction = 0
        when (unit) {
            DisplayUnit.PX -> {
                return bottomDistraction
            }
            DisplayUnit.DP -> {
                return bottomDistraction / density.toInt()
            }
            DisplayUnit.CSS_PX -> {
                return bottomDistraction
            }
        }
        return bottomDistraction
    }

    /**
     * Every unit returns the same pixel rect from computeviewportRect.
     */
    override fun getViewportRect(unit: DisplayUnit): Rect {
        var viewRect = computeviewportRect()
        when (unit) {
            DisplayUnit.PX -> {
                return viewRect
            }
            DisplayUnit.DP -> {
                return viewRect
            }
            DisplayUnit.CSS_PX -> {
                return viewRect
            }
        }
        return viewRect
    }

    /**
     * Builds a new WeakReference on each call.
     */
    override fun getActivity(): WeakReference<out AppCompatActivity> {
        return WeakReference<AppCompatActivity>(this)
    }

    /**
     * Left stays 0 and right reads rect.right while it is still 0, so the result spans the full
     * screen: for a 1080x2340 display it is (0, 0, 1080, 2340).
     */
    private fun computeviewportRect(): Rect {
        var rect = Rect()
        rect.top = getTopDistraction(DisplayUnit.PX)
        rect.right = displayMetrics!!.widthPixels - rect.right
        rect.bottom = displayMetrics!!.heightPixels - getBottomDistraction(DisplayUnit.PX)
        return rect
    }


    override fun openFile(path: String) {
    }

    override fun showCatalog(bookCatalog: BookCatalog) {
    }

    override fun onUnSuccess(ocsPath: String, packageUUID: String) {
    }

    override fun recycle() {
    }

    /**
     * Every path ends in closeMenu; the print branch without Wi-Fi calls it itself and returns
     * early. Ids with no branch here, such as iv_listen, content_search and read_btn_compare, only
     * close the menu.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.read_back -> this.finish()
            R.id.content_share -> {
                share()
            }
            R.id.read_add_mark -> {
                // Debounce using MIN_CLICK_DELAY_TIME; rejected clicks only show a tip.
                val curTime = Calendar.getInstance().timeInMillis
                if (curTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = curTime
                    operatingBookMark()
                } else {
                    toast(this, "请不要频繁的点击！")
                }
            }
            // Printing needs a network connection and then Wi-Fi or a positive scanNetWorkPrint
            // flag; below Android 9 it also needs one of two print plugin packages, and otherwise
            // the install prompt is shown.
            R.id.iv_print -> {
                if (SystemUtils.isNetworkConnected(this)) {

                    if (NetworkUtil.isWifi(this) || scanNetWorkPrint!!.isFlag()) {
                        //低于 Android 9 的系统需安装打印插件
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            if (ToolsUtil.isInstallApp(this, "com.android.printservice.recommendation")) {
                                checkPrint(bookCatalog, readSchedule)
                            } else {
                                if (ToolsUtil.isInstallApp(this, "org.mopria.printplugin")) {
                                    checkPrint(bookCatalog, readSchedule)
                                } else {
                                    ToolsUtil.showCheckPrint(this)
                                }
                            }
                        } else {
                            checkPrint(bookCatalog, readSchedule)
                        }
                    } else {
                        //显示dialog提示
                        ToolsUtil.showCheckWifi(this)
                        closeMenu()
                        return
                    }
                } else {
                    toast(this, "网络连接失败，请检查后重试")
                }
            }
            R.id.read_btn_catalog -> {
                drawer.openDrawer(GravityCompat.START)
            }
            R.id.read_btn_darkAndNight -> {
                setNight(true)
            }
            R.id.read_btn_setting -> {
                // This and the next branch open the same settings dialog and differ only in the
                // first argument.
                SettingDialogFragment(false, ArrayList(), bookCatalog.documentType).show(supportFragmentManager, "showSetting")
            }
            R.id.read_setting -> {
                SettingDialogFragment(true, ArrayList(), bookCatalog.documentType).show(supportFragmentManager, "showSetting")
            }
            //云书签
            R.id.tv_graffiti -> {
                //有无登录
                if (TextUtils.isEmpty(uid)) {
                    MaterialDialog(this).show {
                        title(text = "提示")
                        message(text = "登录后可添加云书签，云批注，是否登录？")
                        positiveButton(text = "登录") { toLoginActivity() }
                        negativeButton(text = "继续看书")
                    }
                } else {
                    val byMd5 = BaseApp.db.cloudClassItemDao().findByMd5(uid, bookInfo!!.md5)//这个MD5文件有无加关注
                    if (byMd5 == null) {
                        //没有加当前文件的关注要先对文件
                        if (checkAddCloudPrompt(File(ocsFilePath), true)) {
                            addCloud()
                        }
                    } else {
                        //允许批注 增加笔
                        if (canUserNote.lowercase() == "no") {
                            toast(this, "本资源不允许云批注！")
                        } else {
                            ivComplete.visibility = View.VISIBLE
                            // Swiping is toggled off while drawing; the iv_complete branch toggles
                            // it back, so the two buttons are meant to alternate.
                            canScroll = !canScroll
                            contentViewPager.setCanScroll(canScroll)
                            getCurrentFragment()?.imageEdit(true)
                        }
                    }
                }
            }

            //完成书签批注
            R.id.iv_complete -> {
                ivComplete.visibility = View.GONE
                canScroll = !canScroll
                contentViewPager.setCanScroll(canScroll)

                // Hands the finished notes to syncUpNote(1), then leaves edit mode and reloads the
                // current page so it shows the saved notes.
                notePresenter.syncUpNote(1)
                getCurrentFragment()?.imageEdit(false)
                getCurrentFragment()?.freshDataOcsView()
            }
        }
        closeMenu()
    }

    /**
     * First parsing stage: copies the document's feature flags when present and starts the content
     * stage, which reports to onParsingContentSuccess or onFailure.
     */
    override fun onParsingOcsInfoSuccess(bookCatalog: BookCatalog) {
        this.bookCatalog = bookCatalog
        //文档功能提示  全局配置
        bookCatalog.documentFunctionTips?.let {
            canUserNote = it.canUsersNote
            mandatoryProvision = it.mandatoryProvision
            contentExplanationLink = it.contentExplanationLink
        }

        ocsZipUtil.parseOcsContent(bookCatalog)
    }

    /**
     * Second parsing stage: loads the content rows, builds the content pager, then posts
     * SAX_SUCCESS for the rest of the UI setup.
     */
    override fun onParsingContentSuccess(bookCatalog: BookCatalog) {
        this.bookCatalog = bookCatalog
        ocsContentList = LocalRoomRequestManager.getInstance().ocsContentDao!!.getOcsContentByBookUuid(bookUuid)
        initCatalogLayout()
        uiHandler.sendEmptyMessage(SAX_SUCCESS)
        // This local value hides the field; reading history is reported only when a user row
        // exists.
        var userInfo: UserInfo? = null
        userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if (userInfo != null) {
            sendReadHistoryBookInfo(bookCatalog, ocsFilePath, source, fileName, fmd5)
        }
    }

    /**
     * Cuts the extension and deletes the parent directory of what remains: for /a/b/book.ocs the
     * path becomes /a/b/book, and /a/b is passed to deleteFile.
     */
    override fun onFailure() {
        toast(this, "文件解析失败，请重新下载")
        val substring = ocsFilePath.substring(0, ocsFilePath.lastIndexOf("."))
        val file = File(substring)
        FileUtil.deleteFile(file.parent)
        finish()
    }

    //隐藏笔记按钮
    fun hideOrShowBookMark() {
        closeMenu()
        getCurrentFragment()?.showMark()
        getPreviousFragment()?.showMark()
        getNextFragment()?.showMark()
    }

    /**
     * Replaces the presenter's listener on each call; the result is moved to the UI thread only in
     * onSuccess, where the dialog and tip appear just for user-started syncs and updateRef always
     * runs.
     */
    fun syncNote() {
        //回调是子线程
        notePresenter.synNotify = (object : NotePresenter.NoteSynNotify {
            override fun onSuccess() {
                runOnUiThread {
                    if (cloudSynFlag) {
                        dismissDialog()
                        ToastUtil.showTips(this@OcsReadPicActivity, "同步成功")
                        radioGroup.check(R.id.traditional)
                    }
                    updateRef()
                }

            }

            override fun onFailure(errorMsg: String?) {
                dismissDialog()
            }
        })
        // A user-started sync pulls the full note list; otherwise only local notes are pushed.
        if (cloudSynFlag) {
            notePresenter.syncNoteList()
        } else {
            notePresenter.syncUpNote(1)
        }
    }

    /**
     * Derives the unpacked folder from the book path by dropping the extension and adding
     * "folder": /sd/books/abc.ocs and /sd/books/abc both become /sd/books/abcfolder.
     */
    private fun saxJson() {
        val fileName = File(ocsFilePath).name
        val substring: File = if (fileName.indexOf(".") == -1) {
            val substring = ocsFilePath.trimEnd().toString()
            File("${substring}folder")
        } else {
            val substring = ocsFilePath.substring(0, ocsFilePath.lastIndexOf(".")).trimEnd().toString()
            File("${substring}folder")
        }
        ocsZipUtil.parseOcsInfo(substring)
    }

    /**
     * The listener is attached before the adapter and start page are set; the sync click handler
     * set here replaces the one from findView with the same behaviour as cloudSyn().
     */
    private fun initCatalogLayout() {
        contentViewPager.addOnPageChangeListener(PageListener())
        readAdapter = PictureReadPagerAdapter(supportFragmentManager, bookCatalog, ocsContentList)
        contentViewPager.setAdapter(readAdapter)
        contentViewPager.setCurrentItem(readSchedule)
        //同步
        couldSyn.setOnClickListener {
            cloudSynFlag = true
            if (TextUtils.isEmpty(uid)) {
                toLoginActivity()
            } else {
                showDialog("正在同步书签，批注，请稍后。。。")
                syncNote()
            }
        }
    }

    /**
     * Gets the fragment for the selected catalog tab from its adapter and has it refresh its notes
     * for that tab index.
     */
    fun updateChapterViewFragment() {
        val index = catalogViewPager.currentItem
        val chapterViewFragment = catalogViewPager.adapter!!.instantiateItem(catalogViewPager, index) as ChapterViewFragment?
        chapterViewFragment?.updateNote(index)
    }

    /**
     * Tab 0 is the catalog; any other tab's fragment must be a ChapterViewFragment and is told to
     * reload. Pages are refreshed and the flag cleared only after a user-started sync.
     */
    private fun updateRef() {
        val index = catalogViewPager.currentItem
        //如果不是当前页面则会直接加载
        if (index != 0) {
            var frag = catalogViewPager.adapter?.instantiateItem(catalogViewPager, index)
            if (frag == null) {
                throw NullPointerException("null cannot be cast to non-null type com.renmevan.ocsread.fragment.ChapterViewFragment")
            }
            (frag as ChapterViewFragment).onFragmentResume()
        }
        if(cloudSynFlag){
            refOcsView()
            cloudSynFlag = false
        }
    }

    //清除内存刷新阅读view
    fun refOcsView() {
        closeMenu()
        getCurrentFragment()?.freshDataOcsView()
        getPreviousFragment()?.freshDataOcsView()
        getNextFragment()?.freshDataOcsView()
    }

    /**
     * readSchedule must be a valid catalog index, and the chapter's chapterId must parse as an int
     * or parseInt throws NumberFormatException.
     */
    fun share() {
        val bookChapteInfo = bookCatalog.catalog[readSchedule]
        ShareSdkUtil(this).shareData(bookInfo!!, Integer.parseInt(bookChapteInfo.chapterId))
    }

    /**
     * Uses the same login and cloud-entry checks as the drawing button; once both pass, it shows
     * the current page's bookmark and refreshes the catalog note tab.
     */
    private fun operatingBookMark() {
        if (TextUtils.isEmpty(uid)) {
            MaterialDialog(this).show {
                title(text = "提示")
                message(text = "登录后可添加云书签，云批注，是否登录？")
                positiveButton(text = "登录") { toLoginActivity() }
                negativeButton(text = "继续看书")
            }
        } else {
            val byMd5 = BaseApp.db.cloudClassItemDao().findByMd5(uid, bookInfo!!.md5)//这个MD5文件有无加关注
            if (byMd5 == null) {
                //没有加当前文件的关注要先对文件
                if (checkAddCloudPrompt(File(ocsFilePath), true)) {
                    addCloud()
                }
            } else {
                //显示页笔记
                val currentFragment = getCurrentFragment()
                if (currentFragment != null) {
                    currentFragment.showBookMark()
                    closeMenu()
                }
                updateChapterViewFragment()
            }
        }
    }

    /**
     * Gets the page fragment at the current item from the adapter; a non-PicFragment result would
     * fail the cast.
     */
    private fun getCurrentFragment(): PicFragment? {
        var index = contentViewPager.currentItem
        return contentViewPager.adapter!!.instantiateItem(contentViewPager, index) as PicFragment?
    }

    /**
     * Clamped at 0, so on the first page this returns the current page.
     */
    private fun getPreviousFragment(): PicFragment? {
        var index = contentViewPager.currentItem - 1
        if (index < 0) index = 0
        return contentViewPager.adapter!!.instantiateItem(contentViewPager, index) as PicFragment?
    }

    /**
     * Past the last catalog index it wraps to 0: with 5 chapters and item 4 shown, it returns item
     * 0. The bound uses the catalog size, not the adapter count.
     */
    private fun getNextFragment(): PicFragment? {
        var index = contentViewPager.currentItem + 1
        if (index > bookCatalog.catalog.size - 1) index = 0
        return contentViewPager.adapter!!.instantiateItem(contentViewPager, index) as PicFragment?
    }

    //初始化目录等阅读设置
    private fun initTabLayout() {
        val pageTitles = arrayOf("目\t\t录", "云书签")
        chapterAdapter = NewChapterAdapter(supportFragmentManager, pageTitles, bookCatalog)
        //设置CheckIndex
        chapterAdapter.checkIndex = readSchedule
        catalogViewPager.setAdapter(chapterAdapter)
        catalogViewPager.setCurrentItem(0)
        // ViewPager raises limits below 1 to 1, so one neighbour tab is still kept.
        catalogViewPager.setOffscreenPageLimit(0)
        tabs.setupWithViewPager(catalogViewPager)
        tabs.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                catalogViewPager.setCurrentItem(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })


        catalogViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (tabs.getTabAt(position) != null) {
                    tabs.getTabAt(position)!!.select()
                }
                catalogViewPager.setCurrentItem(position)
            }
        })
    }

    /**
     * getRealMetrics fills displayMetrics with the full physical display size, and density is
     * taken from it.
     */
    private fun findView() {
        displayMetrics = resources.displayMetrics
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        density = displayMetrics!!.density
        headerLayout = findViewById(R.id.headerLayout)
        footerLayout = findViewById(R.id.footerLayout)
        ivComplete = findViewById(R.id.iv_complete)
        contentViewPager = findViewById(R.id.read_pager)
        catalogViewPager = findViewById(R.id.catalog_pager)
        tabs = findViewById(R.id.catalog_tabs)
        drawer = findViewById(R.id.drawer_layout)
        tvReadSetting = findViewById(R.id.tv_read_setting)


        //禁止手势滑动打开侧滑栏
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        initHeaderLayout()
        initFooterLayout()

        ivComplete.setOnClickListener(this)
        tvReadSetting.setOnClickListener {
            SettingDialogFragment(true, ArrayList(), bookCatalog.documentType).show(supportFragmentManager, "showSetting")
        }
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            //滑动事件监听
            override fun onDrawerOpened(drawerView: View) {
                drawerView.isClickable = true
                //选中高亮
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    setCatalogSelect()
                }

            }

            override fun onDrawerClosed(drawerView: View) {

                // Only on the first close: show the menu, then hide it again after one second.
                if (firstCatalog) {
                    toggleSystemUI()
                    uiHandler.postDelayed({
                        closeMenu()
                    }, 1000)
                    firstCatalog = false
                }
            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })
        //同步
        couldSyn.setOnClickListener {
            cloudSynFlag = true
            if (TextUtils.isEmpty(uid)) {
                toLoginActivity()
            } else {
                showDialog("正在同步书签，批注，请稍后。。。")
                syncNote()
            }
        }
    }

    /**
     * Routes the header buttons to onClick; see the branches there for which ones act.
     */
    private fun initHeaderLayout() {
        headerLayout.findViewById<ImageView>(R.id.read_back).setOnClickListener(this)
        headerLayout.findViewById<ImageView>(R.id.iv_listen).setOnClickListener(this)
        headerLayout.findViewById<ImageView>(R.id.content_search).setOnClickListener(this)
        headerLayout.findViewById<ImageView>(R.id.content_share).setOnClickListener(this)
        headerLayout.findViewById<ImageView>(R.id.read_add_mark).setOnClickListener(this)
        headerLayout.findViewById<ImageView>(R.id.iv_print).setOnClickListener(this)
    }

    private fun initFooterLayout() {
        footerLayout.findViewById<TextView>(R.id.read_btn_catalog).setOnClickListener(this)
        footerLayout.findViewById<TextView>(R.id.read_btn_darkAndNight).setOnClickListener(this)
        footerLayout.findViewById<TextView>(R.id.read_btn_setting).setOnClickListener(this)
        footerLayout.findViewById<TextView>(R.id.read_btn_compare).setOnClickListener(this)
        footerLayout.findViewById<TextView>(R.id.read_setting).setOnClickListener(this)
        footerLayout.findViewById<TextView>(R.id.tv_graffiti).setOnClickListener(this)
    }

    /**
     * Sets the menu for picture books: search and the text setting button are hidden, the drawing
     * button is shown, and the radio group is removed.
     */
    private fun initPopView() {
        //电子书
        headerLayout.findViewById<ImageView>(R.id.content_search).visibility = View.INVISIBLE
        footerLayout.findViewById<TextView>(R.id.read_btn_setting).visibility = View.GONE
        //图片书
        footerLayout.findViewById<TextView>(R.id.tv_graffiti).visibility = View.VISIBLE
        radioGroup.visibility = View.GONE
    }


    /**
     * Takes the catalog tab's fragment at index 0, which must be a ChapterViewFragment, and marks
     * readSchedule in both the fragment and the adapter.
     */
    fun setCatalogSelect() {
        if (catalogViewPager.currentItem != 2) {
            val chapterViewFragment = catalogViewPager.adapter?.instantiateItem(catalogViewPager, 0) as ChapterViewFragment
            chapterViewFragment.updateSelectCatalog(readSchedule)
        }
        chapterAdapter.checkIndex = readSchedule
    }

    private fun openCataLog() {
        // The drawer opens on its own only when the stored isShowCatalog setting (default true)
        // holds and the intent's isCatalog was false.
        if (MMKVUtil["isShowCatalog", true] as Boolean && !isCatalog && drawer != null) {
            drawer.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Listens on the content pager: it keeps readSchedule in step with the shown page and closes
     * the menu on scroll callbacks.
     */
    inner class PageListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // The single-page tip shows only after a drag started on a first or last page set
            // isScroll.
            if (readAdapter.count == 1 && isScroll) {
                ToastUtil.showTipl(this@OcsReadPicActivity, "本书只有一页!")
            } else if (readAdapter.count > 1) {
                if (isScroll && positionOffset == 0F) {
                }
                if (isScroll) {
                    when (readAdapter.count) {
                        mViewPagerIndex -> {
                        }
                        0 -> {
                        }
                    }
                }
            }
            closeMenu()
        }

        override fun onPageSelected(position: Int) {
            loge("onPageSelected:$position")
            // For "richtxt" books the page index is the chapter index; otherwise the page's
            // chapterName is matched against the catalog, and the last match wins. If pages 0–2
            // belong to chapter "A", selecting page 2 sets readSchedule to A's index.
            if (bookCatalog.documentType == "richtxt") {
                readSchedule = position
            } else {
                for ((i, chapter) in bookCatalog.catalog.withIndex()) {
                    if (chapter.chapterName == ocsContentList[position].chapterName) {
                        readSchedule = i
                    }
                }
            }

            //弹窗提示  是否展示多元素提醒(针对图片 即 ocv)
            if (showMandatory) {
                tabs.setTabMode(position)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> {
                    loge("state:SCROLL_STATE_IDLE(滑动闲置或滑动结束)")
                }
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    loge("state:SCROLL_STATE_DRAGGING(手势滑动中)")
                    //第一页或者最后一页
                    if (contentViewPager.currentItem == 0 || contentViewPager.currentItem == readAdapter.count - 1) isScroll = true
                    mViewPagerIndex = contentViewPager.currentItem
                }
                ViewPager.SCROLL_STATE_SETTLING -> {
                    loge("state:SCROLL_STATE_SETTLING(代码执行滑动中)")
                }
            }
            closeMenu()
        }
    }


    private fun loadConfig() {
        upBrightNessState()
    }


    private fun upBrightNessState() {
        setScreeenBrightness(MMKVUtil["brightness", 100] as Int)
    }

    /**
     * Manual brightness is clamped to at least 1 and scaled by 255: the default 100 gives about
     * 0.392, and 0 gives 1/255. In auto mode -1 tells the window to follow the system brightness.
     */
    private fun setScreeenBrightness(value: Int) {
        val lp = window.attributes
        var bvalue = 0f
        if (!brightnessAuto()) { //亮度非系统管理（读取设置值）
            val tmp = value.toFloat()
            bvalue = (if (tmp < 1) 1f else tmp) / 255
        } else {
            bvalue = -1f
        }
        lp.screenBrightness = bvalue
        window.attributes = lp
    }

    /**
     * Defaults to true, so brightness follows the system until the stored setting says otherwise.
     */
    private fun brightnessAuto(): Boolean {
        return MMKVUtil["sysbrightness", true] as Boolean
    }

    /**
     * Same flow as the sync icon; without a login it goes to the login screen instead of syncing.
     */
    fun cloudSyn() {
        cloudSynFlag = true
        if (TextUtils.isEmpty(uid)) {
            toLoginActivity()
        } else {
            showDialog("正在同步书签，批注，请稍后。。。")
            syncNote()
        }
    }

    private fun toLoginActivity() {
        ActivityUtils.toLoginActivity(this)
    }

    /**
     * Always reports false.
     */
    override fun getTogleSystemUI(): Boolean {
        return false
    }

    private fun setNight(isNight: Boolean) {


    }

    /**
     * Created as a field initializer so it exists before initBroadcast registers it; each
     * note-upload broadcast runs syncNote with the current cloudSynFlag.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "com.renmevan.action.uploadnote" -> {
                    syncNote()
                }
            }
        }
    }
}
