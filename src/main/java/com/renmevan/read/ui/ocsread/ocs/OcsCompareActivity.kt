/*
 * Shows two chapters of one book side by side in a single web page for comparison, with the
 * content chapter in one pane and the provision ("article") chapter in the other. loadIntentData
 * resolves the book and both chapters, and initView then configures the ReadView, loads a bundled
 * reader page and builds resultStr from the two chapters' stored JSON files plus the user's saved
 * notes. The page asks for that data through the JavaScript bridge and reports taps, selections
 * and load completion back through callClient_json, which hops to the UI thread before touching
 * views. Note creation opens another activity; its result is sent back into the page through
 * loadRangy. Brightness, font size and scroll linkage are read from MMKV, and the linkage choice
 * is written back there.
 */
package com.renmevan.read.ui.ocsread.ocs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.DisplayMetrics
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.kennyc.view.MultiStateView
import com.renmevan.common.base.RequestBase
import com.renmevan.common.entity.ocs_bean.BookChapteInfo
import com.renmevan.common.entity.ocs_bean.ocs_note.BookChapter
import com.renmevan.common.entity.ocs_bean.ocs_note.NoteBean
import com.renmevan.common.entity.ocs_bean.ocs_note.NotesJsonBean
import com.renmevan.common.entity.ocs_bean.ocs_note.SelectCall
import com.renmevan.common.entity.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.common.utils.DisplayUnit
import com.renmevan.read.App
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.NotesBean
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.ocsread.inter.NoteClick
import com.renmevan.read.ui.ocsread.inter.ReadActivityCallback
import com.renmevan.read.ui.ocsread.ocs.fragment.dialog.NoteShowFragment
import com.renmevan.read.ui.ocsread.ocs.inter.OcsComparePresenter
import com.renmevan.read.ui.ocsread.show_img.ShowImageActivity
import com.renmevan.read.utils.AppUtil
import com.renmevan.read.utils.MMKVUtil
import com.renmevan.read.utils.toast
import com.renmevan.read.widget.ReadView

import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference

/**
 * Acts as the ReadView's callback and note-click handler, and is also registered with the page as
 * the "OcsReadFragment" JavaScript object.
 */
class OcsCompareActivity : ReadBaseActivity<OcsComparePresenter>(), View.OnClickListener,
        ReadActivityCallback, NoteClick {

    //这是章节内容
    var contentChapterInfo: BookChapteInfo? = null
    //这是条文数据
    var articleChapterIfo: BookChapteInfo? = null
    /**
     * Serialized BookChapter payload that callClient_json returns for the page's "LoadChapter"
     * action; it is rebuilt each time a reader page is loaded.
     */
    lateinit var resultStr: String
    lateinit var loadView: MultiStateView
    lateinit var webCompare: ReadView
    lateinit var displayMetrics: DisplayMetrics
    /**
     * Screen density taken from the real display metrics in initHeadLayout; the DP branches of the
     * distraction getters divide by its integer part.
     */
    private var density = 0.toFloat()
    /**
     * Whether scrolling of the two panes is linked; it is persisted under "comparelinked",
     * restored in initView and pushed to the page in loadConfig and onClick.
     */
    var isLinke = false
    lateinit var bookName: String
    lateinit var bookId: String
    lateinit var bookUuid: String
    lateinit var standardNumber: String
    lateinit var chapterType: String
    /**
     * Image directory handed to the page, derived from the location of the content chapter's JSON
     * file in loadIntentData.
     */
    lateinit var imgPath: String
    var isNight = false
    /**
     * Handles both the base class's menu animation message and what=1, which callClient_json
     * schedules 500 ms after the page reports "loadEnd".
     */
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        when (msg.what) {
            MENU_SHOW_OR_CLOSE -> {
                //菜单栏显示完毕。或者隐藏完毕
                setMenuAnimating(false)
            }
            // Hides the loading state that showProgressDialog set in initView.
            1 -> dissProgressDialog()

        }
    }

    override fun creatPresenter(): OcsComparePresenter {
        return OcsComparePresenterImpl()
    }

    /**
     * Requires the "content" chapter extra and a stored book record for bookUuid, because both are
     * dereferenced with !!; the "compare" extra may be absent, and createArticle then sends an
     * empty article.
     */
    override fun loadIntentData() {
        bookName = intent.getStringExtra("bookName")
        standardNumber = intent.getStringExtra("standardNumber").toString()
        bookId = intent.getStringExtra("bookId").toString()
        bookUuid = intent.getStringExtra("bookUuid").toString()
        contentChapterInfo = intent.getParcelableExtra("content")
        articleChapterIfo = intent.getParcelableExtra("compare")
        val bookInfoDao = App.db.bookInfoDao()
        bookInfo = bookInfoDao.queryBookInfoByUuId(bookUuid)
        // fmd5 and ocsFilePath are used later by clickNote to check for, and offer to upload, the
        // book's cloud copy.
        fmd5 = bookInfo!!.md5
        ocsFilePath = bookInfo!!.filePath
        val file = File(contentChapterInfo!!.strogeFileJson)
        // The images folder sits beside the JSON file's parent folder; for example,
        // /data/book/json/ch1.json gives /data/book/images/.
        imgPath = "${file.parentFile!!.parentFile}/images/"
        chapterType = this.contentChapterInfo!!.chapterType
        val userInfo = App.db.userInfoDao().queryTopOneUserInfo()
        if (userInfo != null)
            // uid is only assigned when a user record exists; clickNote treats an empty uid as not
            // logged in.
            uid = userInfo.loginSid
    }

    override fun initView() {
        // Read before the page loads so that loadConfig, which runs on page finish, applies the
        // saved linkage state.
        isLinke = MMKVUtil.get("comparelinked", false) as Boolean
        initHeadLayout()
        setConfig()
        // The loading state stays up until the page sends "loadEnd".
        showProgressDialog()
        //初始化webview
        initWebView(webCompare)
        val textView = findViewById<TextView>(R.id.compare_name)
        textView.text = "条文对比"
    }

    /**
     * 初始化webView
     */
    private fun initWebView(webCompare: ReadView) {
        // Runs after initHeadLayout, so this reader1.html load follows the reader.html load
        // started in setWebView, and resultStr is rebuilt from the same chapter data.
        resultStr =
                JSON.toJSONString(createBookChapterNotes())
        webCompare.loadUrl("file:///android_asset/ocs_read/reader1.html")

    }

    private fun setConfig() {
        //亮度调节
        upBrightNessState()
    }

    fun upBrightNessState() {
        //是否需要根据系統亮度調整 如果否則使用設置中的亮度
        val value = MMKVUtil.get("brightness", 100) as Int
        setScreeenBrightness(value)
    }

    private fun setScreeenBrightness(value: Int) {
        var progressToBrightness: Float
        // The stored 0–255 value is mapped to the window's 0..1 range, so 100 becomes about 0.39;
        // when system brightness is chosen, -1 lets the window follow the system setting.
        progressToBrightness = if (!brightnessAuto()) {
            var brightness = value.toFloat()
            // Values below 1 are raised to 1, so the lowest manual level is 1/255 rather than 0.
            if (brightness < 1.0f) {
                brightness = 1.0f
            }
            brightness / 255.0f
        } else {
            -1.0f
        }

        val attributes = window.attributes
        attributes.screenBrightness = progressToBrightness
        window.attributes = attributes
    }

    private fun brightnessAuto(): Boolean {
        // Defaults to true, so with no saved choice the system brightness is used and the
        // "brightness" value is ignored.
        return MMKVUtil.get("sysbrightness", true) as Boolean
    }

    /**
     * 初始化header布局
     */
    private fun initHeadLayout() {

        headerLayout = findViewById<LinearLayout>(R.id.ocs_headerLayout)
        // The open_link button toggles linkage, while the icon it changes is the separate
        // compare_link view.
        val ivTvgle = headerLayout.findViewById<ImageView>(R.id.open_link)
        //设置点击监听事件
        ivTvgle.setOnClickListener(this)
        val goBack = headerLayout.findViewById<ImageView>(R.id.go_back)
        goBack.setOnClickListener(this)

        headerLayout.findViewById<TextView>(R.id.compare_finish)
            .setOnClickListener(this)

        loadView = findViewById(R.id.load_view)
        webCompare = findViewById<ReadView>(R.id.web_compare)
        webCompare.setReadActivityCallback(this)
        setWebView(webCompare)
        displayMetrics = resources.displayMetrics
        // Real metrics include system bars, so computeviewportRect spans the full physical screen.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        density = displayMetrics.density

    }

    /**
     * 初始化webview
     *
     * @param webCompare
     */

    private fun setWebView(webCompare: ReadView) {
        //支持缩放
        webCompare.settings.setSupportZoom(true)
        //设置支持Js
        webCompare.settings.javaScriptEnabled = true
        //设置默认编码
        webCompare.settings.defaultTextEncodingName = "UTF-8"
        //设置自动加载图片
        webCompare.settings.loadsImagesAutomatically = true /*自适应屏幕*/
        webCompare.settings.useWideViewPort = true
        webCompare.settings.loadWithOverviewMode = true
        //可以访问文件
        webCompare.settings.allowFileAccess = true
        //不阻止加载网络图片
        webCompare.settings.blockNetworkImage = false
        //关闭应用缓存
        webCompare.settings.setAppCacheEnabled(false)
        // Cached copies are used when present, even if stale, before the network is tried.
        webCompare.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webCompare.settings.userAgentString = "com.jianbiaoku.app"
        webCompare.isVerticalScrollBarEnabled = false
        webCompare.isHorizontalScrollBarEnabled = false
        webCompare.setWebChromeClient(object : WebChromeClient() {})
        // onPageFinished applies night colours, font size and linkage, so these settings reach the
        // page only after each load finishes.
        webCompare.setWebViewClient(object : WebViewClient() {
            /**
             * 页面加载完毕的时候会触发
             * @param view
             * @param url
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loadConfig()
            }
        })
        //添加注入对象
        webCompare.addJavascriptInterface(this, "OcsReadFragment")
        // Exposes both the activity and the ReadView itself to page scripts; only methods marked
        // @JavascriptInterface are callable.
        webCompare.addJavascriptInterface(webCompare, "ReadView")
        webCompare.setNoteClick(this)

        // Built before loadUrl so the payload is ready when the page sends "LoadChapter".
        resultStr =
                JSON.toJSONString(createBookChapterNotes())
        webCompare.loadUrl("file:///android_asset/ocs_read/reader.html")
    }

    /**
     * 加载配置
     */
    private fun loadConfig() {
        changeNight()
        changeSize()
        // Mirrors the branch in onClick so the page's scroll sync agrees with the icon after every
        // page load.
        if (isLinke) {
            findViewById<ImageView>(R.id.compare_link).setImageResource(R.drawable.linkage_cancle)
            webCompare.evaluateJavascript("javascript:androidControlRollSyn('1');", null)
        } else {
            findViewById<ImageView>(R.id.compare_link).setImageResource(R.drawable.linkage)
            webCompare.evaluateJavascript("javascript:androidControlRollSyn('0');", null)
        }

    }

    /**
     * 改变日夜设置
     */
    private fun changeNight() {
        // Delayed by 500 ms after page finish; it always sends the same fixed colour pair,
        // whatever isNight holds.
        uiHandler.postDelayed({
                webCompare.evaluateJavascript("javascript:changeBg('DEEDE2','ece6dd');", null)
        }, 500)

    }

    /**
     * 改变字体大小
     */
    private fun changeSize() {
        val size = MMKVUtil.get("fontsize", 12) as Int
        // The page's chanSize always receives 12; the stored size takes effect only through
        // textZoom below.
        webCompare.evaluateJavascript("javascript:chanSize(12);", null)
        //获取百分比
        val sizeValue = (size.toDouble() / 14 * 100)
        // textZoom is a percentage of a 14 base: the default 12 gives 85 (85.7 truncated), and 30
        // would give 214, which is capped at 200.
        val resultSize = if (sizeValue > 200) {
            200
        } else {
            sizeValue.toInt()
        }
        // Applied after chanSize and before reLoadSize so the page re-lays out at the new zoom.
        webCompare.settings.textZoom = resultSize
        webCompare.evaluateJavascript("javascript:reLoadSize();", null)

    }


    /**
     * 在此处转换成需要的数据
     */

    fun createBookChapterNotes(): BookChapter {
        // Fixed envelope fields, plus the image path and the content chapter's type, wrap the two
        // panes' data for the page.
        val bookChapterNotes = BookChapter()
        bookChapterNotes.msg = ""
        bookChapterNotes.flag = ""
        bookChapterNotes.device = "android"
        bookChapterNotes.ret = "success"
        val dataBean = BookChapter.DataBean()
        dataBean.path = imgPath
        dataBean.notesState = "1"
        dataBean.provisiontype = chapterType
        dataBean.txtShowType = 1.toString()
        // Content must be built before clickNote runs, because getNotesJsonBean writes chapterUuid
        // onto the chapter info that clickNote reads.
        createContent(dataBean)
        createArticle(dataBean)
        bookChapterNotes.data = dataBean
        return bookChapterNotes
    }

    /**
     * 左右点击监听事件
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.go_back -> finish()
            R.id.open_link -> {

                // Toggles linkage, swaps the compare_link icon, tells the page to start or stop
                // scroll sync, and persists the choice for the next launch.
                isLinke = !isLinke
                if (isLinke) {
                    findViewById<ImageView>(R.id.compare_link).setImageResource(R.drawable.linkage_cancle)
                    webCompare.evaluateJavascript("javascript:androidControlRollSyn('1');", null)
                } else {
                    findViewById<ImageView>(R.id.compare_link).setImageResource(R.drawable.linkage)
                    webCompare.evaluateJavascript("javascript:androidControlRollSyn('0');", null)
                }
                MMKVUtil.put("comparelinked", isLinke)
            }
            else -> {
            }
        }
    }


    override fun toggleSystemUI() {
        // The menu is closed if visible and shown otherwise; callClient_json calls this for
        // "showMenu" when no selection popup is open.
        if (isMenuVisible) {
            closeMenu()
        } else {
            showMenu()
        }
    }

    /**
     * Starts at 0 and is never changed by the PX path, so computeviewportRect uses a top edge of
     * 0.
     */
    override fun getTopDistraction(unit: DisplayUnit): Int {
        var topDistraction = 0
        when (unit) {
            DisplayUnit.DP -> topDistraction = topDistraction / density.toInt()
            else -> {
            }
        }
        return topDistraction
    }

    override fun getBottomDistraction(unit: DisplayUnit): Int {
        var bottomDistraction = 0

        when (unit) {
            DisplayUnit.DP -> bottomDistraction = bottomDistraction / density.toInt()
            else -> {
            }
        }
        return bottomDistraction
    }

    override fun getViewportRect(unit: DisplayUnit): Rect {
        // Every unit returns this same pixel rectangle; the CSS_PX and DP branches make no
        // conversion.
        val viewportRect = computeviewportRect()
        when (unit) {
            DisplayUnit.CSS_PX -> {
            }
            DisplayUnit.DP -> {
            }
            DisplayUnit.PX -> return viewportRect
        }

        return viewportRect
    }

    override fun getActivity(): WeakReference<out AppCompatActivity> {
        return WeakReference<AppCompatActivity>(this)
    }

    /**
     * With both distractions at 0, a 1080×2340 display gives left 0, top 0, right 1080, bottom
     * 2340.
     */
    private fun computeviewportRect(): Rect {
        val rect = Rect()
        rect.top = getTopDistraction(DisplayUnit.PX)
        // rect.right is still 0 here, so right becomes the full pixel width.
        rect.right = displayMetrics.widthPixels - rect.right
        rect.bottom =
            displayMetrics.heightPixels - getBottomDistraction(DisplayUnit.PX)
        return rect
    }

    override fun gotoChapter(position: Int, noteId: String) {

    }

    /**
     * Fills the content pane's page JSON and notes; a missing chapter or file path falls back to
     * an empty JSON object and an empty notes list, so the page always gets both fields.
     */
    fun createContent(dataBean: BookChapter.DataBean) {
        val chapterInfo = contentChapterInfo
        if (chapterInfo != null) {
            val strogeFileJson = chapterInfo.strogeFileJson
            if (strogeFileJson != null) {
                val json = parsingJson(strogeFileJson)
                val notesJsonBean = getNotesJsonBean(json, chapterInfo)
                dataBean.pageDateJson = JSON.parseObject(json)
                dataBean.notesJson_text = notesJsonBean
                return
            }
        }

        // Fallback when there is no content chapter or it has no stored file.
        dataBean.pageDateJson = JSON.parseObject("{}")
        val notesJsonBean = NotesJsonBean()
        notesJsonBean.notes = ArrayList()
        dataBean.notesJson_text = notesJsonBean

    }

    /**
     * Same as createContent, but for the comparison chapter, written to articleJson and
     * notesJson_article.
     */
    fun createArticle(dataBean: BookChapter.DataBean) {

        val chapterInfo = articleChapterIfo
        if (chapterInfo != null) {
            val strogeFileJson = chapterInfo.strogeFileJson
            if (strogeFileJson != null) {
                val json = parsingJson(strogeFileJson)
                val notesJsonBean = getNotesJsonBean(json, chapterInfo)
                dataBean.articleJson = JSON.parseObject(json)
                dataBean.notesJson_article = notesJsonBean
                return
            }
        }
        // Fallback when no "compare" extra was passed or it has no stored file.
        dataBean.articleJson = JSON.parseObject("{}")
        val notesJsonBean = NotesJsonBean()
        notesJsonBean.notes = ArrayList()
        dataBean.notesJson_article = notesJsonBean
    }

    private fun getNotesJsonBean(
        json: String,
        chapterInfo: BookChapteInfo
    ): NotesJsonBean {
        // ocsDocument and documentContent are JSON text nested inside string fields, so each level
        // is parsed again before the next field is read.
        val jsonObject = JSON.parseObject(json)
        val ocsDocument = jsonObject.getString("ocsDocument")
        val parseObject = JSON.parseObject(ocsDocument)
        val documentContent = parseObject.getString("documentContent")
        val jsonObject1 = JSON.parseObject(documentContent)

        val chapterEntityObjs = jsonObject1.getJSONArray("chapterEntityObjs")
        // Only the first chapter entity is used, so the array must hold at least one entry.
        val obj = chapterEntityObjs[0] as JSONObject
        val ocsSign = obj.getString("ocsSign")
        // Writes the chapter's ocsSign back onto the shared chapter info, and clickNote later
        // reads it as chapteruuid.
        chapterInfo.chapterUuid = ocsSign

        val ocsContentDao = App.db.ocsContentDao()
        val ocsContent =
            ocsContentDao.queryOcsContentByBookUuidAndByChapterUuid(bookUuid, ocsSign)
        // ocsUnit is a comma-separated list, so "a,b" becomes ["a","b"], the ids that the current
        // user's notes are looked up by.
        val strategyGuids = ocsContent.ocsUnit.split(",")
        // A null or empty result yields an empty notes list rather than null.
        val notesBeans =
            App.db.notesBeanDao().queryNotesBeanInOcsUnit(strategyGuids, uid)
        val noteBeans = ArrayList<NoteBean>()

        if (notesBeans != null && notesBeans.isNotEmpty()) {
            for (notesBean:NotesBean in notesBeans) {
                val noteBean = NoteBean()
                noteBean.guid = notesBean.guid
                noteBean.notecontent = notesBean.notecontent
                // Each stored selection string is parsed into a SelectObjBean, so the page
                // receives it as a nested object.
                val selectObjBean = JSON.parseObject(
                    notesBean.selectObjStr,
                    SelectObjBean::class.java
                )
                noteBean.selectobj = selectObjBean
                noteBeans.add(noteBean)
            }
        }
        val notesJsonBean = NotesJsonBean()
        notesJsonBean.notes = noteBeans
        return notesJsonBean
    }


    /**
     * Returns the whole file as text for the JSON parsers; callers pass strogeFileJson paths.
     */
    fun parsingJson(filePath: String): String {
        val file1 = File(filePath)
        // The buffer is sized from available(), and the bytes are decoded with the platform
        // default charset, which is UTF-8 on Android; use closes the stream even on the early
        // return.
        FileInputStream(file1).use { fis ->
            val buffer = ByteArray(fis.available())
            fis.read(buffer)
            return String(buffer)
        }

    }

    /**
     * 拦截js
     */
    @JavascriptInterface
    fun callClient_json(result: String): String {
        // Entry point for page scripts. It runs on the WebView's JavaScript thread, not the main
        // thread, so each view-touching branch posts to the UI thread.
        val jsonObject = JSON.parseObject(result)
        val action = jsonObject.getString("action")
        action?.let {
            when (it) {
                "showMenu" -> {
                    // A tap while the text-selection popup is open only closes that popup and
                    // clears the flag; the menu is toggled only when no popup exists.
                    if (!webCompare.isAlreadyCreated) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            toggleSystemUI()
                        }
                    } else {

                        // Called directly on the JavaScript thread, unlike the menu branch, which
                        // is posted to the main looper.
                        webCompare.dismissPopupWindow()
                        webCompare.isAlreadyCreated = false
                    }

                }
                "clickNote" -> {
                    val noteId = jsonObject.getString("noteSid")
                    // "clickNote" carries one id in noteSid and "showloastnotes" carries noteids;
                    // both open the same note list dialog.
                    runOnUiThread { showNoteList(noteId) }
                }
                "showloastnotes" -> {
                    val noteId = jsonObject.getString("noteids")
                    runOnUiThread { showNoteList(noteId) }
                }
                "NotePost" -> {
                    // Passes the page's raw JSON to clickNote, which parses it as a SelectCall.
                    runOnUiThread { clickNote(result) }
                }
                "imgClick" -> {
                    val string = jsonObject.getString("src")
                    runOnUiThread {
                        val intent = Intent(this, ShowImageActivity::class.java)
                        intent.putExtra("imgPath", string)
                        startActivity(intent)
                    }
                }
                "loadEnd" -> {
                    // what=1 reaches handMsg, which hides the loading state 500 ms after the page
                    // finishes rendering.
                    uiHandler.sendEmptyMessageDelayed(1, 500)
                }
                "LoadChapter" -> {
                    // The only action that returns data: the page pulls the chapter payload built
                    // in initWebView or setWebView.
                    return resultStr
                }
            }
        }

        // Unknown or missing actions, and all other handled ones, return an empty string.
        return ""
    }

    /**
     * Chooses which chapter the note belongs to, then routes to login, cloud upload or the note
     * editor, in that order of checks.
     */
    override fun clickNote(value: String) {
        val selectCall = JSON.parseObject(value, SelectCall::class.java)
        //判断是否登录了，查询是否识别有本书，如果没有需要添加进书架，如果有直接跳过
        val selectobj = selectCall.selectobj
        var chapterId=""
        var chapteruuid=""
        var chaptername=""
        // Lowercased before matching, so any selectType containing "content" in any case maps to
        // the content chapter and anything else maps to the comparison chapter, which must then be
        // non-null.
        val selectType = selectobj.selectType.toLowerCase()
        if(selectType.indexOf("content")>-1){
            chapterId=contentChapterInfo!!.chapterId
            chapteruuid=contentChapterInfo!!.chapterUuid
            chaptername=contentChapterInfo!!.chapterName
        }else{
            chapterId=articleChapterIfo!!.chapterId
            chapteruuid=articleChapterIfo!!.chapterUuid
            chaptername=articleChapterIfo!!.chapterName
        }

        // A non-empty uid counts as logged in.
        if (!(TextUtils.isEmpty(uid))) {
            val findByMd5 = App.db.cloudClassItemDao().findByMd5(uid, fmd5)
            // No cloud record for this user and book MD5 means notes cannot be added yet; the user
            // is offered an upload and the editor is not opened.
            if (findByMd5 == null) {
                val file = File(ocsFilePath)
                // addCloud runs only if the prompt check returns true; uploadSuccess later
                // refreshes bookInfo.
                val checkAddCloudPrompt = checkAddCloudPrompt(file, true)
                if (checkAddCloudPrompt) {
                    addCloud()
                }
                return
            }
            // The editor's result comes back to onActivityResult, which expects request code 1.
            AppUtil.toAddNoteActivity(
                    this,
                    uid,
                value,
                    bookName,
                    bookId,
                    bookUuid,
                    standardNumber,
                chapterId,
                chapteruuid,
                chaptername
            )
        } else {
            // Not logged in: the positive button opens LoginActivity, and the negative button only
            // closes the dialog.
            val dialog = MaterialDialog(this)
            dialog.title(text = "提示")
            dialog.message(text = "登录后可添加云书签，云批注，是否登录？")
            dialog.positiveButton(text = "登录") {
                val intent = Intent(this, LoginActivity::class.java)
                this.startActivity(intent)
            }
            dialog.negativeButton(text = "继续看书")
            dialog.show()
        }
    }

    /**
     * Copies the "contents" field of the page's selection JSON to the clipboard as plain text.
     */
    override fun clickCopy(value: String) {
        val jsonObject = JSON.parseObject(value)
        val contents = jsonObject.getString("contents")
        val clipboardManager = this
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        //创建ClipData对象
        //第一个参数只是一个标记，随便传入。
        //第二个参数是要复制到剪贴板的文本。
        val clipData = ClipData.newPlainText(
            "selectedText",
            contents
        )
        clipboardManager.setPrimaryClip(clipData)
        toast("已复制")
    }


    override fun showNoteList(noteId: String) {
        // Passes the id string as received from the page, and the uid, to the dialog.
        val noteShowFragment = NoteShowFragment.newInstance(noteId, uid)
        noteShowFragment.show(supportFragmentManager, "noteShow")
    }

    override fun delNote(guid: String) {
        // The guid is inserted inside single quotes without escaping, unlike the payload in
        // loadRangy.
        val format = String.format("javascript:notesFormHide('%s')", guid)
        webCompare.evaluateJavascript(format, null)
    }

    override fun getCurrentChapterIndex(): Int {
        return 0
    }

    /**
     * Escapes the JSON so it survives inside a single-quoted JavaScript literal: backslashes are
     * doubled first, so the ones added for quotes and line breaks are not doubled again; for
     * example, it's becomes it\'s.
     */
    fun loadRangy(rangy: String) {
        val escaped = rangy.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
        val format = String.format("javascript:NoteAdd('%s')", escaped)
        webCompare.evaluateJavascript(format, null)
    }

    override fun recycle() {

    }

    override fun getLayoutId(): Int {

        return R.layout.activity_ocs_compare__new
    }

    override fun getTogleSystemUI(): Boolean {
        return false
    }

    fun showProgressDialog() {
        if (::loadView.isInitialized)
            // Only touched once initHeadLayout has assigned loadView; otherwise the call does
            // nothing.
            loadView.viewState = 3
    }

    fun dissProgressDialog() {
        if (::loadView.isInitialized)
            // Reached from handMsg after "loadEnd"; guarded the same way as showProgressDialog.
            loadView.viewState = 0
    }

    override fun finish() {
        super.finish()
        setResult(RESULT_OK, intent)
    }

    /**
     * Request code 1 with RESULT_OK means the note editor saved a note; its extras are forwarded
     * to the page so the new highlight appears without reloading.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //标记或批注执行完毕后。
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val guid = data!!.getStringExtra("guid")
            val notecontent = data.getStringExtra("notecontent")
            val chapteruuid = data.getStringExtra("chapteruuid")
            val notespostid = data.getIntExtra("notespostid", 0)
            val selectObj = data.getStringExtra("selectObj")
            val map = ArrayMap<String, Any>()
            val requestBase = RequestBase("success", map)
            map["guid"] = guid
            map["notecontent"] = notecontent
            map["notespostid"] = notespostid
            // selectObj is parsed so it is embedded as a JSON object rather than as a quoted
            // string.
            map["selectObj"] = JSON.parseObject(selectObj)
            map["chapteruuid"] = chapteruuid
            // Serialized as a "success" RequestBase around the map and handed to the page's
            // NoteAdd through loadRangy.
            val toJSONString11 = JSON.toJSONString(requestBase)
            loadRangy(toJSONString11)
        }
    }

    override fun uploadSuccess() {
        // Reloads the book record after an upload so later cloud checks see the current data.
        val bookInfoDao = App.db.bookInfoDao()
        bookInfo = bookInfoDao.queryBookInfoByUuId(bookUuid)
        // Closes the dialog that offered the upload, then tells the user notes and bookmarks can
        // now be added.
        selectDialog.dismiss()
        toast("文件已上传至云盘，可以添加批注与书签！")
    }

    override fun search(searchWord: String) {
    }
}
