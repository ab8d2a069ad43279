/*
 * Shows two chapters of a locally stored standard side by side in one ReadView web page and lets
 * the reader annotate them. loadIntentData reads the book record and both chapter records, then
 * initView wires the header, configures the WebView, sets the brightness and loads the bundled
 * reader page. When the page finishes loading, loadConfig pushes colors, font size and the
 * scroll-linkage flag into it through JavaScript. The page pulls its data through callClient_json,
 * which returns resultStr, a JSON payload that createBookChapterNotes builds from both chapter
 * files and the current user's notes in the local database. Note taps, copies and deletions come
 * back through the NoteClick and ReadActivityCallback methods, and a successful note edit rebuilds
 * the notes and sends them to the page.
 */
package com.renmevan.ocsread.read.ocs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.kennyc.view.MultiStateView
import com.renmevan.base.BuildConfig
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.bean.ocs_bean.ocs_note.BookChapter
import com.renmevan.base.bean.ocs_bean.ocs_note.NoteBean
import com.renmevan.base.bean.ocs_bean.ocs_note.NotesJsonBean
import com.renmevan.base.bean.ocs_bean.ocs_note.SelectCall
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.base.utils.ActivityUtils
import com.renmevan.base.utils.DisplayUnit
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.toast
import com.renmevan.ocsread.R
import com.renmevan.ocsread.actiion.ActivityJump
import com.renmevan.ocsread.base.ReadBaseActivity
import com.renmevan.ocsread.fragment.dialog.NoteShowFragment
import com.renmevan.ocsread.inter.NoteClick
import com.renmevan.ocsread.inter.OcsComparePresenter
import com.renmevan.ocsread.inter.ReadActivityCallback
import com.renmevan.ocsread.read.ocs.impl.OcsComparePresenterImpl
import com.renmevan.ocsread.read.show_img.ShowImageActivity
import com.renmevan.ocsread.widget.ReadView
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference

class OcsCompareActivity : ReadBaseActivity(), View.OnClickListener, ReadActivityCallback, NoteClick {
    lateinit var presenter: OcsComparePresenter
    /**
     * Chapter shown in the content pane, from the "content" extra. Its chapterUuid is overwritten
     * by getNotesJsonBean with the document's ocsSign, which clickNote later reads.
     */
    var contentChapterInfo: BookChapteInfo? = null
    /**
     * Chapter shown in the comparison pane, from the "compare" extra; it is handled the same way
     * as contentChapterInfo.
     */
    var articleChapterIfo: BookChapteInfo? = null

    lateinit var bookName: String
    lateinit var bookId: String
    lateinit var bookUuid: String
    lateinit var standardNumber: String
    lateinit var canUsersNote: String
    lateinit var imgPath: String
    lateinit var chapterType: String
    lateinit var compareName: TextView
    lateinit var compareLink: ImageView
    /**
     * JSON of the whole BookChapter payload, cached so the page can fetch it synchronously with
     * the "LoadChapter" action.
     */
    lateinit var resultStr: String
    lateinit var webCompare: ReadView
    var isNight = false

    /**
     * Message 1 is sent by the "loadEnd" page action with a 500 ms delay, so the loading state is
     * hidden half a second after the page reports it has rendered.
     */
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        when (msg.what) {
            MENU_SHOW_OR_CLOSE -> {
                menuAnimating = false
            }
            1 -> {
               dissProgressDialog()
            }
        }
    }

    /**
     * Runs before initView, which depends on the fields set here (canUsersNote, imgPath,
     * chapterType). A missing string extra becomes the text "null" through toString(), not a
     * Kotlin null.
     */
    override fun loadIntentData() {
        bookName = intent.getStringExtra("bookName").toString()
        standardNumber = intent.getStringExtra("standardNumber").toString()
        bookId = intent.getStringExtra("bookId").toString()
        bookUuid = intent.getStringExtra("bookUuid").toString()

        canUsersNote = intent.getStringExtra("canUsersNote").toString()

        contentChapterInfo = intent.getParcelableExtra("content")
        articleChapterIfo = intent.getParcelableExtra("compare")

        bookInfo = BaseApp.db.bookInfoDao().queryBookInfoByUuId(bookUuid)
        fmd5 = bookInfo.md5
        ocsFilePath = bookInfo.filePath

        // Images sit two folders above the chapter JSON, e.g. /data/book/json/ch1.json gives
        // /data/book/images/.
        imgPath =
            File(contentChapterInfo?.strogeFileJson).parentFile.parentFile.toString() + "/images/"
        // Requires the "content" extra; without it this line throws.
        chapterType = contentChapterInfo!!.chapterType

        val userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        // With no stored user, uid keeps its inherited value, and clickNote then offers a login
        // dialog.
        if (userInfo != null)
            uid = userInfo.loginSid
    }

    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    override fun initView() {
        compareName = findViewById(R.id.compare_name)
        compareLink = findViewById(R.id.compare_link)

        // Restores the scroll-linkage choice saved by onClick under the same key, so loadConfig
        // can apply it once the page is ready.
        isLinke = MMKVUtil.get("comparelinked", false)

        // Must run before initWebView: it assigns webCompare and configures it.
        initHeadLayout()
        setConfig()
        showProgressDialog()

        initWebView(webCompare)

        compareName.text = "条文对比"
    }

    override fun getLayoutId(): Int = R.layout.activity_ocs_compare

    /**
     * Rebuilds resultStr before loading the page, so a "LoadChapter" request from the page gets
     * the current chapters and notes.
     */
    private fun initWebView(webCompare: ReadView) {
        resultStr = JSON.toJSONString(createBookChapterNotes())
        webCompare.loadUrl("file:///android_asset/ocs_read/reader1.html")
    }

    private fun setConfig() {
        upBrightNessState()
    }

    fun upBrightNessState() {
        setScreeenBrightness(MMKVUtil.get("brightness", 100))
    }

    /**
     * With manual brightness, the stored 0–255 value is scaled to the window's 0–1 range, e.g. 100
     * gives about 0.39, and 0 is raised to 1 (about 0.004) so the screen never goes fully dark.
     */
    private fun setScreeenBrightness(value: Int) {
        // -1 lets the system control the brightness
        val brightness = if (!brightnessAuto()) {
            value.toFloat().coerceAtLeast(1.0f) / 255.0f
        } else {
            -1.0f
        }
        val attributes = window.attributes
        attributes.screenBrightness = brightness
        window.attributes = attributes
    }

    private fun brightnessAuto(): Boolean {
        return MMKVUtil.get("sysbrightness", true)
    }

    lateinit var loadView: MultiStateView
    /**
     * Besides the header buttons, this finds and configures the web view and reads the real
     * display size, which computeviewportRect later uses.
     */
    private fun initHeadLayout() {
        headerLayout = findViewById(R.id.ocs_headerLayout)
        headerLayout.run {
            headerLayout.findViewById<ImageView>(R.id.compare_link).setOnClickListener(this@OcsCompareActivity)
            headerLayout.findViewById<ImageView>(R.id.go_back).setOnClickListener(this@OcsCompareActivity)

            headerLayout.findViewById<TextView>(R.id.compare_name).setOnClickListener(this@OcsCompareActivity)
        }

        loadView = findViewById(R.id.load_view)
        webCompare = findViewById(R.id.web_compare)

        webCompare.setIsCompare(true)
        webCompare.parentActivity = this
        webCompare.readActivityCallback = this
        webCompare.canUsersNote = canUsersNote

        setWebView(webCompare)

        displayMetrics = resources.displayMetrics
        // getRealMetrics reports the full display size, including areas covered by system bars.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        density = displayMetrics.density
    }

    private var density = 0f
    lateinit var displayMetrics: DisplayMetrics
    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    private fun setWebView(webCompare: ReadView) {
        // Remote inspection of the page is turned on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)

        webCompare.settings.setSupportZoom(true) // 支持缩放
        webCompare.settings.javaScriptEnabled = true // 支持JS
        webCompare.settings.defaultTextEncodingName = "UTF-8"//设置编码格式
        webCompare.settings.loadsImagesAutomatically = true //支持自动加载图片
        webCompare.settings.useWideViewPort = true //设置支持 viewport 属性
        webCompare.settings.loadWithOverviewMode = true //缩小内容以适应屏幕宽度
        webCompare.settings.allowFileAccess = true //允许访问文件
        webCompare.settings.blockNetworkImage = false //允许加载网络图片
        webCompare.settings.setAppCacheEnabled(false)
        webCompare.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webCompare.settings.userAgentString = "com.jianbiaoku.app"
        webCompare.isVerticalScrollBarEnabled = false//滚动条相关的，设置垂直滚动条不显示
        webCompare.isHorizontalScrollBarEnabled = false//滚动条相关的，设置水平滚动条不显示


        webCompare.webChromeClient = object : WebChromeClient() {}

        webCompare.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Page settings are pushed only after load, because the JavaScript functions they
                // call exist only once the page is ready.
                loadConfig()
            }
        }

        // The page reaches callClient_json through the name "OcsReadFragment" and the view's own
        // methods through "ReadView".
        webCompare.addJavascriptInterface(this@OcsCompareActivity, "OcsReadFragment")
        webCompare.addJavascriptInterface(webCompare, "ReadView")
        webCompare.setNoteClick(this@OcsCompareActivity)

        resultStr = JSON.toJSONString(createBookChapterNotes())
        webCompare.loadUrl("file:///android_asset/ocs_read/reader.html")
    }

    var isLinke = false
    /**
     * Applies theme, font size and the current scroll-linkage state; the linkage branch mirrors
     * onClick so the icon and the page agree after each load.
     */
    private fun loadConfig() {
        changeNight()
        changeSize()

        if (isLinke) {
            compareLink.setImageResource(R.drawable.linkage_cancle)
            webCompare.evaluateJavascript("javascript:androidControlRollSyn('1');", null)
        } else {
            compareLink.setImageResource(R.drawable.linkage)
            webCompare.evaluateJavascript("javascript:androidControlRollSyn('0');", null)
        }
    }

    private fun changeNight() {
        // Delayed by 500 ms and called with a fixed line color and background color.
        uiHandler.postDelayed(Runnable {
            var bg = "ece6dd"
            var line = "DEEDE2"
            val jscode = "javascript:changeBg('${line}','${bg}');"
            webCompare.evaluateJavascript(jscode, null)
        }, 500)
    }

    /**
     * The page gets a fixed base size of 12, and the user's size is applied as WebView text zoom
     * against a 14 px page design: 12 gives 85 %, 28 gives 200 %, and anything larger is capped at
     * 200 %. There is no lower cap.
     */
    private fun changeSize() {
        val baseSize = 12
        val realSize = MMKVUtil.get("fontsize", baseSize)

        val jsCode = "javascript:chanSize(${baseSize});"
        webCompare.evaluateJavascript(jsCode, null)

        val h5UiSize = 14
        var percent = realSize.toDouble() / h5UiSize * 100
        if (percent > 200) {
            percent = 200.0
        }
        webCompare.settings.textZoom = percent.toInt()

        /**
         * - 重新加载尺寸
         */
        val secondJsCode = "javascript:reLoadSize();"
        webCompare.evaluateJavascript(secondJsCode, null)
    }

    /**
     * Builds the payload the page renders; createContent fills the content half and createArticle
     * the comparison half, each with its own notes list.
     */
    fun createBookChapterNotes(): BookChapter {
        val bookChapter = BookChapter()
        bookChapter.msg = ""
        bookChapter.flag = ""
        bookChapter.device = "android"
        bookChapter.ret = "success"

        val dataBean = BookChapter.DataBean()
        dataBean.path = imgPath
        dataBean.notesState = "1"
        dataBean.provisiontype = chapterType
        dataBean.txtShowType = "1"

        createContent(dataBean)
        createArticle(dataBean)

        bookChapter.data = dataBean

        return bookChapter
    }

    override fun createPresenter() {
        presenter = OcsComparePresenterImpl()
    }

    /**
     * Toggling linkage flips the icon, tells the page whether to sync scrolling ('1' on, '0' off)
     * and saves the choice for the next launch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.go_back -> finish()
            R.id.compare_link -> {
                isLinke = !isLinke
                if (isLinke) {
                    compareLink.setImageResource(R.drawable.linkage_cancle)
                    webCompare.evaluateJavascript("javascript:androidControlRollSyn('1');", null)
                } else {
                    compareLink.setImageResource(R.drawable.linkage)
                    webCompare.evaluateJavascript("javascript:androidControlRollSyn('0');", null)
                }
                MMKVUtil.put("comparelinked", isLinke)
            }
        }
    }

    /**
     * Shows or hides the reading menu depending on whether it is visible now.
     */
    override fun toggleSystemUI() {
        if (isMenuVisible) {
            closeMenu()
        } else {
            showMenu()
        }
    }

    /**
     * The top offset is fixed at 0 px; the other units only convert that value using the screen
     * density.
     */
    override fun getTopDistraction(unit: DisplayUnit): Int {
        var topDistractionPx = 0
        return when (unit) {
            DisplayUnit.PX -> topDistractionPx
            DisplayUnit.DP -> {
                val topDistractionDp = topDistractionPx / density.toInt()
                topDistractionDp
            }
            DisplayUnit.CSS_PX -> {
                val topDistractionDp = topDistractionPx / density
                topDistractionDp.toInt()
            }
        }
    }

    override fun getBottomDistraction(unit: DisplayUnit): Int {
        var bottomDistraction = 0
        return when (unit) {
            DisplayUnit.PX -> bottomDistraction
            DisplayUnit.DP -> {
                val bottomDistractionDp = bottomDistraction / density.toInt()
                bottomDistractionDp
            }
            DisplayUnit.CSS_PX -> {
                val bottomDistractionDp = bottomDistraction / density
                bottomDistractionDp.toInt()
            }
        }
    }

    /**
     * The same pixel rectangle is returned for every unit.
     */
    override fun getViewportRect(unit: DisplayUnit): Rect {

        var pixelViewportRect = computeviewportRect()
        return when (unit) {
            DisplayUnit.PX -> pixelViewportRect
            DisplayUnit.DP -> {
                return pixelViewportRect
            }
            DisplayUnit.CSS_PX -> {
                return pixelViewportRect
            }
        }
    }

    /**
     * A new weak reference is made on each call, so callers do not keep the activity alive.
     */
    override fun getActivity(): WeakReference<out AppCompatActivity> {
        val weakActivity = WeakReference<OcsCompareActivity>(this)
        return weakActivity
    }

    /**
     * The comparison screen has no chapter list, so it reports index 0 and does nothing for
     * chapter navigation, search or recycling.
     */
    override fun getCurrentChapterIndex(): Int {
        return 0
    }

    override fun getTogleSystemUI(): Boolean {
        return false
    }

    override fun gotoChapter(position: Int, noteId: String) {

    }

    override fun search(searchWord: String) {

    }

    override fun recycle() {

    }

    /**
     * Left and top stay 0, and right and bottom come from the real display size minus zero
     * offsets, e.g. 1080×2340 gives Rect(0, 0, 1080, 2340).
     */
    private fun computeviewportRect(): Rect {
        var viewportRect = Rect()

        viewportRect.top = getTopDistraction(DisplayUnit.PX)
        viewportRect.right = (displayMetrics.widthPixels - viewportRect.right)
        viewportRect.bottom =
            (displayMetrics.heightPixels - getBottomDistraction(DisplayUnit.PX))

        return viewportRect
    }

    /**
     * With no content chapter or no stored JSON path, the page gets an empty object and an empty
     * notes list instead of null.
     */
    fun createContent(dataBean: BookChapter.DataBean) {
        contentChapterInfo?.let {
            if (it.strogeFileJson != null) {
                val contentStr = parsingJson(it.strogeFileJson)
                val notesJsonBean = getNotesJsonBean(contentStr, it)
                dataBean.pageDateJson = JSON.parseObject(contentStr)
                dataBean.notesJson_text = notesJsonBean
                return
            }
        }
        dataBean.pageDateJson = JSON.parseObject("{}")
        val notesJsonBean = NotesJsonBean()
        notesJsonBean.notes = arrayListOf()
        dataBean.notesJson_text = notesJsonBean
    }

    /**
     * Same fallback as createContent, but for the comparison pane's articleJson and notes.
     */
    fun createArticle(dataBean: BookChapter.DataBean) {
        articleChapterIfo?.let {
            if (it.strogeFileJson != null) {
                val articleStr = parsingJson(it.strogeFileJson)
                val notesJsonBean = getNotesJsonBean(articleStr, it)
                dataBean.articleJson = JSON.parseObject(articleStr)
                dataBean.notesJson_article = notesJsonBean
                return
            }
        }
        dataBean.articleJson = JSON.parseObject("{}")
        val notesJsonBean = NotesJsonBean()
        notesJsonBean.notes = arrayListOf()
        dataBean.notesJson_article = notesJsonBean
    }

    /**
     * Each level (ocsDocument, documentContent) is stored as a JSON string and parsed again. The
     * first chapterEntityObjs entry must exist, and its ocsSign names the chapter's unit.
     */
    private fun getNotesJsonBean(content: String, chapterInfo: BookChapteInfo): NotesJsonBean {
        val ocsDocumentJo = JSON.parseObject(content).getString("ocsDocument")
        val documentContentJo = JSON.parseObject(ocsDocumentJo).getString("documentContent")
        val chapterEntityObjsJa =
            JSON.parseObject(documentContentJo).getJSONArray("chapterEntityObjs")
        val nodeNode = chapterEntityObjsJa[0] as JSONObject
        val ocsUnitUuid = nodeNode.getString("ocsSign")
        // Stores the resolved unit id on the chapter record, which clickNote passes on when a note
        // is added.
        chapterInfo.chapterUuid = ocsUnitUuid

        val ocsContentDao = BaseApp.db.ocsContentDao()
        // The stored ocsUnit is a comma list, e.g. "u1,u2" becomes [u1, u2], and only the current
        // user's notes within those units are returned.
        val ocsUnitArr = ocsContentDao.queryOcsContentByBookUuidAndByChapterUuid(
            bookUuid, ocsUnitUuid
        ).ocsUnit.split(",")

        val notesBeans =
            BaseApp.db.notesBeanDao().queryNotesBeanInOcsUnit(ocsUnitArr, uid)

        var list = arrayListOf<NoteBean>()
        if (notesBeans != null && notesBeans.isNotEmpty()) {
            notesBeans.forEach {
                var baseNoteBean = NoteBean()

                baseNoteBean.guid = it.guid
                baseNoteBean.notecontent = it.notecontent

                // The selection is stored as a JSON string and is parsed back into an object for
                // the page.
                baseNoteBean.selectobj =
                    JSON.parseObject(it.selectObjStr, SelectObjBean::class.java)
                baseNoteBean.level = it.level

                list.add(baseNoteBean)
            }
        }

        val notesJsonBean = NotesJsonBean()
        notesJsonBean.notes = list
        return notesJsonBean
    }

    /**
     * Reads the whole file in one read() call, with the buffer sized by available(), and decodes
     * it with the platform default charset.
     */
    fun parsingJson(filePath: String): String {
        val inputStream = FileInputStream(File((filePath)))
        val length = inputStream.available()
        val buffer = ByteArray(length)
        inputStream.read(buffer)
        return String(buffer)
    }

    /**
     * Called from the page on a WebView background thread, so UI work below is posted to the main
     * thread. Only "LoadChapter" returns data; every other action returns an empty string.
     */
    @JavascriptInterface
    fun callClient_json(result: String): String {
        val jsonObject = JSON.parseObject(result)
        when (jsonObject.getString("action")) {
            "LoadChapter" -> {
                return resultStr
            }
            "showloastnotes" -> {
                val noteSidStr = jsonObject.getString("noteids")
                showNoteList(noteSidStr)
            }
            "clickNote" -> {
                val noteSidStr = jsonObject.getString("noteSid")
                showNoteList(noteSidStr)
            }
            "imgClick" -> {
                val src = jsonObject.getString("src")
                runOnUiThread {
                    var showImgIntent = Intent(this, ShowImageActivity::class.java);
                    showImgIntent.putExtra("imgPath", src);
                    startActivity(showImgIntent);
                }
            }
            "loadEnd" -> {
                uiHandler.sendEmptyMessageDelayed(1, 500)
            }

            "NotePost" -> runOnUiThread { clickNote(result) }

            "showMenu" -> {
                // When a selection popup is open, a tap closes it and resets the flag instead of
                // toggling the menu.
                if (!webCompare.isAlreadyCreated) {
                    Handler(Looper.getMainLooper()).post { toggleSystemUI() }
                } else {
                    webCompare.dismissPopupWindow()
                    webCompare.isAlreadyCreated = false
                }
            }

        }
        return ""
    }

    /**
     * A select type containing "content", in any letter case, belongs to the content pane; any
     * other type belongs to the comparison pane.
     */
    override fun clickNote(value: String) {
        var selectType = JSON.parseObject(value, SelectCall::class.java).selectobj.selectType

        var chapterId = ""
        var chapterUuid = ""
        var chapterName = ""
        if (selectType.toLowerCase().indexOf("content") > -1) {
            contentChapterInfo!!.let {
                chapterId = it.chapterId
                chapterUuid = it.chapterUuid
                chapterName = it.chapterName
            }

        } else {
            articleChapterIfo!!.let {
                chapterId = it.chapterId
                chapterUuid = it.chapterUuid
                chapterName = it.chapterName
            }

        }

        // Notes need a login and a cloud copy of this file, found by uid and file md5. Without a
        // cloud copy, the user is offered an upload and the note editor is not opened.
        if (!TextUtils.isEmpty(uid)) {
            val addCompaet = BaseApp.db.cloudClassItemDao().findByMd5(uid, fmd5)
            if (addCompaet == null) {
                if (checkAddCloudPrompt(File(ocsFilePath), true)) {
                    addCloud()
                }
                return
            }
            ActivityJump.toAddNoteActivity(
                this,
                uid,
                value,
                bookName,
                bookId,
                bookUuid,
                standardNumber,
                chapterId,
                chapterUuid,
                chapterName,
                "1"
            )
        } else {
            val dialog: MaterialDialog = MaterialDialog(this)
            dialog.title(null, "提示")
            dialog.message(null, "登录后可添加云书签，云批注，是否登录？")
            dialog.positiveButton(null, "登录") {
                ActivityUtils.toLoginActivity(this)
            }
            dialog.negativeButton(null, "继续看书")
            dialog.show()
        }
    }

    /**
     * Copies the "contents" field of the page's selection to the clipboard as plain text.
     */
    override fun clickCopy(value: String) {
        var contents = JSON.parseObject(value).getString("contents")
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("selectedText", contents))
        toast(this, "已复制")
    }

    override fun showNoteList(noteId: String) {
        NoteShowFragment.newInstance(noteId, uid).show(supportFragmentManager, "noteShow")
    }

    override fun delNote(guid: String) {
        // toJSONString quotes and escapes the guid, so abc becomes notesFormHide("abc").
        val jsCode = String.format("javascript:notesFormHide(%s)", JSON.toJSONString(guid))
        webCompare.evaluateJavascript(jsCode, null)
    }

    /**
     * Rebuilds the notes from the database and sends them to the page. The data is encoded twice
     * so the page receives one quoted string that holds the JSON.
     */
    fun loadRangyAll() {
        val bookChapter = createBookChapterNotes()
        val dataGo = bookChapter.data
        val notesJson = JSON.toJSONString(dataGo)

        val jsCode = String.format("javascript:freshNote(%s)", JSON.toJSONString(notesJson))
        webCompare.evaluateJavascript(jsCode, null)
    }

    fun showProgressDialog() {
        // loadView is set in initHeadLayout; calls made before that do nothing.
        if (::loadView.isInitialized) {
            loadView.viewState = 3
        }
    }

    fun dissProgressDialog() {
        if (::loadView.isInitialized) {
            loadView.viewState = 0
        }
    }

    override fun finish() {
        super.finish()
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * When request code 1 comes back with RESULT_OK, the notes are reloaded so the page shows the
     * edit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == RESULT_OK) {
                    loadRangyAll()
                }
            }
        }
    }

    /**
     * Reloads the book record after the upload and closes the upload prompt.
     */
    override fun uploadSuccess() {
        bookInfo = BaseApp.db.bookInfoDao().queryBookInfoByUuId(bookUuid)

        selectDialog.dismiss()
        toast(this, "文件已上传至我的，可以添加批注与书签！")
    }


}
