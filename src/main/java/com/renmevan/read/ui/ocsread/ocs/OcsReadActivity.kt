/*
 * Opens a downloaded OCS book and runs its reading screen: a ContentViewPager of ReadFragment
 * pages, plus a locked side drawer whose TabLayout/ViewPager shows the catalog, cloud bookmarks
 * and, for "richtxt" books, cloud notes. Parsing is a callback chain: saxJson asks OcsZipFileUtils
 * for the catalog, onParsingOcsInfoSuccess asks for content, and onParsingContentSuccess builds
 * the pager and posts SAX_SUCCESS so handMsg can finish the UI and restore the saved reading mode.
 * The mode (4 traditional, 2 fusion, 3 mandatory chapters only) is stored in MMKV under
 * "read_model". Entering or leaving mode 3 swaps readSchedule with a saved index, because the two
 * page sets number chapters differently. Changes such as font size, search, marks and refreshes go
 * to the current page and its two neighbours, and finish saves the reading position.
 */
package com.renmevan.read.ui.ocsread.ocs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.renmevan.common.base.RequestBase
import com.renmevan.common.constant.EventMsg
import com.renmevan.common.entity.ocs_bean.BookCatalog
import com.renmevan.common.entity.ocs_bean.BookChapteInfo
import com.renmevan.common.utils.DisplayUnit
import com.renmevan.common.utils.FileUtil
import com.renmevan.common.utils.loge
import com.renmevan.common.utils.ToastUtil
import com.renmevan.read.App
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.OcsContent
import com.renmevan.read.data.model.LocalRoomRequestManager
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.ocsread.inter.ReadActivityCallback
import com.renmevan.read.ui.ocsread.ocs.adapter.NewChapterAdapter
import com.renmevan.read.ui.ocsread.ocs.adapter.ReadPagerAdapter
import com.renmevan.read.ui.ocsread.ocs.fragment.ChapterViewFragment
import com.renmevan.read.ui.ocsread.ocs.fragment.ReadFragment
import com.renmevan.read.ui.ocsread.ocs.fragment.dialog.ContentSearchDialog
import com.renmevan.read.ui.ocsread.ocs.fragment.dialog.SettingDialogFragment
import com.renmevan.read.ui.ocsread.ocs.inter.OcsReadPresenter
import com.renmevan.read.ui.ocsread.ocs.inter.OcsReadView
import com.renmevan.read.ui.ocsread.ocs.note.NotePresenterImpl
import com.renmevan.read.utils.AppUtil
import com.renmevan.read.utils.MMKVUtil
import com.renmevan.read.utils.OcsZipFileUtils
import com.renmevan.read.utils.ShareSdkUtil
import com.renmevan.read.utils.toast
import com.renmevan.read.widget.ContentViewPager

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the presenter's view, as the callback the reading fragments call back into, as the click
 * handler for header and footer buttons, and as the listener for OCS parsing results.
 */
class OcsReadActivity : ReadBaseActivity<OcsReadPresenter>(), OcsReadView,
    ReadActivityCallback, View.OnClickListener,
    OcsZipFileUtils.OcsZipListener {
    /**
     * Key used to load bookInfo, to query the parsed OcsContent rows and to find this book on the
     * cloud shelf.
     */
    lateinit var bookUuid: String
    /**
     * Current highlight term; it is handed to the search dialog and re-applied by searchKey; an
     * empty string clears highlights.
     */
    var searchKey = ""
    lateinit var bookCatalog: BookCatalog
    /**
     * Tab titles for the drawer pager; initTabLayout replaces them with only the first two for
     * books whose documentType is not "richtxt".
     */
    var pagerTitle: Array<String> = arrayOf("目\t\t录", "云书签", "云批注")
    /**
     * Index of the chapter being read; -1 means "take it from bookInfo" in initView. In mandatory
     * view it is a page index within the mandatory set, which is why finish does not save it then.
     */
    var readSchedule = -1
    lateinit var catalogViewPager: ViewPager
    lateinit var tabs: TabLayout
    var firstCatalog = true
    /**
     * When the intent sets this true, openCataLog never opens the drawer automatically.
     */
    var isCatalog = true
    /**
     * Values "1" and "2" suppress the add-to-cloud prompt in initView; uploadSuccess sets "2"
     * after an upload and resends history with it.
     */
    var source = ""
    var fromHistoryActivity = false
    private var displayMetrics: DisplayMetrics? = null
    private var density = 0f
    lateinit var chapterAdapter: NewChapterAdapter
    lateinit var drawer: DrawerLayout
    /**
     * Mode picked by the radio buttons or restored from MMKV: 4 traditional, 2 fusion, 3
     * mandatory.
     */
    var checkModel = 0
    /**
     * Note to scroll to once pages exist; checkModel clears it so that pages rebuilt for a new
     * mode do not jump back to it.
     */
    lateinit var noteId: String
    lateinit var notePresenter: NotePresenterImpl
    lateinit var contentViewPager: ContentViewPager
    lateinit var readAdapter: ReadPagerAdapter
    /**
     * Becomes true once a drag starts on the first or last page; PageListener shows its edge
     * toasts only after that.
     */
    var isScroll = false
    /**
     * 2 marks fusion mode and 3 marks the mandatory view, matching the values stored under
     * "read_model".
     */
    var showTextType = 4 //传统模式为4
    lateinit var radioGroup: RadioGroup
    lateinit var traditional: RadioButton
    lateinit var fusion: RadioButton
    lateinit var strong: RadioButton
    /**
     * True while the content pager holds only mandatory chapters. gotoChapter, searchKey,
     * articleCompare and finish all branch on it.
     */
    var showMandatory = false
    /**
     * Chapters flagged isMandatory, filled by createMad. It must be non-empty before mode 3 can be
     * entered, and it is passed to the settings dialog.
     */
    var mandatoryChapter = ArrayList<BookChapteInfo>()
    lateinit var intentFilter: IntentFilter
    lateinit var ocsZipUtil: OcsZipFileUtils
    lateinit var ocsContentList: List<OcsContent>
    /**
     * True after the user asks for a sync. It makes syncNote pull the full note list instead of
     * uploading, and makes updateRef refresh the open pages before clearing it again.
     */
    var cloudSynFlag = false
    /**
     * Item shown when the last drag began; it is only logged.
     */
    var mViewPagerIndex = 0
    /**
     * Position saved in the full page set while the mandatory view is showing, so leaving that
     * view can return to it.
     */
    var noStrongTempIndex = 0
    /**
     * Position saved in the mandatory page set while the full view is showing. It starts at 0, so
     * the first switch into mode 3 opens its first page.
     */
    var strongTempIndex = 0
    lateinit var tvReadSetting: TextView
    var lastClickTime: Long = 0 //上次点击添加书签时间
    /**
     * Milliseconds that must pass between accepted bookmark clicks; the check compares wall-clock
     * times from Calendar.
     */
    val MIN_CLICK_DELAY_TIME = 5000
    /**
     * Reads the launch extras into fields and prepares the parser. initView relies on bookUuid and
     * readSchedule set here.
     */
    override fun loadIntentData() {
        ocsZipUtil = OcsZipFileUtils()
        ocsZipUtil.setOcsZipListener(this)
        // The path must contain a '.', because saxJson and onFailure cut the name at its last dot.
        ocsFilePath = intent.getStringExtra("ocsPath")
        bookUuid = intent.getStringExtra("bookUuid")
        noteId = intent.getStringExtra("noteId") ?: ""
        searchKey = intent.getStringExtra("searchKey") ?: ""
        readSchedule = intent.getIntExtra("bookPosition", -1)
        isCatalog = intent.getBooleanExtra("isCatalog", false)
        source = intent.getStringExtra("source") ?: ""
        fromHistoryActivity = intent.getBooleanExtra("fromHistoryActivity", false)
        // handMsg later reads "read_model" to restore the mode, so an explicit start position
        // always opens in traditional mode, where that index applies directly.
        if (readSchedule != -1) {
            MMKVUtil.put("read_model", 4) //设置传统模式为阅读模式
        }
        // With no stored user, uid keeps its inherited value; an empty uid later sends bookmark
        // and sync actions to the login flow.
        val userInfo = App.db.userInfoDao().queryTopOneUserInfo()
        if (userInfo != null) {
            uid = userInfo.loginSid
        }
    }

    /**
     * Loads bookInfo first, because the fallback position and fmd5 come from it; the !! throws if
     * no row exists for bookUuid. Views are found before saxJson because the parse callbacks use
     * the pagers and radio group.
     */
    override fun initView() {
        presenter.getNoteBookVersion()
        bookInfo = App.db.bookInfoDao().queryBookInfoByUuId(bookUuid)
        if (readSchedule == -1) {
            readSchedule = bookInfo!!.readPosition
        }
        findView()
        saxJson()
        loadConfig()
        initBroadcast()
        val cloudClassItem = App.db.cloudClassItemDao().findByUidAndUUid(uid, bookUuid)
        fmd5 = bookInfo.md5
        // The add-to-cloud prompt appears only for books opened from history that were not marked
        // as source "1" or "2" and are not yet on this user's cloud shelf.
        if (fromHistoryActivity && source != "1" && source != "2" && cloudClassItem == null) {
            showPromptDialog(ocsFilePath)
        }
    }

    /**
     * Listens on the local broadcast bus for the note-upload action. onDestroy unregisters the
     * same receiver object.
     */
    private fun initBroadcast() {
        intentFilter = IntentFilter()
        intentFilter.addAction("com.renmevan.action.uploadnote")
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun getTogleSystemUI(): Boolean {
        return false
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * Each "com.renmevan.action.uploadnote" broadcast runs syncNote, which follows the current
     * cloudSynFlag.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.renmevan.action.uploadnote" -> syncNote()
            }
        }
    }

    /**
     * getRealMetrics fills displayMetrics with the full display size, including system bars;
     * computeviewportRect later reads widthPixels and heightPixels from it.
     */
    private fun findView() {
        val defaultDisplay = windowManager.defaultDisplay
        displayMetrics = resources.displayMetrics
        defaultDisplay.getRealMetrics(displayMetrics)
        density = displayMetrics!!.density
        headerLayout = findViewById<LinearLayout>(R.id.headerLayout)
        footerLayout = findViewById<LinearLayout>(R.id.footerLayout)
        contentViewPager = findViewById<ContentViewPager>(R.id.read_pager)
        catalogViewPager = findViewById<ViewPager>(R.id.catalog_pager)
        tabs = findViewById<TabLayout>(R.id.catalog_tabs)
        drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
        traditional = findViewById<RadioButton>(R.id.traditional)
        fusion = findViewById<RadioButton>(R.id.fusion)
        strong = findViewById<RadioButton>(R.id.strong)
        tvReadSetting = findViewById<TextView>(R.id.tv_read_setting)
        // The drawer cannot be opened by swiping; it opens only through openDrawer, from the
        // catalog button or openCataLog.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        initHeaderLayout()
        initFooterLayout()
        tvReadSetting.setOnClickListener {
            SettingDialogFragment(true, mandatoryChapter, bookCatalog.documentType).show(
                supportFragmentManager,
                "showSetting"
            )
        }
        drawer.addDrawerListener(OcsReadActivityFindViewClosure2(this))
        radioGroup.setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                val changedRadioButton: RadioButton =
                    findViewById<RadioButton>(group.checkedRadioButtonId)
                // Calls to radioGroup.check from code also fire this listener. Only a touch leaves
                // the button pressed, so the mode switches below run for user taps only and
                // showTextModel's own check() calls do not re-enter here.
                if (changedRadioButton.isPressed()) {
                    when (checkedId) {
                        R.id.traditional -> checkModel = 4
                        R.id.fusion -> checkModel = 2
                        R.id.strong -> checkModel = 3
                    }
                    checkModel(checkModel)
                }
            }
        })
    }

    /**
     * Any mode other than 2, 3 or 4 is ignored, apart from clearing noteId. Mode 3 is handed to
     * mandatoryChapter, which may refuse it.
     */
    fun checkModel(mode: Int) {
        noteId = ""
        if (mode == 4) {
            MMKVUtil.put("read_model", 4)
            showTextType = 4
            showTextModel(showTextType)
        } else if (mode == 2) {
            MMKVUtil.put("read_model", 2)
            showTextType = 2
            showTextModel(showTextType)
        } else if (mode == 3) {
            mandatoryChapter()
        }
    }

    /**
     * Coming out of the mandatory view, the pager has to be rebuilt for the full page set
     * (refCatalog and initCatalogLayout). Otherwise the existing pages just re-render with the new
     * type. The radio is then checked without a press, so the listener does nothing, and the mode
     * is stored.
     */
    private fun showTextModel(showTextType: Int) {
        this.showTextType = showTextType
        if (showMandatory) {
            refCatalog()
            initCatalogLayout()
        } else {
            refViewData(showTextType)
        }
        if (showTextType == 2) {
            radioGroup.check(R.id.fusion)
            MMKVUtil.put("read_model", 2) //保存到本地
        } else if (showTextType == 4) {
            radioGroup.check(R.id.traditional)
            MMKVUtil.put("read_model", 4) //保存到本地
        }
    }

    /**
     * Example: reading full-set page 12 and switching to mode 3 stores noStrongTempIndex = 12 and
     * sets readSchedule = strongTempIndex (0 the first time). The pager is then rebuilt with
     * showMandatory true.
     */
    private fun mandatoryChapter() {
        if (mandatoryChapter.size > 0) {
            MMKVUtil.put("read_model", 3) //保存到本地
            radioGroup.check(R.id.strong)
            showMandatory = true
            showTextType = 3
            noStrongTempIndex = readSchedule
            readSchedule = strongTempIndex //切换目录
            showMandatory = true
            // The catalog adapter is attached again so its fragments are rebuilt for the new
            // chapter set before setCatalogSelect marks readSchedule.
            catalogViewPager.setAdapter(chapterAdapter);
            initCatalogLayout()
            setCatalogSelect()
        } else {
            toast(this, "本书没有强条可供查看");
            if (showTextType == 2) {
                radioGroup.check(R.id.fusion)
                MMKVUtil.put("read_model", 2) //保存到本地
            } else if (showTextType == 4) {
                MMKVUtil.put("read_model", 4) //保存到本地
                radioGroup.check(R.id.traditional)
            }
        }
    }

    /**
     * Reverse of the swap in mandatoryChapter: the current mandatory index goes to strongTempIndex
     * and the saved full-set index returns, e.g. back to 12. The catalog adapter is reset only
     * when its first tab is showing.
     */
    private fun refCatalog() {
        showMandatory = false
        strongTempIndex = readSchedule
        readSchedule = noStrongTempIndex //切换目录
        if (catalogViewPager.getCurrentItem() == 0) {
            catalogViewPager.adapter = chapterAdapter
        }
        setCatalogSelect()
    }

    /**
     * Leaves the mandatory view by the same index swap and rebuilds the pager at readSchedule. The
     * caller has already set noStrongTempIndex to the target, so the pager opens there. The UI and
     * storage are then set to fusion, even though showTextType was set from the argument.
     */
    private fun refCatalogChapter(showTextType: Int) {
        this.showTextType = showTextType
        if (showMandatory) {
            showMandatory = false
            strongTempIndex = readSchedule
            readSchedule = noStrongTempIndex //切换目录
            initCatalogLayout()
        } else {
            refViewData(showTextType)
        }
        fusion.isChecked = true
        MMKVUtil.put("read_model", 2)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ocs_read
    }

    /**
     * SAX_SUCCESS arrives after onParsingContentSuccess has already built the content pager. It
     * sets the title, tabs and visibility, and after a 1000 ms delay opens the drawer and restores
     * the stored mode for "richtxt" books.
     */
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        when (msg.what) {
            SAX_SUCCESS -> {
                val book_title: TextView = findViewById(R.id.book_title)
                book_title.setText(bookCatalog.bookName);
                initTabLayout();
                initPopView();

                uiHandler.postDelayed({
                    openCataLog();
                    if (bookCatalog.documentType == "richtxt") {
                        // Defaults to traditional (4) when nothing is stored. checkModel then
                        // reapplies the mode, and mode 3 falls back with a toast if the book has
                        // no mandatory chapters.
                        checkModel = MMKVUtil.get("read_model", 4) as Int;
                        if (checkModel == 2) {
                            radioGroup.check(R.id.fusion);
                        } else if (checkModel == 3) {
                            radioGroup.check(R.id.strong);
                        } else {
                            radioGroup.check(R.id.traditional);
                        }
                        checkModel(checkModel);
                    }

                }, 1000);
            }
            MENU_SHOW_OR_CLOSE -> setMenuAnimating(false) //菜单动画播放完成
            UPLOAD_HISTORY_SUCCESS -> {
                var ocs_id = msg.obj as String
            }
            // Shows the error text carried in msg.obj.
            UPLOAD_HISTORY_ERROR -> {
                var errmsg = msg.obj as String
                ToastUtil.showTips(this, errmsg)
            }
        }
    }

    //初始化顶部菜单
    fun initHeaderLayout() {
        // Every header button is handled in onClick, which also closes the menu afterwards.
        headerLayout.findViewById<ImageView>(R.id.read_back).setOnClickListener(this)
        headerLayout.findViewById<ImageView>(R.id.iv_listen).setOnClickListener(this)
        headerLayout.findViewById<ImageView>(R.id.content_search).setOnClickListener(this)
        headerLayout.findViewById<ImageView>(R.id.content_share).setOnClickListener(this)
        headerLayout.findViewById<ImageView>(R.id.read_add_mark).setOnClickListener(this)
        headerLayout.findViewById<ImageView>(R.id.iv_print).setOnClickListener(this)
    }

    //初始化底部菜单
    fun initFooterLayout() {
        footerLayout.findViewById<TextView>(R.id.read_btn_catalog).setOnClickListener(this)
        footerLayout.findViewById<TextView>(R.id.read_btn_darkAndNight)
            .setOnClickListener(this)
        footerLayout.findViewById<TextView>(R.id.read_btn_setting).setOnClickListener(this)
        footerLayout.findViewById<TextView>(R.id.read_btn_compare).setOnClickListener(this)
        footerLayout.findViewById<TextView>(R.id.read_setting).setOnClickListener(this)
    }

    /**
     * Search, the settings button and the mode radios apply only to "richtxt" books. INVISIBLE
     * keeps the icons' layout space, while GONE removes the radio group from layout.
     */
    fun initPopView() {
        if (bookCatalog.documentType == "richtxt") {
            headerLayout.findViewById<ImageView>(R.id.content_search).visibility = View.VISIBLE
            footerLayout.findViewById<TextView>(R.id.read_btn_setting).visibility = View.VISIBLE
            radioGroup.visibility = View.VISIBLE
        } else {
            headerLayout.findViewById<ImageView>(R.id.content_search).visibility = View.INVISIBLE
            footerLayout.findViewById<TextView>(R.id.read_btn_setting).visibility = View.INVISIBLE
            radioGroup.visibility = View.GONE
        }
    }

    //初始化上面的tab
    fun initTabLayout() {
        pagerTitle =
            if (bookCatalog.documentType == "richtxt") arrayOf("目\t\t录", "云书签", "云批注") else arrayOf(
                "目\t\t录",
                "云书签"
            )
        // The adapter is told the current chapter so the catalog list can mark it.
        chapterAdapter = NewChapterAdapter(supportFragmentManager, pagerTitle, bookCatalog)
        chapterAdapter.setCheckIndex(readSchedule)
        catalogViewPager.adapter = chapterAdapter
        catalogViewPager.currentItem = 0
        // ViewPager raises limits below 1 to its default of 1, so neighbouring tabs still stay
        // alive.
        catalogViewPager.offscreenPageLimit = 0
        tabs.setupWithViewPager(catalogViewPager)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                catalogViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Keeps the tab strip and the catalog pager on the same index in both directions.
        catalogViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tabs.getTabAt(position)?.select()
                catalogViewPager.currentItem = position;
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }


    /**
     * Reads uid and bookUuid, so these must already be set when the presenter is created. The note
     * presenter is kept here so that syncNote can use it later.
     */
    override fun creatPresenter(): OcsReadPresenter {
        notePresenter = NotePresenterImpl(this, uid, bookUuid)
        return OcsReadPresenterImpl(this, notePresenter)
    }


    //设置目录列表中章节选中
    fun setCatalogSelect() {
        if (catalogViewPager.currentItem != 2) {
            val fragment: ChapterViewFragment? =
                catalogViewPager.adapter!!.instantiateItem(
                    catalogViewPager,
                    0
                ) as ChapterViewFragment
            if (fragment != null) {
                fragment.updateSelectCatalog(readSchedule)
            }
        }
        chapterAdapter.setCheckIndex(readSchedule)
    }

    //自动打开目录
    fun openCataLog() {
        // Opens the drawer only when the intent did not set isCatalog and the user setting
        // "isShowCatalog" (default true) allows it.
        val isShowCatalog = MMKVUtil.get("isShowCatalog", true) as Boolean
        if (!isCatalog && isShowCatalog) {
            if (drawer != null) {
                drawer.openDrawer(Gravity.START) //目录侧边栏
            }
        }
    }

    /**
     * Lets the reading fragments ask which chapter is current; in mandatory view this is a
     * mandatory-page index.
     */
    override fun getCurrentChapterIndex(): Int {
        return readSchedule
    }

    /**
     * 切换章节
     * @param position
     */

    override fun gotoChapter(position: Int, noteId: String) {
        chapterAdapter.setCheckIndex(position)
        if (showMandatory) {
            if (catalogViewPager.getCurrentItem() != 0) {
                noStrongTempIndex = position
                refCatalogChapter(2)
            } else {
                contentViewPager.setCurrentItem(position)
                // Landing on page 0 reapplies the stored font size (default 12) to the current
                // fragment.
                if (position == 0) {
                    val font_size = MMKVUtil.get("fontsize", 12) as Int
                    getCurrentFragment().chanSize(font_size)
                }
            }
        } else {
            contentViewPager.setCurrentItem(position)
            if (position == 0) {
                val font_size = MMKVUtil.get("fontsize", 12) as Int
                getCurrentFragment().chanSize(font_size)
            }
        }
        showNoteDialog(noteId)
        drawer.closeDrawer(Gravity.START) //目录侧边栏
    }

    /**
     * Does nothing for an empty id; otherwise it asks the current page to scroll to that note.
     */
    fun showNoteDialog(noteId: String) {
        if (!TextUtils.isEmpty(noteId)) {
            val currentFragment: ReadFragment? = getCurrentFragment()
            if (currentFragment != null) {
                currentFragment.setScrollToNote(noteId)
            }
        }
    }

    /**
     * Each tap on the page toggles the header and footer menus.
     */
    override fun toggleSystemUI() {
        if (isMenuVisible()) {
            closeMenu()
        } else {
            showMenu()
        }
    }

    /**
     * Reports no reserved space at the top of the page; computeviewportRect subtracts this value
     * in pixels.
     */
    override fun getTopDistraction(unit: DisplayUnit): Int {
        val distractionInPX = 0

        when (unit) {
            DisplayUnit.PX -> distractionInPX
            DisplayUnit.DP -> return distractionInPX / density.toInt()
        }

        return distractionInPX;
    }

    /**
     * Reports no reserved space at the bottom; it is subtracted from the screen height in
     * computeviewportRect.
     */
    override fun getBottomDistraction(unit: DisplayUnit): Int {
        val distractionInPX = 0

        when (unit) {
            DisplayUnit.PX -> distractionInPX
            DisplayUnit.DP -> return distractionInPX / density.toInt()
        }

        return distractionInPX;
    }

    /**
     * Every unit receives the same pixel rectangle from computeviewportRect.
     */
    override fun getViewportRect(unit: DisplayUnit): Rect {
        val viewportInPX = computeviewportRect()
        if (unit == DisplayUnit.PX) {
            return viewportInPX
        } else if (unit == DisplayUnit.DP) {
            return viewportInPX
        } else if (unit == DisplayUnit.CSS_PX) {
        }

        return viewportInPX;
    }

    /**
     * Returns a new weak reference on each call, so callers do not keep the activity alive.
     */
    override fun getActivity(): WeakReference<out AppCompatActivity> {
        return WeakReference(this)
    }

    /**
     * Starts from an empty Rect, so left stays 0. Example: real metrics of 1080×2340 with both
     * distractions 0 give Rect(0, 0, 1080, 2340).
     */
    private fun computeviewportRect(): Rect {
        val viewportInPX = Rect()
        viewportInPX.top += getTopDistraction(DisplayUnit.PX)
        viewportInPX.right = displayMetrics!!.widthPixels - viewportInPX.right
        viewportInPX.bottom =
            displayMetrics!!.heightPixels - getBottomDistraction(DisplayUnit.PX)
        return viewportInPX;
    }

    /**
     * Search results are shown in the full page set, so the mandatory view is left first. If the
     * hit is on the current page, the term is re-applied to that page and both neighbours;
     * otherwise only the pager moves, and the stored searchKey remains for the pages to use.
     */
    fun searchKey(searchKey: String, position: Int) {
        if (showMandatory) {
            fusion.isChecked = true
            showTextModel(2)
            MMKVUtil.put("read_model", 2) //保存到本地
        }

        this.searchKey = searchKey
        if (position == contentViewPager.getCurrentItem()) {
            val nextFragment: ReadFragment? = getNextFragment()
            nextFragment?.search(searchKey)
            val previousFragment: ReadFragment? = getPreviousFragment()
            previousFragment?.search(searchKey)
            val currentFragment: ReadFragment? = getCurrentFragment()
            currentFragment?.search(searchKey)
        } else {
            contentViewPager.setCurrentItem(position)
        }
    }

    /**
     * Clears the stored term and removes highlights from the three live pages.
     */
    fun clearSearch() {
        searchKey = ""
        val nextFragment: ReadFragment? = getNextFragment()
        nextFragment?.search("")
        val previousFragment: ReadFragment? = getPreviousFragment()
        previousFragment?.search("")
        val currentFragment: ReadFragment? = getCurrentFragment()
        currentFragment?.search("")
    }

    /**
     * 加载一些阅读配置
     */
    private fun loadConfig() {
        upBrightNessState()
    }

    /**
     * 更新亮度状态
     */
    private fun upBrightNessState() {
        setScreeenBrightness(MMKVUtil.get("brightness", 100) as Int)
    }

    /**
     * 设置屏幕亮度
     */
    private fun setScreeenBrightness(value: Int) {
        var brightness = 0f
        if (!brightnessAuto()) {
            if (value < 1) {
                brightness = 1f / 255f
            } else {
                brightness = value.toFloat() / 255f
            }
        } else {
            brightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE //系统默认亮度
        }
        var lp = getWindow().attributes
        lp.screenBrightness = brightness
        window.attributes = lp
    }

    /**
     * 判断是否是系统默认亮度
     * @return Boolean
     */
    private fun brightnessAuto(): Boolean {
        return MMKVUtil.get("sysbrightness", true) as Boolean
    }

    override fun showCatalog(bookCatalog: BookCatalog) {

    }

    /**
     * Sax解析json
     */
    private fun saxJson() {
        val ocsFile = File(ocsFilePath.subSequence(0, ocsFilePath.lastIndexOf(".")).toString())
        ocsZipUtil.parseOcsInfo(ocsFile)
    }

    /**
     * Second stage of parsing: the catalog is stored, then chapter content is parsed; the next
     * step is onParsingContentSuccess.
     */
    override fun onParsingOcsInfoSuccess(bookCatalog: BookCatalog) {
        this.bookCatalog = bookCatalog
        ocsZipUtil.parseOcsContent(bookCatalog)
    }

    /**
     * Order matters here: content rows and mandatory chapters must exist before initCatalogLayout
     * builds ReadPagerAdapter, and SAX_SUCCESS then completes the UI on uiHandler. The reading
     * history is uploaded only when a user is stored.
     */
    override fun onParsingContentSuccess(bookCatalog: BookCatalog) {
        this.bookCatalog = bookCatalog
        ocsContentList =
            LocalRoomRequestManager.getInstance().getOcsContentDao()!!
                .getOcsContentByBookUuid(bookUuid)
        createMad()
        initCatalogLayout();
        uiHandler.sendEmptyMessage(SAX_SUCCESS)
        if (App.db.userInfoDao().queryTopOneUserInfo() != null) {
            //上传历史记录
            sendReadHistoryBookInfo(bookCatalog, ocsFilePath, source, "")
        }
    }

    /**
     * Appends every chapter flagged isMandatory, in catalog order, and hands the list to
     * bookCatalog.mandatoryCatalog.
     */
    private fun createMad() {
        for ((index, value) in bookCatalog.catalog.withIndex()){
            if (value.isMandatory) {
                mandatoryChapter.add(value);
            }
        }
        bookCatalog.mandatoryCatalog = mandatoryChapter
    }

    /**
     * Example: for "/x/y/book.ocs", the parsed folder is "/x/y/book" and its parent "/x/y" is
     * deleted, so the next open must download the book again. finish then runs, including its
     * position save.
     */
    override fun onFailure() {
        toast(this, "文件解析失败，请重新下载");
        val ocsFile = File(ocsFilePath.subSequence(0, ocsFilePath.lastIndexOf(".")).toString())
        val path = ocsFile.parent
        FileUtil.deleteFile(path)
        finish()
    }

    private fun removePage() {
    }


    /**
     * 加载可拖拽的界面
     */
    private fun initCatalogLayout() {
        contentViewPager.addOnPageChangeListener(PageListener())
        readAdapter =
            ReadPagerAdapter(
                supportFragmentManager,
                bookCatalog,
                ocsContentList,
                showMandatory
            )
        contentViewPager.setAdapter(readAdapter)
        contentViewPager.setCurrentItem(readSchedule)
        //同步
        findViewById<ImageView>(R.id.could_syn).setOnClickListener {
            // The flag makes syncNote pull the full note list, and updateRef later refreshes the
            // pages and clears the flag.
            cloudSynFlag = true
            if (TextUtils.isEmpty(uid)) {
                AppUtil.toLoginActivity(this)
            } else {
                showDialog("正在同步书签，批注，请稍后。。。")
                syncNote()
            }
        }
        //批注搜索到的内容
        if (!TextUtils.isEmpty(noteId)) {
            val currentFragment: ReadFragment? = getCurrentFragment()
            if (currentFragment != null) {
                currentFragment.setScrollToNote(noteId)
            }
        }
    }

    /**
     * Tracks the content pager: it shows edge toasts, keeps readSchedule in step with the visible
     * page and closes the menu whenever the page moves.
     */
    inner class PageListener : ViewPager.OnPageChangeListener {
        /*
            onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            当前页面，及你点击滑动的页面 - 当前页面滑动位置比例（0-1） - 当前页面偏移的距离
         */
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Edge toasts appear only once isScroll is set. A zero offset at position 0 means the
            // pager is resting against the first page, and position == count - 1 means the last
            // page is showing.
            if (readAdapter.getCount() == 1 && isScroll) {
                Toast.makeText(this@OcsReadActivity, "本书只有一页!", Toast.LENGTH_SHORT).show()
            } else if (readAdapter.getCount() > 1) {
                if (isScroll && positionOffset == 0f && positionOffsetPixels == 0 && position == 0) {
                    Toast.makeText(this@OcsReadActivity, "已经是第一页了!", Toast.LENGTH_SHORT).show()
                }
                if (isScroll && readAdapter.getCount() - 1 == position) {
                    Toast.makeText(this@OcsReadActivity, "已经是最后一页了!", Toast.LENGTH_SHORT).show()
                }
            }
            closeMenu()
        }

        override fun onPageSelected(position: Int) {
            /*
                position:当前页面，及你点击滑动后的页面
                页面选择时的监听
            */
            loge("onPageSelected:" + position)
            // For "richtxt" books, page index and catalog index are the same. Otherwise each page
            // is a row of ocsContentList, mapped back by chapterName; the last matching catalog
            // entry wins, and with no match readSchedule is left unchanged. Example: page 3 whose
            // chapterName matches catalog[5] sets readSchedule = 5.
            if (bookCatalog.documentType == "richtxt") {
                readSchedule = position
            } else {
                for ((index, value) in bookCatalog.catalog.withIndex()) {
                    if (value.chapterName == ocsContentList[position].chapterName) {
                        readSchedule = index
                    }
                }
            }
            if (showMandatory) {
                loge("$mViewPagerIndex========$position")
                tabs.setTabMode(position)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> loge("state:SCROLL_STATE_IDLE(滑动闲置或滑动结束)")
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    /**
                     * 手势滑动，空闲到滑动的时候调用
                     */
                    loge("state:SCROLL_STATE_DRAGGING(手势滑动中)")
                    // A drag that starts on the first or last page arms the edge toasts in
                    // onPageScrolled.
                    if (contentViewPager.getCurrentItem() == 0 || contentViewPager.getCurrentItem() == readAdapter.getCount() - 1) {
                        isScroll = true
                    }
                    mViewPagerIndex = contentViewPager.getCurrentItem()
                }
                ViewPager.SCROLL_STATE_SETTLING -> loge("state:SCROLL_STATE_SETTLING(代码执行滑动中)")
            }
            closeMenu()
        }

    }

    /**
     * Back first closes an open drawer and only otherwise leaves the screen.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START) //目录侧边栏
        } else {
            super.onBackPressed()
        }
    }


    //点击物理返回键时先关闭目录侧边栏
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START)
                return false
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The menus close after every click, whatever the button.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.read_back -> finish()
            R.id.read_btn_catalog -> drawer.openDrawer(Gravity.START) //目录侧边栏
            R.id.iv_listen -> {
            }
            R.id.content_search -> {
                val searchContent =
                    ContentSearchDialog.newInstance(bookCatalog.uuid, searchKey)
                searchContent.show(supportFragmentManager, "searchContent")
            }
            R.id.content_share -> {
                share() //分享数据
            }
            // Example: an accepted click at t = 0 blocks the next one until t > 5000 ms; a click
            // at 3000 shows a toast and leaves lastClickTime at 0.
            R.id.read_add_mark -> {
                val time: Long = Calendar.getInstance().getTimeInMillis();
                if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = time;
                    operatingBookMark()
                } else {
                    toast(this, "请不要频繁的点击！");
                }
            }
            R.id.iv_print -> {
            }
            R.id.read_btn_darkAndNight -> setNight(true)
            // Both settings entries open the same dialog, which receives the mandatory chapters
            // and the document type; only the first argument differs between them.
            R.id.read_setting -> {
                SettingDialogFragment(true, mandatoryChapter, bookCatalog.documentType).show(
                    supportFragmentManager,
                    "showSetting"
                )
            }
            R.id.read_btn_setting -> {
                SettingDialogFragment(false, mandatoryChapter, bookCatalog.documentType).show(
                    supportFragmentManager,
                    "showSetting"
                )
            }
            R.id.read_btn_compare -> articleCompare()
        }
        closeMenu()
    }

    /**
     * 夜间模式
     * @param isNight
     */
    fun setNight(isNight: Boolean) {
    }

    /**
     * 对比详情
     */
    fun articleCompare() {
        var currentContentChapterInfo: BookChapteInfo? = null
        var currentArticleChapterIfo: BookChapteInfo? = null
        val currentFragment: ReadFragment? = getCurrentFragment()
        if (currentFragment != null) {
            if (showMandatory) {
                currentContentChapterInfo = currentFragment.getContentChapterInfo()
                val currentId = currentContentChapterInfo!!.chapterId
                if (currentContentChapterInfo!!.numberArray.size > 0) {
                    val numberOne = currentContentChapterInfo!!.numberArray.get(0)
                    for (articleChapterInfo: BookChapteInfo? in bookCatalog.catalog) {
                        if (articleChapterInfo!!.numberArray.size > 0) {
                            val articleNumberOne = articleChapterInfo.numberArray.get(0)
                            val articleId = articleChapterInfo.chapterId
                            if (numberOne == articleNumberOne && currentId !== articleId) {
                                currentArticleChapterIfo = articleChapterInfo
                                break
                            }
                        }
                    }
                }
            } else {
                currentContentChapterInfo = currentFragment.getContentChapterInfo()
                currentArticleChapterIfo = currentFragment.getArticleChapterIfo()
            }
        }
        val bookName = bookCatalog.bookName
        val bookCoding = bookCatalog.standardNumber
        val uuid = bookCatalog.uuid
        // The brightness passed on is -1 unless "sysbrightness" is true, in which case the stored
        // "brightness" (default -1) is used.
        var brightness = MMKVUtil.get("brightness", -1) as Int
        brightness =
            if (!(MMKVUtil.get("sysbrightness", false) as Boolean)) -1 else brightness
        if (currentContentChapterInfo == null || currentArticleChapterIfo == null) {
            return
        }
        AppUtil.toComPareActivity(
            this, bookName, bookCoding, bookInfo!!.bookSid.toString(), uuid, brightness,
            currentContentChapterInfo!!, currentArticleChapterIfo!!
        )
    }

    /**
     * 分享
     */
    fun share() {
        // readSchedule is used as an index into the full catalog, and chapterId must parse as an
        // Int.
        val bookChapteInfo: BookChapteInfo = bookCatalog.catalog.get(readSchedule)
        val shareSdkUtil = ShareSdkUtil(this)
        shareSdkUtil.shareData(bookInfo!!, bookChapteInfo.chapterId.toInt())
    }

    /**
     * 调节字体大小
     */
    fun changSize(fontSize: Int) {
        val currentFragment: ReadFragment? = getCurrentFragment()
        if (currentFragment != null) {
            currentFragment.chanSize(fontSize)
        }
        val previousFragment: ReadFragment? = getPreviousFragment()
        if (previousFragment != null) {
            previousFragment.chanSize(fontSize)
        }
        val nextFragment: ReadFragment? = getNextFragment()
        if (nextFragment != null) {
            nextFragment.chanSize(fontSize)
        }
    }

    /**
     * 添加云书签
     */
    private fun operatingBookMark() {
        if (TextUtils.isEmpty(uid)) {
            MaterialDialog(this).show {
                title(text = "提示")
                message(text = "登录后可添加云书签，云批注，是否登录？")
                positiveButton(text = "登录") {
                    val loginIntent = Intent(this@OcsReadActivity, LoginActivity::class.java)
                    this@OcsReadActivity.startActivity(loginIntent)
                }
                negativeButton(text = "继续看书")
            }
        } else {
            val cloudClassItem =
                App.db.cloudClassItemDao().findByMd5(uid, bookInfo.md5)
            if (cloudClassItem == null) {
                // 未加入云书架时提示加入
                val addCloud = checkAddCloudPrompt(File(ocsFilePath), true)
                if (addCloud) {
                    addCloud()
                }
            } else {
                val currentFragment: ReadFragment? = getCurrentFragment()
                if (currentFragment != null) {
                    currentFragment.showBookMark()
                    closeMenu()
                }
                updateChapterViewFragment()
            }
        }
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for the current item, or
     * creates it, so this always returns a ReadFragment for the visible position.
     */
    private fun getCurrentFragment(): ReadFragment {
        val mItem: Int = contentViewPager.getCurrentItem()
        return contentViewPager.adapter!!.instantiateItem(
            contentViewPager,
            mItem
        ) as ReadFragment
    }

    /**
     * Clamped at 0, so on the first page the "previous" fragment is the current one and receives
     * the same call twice.
     */
    private fun getPreviousFragment(): ReadFragment {
        var mItem: Int = contentViewPager.getCurrentItem() - 1
        if (mItem < 0) {
            mItem = 0
        }
        return contentViewPager.adapter!!.instantiateItem(
            contentViewPager,
            mItem
        ) as ReadFragment
    }

    /**
     * Past the last catalog index it wraps to page 0. Example: with 10 chapters and the current
     * page at 9, page 0 is returned.
     */
    private fun getNextFragment(): ReadFragment {
        var mItem: Int = contentViewPager.getCurrentItem() + 1
        if (mItem > bookCatalog.catalog.size - 1) {
            mItem = 0
        }
        return contentViewPager.adapter!!.instantiateItem(
            contentViewPager,
            mItem
        ) as ReadFragment
    }

    /**
     * 更新批注，书签数据
     */
    fun updateChapterViewFragment() {
        val mItem = catalogViewPager.currentItem
        val chapterView: ChapterViewFragment? =
            catalogViewPager.adapter!!.instantiateItem(
                catalogViewPager,
                mItem
            ) as ChapterViewFragment
        if (chapterView != null) {
            chapterView.updateNote(mItem)
        }
    }

    /**
     * 隐藏或显示书签
     */
    fun hideOrShowBookMark() {
        closeMenu()
        val currentFragment: ReadFragment? = getCurrentFragment()
        if (currentFragment != null) {
            currentFragment.showMark()
        }
        val previousFragment: ReadFragment? = getPreviousFragment()
        if (previousFragment != null) {
            previousFragment.showMark()
        }
        val nextFragment: ReadFragment? = getNextFragment()
        if (nextFragment != null) {
            nextFragment.showMark()
        }
    }

    /**
     * 隐藏批注
     * @param noteId
     */
    fun hideNoteId(noteId: String) {
        val currentFragment: ReadFragment? = getCurrentFragment()
        if (currentFragment != null) {
            currentFragment.hideNote(noteId)
        }
        val previousFragment: ReadFragment? = getPreviousFragment()
        if (previousFragment != null) {
            previousFragment.hideNote(noteId)
        }
        val nextFragment: ReadFragment? = getNextFragment()
        if (nextFragment != null) {
            nextFragment.hideNote(noteId)
        }
    }


    /**
     * Resumes the bookmark or note tab if one is showing (tab 0 is skipped). After a user-started
     * sync it also refreshes the pages once and clears cloudSynFlag.
     */
    fun updateRef() {
        val mPosition: Int = catalogViewPager.getCurrentItem()
        if (mPosition != 0) {
            val chapterViewFragment: ChapterViewFragment =
                catalogViewPager.adapter?.instantiateItem(
                    catalogViewPager,
                    mPosition
                ) as ChapterViewFragment
            chapterViewFragment.onFragmentResume()
        }
        if (cloudSynFlag) {
            refOcsView()
            cloudSynFlag = false
        }
    }

    /**
     * 刷新数据
     */
    private fun refOcsView() {
        closeMenu()
        val currentFragment: ReadFragment? = getCurrentFragment()
        if (currentFragment != null) {
            currentFragment.freshDataOcsView()
        }
        val previousFragment: ReadFragment? = getPreviousFragment()
        if (previousFragment != null) {
            previousFragment.freshDataOcsView()
        }
        val nextFragment: ReadFragment? = getNextFragment()
        if (nextFragment != null) {
            nextFragment.freshDataOcsView()
        }
    }

    /**
     * 刷新
     */
    private fun refViewData(textShowType: Int) {
        val currentFragment: ReadFragment? = getCurrentFragment()
        if (currentFragment != null) {
            currentFragment.refViewData(textShowType)
        }
        val currentFragment1: ReadFragment? = getCurrentFragment()
        if (currentFragment1 != null) {
            currentFragment1.loadRangyAll()
        }
        val nextFragment: ReadFragment? = getNextFragment()
        if (nextFragment != null) {
            nextFragment.refViewData(textShowType)
        }
        val previousFragment: ReadFragment? = getPreviousFragment()
        if (previousFragment != null) {
            previousFragment.refViewData(textShowType)
        }
    }

    /**
     * Registers the completion callback before starting work. A manual sync (flag set) pulls the
     * full note list, while a broadcast with the flag clear uploads with argument 1.
     */
    fun syncNote() {
        notePresenter.setSynNotify(OcsReadActivitySyncNoteClosure(this))
        if (cloudSynFlag) {
            notePresenter.syncNoteList();
        } else {
            notePresenter.syncUpNote(1)
        }
    }

    //上传成功
    override fun uploadSuccess() {
        bookInfo = App.db.bookInfoDao().queryBookInfoByUuId(bookUuid)
        selectDialog.dismiss()
        toast(this, "文件已上传至云盘，可以添加批注与书签！")
        source = "2"
        sendReadHistoryBookInfo(bookCatalog, ocsFilePath, source, "")
    }

    /**
     * 销毁处理
     */
    override fun recycle() {

    }

    override fun onUnSuccess(ocsPath: String) {

    }

    /**
     * The position is saved only outside the mandatory view, because there readSchedule indexes
     * mandatory pages, not catalog chapters. An EventBus refreshHistory event is posted on every
     * finish, including the one from onFailure.
     */
    override fun finish() {
        super.finish()
        if (!showMandatory) {
            bookInfo!!.setReadPosition(readSchedule)
            App.db.bookInfoDao().updateBookInfo(bookInfo!!)
        }
        var msg = EventMsg()
        msg.setType("com.renmevan.action.refreshHistory")
        EventBus.getDefault().post(msg)
    }

    //处理批注
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val guid = data!!.getStringExtra("guid")
            val note_content = data.getStringExtra("notecontent")
            val contentdocid = data.getStringExtra("chapteruuid")
            val selectObj = data.getStringExtra("selectObj")
            val notes_postid = data.getIntExtra("notespostid", 0)
            val map: MutableMap<String, Any> =
                ArrayMap()
            map["guid"] = guid
            map["notecontent"] = note_content
            map["notespostid"] = notes_postid
            map["selectObj"] = JSON.parseObject(selectObj)
            map["chapteruuid"] = contentdocid
            val requestBaseBaseResponse =
                RequestBase("success", map)
            val currentFragment: ReadFragment? = getCurrentFragment()
            if (currentFragment != null) {
                val rangyJson = JSON.toJSONString(requestBaseBaseResponse)
                currentFragment.loadRangy(rangyJson)
            }
        }
        if (requestCode == 2 && data == null) {
            val currentFragment: ReadFragment? = getCurrentFragment()
            if (currentFragment != null) {
                currentFragment.loadRangyAll()
            }
        }
    }

    /**
     * 同步书签、批注
     */
    fun cloudSyn() {
        cloudSynFlag = true
        if (TextUtils.isEmpty(uid)) {
            AppUtil.toLoginActivity(this)
        } else {
            showDialog("正在同步书签，批注，请稍后。。。")
            syncNote()
        }
    }
}
