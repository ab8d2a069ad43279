/*
 * Opens a downloaded OCS book and hosts its reader. It reads the launch extras, works out the
 * folder the package was unpacked into, and asks ZipFileUtils to parse it in two stages: book info
 * first, then content. Each stage reports back through the ZipListener callbacks. When content is
 * ready, the activity builds the chapter ViewPager and the catalog drawer, then posts SAX_SUCCESS
 * so the delayed UI setup and the saved reading mode are applied. readSchedule, showMandatory and
 * showTextType are shared by every mode switch, jump, share and save, so they must stay
 * consistent. createPresenter needs bookUuid and uid from loadIntentData, and initView calls the
 * presenter, so that order is required.
 */
package com.renmevan.ocsread.read.ocs

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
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
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.data.dao.entity.OcsContent
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.base.utils.ActivityUtils
import com.renmevan.base.utils.DisplayUnit
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.base.utils.ShareSdkUtil
import com.renmevan.base.utils.SystemUtils
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.base.utils.ZipFileUtils
import com.renmevan.base.utils.loge
import com.renmevan.base.utils.toast
import com.renmevan.ocsread.R
import com.renmevan.ocsread.actiion.ActivityJump
import com.renmevan.ocsread.base.ReadBaseActivity
import com.renmevan.ocsread.fragment.ChapterViewFragment
import com.renmevan.ocsread.fragment.ReadFragment
import com.renmevan.ocsread.fragment.dialog.ContentSearchDialog
import com.renmevan.ocsread.fragment.dialog.SettingDialogFragment
import com.renmevan.ocsread.inter.OcsReadPresenter
import com.renmevan.ocsread.inter.OcsReadView
import com.renmevan.ocsread.inter.ReadActivityCallback
import com.renmevan.ocsread.read.adapter.NewChapterAdapter
import com.renmevan.ocsread.read.adapter.ReadPagerAdapter
import com.renmevan.ocsread.read.note.NotePresenterImpl
import com.renmevan.ocsread.read.note.inter.NotePresenter
import com.renmevan.ocsread.read.ocs.impl.OcsReadPresenterImpl
import com.renmevan.ocsread.widget.DirectionalViewpager
import com.renmevan.printmanager.utils.ScanNetWorkPrint
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Acts as four things at once: the presenter's view, the callback the reading and catalog
 * fragments talk to, the click listener for every header and footer button, and the listener that
 * receives both parse stages from ZipFileUtils.
 */
class OcsReadActivity : ReadBaseActivity(), OcsReadView, ReadActivityCallback,
    View.OnClickListener, ZipFileUtils.ZipListener {
    /**
     * Created in initView. Its isFlag lets printing go ahead on a connection that is not Wi-Fi.
     */
    private var scanNetWorkPrint: ScanNetWorkPrint? = null
    /**
     * Taken from the real display metrics in findView and used as the integer divisor in the DP
     * branches of the distraction getters.
     */
    private var density = 0f
    /**
     * Set to true only in onPageScrollStateChanged, when a drag starts on the first or last page.
     */
    var isScroll = false
    /**
     * The current search term. It is handed to ContentSearchDialog so the dialog reopens with it,
     * and clearSearch resets it to empty.
     */
    var searchKey: String = ""
    private var displayMetrics: DisplayMetrics? = null
    lateinit var bookUuid: String
    lateinit var noteId: String
    /**
     * Catalog tab titles. initTabLayout replaces them and drops the third (annotation) tab for
     * books that are not richtxt.
     */
    var pagerTitle = arrayOf("目\t\t录", "云书签", "云批注")
    /**
     * Index of the page shown in contentViewPager. -1 means no position came with the intent, so
     * initView falls back to bookInfo.readPosition. While showMandatory is true it indexes the
     * mandatory-only list, not the full catalog.
     */
    var readSchedule = -1
    /**
     * Only the first close of the drawer toggles the menu and schedules closeMenu. Later closes do
     * nothing extra.
     */
    var firstCatalog = true
    /**
     * When true, openCataLog does not open the drawer automatically.
     */
    var isCatalog = true
    /**
     * The values "1" and "2" suppress the upload-to-cloud prompt in initView and onRestart.
     * uploadSuccess sets it to "2".
     */
    var source: String = ""
    /**
     * True for a sync the user asked for, through couldSyn or cloudSyn. syncNote then pulls the
     * full list and shows a dialog and toast, and updateRef reloads the pages. False for
     * broadcast-driven uploads.
     */
    var cloudSynFlag = false

    /**
     * Loaded from Room by bookUuid once content parsing succeeds. It feeds ReadPagerAdapter and
     * maps page positions to catalog indexes for books that are not richtxt.
     */
    lateinit var ocsContentList: List<OcsContent>
    /**
     * Mode of the pages on screen, using the same codes as checkModel: 2, 3 or 4.
     */
    var showTextType = 4
    /**
     * Catalog entries flagged isMandatory, filled by createMad. When it is empty, mandatoryChapter
     * refuses to enter mode 3.
     */
    var mandatoryChapter = arrayListOf<BookChapteInfo>()
    /**
     * Overwritten from documentFunctionTips when present, and passed on to the compare screen.
     */
    var canUserNote = "yes"
    var mandatoryProvision = "yes"
    var contentExplanationLink = "yes"

    /**
     * Persisted under the MMKV key "read_model". handMsg reads it back, defaulting to 4.
     */
    var checkModel = 0                          //当前阅读模式

    /**
     * 存储之前非强条阅读位置
     */
    var noStrongTempIndex = 0
    /**
     * Saved position for mode 3, the counterpart of noStrongTempIndex. Each mode change swaps
     * readSchedule with one of them. For example, reading page 12 and switching to mode 3 stores
     * 12 in noStrongTempIndex and loads strongTempIndex (0 the first time). Switching back stores
     * the mode-3 page and restores 12.
     */
    var strongTempIndex = 0

    /**
     * Registered in initBroadcast and unregistered in onDestroy. It reacts only to the upload-note
     * action. Unless a user sync is in progress, cloudSynFlag is false here, so syncNote only
     * uploads with syncUpNote(1).
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "com.renmevan.action.uploadnote" -> {
                    syncNote()
                }
            }
        }
    }
    /**
     * Both presenters are built in createPresenter. notePresenter also receives the sync callback
     * set by syncNote.
     */
    lateinit var presenter: OcsReadPresenter
    lateinit var notePresenter: NotePresenterImpl
    /**
     * Time in milliseconds of the last accepted bookmark click. It is updated only when a click is
     * accepted.
     */
    var lastClickTime: Long = 0
    /**
     * A bookmark click counts only if more than 5000 ms have passed since the last accepted one.
     * Accepted at 10000, a click at 14000 (diff 4000) is rejected, while one at 15001 is accepted.
     */
    val MIN_CLICK_DELAY_TIME = 5000         // 防止重复点击
    /**
     * Recorded when a drag starts and used only in the mode-3 log line.
     */
    var mViewPagerIndex = 0
    private var dialogProgress: Dialog? = null
    lateinit var intentFilter: IntentFilter
    var userInfo: UserInfo? = null
    lateinit var ocsZipUtil: ZipFileUtils
    lateinit var chapterAdapter: NewChapterAdapter
    lateinit var bookCatalog: BookCatalog
    lateinit var readAdapter: ReadPagerAdapter
    lateinit var bookTitle: TextView
    lateinit var couldSyn: ImageView
    lateinit var contentViewPager: DirectionalViewpager
    lateinit var catalogViewPager: ViewPager
    lateinit var tabs: TabLayout
    lateinit var drawer: DrawerLayout
    lateinit var radioGroup: RadioGroup
    lateinit var traditional: RadioButton
    lateinit var fusion: RadioButton
    lateinit var strong: RadioButton
    lateinit var tvReadSetting: TextView

    /**
     * Runs on the UI handler. SAX_SUCCESS arrives after onParsingContentSuccess has built the
     * pages. Title, tabs and visibility are set at once; opening the catalog and restoring the
     * saved mode wait 1000 ms.
     */
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        when (msg.what) {
            SAX_SUCCESS -> {
                bookTitle.text = bookCatalog.bookName
                initTabLayout()//初始化tab
                initPopView()
                uiHandler.postDelayed({
                    openCataLog()
                    if (bookCatalog.documentType == "richtxt") {
                        // radioGroup.check is programmatic, so the listener's isPressed test
                        // ignores it. checkModel must therefore be called explicitly below to
                        // apply the mode.
                        checkModel = MMKVUtil.get("read_model", 4) as Int
                        if (checkModel == 2) {
                            radioGroup.check(R.id.fusion)
                        } else if (checkModel == 3) {
                            radioGroup.check(R.id.strong)
                        } else {
                            radioGroup.check(R.id.traditional)
                        }
                        checkModel(checkModel)
                    }
                }, 1000)
            }
            // Clears the flag the base class uses while the menu animates.
            MENU_SHOW_OR_CLOSE -> {
                menuAnimating = false
            }
            UPLOAD_HISTORY_SUCCESS->{
             val msgStr = msg.obj as String
            }
            UPLOAD_HISTORY_ERROR->{
                val msgStr = msg.obj as String
                // Upload-history errors are shown as a tip. Successes produce no UI.
                ToastUtil.showTips(this,msgStr)
            }
        }
    }

    /**
     * Pulls the launch extras and sets up the unzip helper with this activity as its listener. It
     * must run before createPresenter, which reads bookUuid and uid.
     */
    override fun loadIntentData() {
        ocsZipUtil = ZipFileUtils()
        ocsZipUtil.ocsZipListener = this
        ocsFilePath = intent.getStringExtra("ocsPath").toString()
        bookUuid = intent.getStringExtra("bookUuid").toString()
        noteId = intent.getStringExtra("noteId").toString()
        searchKey = intent.getStringExtra("searchKey").toString()
        readSchedule = intent.getIntExtra("bookPosition", -1)
        isCatalog = intent.getBooleanExtra("isCatalog", false)
        source = intent.getStringExtra("source").toString()
        // An explicit position forces the stored mode to 4. The saved mode read later in handMsg
        // then comes back as traditional, so the given page is shown in that mode.
        if (readSchedule != -1) {
            MMKVUtil.put("read_model", 4)
        }
        // uid comes from the top user row. With no user, uid keeps its inherited value and
        // bookmark and sync actions ask for login.
        userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if (userInfo != null){
            uid = userInfo!!.loginSid
        }
    }

    /**
     * Needs presenter and bookUuid to be ready already. findView must run before saxJson because
     * the parse callbacks use contentViewPager, couldSyn and the drawer views.
     */
    override fun initView() {

        bookTitle = findViewById(R.id.book_title)
        couldSyn = findViewById(R.id.could_syn)

        scanNetWorkPrint = ScanNetWorkPrint(this)

        presenter.getNoteBookVersion()
        bookInfo = BaseApp.db.bookInfoDao().queryBookInfoByUuId(bookUuid)
        // No position came from the intent, so reading resumes where finish last saved it.
        if (readSchedule == -1) {
            readSchedule = bookInfo.readPosition
        }
        findView()
        saxJson()//解析书籍数据

        loadConfig()//加载设置
        initBroadcast()

        // A book not yet among this user's cloud items, opened from a source other than "1" or
        // "2", gets the upload prompt.
        val isUpload = BaseApp.db.cloudClassItemDao().findByUidAndUUid(uid, bookUuid)
        fmd5 = bookInfo.md5
        if (source != "1" && source != "2") {
            if (isUpload == null) {//未上传到云盘时弹窗提示
                showPromptDialog(ocsFilePath, ".ocs")
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ocs_read
    }

    /**
     * Repeats the upload check on return, for example after the login screen. It does so only once
     * a user row exists.
     */
    override fun onRestart() {
        super.onRestart()
        userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if (userInfo != null) {
            uid = userInfo!!.loginSid
            val isUpload = BaseApp.db.cloudClassItemDao().findByUidAndUUid(uid, bookUuid)
            fmd5 = bookInfo.md5
            if (source != "1" && source != "2") {
                if (isUpload == null) {//未上传到云盘时弹窗提示
                    showPromptDialog(ocsFilePath, ".ocs")
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super so no upload-note broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    private fun initBroadcast() {
        intentFilter = IntentFilter()
        intentFilter.addAction("com.renmevan.action.uploadnote")
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter)
    }

    /**
     * Binds views and wires listeners. getRealMetrics writes the full screen size into the
     * resources' DisplayMetrics object, and displayMetrics keeps that same object.
     */
    private fun findView() {

        windowManager.defaultDisplay.getRealMetrics(resources.displayMetrics.also {
            displayMetrics = it
        })
        density = displayMetrics!!.density

        headerLayout = findViewById(R.id.headerLayout)
        footerLayout = findViewById(R.id.footerLayout)
        contentViewPager = findViewById(R.id.read_pager)
        catalogViewPager = findViewById(R.id.catalog_pager)
        tabs = findViewById(R.id.catalog_tabs)
        drawer = findViewById(R.id.drawer_layout)
        radioGroup = findViewById(R.id.radioGroup)
        traditional = findViewById(R.id.traditional)
        fusion = findViewById(R.id.fusion)
        strong = findViewById(R.id.strong)
        tvReadSetting = findViewById(R.id.tv_read_setting)

        // 禁止手势滑动
        drawer.setDrawerLockMode(
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )

        initHeaderLayout()
        initFooterLayout()

        // Passes true as the first argument, like read_setting. The footer's read_btn_setting
        // passes false.
        tvReadSetting.setOnClickListener {
            val settingDialogFragment =
                SettingDialogFragment(true, mandatoryChapter, bookCatalog.documentType)
            settingDialogFragment.show(
                supportFragmentManager,
                "showSetting"
            )
        }
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            // Making the drawer clickable keeps taps from reaching the page under it. Opening the
            // start drawer also highlights the current chapter.
            override fun onDrawerOpened(drawerView: View) {
                drawerView.isClickable = true
                if (drawer.isDrawerOpen(Gravity.START)) {
                    setCatalogSelect()
                }
            }

            // Only the first close counts. It shows the menu, then hides it again after one
            // second.
            override fun onDrawerClosed(drawerView: View) {
                if (firstCatalog) {
                    toggleSystemUI()
                    uiHandler.postDelayed({ closeMenu() }, 1000)
                    firstCatalog = false
                }
            }
        })

        // The isPressed check limits this to real taps. The programmatic check calls in handMsg,
        // showTextModel and mandatoryChapter therefore never re-enter checkModel from here. Ids
        // map to mode codes: traditional 4, fusion 2, strong 3.
        radioGroup.setOnCheckedChangeListener { group, i ->
            val radio: RadioButton = findViewById(group.checkedRadioButtonId)
            if (radio.isPressed) {
                when (i) {
                    R.id.traditional -> {
                        checkModel = 4
                    }
                    R.id.fusion -> {
                        checkModel = 2
                    }
                    R.id.strong -> {
                        checkModel = 3
                    }
                }
                checkModel(checkModel)
            }
        }

    }


    /**
     * 切换模式：2 融合，3 仅有强条，4 传统
     */
    fun checkModel(checkModel: Int) {
        // Clearing noteId stops initCatalogLayout from scrolling back to the note the activity was
        // opened with once the adapter is rebuilt.
        noteId = ""
        when (checkModel) {
            4 -> {
                MMKVUtil.put("read_model", 4)
                showTextType = 4
                showTextModel(showTextType)
            }
            2 -> {
                MMKVUtil.put("read_model", 2)
                showTextType = 2
                showTextModel(showTextType)
            }
            3 -> {
                mandatoryChapter()
            }
        }
    }

    /**
     * Leaving mode 3 means the pager still holds the mandatory-only adapter. refCatalog restores
     * the full-book position and initCatalogLayout builds a new adapter at it. Otherwise only the
     * three loaded fragments are re-rendered in the new mode.
     */
    private fun showTextModel(showTextType: Int) {
        this.showTextType = showTextType
        if (showMandatory) {
            refCatalog()
            initCatalogLayout()
        } else {
            refViewData(showTextType)
        }
        when (showTextType) {
            4 -> {
                radioGroup.check(R.id.traditional)
                MMKVUtil.put("read_model", 4)
            }
            2 -> {
                radioGroup.check(R.id.fusion)
                MMKVUtil.put("read_model", 2)
            }
        }
    }

    /**
     * With mandatory chapters present, the full-book position is saved and the stored mode-3
     * position loaded, and a mandatory-only adapter is built. With none, a toast is shown and the
     * previous mode 2 or 4 is restored through checkModel.
     */
    private fun mandatoryChapter() {
        if (mandatoryChapter.size > 0) {
            MMKVUtil.put("read_model", 3)
            radioGroup.check(R.id.strong)
            showMandatory = true
            showTextType = 3
            // Save the full-book position before readSchedule switches to the mandatory list.
            // initCatalogLayout then opens at strongTempIndex.
            noStrongTempIndex = readSchedule
            readSchedule = strongTempIndex
            catalogViewPager.adapter = chapterAdapter
            initCatalogLayout()
            setCatalogSelect()
        } else {
            toast(this@OcsReadActivity, "本书没有强条可供查看")
            if (showTextType == 2) {
                radioGroup.check(R.id.fusion)
                MMKVUtil.put("read_model", 2)
                checkModel = 2
            } else if (showTextType == 4) {
                MMKVUtil.put("read_model", 4)
                radioGroup.check(R.id.traditional)
                checkModel = 4
            }
            checkModel(checkModel)
        }
    }

    /**
     * 目录点击事件
     */
    private fun refCatalog() {
        showMandatory = false
        strongTempIndex = readSchedule
        readSchedule = noStrongTempIndex

        // The catalog adapter is reset only while the first (catalog) tab is showing.
        if (catalogViewPager.currentItem == 0) {
            catalogViewPager.adapter = chapterAdapter
        }
        setCatalogSelect()
    }

    /**
     * 章节目录切换章节
     */
    private fun refCatalogChapter(type: Int) {
        showTextType = type
        // A programmatic check: the radio is not pressed, so the group listener does nothing.
        fusion.isChecked = true
        MMKVUtil.put("read_model", 2)
        if (showMandatory) {
            showMandatory = false
            strongTempIndex = readSchedule
            readSchedule = noStrongTempIndex
            initCatalogLayout()
        } else {
            refViewData(type)
        }
    }

    /**
     * Every header button is routed to onClick.
     */
    fun initHeaderLayout() {
        headerLayout.findViewById<View>(R.id.read_back).setOnClickListener(this)
        headerLayout.findViewById<View>(R.id.iv_listen).setOnClickListener(this)
        headerLayout.findViewById<View>(R.id.content_search).setOnClickListener(this)
        headerLayout.findViewById<View>(R.id.content_share).setOnClickListener(this)
        headerLayout.findViewById<View>(R.id.read_add_mark).setOnClickListener(this)
        headerLayout.findViewById<View>(R.id.iv_print).setOnClickListener(this)
    }

    fun initFooterLayout() {
        footerLayout.findViewById<View>(R.id.read_btn_catalog).setOnClickListener(this)
        footerLayout.findViewById<View>(R.id.read_btn_darkAndNight).setOnClickListener(this)
        footerLayout.findViewById<View>(R.id.read_btn_setting).setOnClickListener(this)
        footerLayout.findViewById<View>(R.id.read_btn_compare).setOnClickListener(this)
        footerLayout.findViewById<View>(R.id.read_setting).setOnClickListener(this)
    }

    /**
     * Search, the settings button and the mode selector are shown only for richtxt documents. The
     * selector uses GONE so it takes no space.
     */
    fun initPopView() {
        if (bookCatalog.documentType == "richtxt") {
            headerLayout.findViewById<View>(R.id.content_search).visibility = View.VISIBLE
            footerLayout.findViewById<View>(R.id.read_btn_setting).visibility = View.VISIBLE
            radioGroup.visibility = View.VISIBLE
        } else {
            headerLayout.findViewById<View>(R.id.content_search).visibility = View.INVISIBLE
            footerLayout.findViewById<View>(R.id.read_btn_setting).visibility = View.INVISIBLE
            radioGroup.visibility = View.GONE
        }
    }

    /**
     * Builds the catalog drawer's tabs. The two listeners keep the selected tab and the pager page
     * in step in both directions. checkIndex starts at the current reading position.
     */
    fun initTabLayout() {
        if (bookCatalog.documentType == "richtxt") {
            pagerTitle = arrayOf("目\t\t录", "云书签", "云批注")
        } else {
            pagerTitle = arrayOf("目\t\t录", "云书签")
        }
        chapterAdapter = NewChapterAdapter(supportFragmentManager, pagerTitle, bookCatalog)
        chapterAdapter.checkIndex = readSchedule
        catalogViewPager.adapter = chapterAdapter
        catalogViewPager.currentItem = 0
        // offscreenPageLimit is set to 0.
        catalogViewPager.offscreenPageLimit = 0
        tabs.setupWithViewPager(catalogViewPager)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                catalogViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        catalogViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val tab = tabs.getTabAt(position)
                tab?.select()
                catalogViewPager.currentItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }


    /**
     * 创建Present对象并完成双方绑定
     */
    override fun createPresenter() {
        notePresenter = NotePresenterImpl(this, uid, bookUuid)
        presenter = OcsReadPresenterImpl(this, notePresenter)
    }


    /**
     * The catalog fragment at position 0 is highlighted unless the third tab is showing.
     * checkIndex is updated in both cases. The cast assumes position 0 always holds a
     * ChapterViewFragment.
     */
    fun setCatalogSelect() {
        //目录界面才能操作
        if (catalogViewPager.currentItem != 2) {
            val fragment = catalogViewPager.adapter!!.instantiateItem(
                catalogViewPager, 0
            ) as ChapterViewFragment
            fragment.updateSelectCatalog(readSchedule)
        }
        chapterAdapter.checkIndex = readSchedule
    }

    fun openCataLog() {
        // "isShowCatalog" defaults to true, so the drawer opens unless the intent set isCatalog or
        // the user turned the setting off.
        val auto = MMKVUtil.get("isShowCatalog", true) as Boolean
        if (!isCatalog && auto && drawer != null) {
            drawer.openDrawer(Gravity.START)
        }
    }

    override fun getCurrentChapterIndex(): Int {
        return readSchedule
    }

    /**
     * Called from the catalog and note lists. In mode 3, a pick from a tab other than the catalog
     * reopens the book in fusion mode at that position. Otherwise the pager just moves. Page 0
     * also gets the stored "fontsize" (default 12) applied directly. Afterwards the note is
     * scrolled to and the drawer closed.
     */
    override fun gotoChapter(position: Int, noteId: String) {
        chapterAdapter.checkIndex = position
        if (showMandatory && catalogViewPager.currentItem != 0) {//强条模式查看章节内容
            noStrongTempIndex = position
            refCatalogChapter(2)
        } else {
            contentViewPager.currentItem = position
            if (position == 0) {
                val size = MMKVUtil.get("fontsize", 12) as Int
                getCurrentFragment()!!.chanSize(size)
            }
        }
        showNoteDialog(noteId)
        drawer.closeDrawer(Gravity.START)
    }

    fun showNoteDialog(noteId: String) {
        // An empty noteId means a plain chapter jump with nothing to scroll to.
        if (!TextUtils.isEmpty(noteId)) {
            getCurrentFragment()!!.setScrollToNote(noteId)
        }
    }

    override fun toggleSystemUI() {
        if (isMenuVisible) {
            closeMenu()
        } else {
            showMenu()
        }
    }

    /**
     * Always reports false to the fragments.
     */
    override fun getTogleSystemUI(): Boolean {
        return false
    }

    /**
     * pixels is fixed at 0, so every unit, including DP after the division, yields 0. The bottom
     * variant below works the same way.
     */
    override fun getTopDistraction(unit: DisplayUnit): Int {
        val pixels = 0
        when (unit) {
            DisplayUnit.PX -> {
                return pixels
            }
            DisplayUnit.DP -> {
                return pixels / density.toInt()
            }
            DisplayUnit.CSS_PX -> {
                return pixels
            }
            else -> {
            }
        }
        return pixels
    }

    override fun getBottomDistraction(unit: DisplayUnit): Int {
        val pixels = 0
        when (unit) {
            DisplayUnit.PX -> {
                return pixels
            }
            DisplayUnit.DP -> {
                return pixels / density.toInt()
            }
            DisplayUnit.CSS_PX -> {
                return pixels
            }
            else -> {
            }
        }
        return pixels
    }

    /**
     * Every unit gets the same pixel-based rect from computeviewportRect.
     */
    override fun getViewportRect(unit: DisplayUnit): Rect {
        val viewportRect = computeviewportRect()
        if (unit == DisplayUnit.PX) {
            return viewportRect
        }
        if (unit == DisplayUnit.DP) {
            return viewportRect
        }
        if (unit == DisplayUnit.CSS_PX) {
            return viewportRect
        }
        return viewportRect
    }

    /**
     * Wraps this activity in a WeakReference cast to the AppCompatActivity type the callback
     * interface expects.
     */
    override fun getActivity(): WeakReference<out AppCompatActivity> {
        return WeakReference<Any?>(this) as WeakReference<out AppCompatActivity>
    }

    /**
     * Both distractions are 0, and right starts at 0 in a new Rect. The result is therefore the
     * full real screen: for 1080x2340 it is (0, 0, 1080, 2340).
     */
    private fun computeviewportRect(): Rect {
        var viewportRect: Rect = Rect()
        viewportRect.top = getTopDistraction(DisplayUnit.PX)
        viewportRect.right = displayMetrics!!.widthPixels - viewportRect.right
        viewportRect.bottom = (displayMetrics!!.heightPixels
                - getBottomDistraction(DisplayUnit.PX))
        return viewportRect
    }

    /**
     * Called with a content page index from the search results. In mode 3, fusion mode is restored
     * first, which rebuilds the pager over the full book. On the same page, the term is applied to
     * the loaded neighbours and the current page. Otherwise the pager only moves and the term
     * stays in searchKey.
     */
    fun searchKey(searchKey: String, index: Int) {
        if (showMandatory) {
            MMKVUtil.put("read_model", 2)
            fusion.isChecked = true
            showTextModel(2)
        }
        this.searchKey = searchKey
        if (index == contentViewPager.currentItem) {
            getNextFragment()?.search(searchKey)
            getPreviousFragment()?.search(searchKey)
            getCurrentFragment()?.search(searchKey)
        } else {
            contentViewPager.currentItem = index
        }
    }

    /**
     * Resets the term and removes highlights from the current page and its two neighbours.
     */
    fun clearSearch() {
        this.searchKey = ""
        getNextFragment()?.search("")
        getPreviousFragment()?.search("")
        getCurrentFragment()?.search("")
    }

    //加载设置信息
    private fun loadConfig() {
        updateBrightNessState()
    }

    private fun updateBrightNessState() {
        val brightness = MMKVUtil.get("brightness", 100) as Int
        setScreeenBrightness(brightness)
    }

    /**
     * A manual level is clamped to at least 1 and scaled from 0-255 to a window fraction: 100
     * gives about 0.39, and 0 becomes 1/255. With automatic brightness on, -1 hands control back
     * to the system setting.
     */
    private fun setScreeenBrightness(brightness: Int) {
        val lp = window.attributes
        var bright = (if (!brightnessAuto()) {
            (if (brightness < 1) 1 else brightness) / 255.0f
        } else {
            -1.0f
        }).toFloat()
        lp.screenBrightness = bright
        window.attributes = lp
    }

    private fun brightnessAuto(): Boolean {
        // Automatic brightness is assumed unless the user turned it off.
        return MMKVUtil.get("sysbrightness", true) as Boolean
    }

    /**
     * Points the parser at the folder the package was unpacked into: the path without its
     * extension plus "folder". For example, /books/law.ocs gives /books/lawfolder. A name with no
     * dot keeps the whole path, so /books/law gives /books/lawfolder too. The last dot of the path
     * lies in the name whenever the name has one.
     */
    private fun saxJson() {

        val file = File(ocsFilePath)
        val fileName = file.name//得到原始zip包名
        var toFile = when {
            fileName.indexOf(".") == -1 -> {
                File(ocsFilePath.trimEnd() + "folder")
            }
            else -> {
                File(ocsFilePath.subSequence(0, ocsFilePath.lastIndexOf('.')).toString().trimEnd() + "folder")
            }
        }
        ocsZipUtil.parseOcsInfo(toFile)
    }

    /**
     * 读取数据完成之后完成页面初始化
     */
    private fun initCatalogLayout() {
        val pageListener = PageListener()
        contentViewPager.addOnPageChangeListener(pageListener)
        readAdapter =
            ReadPagerAdapter(
                supportFragmentManager,
                bookCatalog,
                ocsContentList,
                showMandatory
            )
        contentViewPager.adapter = readAdapter
        contentViewPager.currentItem = readSchedule

        // Same steps as cloudSyn: marks the sync as user-initiated, sends users who are not logged
        // in to the login screen, and otherwise shows a progress dialog and syncs.
        couldSyn.setOnClickListener {
            cloudSynFlag = true
            if (TextUtils.isEmpty(uid)) {
                ActivityUtils.toLoginActivity(this)
            } else {
                showDialog("正在同步书签，批注，请稍后。。。")
                syncNote()
            }
        }

        if (!TextUtils.isEmpty(noteId)) {
            getCurrentFragment()?.setScrollToNote(noteId)
        }

    }

    /**
     * Back closes an open drawer before it is allowed to leave the reader.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A back key event while the drawer is open closes it and stops there, so onBackPressed is not
     * reached for that event.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START)
                return false //全部处理，不向上传递
            }
        }
        return super.dispatchKeyEvent(event)
    }


    /**
     * Every branch ends at the closeMenu call at the bottom. The only exception is the print
     * branch without Wi-Fi, which closes the menu itself and returns early.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.read_back) {
            //返回
            finish()
        } else if (id == R.id.iv_listen) {
        } else if (id == R.id.content_search) {
            val bookUuid = bookCatalog.uuid
            val dialog = ContentSearchDialog.newInstance(bookUuid, searchKey)
            dialog.show(supportFragmentManager, "searchContent")
        } else if (id == R.id.content_share) {
            share()
        }else if (id == R.id.read_add_mark){
            // Debounce for bookmark toggling, measured against lastClickTime as described at
            // MIN_CLICK_DELAY_TIME.
            val time = Calendar.getInstance().timeInMillis
            if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
                //间隔大于5秒认为有效点击
                lastClickTime = time
                operatingBookMark()
            }else{
                toast(this@OcsReadActivity, "请不要频繁的点击！")
            }
        }else if (id == R.id.iv_print){
            // Printing needs a connection, and either Wi-Fi or the scanner's flag. Below Android
            // P, one of the two print service packages must also be installed, or the install
            // prompt is shown instead. From P on it goes straight to checkPrint.
            if (SystemUtils.isNetworkConnected(this)){
                //判断是否为wifi环境
                if (NetworkUtil.isWifi(this) || scanNetWorkPrint!!.isFlag){
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        //检查是否安装打印插件
                        if (ToolsUtil.isInstallApp(this, "com.android.printservice." +
                                    "recommendation")) {
                            checkPrint(bookCatalog, readSchedule)
                        } else if (ToolsUtil.isInstallApp(this, "org.mopria." +
                                    "printplugin")) {
                            checkPrint(bookCatalog, readSchedule)
                        }else{
                            //未安装打印插件
                            ToolsUtil.showCheckPrint(this)
                        }
                    }else{
                        checkPrint(bookCatalog, readSchedule)
                    }

                }else{
                    ToolsUtil.showCheckWifi(this)
                    closeMenu()
                    return
                }
            }else{
                toast(this,"网络连接失败，请检查后重试")
            }
        }
        else if (id == R.id.read_btn_catalog) {
            drawer.openDrawer(
                GravityCompat.START
            )
        } else if (id == R.id.read_btn_darkAndNight) {
            setNight(true)
        } else if (id == R.id.read_btn_setting) {
            val settingDialogFragment =
                SettingDialogFragment(false, mandatoryChapter, bookCatalog.documentType)
            settingDialogFragment.show(
                supportFragmentManager,
                "showSetting"
            )
        } else if (id == R.id.read_btn_compare) {
            articleCompare()
        } else if (id == R.id.read_setting) {
            val settingDialogFragment =
                SettingDialogFragment(true, mandatoryChapter, bookCatalog.documentType)
            settingDialogFragment.show(
                supportFragmentManager,
                "showSetting"
            )
        }
        closeMenu()
    }

    /**
     * In mode 3, readSchedule indexes the mandatory list, so the position is saved only outside
     * that mode. The history refresh event is posted either way.
     */
    override fun finish() {
        super.finish()
        if (!showMandatory) {
            bookInfo.readPosition = readSchedule
            BaseApp.db.bookInfoDao().updateBookInfo(bookInfo)
        }
        // 注意：刷新历史记录
        val eventMsg = EventMsg()
        eventMsg.type = "com.renmevan.action.refreshHistory"
        EventBus.getDefault().post(eventMsg)
    }

    /**
     * Request code 1 with RESULT_OK, or code 2 with no data, reloads the annotation ranges of the
     * page on screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 刷新当前的页面
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val fragment = contentViewPager.adapter!!.instantiateItem(
                contentViewPager,
                contentViewPager.currentItem
            ) as ReadFragment
            fragment.loadRangyAll()
        }

        if (requestCode == 2 && data == null) {
            getCurrentFragment()?.loadRangyAll()
        }
    }

    /**
     * Opens the compare screen with a pair of chapters. In mode 3, the partner is the first
     * catalog chapter whose first number matches the current one but whose chapterId is not the
     * same reference. For example, a mandatory chapter numbered ["3", ...] pairs with the first
     * catalog chapter numbered "3". In the other modes, the fragment supplies both chapters. If
     * either is missing, a tip is shown and nothing opens.
     */
    fun articleCompare() {
        val currentFragment = getCurrentFragment()
        var contentInfo: BookChapteInfo? = null
        var articleInfo: BookChapteInfo? = null
        if (null != currentFragment) {
            if (showMandatory) {//对照需要传入当前章节的信息和其对照非强条的章节信息
                contentInfo = currentFragment.contentChapterInfo!!
                val mandatoryId = contentInfo.getChapterId()
                if (contentInfo.numberArray.isNotEmpty()) {
                    val parentNum: String = contentInfo.numberArray[0]
                    for (info in bookCatalog.catalog) {
                        if (info.numberArray.isNotEmpty()) {
                            if (parentNum == info.numberArray[0] && info.chapterId !== mandatoryId) {
                                articleInfo = info
                                break
                            }
                        }
                    }
                }

            } else {//需要传入当前章节的信息和对应的强条章节的信息
                contentInfo = currentFragment.contentChapterInfo
                articleInfo = currentFragment.articleChapterIfo
            }
        }
        val bookName = bookCatalog.bookName
        val bookNo = bookCatalog.standardNumber
        val bookUuid = bookCatalog.uuid
        var brightness = MMKVUtil.get("brightness", -1) as Int
        val sysbrightness = MMKVUtil.get("sysbrightness", false) as Boolean
        if (!sysbrightness) {
            brightness = -1
        }
        if (contentInfo == null || articleInfo == null) {
            ToastUtil.showTips(this, "没有可对比的内容")
            return
        }
        ActivityJump.toComPareActivity(
            this, bookName, bookNo, bookInfo.bookSid.toString(), bookUuid, brightness,
            contentInfo!!, articleInfo!!, canUserNote
        )
    }

    fun share() {
        // readSchedule is used as an index into the full catalog, and the chapter id must parse as
        // an Int.
        val info = bookCatalog.catalog[readSchedule]
        val share = ShareSdkUtil(this)
        share.shareData(bookInfo, info.getChapterId().toInt())
    }

    /**
     * Applies the size to the current page and both loaded neighbours so swiping shows it at once.
     */
    fun changSize(fontSize: Int) {
        getCurrentFragment()!!.chanSize(fontSize)
        getPreviousFragment()!!.chanSize(fontSize)
        getNextFragment()!!.chanSize(fontSize)
    }

    // 未登录时提示登录；已登录但未上传时提示上传；否则操作当前页书签
    private fun operatingBookMark() {

        // With no uid, a dialog offers login. A logged-in user whose book is not in the cloud,
        // matched by md5, first goes through checkAddCloudPrompt and addCloud. Otherwise the
        // current page toggles its bookmark and the open catalog tab is refreshed.
        if (TextUtils.isEmpty(uid)) {
            var dialog = MaterialDialog(this)
            dialog.title(text = "提示").message(text = "登录后可添加云书签，云批注，是否登录？")
                .positiveButton(text = "登录") {
                    ActivityUtils.toLoginActivity(this)
                }.negativeButton(text = "继续看书")
            dialog.show()
        }else{//已经登录系统
            val item = BaseApp.db.cloudClassItemDao().findByMd5(uid, bookInfo.md5)
            if (item == null) {
                if (checkAddCloudPrompt(File(ocsFilePath), true)) {
                    addCloud()
                }
            }else{
                val fragment = getCurrentFragment()
                if (fragment != null) {
                    fragment.showBookMark()
                    closeMenu()
                }
                updateChapterViewFragment()
            }
        }
    }

    /**
     * Looks up the fragment for the current pager item through the adapter and casts it to
     * ReadFragment.
     */
    private fun getCurrentFragment(): ReadFragment? {
        val index = contentViewPager.currentItem
        return contentViewPager.adapter!!.instantiateItem(
            contentViewPager,
            index
        ) as ReadFragment
    }

    /**
     * 获取前一个fragment
     */
    private fun getPreviousFragment(): ReadFragment {
        // Clamped at 0, so on the first page this returns the same fragment as getCurrentFragment
        // and callers touch it twice.
        var index = contentViewPager.currentItem - 1
        if (index < 0) {
            index = 0
        }
        return contentViewPager.adapter!!.instantiateItem(
            contentViewPager,
            index
        ) as ReadFragment
    }

    /**
     * 获取后一个fragment
     */
    private fun getNextFragment(): ReadFragment? {
        // Wraps past the end of whichever list is shown, mandatory-only in mode 3 or the full
        // catalog otherwise. With 10 pages, item 9 gives 0.
        var index = contentViewPager.currentItem
        if (showMandatory) {
            //强条
            index++
            if (index > bookCatalog.getMandatoryCatalog().size - 1) {
                index = 0
            }
        } else {
            index++
            if (index > bookCatalog.catalog.size - 1) {
                index = 0
            }
        }
        return contentViewPager.adapter!!.instantiateItem(
            contentViewPager,
            index
        ) as ReadFragment
    }


    /**
     * Refreshes whichever catalog tab is showing, passing its tab index, for example after a
     * bookmark change.
     */
    fun updateChapterViewFragment() {
        val index = catalogViewPager.currentItem
        val fragment =
            catalogViewPager.adapter!!.instantiateItem(catalogViewPager, index) as ChapterViewFragment?
        if (fragment != null) {
            fragment.updateNote(index)
        }
    }

    /**
     * Updates bookmark marks on all three loaded pages so they match the new state.
     */
    fun hideOrShowBookMark() {
        closeMenu()
        getCurrentFragment()?.showMark()
        getPreviousFragment()?.showMark()
        getNextFragment()?.showMark()
    }


    /**
     * Hides the given note on all three loaded pages.
     */
    fun hideNoteId(noteId: String) {
        getCurrentFragment()?.hideNote(noteId)
        getPreviousFragment()?.hideNote(noteId)
        getNextFragment()?.hideNote(noteId)
    }

    /**
     * Runs after each successful sync. A bookmark or annotation tab on screen reloads its list. A
     * user-requested sync also reloads the loaded pages, and the flag is then cleared.
     */
    fun updateRef() {
        val index = catalogViewPager.currentItem
        if (index != 0) {
            val fragment = catalogViewPager.adapter?.instantiateItem(
                catalogViewPager,
                index
            ) as ChapterViewFragment
            fragment.onFragmentResume()
        }
        if (cloudSynFlag) {
            refOcsView()
            cloudSynFlag = false
        }
    }

    private fun refOcsView() {
        closeMenu()
        getCurrentFragment()!!.freshDataOcsView()
        getPreviousFragment()!!.freshDataOcsView()
        getNextFragment()!!.freshDataOcsView()
    }


    /**
     * Re-renders the loaded pages in the new mode. Only the current page also reloads its
     * annotation ranges.
     */
    private fun refViewData(textShowType: Int) {
        getCurrentFragment()!!.refViewData(textShowType)
        getCurrentFragment()!!.loadRangyAll()
        getNextFragment()!!.refViewData(textShowType)
        getPreviousFragment()!!.refViewData(textShowType)
    }

    /**
     * Each call installs a new callback on notePresenter, replacing the last one. Success is moved
     * onto the UI thread before the dialog and toast appear and updateRef runs.
     */
    fun syncNote() {
        notePresenter.synNotify = (object : NotePresenter.NoteSynNotify {
            override fun onSuccess() {
                runOnUiThread {
                    if(cloudSynFlag){
                        dismissDialog()
                        ToastUtil.showTips(this@OcsReadActivity,"同步成功")
                    }
                    updateRef()
                }

            }

            override fun onFailure(message: String?) {
                dismissDialog()
            }
        })
        if (cloudSynFlag) {
            notePresenter.syncNoteList()
        } else {
            notePresenter.syncUpNote(1)
        }
    }

    /**
     * 继承的上传成功
     */
    override fun uploadSuccess() {
        bookInfo = BaseApp.db.bookInfoDao().queryBookInfoByUuId(bookUuid)
        selectDialog.dismiss()
        toast(this, "文件已上传至云盘，可以添加批注与书签！")
        source = "2"
        sendReadHistoryBookInfo(bookCatalog, ocsFilePath, source, fileName, fmd5)
    }


    /**
     * 获取该OCS文件的附加信息
     */
    override fun onParsingOcsInfoSuccess(bookCatalog: BookCatalog) {
        bookCatalog.also { this.bookCatalog = it }
        val documentFunctionTips = bookCatalog.documentFunctionTips
        if (documentFunctionTips != null) {
            canUserNote = documentFunctionTips.canUsersNote
            mandatoryProvision = documentFunctionTips.mandatoryProvision
            contentExplanationLink = documentFunctionTips.contentExplanationLink
        }
        //解析ocs 内容
        ocsZipUtil.parseOcsContent(bookCatalog)
    }

    /**
     * 解析书籍数据成功
     */
    override fun onParsingContentSuccess(bookCatalog: BookCatalog) {
        bookCatalog.also { this.bookCatalog = it }

        //根据书籍获取实体
        ocsContentList = LocalRoomRequestManager.getInstance().ocsContentDao!!
            .getOcsContentByBookUuid(bookUuid)

        createMad()

        initCatalogLayout()
        uiHandler.sendEmptyMessage(SAX_SUCCESS)

        if (BaseApp.db.userInfoDao().queryTopOneUserInfo() != null) {
            sendReadHistoryBookInfo(bookCatalog, ocsFilePath, source, fileName, fmd5)
        }
    }

    /**
     * Collects mandatory chapters in catalog order and shares that same list as the catalog's
     * mandatoryCatalog. Entries are appended, never cleared.
     */
    private fun createMad() {
        for (info in bookCatalog.catalog) {
            if (info.isMandatory) {
                mandatoryChapter.add(info)
            }
        }
        bookCatalog.mandatoryCatalog = mandatoryChapter
    }

    /**
     * Deletes the parent of the path without its extension, which is the folder holding the OCS
     * file. For example, /x/books/a.ocs removes /x/books. The reader is then closed.
     */
    override fun onFailure() {

        toast(this, "文件解析失败，请重新下载")
        //删除文件
        val file = File(ocsFilePath.subSequence(0, ocsFilePath.lastIndexOf('.')).toString())
        FileUtil.deleteFile(file.parent)
        finish()
    }

    /**
     * Same sequence as the couldSyn click handler in initCatalogLayout.
     */
    fun cloudSyn() {
        cloudSynFlag = true
        if (TextUtils.isEmpty(uid)) {
            ActivityUtils.toLoginActivity(this)
        } else {
            showDialog("正在同步书签，批注，请稍后。。。")
            syncNote()
        }
    }

    override fun onUnSuccess(ocsPath: String, packageUUID: String) {

    }

    override fun openFile(path: String) {

    }

    private fun removePage() {

    }

    override fun recycle() {

    }

    /**
     * The body is empty, so the night button only closes the menu.
     */
    fun setNight(isNight: Boolean) {

    }

    override fun showCatalog(bookCatalog: BookCatalog) {

    }

    /**
     * Attached to contentViewPager each time initCatalogLayout runs. It keeps readSchedule in step
     * with the page on screen.
     */
    inner class PageListener() : DirectionalViewpager.OnPageChangeListener {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            if (readAdapter.count == 1 && isScroll) {
            } else if (readAdapter.count > 1) {
                if (isScroll) {
                    if (positionOffset == 0f) {
                    }
                }
                if (isScroll) {
                    readAdapter.count
                }
            }
            // Every scroll callback hides the reading menu.
            closeMenu()
        }

        /**
         * For richtxt, the page index is the catalog index. Otherwise the page's chapterName is
         * matched against the catalog and the last match wins. If page 4's name equals catalog
         * entry 7's, readSchedule becomes 7.
         */
        override fun onPageSelected(position: Int) {
            loge("onPageSelected:$position")

            //设置index
            if (bookCatalog.documentType == "richtxt") {
                readSchedule = position
            } else {
                for ((index, info) in bookCatalog.catalog.withIndex()) {
                    if (info.chapterName == ocsContentList[position].chapterName) {
                        readSchedule = index
                    }
                }
            }
            if (showMandatory) {
                loge("$mViewPagerIndex========$position")
                tabs.tabMode = position
            }
        }

        /**
         * A drag starting on the first or last page sets isScroll, and the page is recorded. Any
         * state change hides the menu.
         */
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    loge("state:SCROLL_STATE_DRAGGING(手势滑动中)")
                    if (contentViewPager.currentItem == 0 || contentViewPager.currentItem == readAdapter.count - 1) {
                        isScroll = true
                    }
                    mViewPagerIndex = contentViewPager.currentItem
                }

                ViewPager.SCROLL_STATE_SETTLING -> {
                    loge("state:SCROLL_STATE_SETTLING(代码执行滑动中)")
                }

                ViewPager.SCROLL_STATE_IDLE -> {
                    loge("state:SCROLL_STATE_IDLE(滑动闲置或滑动结束)")
                }
            }
            closeMenu()
        }
    }

}
