/*
 * Shows one book chapter in a ReadView WebView by loading a bundled HTML reader page, and feeds
 * that page chapter JSON and saved notes through a JavaScript bridge. On creation, loadBundle
 * reads the arguments and sorts the passed chapters into content and article slots. initWebView
 * then configures the view and registers this fragment as "OcsReadFragment". showWebView
 * serializes createBookChapterNotes into showDataResult before loading the page, because the page
 * fetches that cached string with the "LoadChapter" action of callClient_json. When the page
 * reports "loadEnd", uiHandler applies the bookmark icon, background, font size and search
 * highlight. Later updates are pushed into the page by evaluating its JavaScript functions, with
 * notes and bookmarks read from App.db by book uuid, chapter uuid and the host activity's uid.
 */
package com.renmevan.read.ui.ocsread.ocs.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.kennyc.view.MultiStateView
import com.renmevan.base.BuildConfig
import com.renmevan.common.base.RequestBase
import com.renmevan.common.entity.ocs_bean.BookChapteInfo
import com.renmevan.common.entity.ocs_bean.ocs_note.BookChapter
import com.renmevan.common.entity.ocs_bean.ocs_note.NoteBean
import com.renmevan.common.entity.ocs_bean.ocs_note.NotesJsonBean
import com.renmevan.common.entity.ocs_bean.ocs_note.SelectCall
import com.renmevan.common.entity.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.common.utils.ToastUtil
import com.renmevan.common.utils.Util
import com.renmevan.read.App
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.NotesBean
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.ocsread.inter.NoteClick
import com.renmevan.read.ui.ocsread.inter.ReadActivityCallback
import com.renmevan.read.ui.ocsread.ocs.OcsReadActivity
import com.renmevan.read.ui.ocsread.ocs.fragment.dialog.NoteShowFragment
import com.renmevan.read.utils.AppUtil
import com.renmevan.read.utils.MMKVUtil
import com.renmevan.read.utils.toast
import com.renmevan.read.widget.ReadView

import java.io.File
import java.io.FileInputStream

/**
 * Implements NoteClick and is set as the ReadView's noteClick, so note add, copy, list, delete and
 * search actions end up in this fragment.
 */
class ReadFragment : Fragment(), NoteClick {
    var position = 0
    lateinit var bookName: String
    lateinit var standardNumber: String
    lateinit var bookId: String
    lateinit var bookUuid: String
    /**
     * Message codes for uiHandler; the values only need to differ from each other.
     */
    val pageLoadSuccess = 1
    val open_image = 2
    lateinit var chapterType: String
    lateinit var imgPath: String
    lateinit var ocsFilePath: File
    lateinit var mContext: Context
    lateinit var readView: ReadView
    lateinit var multiStateView: MultiStateView
    lateinit var bookAddMark: ImageView
    lateinit var ocsActivity: OcsReadActivity
    /**
     * Holds the JSON built by showWebView and returned verbatim for the page's "LoadChapter"
     * request; it stays empty until showWebView runs.
     */
    var showDataResult = ""

    /**
     * Uses the looper of the thread that constructs the fragment. Bridge calls arrive on a WebView
     * background thread, so the page-ready setup and image opening are routed through here instead
     * of running there.
     */
    private val uiHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Runs only after the page has sent "loadEnd" and the 500 ms delay has passed, so
                // the page's script functions exist when loadConfig calls them.
                pageLoadSuccess -> {
                    loadConfig()
                    dissProgressDialog()
                }
                open_image -> {
                    val imgUrl = msg.obj.toString()
                    AppUtil.toShowImage(requireActivity(), imgUrl)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_book_reader, container, false)
        initView(rootView)
        return rootView
    }

    private fun initView(v: View) {
        // The fragment only works inside OcsReadActivity; any other host makes this cast throw.
        ocsActivity = activity as OcsReadActivity
        readView = v.findViewById(R.id.readView)
        multiStateView = v.findViewById(R.id.load_view)
        bookAddMark = v.findViewById(R.id.book_mark)
        // loadBundle must run before initWebView, because showWebView builds the payload from
        // imgPath, chapterType and the chapter infos that loadBundle sets.
        loadBundle()
        showProgressDialog()
        initWebView()
    }

    private fun showProgressDialog() {
        multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
    }

    private fun dissProgressDialog() {
        multiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
    }

    /**
     * Neither client overrides anything, so the WebView gets default navigation and chrome
     * behavior.
     */
    var webViewClien: WebViewClient = object : WebViewClient() {}

    var webChromeClien: WebChromeClient = object : WebChromeClient() {}
    var articleChapterIfo: BookChapteInfo? = null
    var contentChapterInfo: BookChapteInfo? = null
    /**
     * Always the chapter passed as contentChapterInfo, kept even after loadBundle swaps the slots;
     * bookmarks and content-type notes use it.
     */
    private var currentChapterInfo: BookChapteInfo? = null

    private fun loadBundle() {
        requireArguments().apply {
            position = getInt("position")
            // getString gives null for a missing key, and toString on that yields the text "null"
            // rather than throwing.
            bookName = getString("bookName").toString()
            standardNumber = getString("standardNumber").toString()
            bookId = getString("bookId").toString()
            bookUuid = getString("bookUuid").toString()
            contentChapterInfo = getParcelable("contentChapterInfo")
            articleChapterIfo = getParcelable("articleChapterIfo")
        }
        // chapterType and ocsFilePath come from the passed content chapter before any swap, so
        // they keep describing it even if it moves to the article slot. A missing
        // contentChapterInfo argument throws here.
        currentChapterInfo = contentChapterInfo
        chapterType = currentChapterInfo!!.chapterType
        ocsFilePath = File(currentChapterInfo!!.strogeFileJson)
        //传入章节不是 content 类型时，与 article 章节互换
        if (contentChapterInfo != null && contentChapterInfo!!.chapterType.toLowerCase().indexOf("content") <= -1) {
            if (articleChapterIfo != null) {
                if (articleChapterIfo!!.chapterType != null) {
                    contentChapterInfo = articleChapterIfo.also {
                        articleChapterIfo = contentChapterInfo
                    }
                }else{
                    articleChapterIfo = contentChapterInfo
                    contentChapterInfo = BookChapteInfo()
                }
            }else {
                articleChapterIfo = contentChapterInfo
                contentChapterInfo = BookChapteInfo()
            }
        }else if(articleChapterIfo == null){
            articleChapterIfo = BookChapteInfo()
        }
        // Example: strogeFileJson "/x/book/json/ch1.json" gives "/x/book/images/". The path needs
        // at least two directory levels above the file.
        imgPath = "${ocsFilePath.parentFile.parentFile.toString()}/images/"
    }

    private fun initWebView() {
        // The callback is only wired when the host implements ReadActivityCallback.
        if (activity is ReadActivityCallback) {
            readView.readActivityCallback = activity as ReadActivityCallback
        }
        readView.noteClick = this
        // Remote debugging of page content is on only when the base module's BuildConfig.DEBUG is
        // true.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        readView.settings.apply {
            //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
            javaScriptEnabled = true
            //支持缩放
            setSupportZoom(true)
            defaultTextEncodingName = "UTF-8"
            loadsImagesAutomatically = true
            //设置自适应屏幕，两者合用
            useWideViewPort = true
            loadWithOverviewMode = true
            // Lets the page reach file-system URLs such as the imgPath folder; android_asset URLs
            // load regardless of this setting.
            allowFileAccess = true
            blockNetworkImage = false
            setAppCacheEnabled(false) // 是否使用缓存
            // Prefers any cached copy of a resource, even an expired one, before going to the
            // network.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK // 优先使用缓存
            userAgentString = "com.jianbiaoku.app"
        }
        readView.run {
            isVerticalScrollBarEnabled = false
            this.isHorizontalScrollBarEnabled = false
            webChromeClient = this@ReadFragment.webChromeClien
            webViewClient = webViewClien
            // Exposes only this fragment's @JavascriptInterface methods to page scripts under the
            // name "OcsReadFragment".
            addJavascriptInterface(this@ReadFragment, "OcsReadFragment")
            addJavascriptInterface(readView, "ReadView")
        }
        showWebView()
    }

    private fun showWebView() {
        // Must be set before loadUrl, since the page asks for this string as soon as it loads.
        showDataResult = JSON.toJSONString(createBookChapterNotes())
        if (readView != null) {
            readView.loadUrl("file:///android_asset/ocs_read/reader234.html?device=android")
        }
    }

    /**
     * Builds the reply envelope with ret "success" and a data part holding the image path,
     * chapterType, txtShowType (MMKV "read_model", default 4), and the page JSON and notes for
     * both sections. Each call rereads the chapter files and the database.
     */
    fun createBookChapterNotes(): BookChapter {
        val chapterModel = BookChapter()
        chapterModel.msg = ""
        chapterModel.flag = ""
        chapterModel.device = "android"
        chapterModel.ret = "success"
        val dataBean = BookChapter.DataBean()
        dataBean.path = imgPath
        dataBean.notesState = "1"
        dataBean.provisiontype = chapterType
        dataBean.guang = ""
        dataBean.txtShowType = MMKVUtil.get("read_model", 4).toString()
        createContent(dataBean)
        createArticle(dataBean)
        chapterModel.data = dataBean
        return chapterModel
    }

    /**
     * Takes the content section from the content slot's file when it has a path. Otherwise, when
     * chapterType is "other", the article slot's file fills the content section. Failing both, the
     * section is "{}" with an empty notes list.
     */
    fun createContent(dataBean: BookChapter.DataBean) {
        if (this.contentChapterInfo != null) {
            if (contentChapterInfo!!.strogeFileJson != null) {
                val pageJson = parsingJson(contentChapterInfo!!.strogeFileJson)
                val notes = getNotesJsonBean(pageJson, contentChapterInfo!!)
                dataBean.pageDateJson = JSON.parseObject(pageJson)
                dataBean.notesJson_text = notes
                return
            }
        }
        if (chapterType == "other" && this.articleChapterIfo != null && articleChapterIfo?.strogeFileJson != null) {
            val pageJson = parsingJson(articleChapterIfo!!.strogeFileJson)
            val notes = getNotesJsonBean(pageJson, articleChapterIfo!!)
            dataBean.pageDateJson = JSON.parseObject(pageJson)
            dataBean.notesJson_text = notes
        } else {
            dataBean.pageDateJson = JSON.parseObject("{}")
            val notes = NotesJsonBean()
            notes.notes = ArrayList()
            dataBean.notesJson_text = notes
        }
    }

    /**
     * For chapterType "other" the article section is always "{}" with no notes. For other types it
     * uses the article slot's file whenever that slot has a path.
     */
    fun createArticle(dataBean: BookChapter.DataBean) {
        if (chapterType != "other" && articleChapterIfo != null && articleChapterIfo?.strogeFileJson != null) {
            val pageJson = parsingJson(articleChapterIfo!!.strogeFileJson)
            val notes = getNotesJsonBean(pageJson, articleChapterIfo!!)
            dataBean.articleJson = JSON.parseObject(pageJson)
            dataBean.notesJson_article = notes
        } else {
            dataBean.articleJson = JSON.parseObject("{}")
            val notes = NotesJsonBean()
            notes.notes = ArrayList()
            dataBean.notesJson_article = notes
        }
    }

    /**
     * Walks nested JSON strings: "ocsDocument", then "documentContent", then the first
     * "chapterEntityObjs" item, whose "ocsSign" becomes the chapter uuid. It writes that uuid into
     * chapterInfo; currentChapterInfo is the same object as one slot, so clickNote and the
     * bookmark code read the uuid filled here.
     */
    private fun getNotesJsonBean(pageDateJson: String, chapterInfo: BookChapteInfo): NotesJsonBean {
        val jsonData = JSON.parseObject(pageDateJson)
        val ocsDocument = JSON.parseObject(jsonData.getString("ocsDocument"))
        val docStr = ocsDocument.getString("documentContent")
        val docJson = JSON.parseObject(docStr)
        val chapterEntityObjs = docJson.getJSONArray("chapterEntityObjs").get(0) as JSONObject?
        val chapterUuid = chapterEntityObjs!!.getString("ocsSign")
        chapterInfo.chapterUuid = chapterUuid
        //切分
        val ocsContentInfo = App.db.ocsContentDao()
            .queryOcsContentByBookUuidAndByChapterUuid(bookUuid, chapterUuid)
        // ocsUnit is a comma-separated unit list. Notes are matched by membership in it for the
        // current uid.
        val stringList = ocsContentInfo.ocsUnit.split(",")
        val uidStr = (activity as OcsReadActivity).uid
        //普通笔记
        val notesBeans = App.db.notesBeanDao()
            .queryNotesBeanInOcsUnit(stringList, uidStr)
        val noteData = ArrayList<NoteBean>()
        if (!notesBeans.isNullOrEmpty()) {
            for (bean in notesBeans) {
                // Each stored note becomes a NoteBean tagged with this chapter's uuid, with its
                // saved selection JSON parsed into a SelectObjBean.
                val noteBean = NoteBean()
                noteBean.apply {
                    guid = bean.guid
                    chapteruuid = chapterUuid
                    notecontent = bean.notecontent
                    val selectObj = JSON.parseObject(bean.selectObjStr, SelectObjBean::class.java)
                    selectobj = selectObj
                }
                noteData.add(noteBean)
            }
        }
        val notesData = NotesJsonBean()
        notesData.notes = noteData
        return notesData
    }

    /**
     * Sizes the buffer with available(), which for a local file stream is the remaining length,
     * and decodes the bytes with the platform default charset, UTF-8 on Android.
     */
    fun parsingJson(filePath: String): String {
        val file = File(filePath)
        val fileInput = FileInputStream(file)
        val buffer = ByteArray(fileInput.available())
        fileInput.read(buffer)
        return String(buffer)
    }

    /**
     * 页面 JS 回调入口，按 action 分发
     */
    @JavascriptInterface
    fun callClient_json(result: String): String {
        // Called from the page on a WebView background thread, so UI work is posted to the main
        // thread. Only "LoadChapter" returns data; every other action, including unknown ones,
        // returns "".
        Log.e("TAG", "返回的数据：$result")
        val jsonData = JSON.parseObject(result)
        when (jsonData.getString("action")) {
            //加载当前章节
            "LoadChapter" -> {
                return showDataResult
            }
            "NotePost" -> {
                // While the activity's showMandatory flag is set, adding notes is refused with a
                // tip.
                if (!(activity as OcsReadActivity).showMandatory) {
                    requireActivity().runOnUiThread { clickNote(result) }
                } else {
                    ToastUtil.showTips(requireActivity(), "强条模式不能加批注")
                }
            }
            "loadEnd" -> {
                // Delays the config step by 500 ms after the page signals it finished loading.
                uiHandler.sendEmptyMessageDelayed(pageLoadSuccess, 500L)
            }
            "showMenu" -> {
                // 点击事件,显示或隐藏菜单
                if (!readView.isAlreadyCreated) {
                    // A tap with no popup open toggles the system UI; with a popup open it only
                    // dismisses the popup and clears the flag.
                    Handler(Looper.getMainLooper()).post {
                        (requireActivity() as ReadActivityCallback).toggleSystemUI()
                    }
                } else {
                    readView.dismissPopupWindow()
                    readView.isAlreadyCreated = false
                }
            }
            "CopyPost" -> {
                val contents = jsonData.getString("selectobj")
                // selectobj is a JSON string whose "contents" field clickCopy extracts.
                clickCopy(contents)
            }
            "showAd" -> {
                //检测到广告
            }
            "imgClick" -> {
                val imgUrl = jsonData.getString("src")
                // Opening the image viewer needs the activity, so the URL is handed to uiHandler
                // rather than used on the bridge thread.
                val message = Message.obtain().apply {
                    what = open_image
                    obj = imgUrl
                }
                uiHandler.sendMessage(message)
            }
            "clickNote" -> {
                // A single noteSid and the "noteids" string of "showloastnotes" both go unchanged
                // to the note list dialog.
                val guid = jsonData.getString("noteSid")
                showNoteList(guid)
            }
            "showloastnotes" -> {
                val noteSids = jsonData.getString("noteids")
                showNoteList(noteSids)
            }
        }
        return ""
    }

    /**
     * 添加笔记
     */
    override fun clickNote(value: String) {
        // A selectType containing "content" in any case takes ids from currentChapterInfo; any
        // other type takes them from articleChapterIfo.
        val selectCall = JSON.parseObject(value, SelectCall::class.java)
        val type = selectCall.selectobj.selectType.toLowerCase()
        val chapterId: String
        val chapterUuid: String
        val chapterTitle: String
        if (type.indexOf("content") > -1) {
            chapterId = currentChapterInfo!!.chapterId
            chapterUuid = currentChapterInfo!!.chapterUuid
            chapterTitle = currentChapterInfo!!.chapterName
        } else {
            chapterId = articleChapterIfo!!.chapterId
            chapterUuid = articleChapterIfo!!.chapterUuid
            chapterTitle = articleChapterIfo!!.chapterName
        }
        // There are three outcomes. A logged-in user whose book matches a cloud item by fmd5 gets
        // the add-note screen with the raw selection JSON. A logged-in user without such an item
        // gets the add-to-cloud prompt, and addCloud runs when checkAddCloudPrompt returns true.
        // Without a uid, a dialog offers login.
        if (!TextUtils.isEmpty(ocsActivity.uid)){
            val cloudClassItem =
                App.db.cloudClassItemDao().findByMd5(ocsActivity.uid, ocsActivity.fmd5)
            if (cloudClassItem != null) {
                AppUtil.toAddNoteActivity(requireActivity(),
                    ocsActivity.uid,
                    value,
                    bookName,
                    bookId,
                    bookUuid,
                    standardNumber,
                    chapterId,
                    chapterUuid,
                    chapterTitle)
            } else {
                val ocsFilePathCloud = File(ocsActivity.ocsFilePath)
                if (ocsActivity.checkAddCloudPrompt(ocsFilePathCloud,true)) {
                    ocsActivity.addCloud()
                }
            }
        }else{
            MaterialDialog(ocsActivity).run {
                title(text = "提示")
                message(text = "登录后可添加云书签，云批注，是否登录？")
                    positiveButton(text = "登录") {
                    val intent2 = Intent(ocsActivity, LoginActivity::class.java)
                    ocsActivity.startActivity(intent2)
                }
                negativeButton(text = "继续看书")
                show()
            }
        }
    }

    /**
     * 复制批注文本内容
     */
    override fun clickCopy(value: String) {
        // value must be JSON with a "contents" field; that text goes to the clipboard under the
        // label "selectedText".
        val contents = JSON.parseObject(value).getString("contents")
        //获取剪贴板管理器
        val cm = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("selectedText", contents))
        toast("已复制")
    }

    /**
     * 点击批注，展示批注列表
     */
    override fun showNoteList(noteId: String) {
        val uid = (activity as OcsReadActivity).uid
        // Uses childFragmentManager so the dialog is tied to this fragment's lifecycle.
        NoteShowFragment.newInstance(noteId, uid)
            .show(childFragmentManager, "noteShow")
    }

    override fun delNote(guid: String) {
        // Asks the page to hide the note form for this guid, the same script hideNote sends.
        val rangy = String.format("javascript:notesFormHide('%s')", guid)
        readView.evaluateJavascript(rangy, null)
    }

    //搜索
    override fun search(searchWord: String) {
        // toJSONString quotes and escapes the word into a JS string literal, e.g. ab"c becomes
        // "ab\"c".
        val rangy = String.format("javascript:showKeywords(%s)", JSON.toJSONString(searchWord))
        readView.evaluateJavascript(rangy, null)
    }

    /**
     * 加载批注函数
     */
    fun loadRangy(rangy: String) {
        // rangy is already JSON and is wrapped again as a string literal, so NoteAdd receives text
        // such as "{\"ret\":\"success\"}".
        val rangyJs = String.format("javascript:NoteAdd(%s)", JSON.toJSONString(rangy))
        readView.evaluateJavascript(rangyJs, null)
    }

    /**
     * 加载批注
     */
    fun loadRangyAll() {
        // Rebuilds the whole data part, rereading files and notes, and passes it to freshNote as
        // one JSON string.
        val jsonString = JSON.toJSONString(createBookChapterNotes().data)
        val rangyJs = String.format("javascript:freshNote(%s)", JSON.toJSONString(jsonString))
        readView.evaluateJavascript(rangyJs, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 1 with RESULT_OK, the extras are wrapped in a "success" RequestBase and sent
        // through loadRangy so the note appears without a reload. A missing notespostid becomes 0,
        // and null data throws.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val guid = data!!.getStringExtra("guid")
                    val notecontent = data.getStringExtra("notecontent")
                    val chapterUuid = data.getStringExtra("chapteruuid")
                    val notespostid = data.getIntExtra("notespostid", 0)
                    val selectObjStr = data.getStringExtra("selectObj")
                    val params = ArrayMap<String, Any?>()
                    params["guid"] = guid
                    params["notecontent"] = notecontent
                    params["notespostid"] = notespostid
                    params["selectObj"] = JSON.parseObject(selectObjStr)
                    params["chapteruuid"] = chapterUuid
                    val result = RequestBase("success", params)
                    val rangy = JSON.toJSONString(result)
                    loadRangy(rangy)
                }
            }
        }
    }

    private fun loadConfig() {
        //显示书签
        showMark()
        loadNight()
        readView.evaluateJavascript("javascript:chanSize(12);", null)
        //字体大小
        chanSize(MMKVUtil.get("fontsize",12) as Int)
        //加载页面搜索
        if (activity != null){
            // A null searchKey serializes to null, so showKeywords gets a JS null.
            val search_key = (activity as OcsReadActivity).searchKey
            val rangy = String.format("javascript:showKeywords(%s)", JSON.toJSONString(search_key))
            readView.evaluateJavascript(rangy, null)
        }
    }

    /**
     * 删除批注函数
     */
    fun hideNote(noteId: String) {
        val rangy = String.format("javascript:notesFormHide('%s')", noteId)
        readView.evaluateJavascript(rangy, null)
    }

    /**
     * 显示书签
     */
    fun showMark() {
        //是否显示章节书签
        if (activity != null) {
            // The icon shows only if the DAO finds a bookmark for the current chapter uuid and
            // uid; that uuid stays unset until getNotesJsonBean has read the chapter.
            val uid = (activity as OcsReadActivity).uid
            val notesBean = App.db.notesBeanDao()
                .queryNotesBeanBookMark(currentChapterInfo?.chapterUuid, uid)
            if (notesBean != null) {
                bookAddMark.visibility = View.VISIBLE
            } else {
                bookAddMark.visibility = View.GONE
            }
        }
    }

    /**
     * 切换当前章节书签
     */
    fun showBookMark() {
        val uid = (activity as OcsReadActivity).uid
        val notesBookMarks =
            App.db.notesBeanDao().queryNotesBeanByUuid(bookUuid, currentChapterInfo?.chapterUuid, uid)
        // Icon rule: it hides only when it was visible and a record exists, otherwise it shows.
        if (bookAddMark.visibility == View.VISIBLE && notesBookMarks != null) {
            bookAddMark.visibility = View.GONE
        } else {
            bookAddMark.visibility = View.VISIBLE
        }
        // An existing record has its delete state flipped by removeBookMark; with no record a new
        // one is inserted. Either way the activity then syncs notes.
        if (notesBookMarks != null) {
            removeBookMark(notesBookMarks)
        } else {
            addBookMark(uid)
        }
        if (activity != null) {
            (activity as OcsReadActivity).syncNote()
        }
    }

    /**
     * 添加书签到本地库
     */
    private fun addBookMark(uid: String) {
        // Creates a new bookmark with a fresh UUID and operatetype "update", using the current
        // chapter's uuid both as chapteruuid and as startOcsUnitSign; a null currentChapterInfo
        // throws.
        val notesBean = NotesBean()
        notesBean.guid = Util.getUUID()
        notesBean.bookid = bookId
        notesBean.bookname = bookName
        notesBean.bookuuid = bookUuid
        notesBean.chaptername = currentChapterInfo!!.chapterName
        notesBean.datatype = "1"
        notesBean.ispublish = "0"
        notesBean.level = ""
        notesBean.chapteruuid = currentChapterInfo!!.chapterUuid
        notesBean.startOcsUnitSign = currentChapterInfo!!.chapterUuid
        notesBean.versionname = standardNumber
        notesBean.operatetype = "update"
        notesBean.version = ""
        notesBean.uid = uid
        notesBean.markname = currentChapterInfo!!.chapterName
        App.db.notesBeanDao().insertNotesBean(notesBean)
    }

    /**
     * 在本地库中将书签标记为删除（已标记删除的则恢复）
     */
    private fun removeBookMark(notesBean: NotesBean) {
        // A soft delete that toggles: "delete" becomes "update" and any other value becomes
        // "delete". uploadState is reset to 0 in both cases.
        if (notesBean.operatetype == "delete") {
            notesBean.operatetype = "update"
        } else {
            notesBean.operatetype = "delete"
        }
        notesBean.uploadState = 0
        App.db.notesBeanDao().updateNotes(notesBean)
    }

    /**
     * Applies the same fixed background color each time, whatever mode was chosen.
     */
    fun loadNight() {
        changeNight()
    }

    fun changeNight() {
        //设置阅读背景色
        readView.evaluateJavascript("javascript:changeBgColor('DEEDE2');", null)
    }

    /**
     * 改变文字大小
     */
    fun chanSize(size: Int) {
        if (readView != null) {
            // Example: size 12 gives 12/14*100 = 85.7, so textZoom 85. Size 30 gives 214, capped
            // to 200. The page then recomputes sizes and box heights.
            val result: Double = size.toDouble() / 14.toDouble() * 100.toDouble()
            readView.settings.textZoom = if (result > 200) 200 else result.toInt()
            readView.evaluateJavascript("javascript:reLoadSize();", null)
            readView.evaluateJavascript("javascript:TwInContentSetBoxsHeight();", null)
        }
    }

    /**
     * 跳转笔记
     */
    fun setScrollToNote(noteId: String) {
        // Runs 1000 ms later on the calling thread's looper, inserting noteId between single
        // quotes as is.
        Handler().postDelayed(
            {
                readView.evaluateJavascript(
                    "javascript:NotesBoxRollAndShow('$noteId');",
                    null
                )
            }, 1000
        )
    }

    /**
     * Rebuilds showDataResult and reloads the page; its later "loadEnd" runs loadConfig again.
     */
    fun freshDataOcsView(){
        if (readView != null){
            showWebView()
            readView.evaluateJavascript("javascript:reLoadSize();", null)
        }
    }

    fun refViewData(textShowType: Int){
        if (readView != null){
            Log.e("chromium--textType",textShowType.toString())
            // 刷新页面
            readView.evaluateJavascript("javascript:SwitchShowType($textShowType, 1, 'no');", null)
        }
    }

    companion object{
        /**
         * @param position            位置
         * @param bookName            名字
         * @param contentChapterInfo  章节信息（含本地位置）
         */
        fun newInstance(
            position: Int,
            bookName: String,
            standardNumber: String,
            bookId: String,
            uuid: String,
            contentChapterInfo: BookChapteInfo,
            articleChapterIfo: BookChapteInfo?
        ): ReadFragment {
            // Keys must match those read in loadBundle; uuid is stored under "bookUuid", and a
            // null articleChapterIfo is handled there.
            return ReadFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putString("bookName", bookName)
                    putString("standardNumber", standardNumber)
                    putString("bookId", bookId)
                    putString("bookUuid", uuid)
                    putParcelable("contentChapterInfo", contentChapterInfo)
                    putParcelable("articleChapterIfo", articleChapterIfo)
                }
            }
        }
    }
}
