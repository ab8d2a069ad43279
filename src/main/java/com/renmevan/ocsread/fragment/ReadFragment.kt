/*
 * Shows one page of an OCS chapter in a ReadView (a WebView), using a bundled HTML reader page,
 * and handles the reader's note, copy, menu, image and bookmark actions. newInstance packs the
 * arguments, and loadBundle decides which chapter info is the content and which is the article.
 * initWebView then sets up the view and registers the JavaScript bridges. showWebView builds the
 * chapter-and-notes JSON into showDataResult before loading the page. The page pulls that JSON
 * through callClient_json with "LoadChapter" and reports "loadEnd", which reaches loadConfig on
 * uiHandler after 500 ms. Notes and bookmarks are read from and written to the local database, and
 * the host must be an OcsReadActivity.
 */
package com.renmevan.ocsread.fragment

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
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.bean.ocs_bean.ocs_note.BookChapter
import com.renmevan.base.bean.ocs_bean.ocs_note.NoteBean
import com.renmevan.base.bean.ocs_bean.ocs_note.NotesJsonBean
import com.renmevan.base.bean.ocs_bean.ocs_note.SelectCall
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.utils.ActivityUtils
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.Util
import com.renmevan.base.utils.toast
import com.renmevan.ocsread.R
import com.renmevan.ocsread.actiion.ActivityJump
import com.renmevan.ocsread.fragment.dialog.NoteShowFragment
import com.renmevan.ocsread.inter.NoteClick
import com.renmevan.ocsread.inter.ReadActivityCallback
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.ocsread.widget.ReadView

import java.io.File
import java.io.FileInputStream
import java.util.Locale

/**
 * Also acts as the NoteClick target of its ReadView, so note, copy, search and delete requests
 * from the view come back to the override methods below.
 */
class ReadFragment: Fragment(),  NoteClick {
    var contentChapterInfo: BookChapteInfo? = null
    var articleChapterIfo: BookChapteInfo? = null
    /**
     * Holds the chapter info passed as contentChapterInfo before loadBundle may swap the other two
     * fields, and bookmarks and "content" selections use it.
     */
    private var currentChapterInfo: BookChapteInfo? = null
    lateinit var readView: ReadView
    var position = 0
    lateinit var multiStateView: MultiStateView
    /**
     * Message codes handled by uiHandler: pageLoadSuccess finishes page setup, and open_image
     * opens an image viewer.
     */
    val pageLoadSuccess = 0x01
    val open_image = 0x02
    /**
     * JSON handed back to the page when it sends the "LoadChapter" action; showWebView fills it
     * before each page load.
     */
    var showDataResult: String = ""
    lateinit var bookAddMark: ImageView
    lateinit var bookName: String
    lateinit var  standardNumber:String
    lateinit var  bookId:String
    lateinit var  bookUuid:String
    lateinit var chapterType:String
    /**
     * Set from currentChapterInfo.strogeFileJson and used only to derive imgPath.
     */
    lateinit var ocsFilePath:File
    lateinit var imgPath:String
    lateinit var ocsActivity : OcsReadActivity
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    override fun    onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_book_reader, container, false)
        // initView has to run before the view is returned, because it reads the arguments and
        // starts the page load.
        initView(view)
        return view
    }

    private fun initView(v: View) {
        // The cast fails with a ClassCastException unless the host activity is an OcsReadActivity.
        ocsActivity = activity as OcsReadActivity
        readView = v.findViewById(R.id.readView)
        multiStateView = v.findViewById(R.id.load_view)
        bookAddMark = v.findViewById(R.id.book_mark)
        // loadBundle must come before initWebView, because showWebView builds its payload from
        // imgPath, chapterType and the chapter infos set here.
        loadBundle()
        // The loading state stays until the page reports "loadEnd" and uiHandler switches to
        // content.
        showProgressDialog()
        initWebView()
    }

    private fun showProgressDialog() {
        multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
    }

    private fun dissProgressDialog(){
        multiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
    }

    private fun loadBundle() {
       val bundle = requireArguments()
        position = bundle.getInt("position")
        bookName = bundle.getString("bookName").toString()
        standardNumber = bundle.getString("standardNumber").toString()
        bookId = bundle.getString("bookId").toString()
        bookUuid =  bundle.getString("bookUuid").toString()
        contentChapterInfo = bundle.getParcelable("contentChapterInfo")
        articleChapterIfo = bundle.getParcelable("articleChapterIfo")
        currentChapterInfo = contentChapterInfo
        chapterType =  contentChapterInfo!!.chapterType!!
        ocsFilePath = File(currentChapterInfo!!.strogeFileJson)
        // Keeps the passed info as content when its chapterType contains "content" or "other"
        // (case-insensitive) and makes sure an article info exists, using an empty BookChapteInfo
        // when none was passed.
        if (null == contentChapterInfo || contentChapterInfo!!.chapterType.lowercase().indexOf("content") > -1 || contentChapterInfo!!.chapterType.lowercase().indexOf("other")> -1) {
            if(null == articleChapterIfo) {
                articleChapterIfo = BookChapteInfo()
            }
        }
        else if(articleChapterIfo != null && articleChapterIfo!!.chapterType!=null){
            var  b: BookChapteInfo = articleChapterIfo!!
            articleChapterIfo = contentChapterInfo
            contentChapterInfo  = b
        }
        else {
            articleChapterIfo = contentChapterInfo
            contentChapterInfo  = BookChapteInfo()
        }
        imgPath= ocsFilePath.parentFile.parentFile.toString() +"/images/"
    }

    private fun initWebView() {
        readView!!.setIsCompare(false)
        readView!!.parentFragment = this
        val activity = activity
        if (activity is ReadActivityCallback) {
            readView!!.readActivityCallback = activity as ReadActivityCallback
        }
        readView!!.noteClick = this
        // Remote debugging of web contents is switched on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        //初始化设置
        readView!!.settings.apply {
            setSupportZoom(true)
            javaScriptEnabled = true
            defaultTextEncodingName = "UTF-8"
            loadsImagesAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            allowFileAccess = true
            blockNetworkImage = false // 允许加载网络图片
            setAppCacheEnabled(false)
            // Loads from the cache when a cached copy exists and from the network otherwise, since
            // the app cache itself is turned off.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            userAgentString = "com.jianbiaoku.app"
        }
        readView!!.isVerticalScrollBarEnabled = false //不显示右侧滚动条
        readView!!.isHorizontalScrollBarEnabled = false
        //UI监听
        readView!!.webChromeClient = webChromeClien
        readView!!.webViewClient = webViewClien
        //与js交互
        readView!!.addJavascriptInterface(this, "OcsReadFragment")
        readView!!.addJavascriptInterface(readView,"ReadView")
        // Runs last, so the settings, clients and bridges are in place before the page can call
        // back.
        showWebView()
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Bridge
     * calls arrive on a WebView background thread, and they use this handler to reach that looper.
     */
    private var uiHandler:Handler = object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == pageLoadSuccess) {
                loadConfig()
                dissProgressDialog()
            }else if (msg.what== open_image){
               // msg.obj carries the image src string sent by the page's "imgClick" action.
               var url =msg.obj.toString()
                ActivityJump.toShowImage(requireActivity(),url)
            }
        }
    }

    private  fun showWebView(){
        // The payload is built before the URL loads, so it is ready when the page asks for it with
        // "LoadChapter".
        val dataJsonString = JSON.toJSONString(createBookChapterNotes())
        showDataResult =dataJsonString
        readView.loadUrl("file:///android_asset/ocs_read/reader234.html?device=android")
    }

    /**
     * Clients with no overrides. Setting a WebViewClient keeps page navigation inside the view
     * instead of handing it to a browser.
     */
    var webViewClien: WebViewClient = object : WebViewClient() {}
    var  webChromeClien: WebChromeClient = object : WebChromeClient() {}
    //创建本页章节数据
    fun createBookChapterNotes(): BookChapter {
      val  bookChapteFragmentlGson = BookChapter()
        bookChapteFragmentlGson.msg = ""
        bookChapteFragmentlGson.flag = ""
        bookChapteFragmentlGson.device = "android"
        bookChapteFragmentlGson.ret= "success"
      val  dataBean = BookChapter.DataBean()
        dataBean.path = imgPath
        dataBean.notesState = "1"
            dataBean.provisiontype = chapterType
            dataBean.guang = ""
        // The display mode is read from MMKV key "read_model", which defaults to 4, and is sent as
        // a string.
        dataBean.txtShowType = MMKVUtil.get("read_model",4).toString()
            //创建正文数据
            createContent(dataBean)
            //创建文章数据
            createArticle(dataBean)
            //添加一页数据
        bookChapteFragmentlGson.data = dataBean
        return bookChapteFragmentlGson
    }
    /**
     * 创建正文content数据
     *
     * @param dataBean
     */
    fun createContent(dataBean:BookChapter.DataBean) {
        val contentChapterInfo1 = contentChapterInfo
        if (contentChapterInfo1 != null && contentChapterInfo1!!.strogeFileJson != null) {
            val json = contentChapterInfo1!!.strogeFileJson
            val textStr = parsingJson(json)
            val notesJsonBean = getNotesJsonBean(textStr, contentChapterInfo1)
            dataBean.pageDateJson =JSON.parseObject(textStr)
            dataBean.notesJson_text= notesJsonBean
        } else {
            dataBean.pageDateJson =JSON.parseObject("{}")
            val notesJsonBean = NotesJsonBean()
            notesJsonBean.notes = ArrayList<NoteBean>()
            dataBean.notesJson_text =notesJsonBean
        }
    }
    /**
     * 创建文章article数据
     *
     * @param dataBean
     */
    fun  createArticle(dataBean: BookChapter.DataBean) {
        val articleChapterIfo1 = articleChapterIfo
        if (articleChapterIfo1 != null && articleChapterIfo1!!.strogeFileJson != null) {
                val json =   articleChapterIfo1!!.strogeFileJson
                val textStr = parsingJson(json)
                val notesJsonBean = getNotesJsonBean(textStr, articleChapterIfo1)
                dataBean.articleJson =  JSON.parseObject(textStr)
                dataBean.notesJson_article = notesJsonBean
        } else {
            dataBean.articleJson = JSON.parseObject("{}")
            val  notesJsonBean = NotesJsonBean()
            notesJsonBean.notes = ArrayList<NoteBean>()
            dataBean.notesJson_article = notesJsonBean
        }
    }

    /**
     * ocsDocument and documentContent are JSON stored as strings, so each one is parsed again
     * before the first chapterEntityObjs entry gives the chapter's ocsSign.
     */
    private fun getNotesJsonBean(
        content: String,
        chapterInfo: BookChapteInfo
    ): NotesJsonBean {
        var jsonObject = JSON.parseObject(content)
        var ocsDocument = jsonObject.getString("ocsDocument")
        var documentContent = JSON.parseObject(ocsDocument).getString("documentContent")
        var chapterEntityObjs =JSON.parseObject(documentContent).getJSONArray("chapterEntityObjs")
        var ocsSign = (chapterEntityObjs.get(0)as JSONObject).getString("ocsSign")

        // Sets chapterUuid as a side effect. currentChapterInfo is one of the two infos processed
        // here, and bookmark lookups later rely on the uuid filled in this way.
        chapterInfo.setChapterUuid(ocsSign)

        val ocsContentDao = BaseApp.db.ocsContentDao()
        // The stored OCS content lists its units as one comma-separated string, and notes are
        // fetched for those units and the current user.
        var  ocsContent = ocsContentDao.queryOcsContentByBookUuidAndByChapterUuid(bookUuid,ocsSign)
        var ocsUnits  = ocsContent.ocsUnit.split(",")
        // Uses an empty uid when the fragment is detached.
        var  uid = if(activity!=null) ocsActivity.uid else ""
        var data = BaseApp.db.notesBeanDao().queryNotesBeanInOcsUnit(ocsUnits,uid)
        val notes: MutableList<NoteBean> = java.util.ArrayList()
       if(data!=null&& data.isNotEmpty()) {
           for (notesBean in data) {
               val nbean = NoteBean()
               nbean.guid = notesBean.guid
               nbean.chapteruuid =  ocsSign
               nbean.notecontent = notesBean.notecontent
               // Each stored selection string is parsed back into a SelectObjBean so the page gets
               // it as a nested object.
               nbean.selectobj = JSON.parseObject(notesBean.selectObjStr, SelectObjBean::class.java)
               nbean.level =  notesBean.level
               notes.add(nbean)
           }
       }
        val notesJsonBean = NotesJsonBean()
        notesJsonBean.notes = notes
        return notesJsonBean
    }

    /**
     * Sizes the buffer from available(), reads it in a single call, decodes it as UTF-8, and
     * closes the stream through use.
     */
    fun  parsingJson(filePath:String) :String {
        FileInputStream(File(filePath)).use { instream ->
            val buffer = ByteArray(instream.available())
            instream.read(buffer)
            return  String(buffer, Charsets.UTF_8)
        }
    }

    /**
     * Called by page scripts on the WebView's bridge thread, not the main thread, so UI work is
     * posted to a main-thread handler or run through runOnUiThread. It returns "" for every action
     * except "LoadChapter", and unknown actions fall through to "".
     */
    @JavascriptInterface
    fun callClient_json(result: String): String {
        Log.e("TAG", "返回的数据："+result)
        var str= ""
        var  obj = JSON.parseObject(result)
        when (obj.getString("action")) {
            "clickNote" -> {
                val noteSid = obj.getString("noteSid")
                showNoteList(noteSid!!)
            }
            "showMenu"-> {
                // With no popup open, a tap toggles the system UI on the main thread, and the
                // isAdded check covers a fragment detached before the post runs. With a popup
                // open, the tap only closes it and clears the flag.
                if (!readView.isAlreadyCreated) {
                    Handler(Looper.getMainLooper()).post {
                        if (isAdded) {
                            (requireActivity() as ReadActivityCallback).toggleSystemUI()
                        }
                    }
                }else{
                    readView!!.dismissPopupWindow()
                    readView!!.isAlreadyCreated = false
                }
            }
            "CopyPost" -> {
                val selectobj = obj.getString("selectobj")
                clickCopy(selectobj!!)
            }
            "NotePost" -> {
                var ocs  = activity as OcsReadActivity
                // The whole bridge payload goes to clickNote, which parses it as a SelectCall.
                if(!ocs.showMandatory) {//提示 不允许加批注
                    ocs.runOnUiThread { clickNote(result) }
                }else{
                    ToastUtil.showTips(requireActivity(),"强条模式不能加批注")
                }
            }
            "showloastnotes"-> {
                val noteids = obj.getString("noteids")
                showNoteList(noteids!!)
            }
            "LoadChapter"-> {
                str = showDataResult
            }
            "loadEnd"-> {
                // The 500 ms delay comes before loadConfig applies bookmarks, colours and font
                // size and the loading view is hidden.
                uiHandler.sendEmptyMessageDelayed(pageLoadSuccess,500)
            }
            "imgClick" -> {
                val src = obj.getString("src")
                val msg = Message.obtain()
                msg.what = open_image
                msg.obj = src
                uiHandler.sendMessage(msg)

            }
            "showAd" -> {
            }
        }
        return  str
    }

    /**
     * Checks run in order: notes disabled for the resource, then the selection type, then the
     * login state, then the cloud shelf. Only a logged-in user whose book is on the cloud shelf
     * reaches the add-note screen.
     */
    override fun clickNote(value: String) {
       val canusenote = ocsActivity.canUserNote
         if(canusenote.lowercase(Locale.ROOT) == "no"){
          toast("本资源不允许云批注！")
          return
        }
        val select = JSON.parseObject(
            value,
            SelectCall::class.java
        )
        val selectType =select.selectobj.selectType
        var chapterid = ""
        var chapteruuid = ""
        var chaptername = ""
        // Any selectType containing "content" (case-insensitive) takes its chapter ids from
        // currentChapterInfo, and every other type takes them from articleChapterIfo.
        if (selectType.lowercase().indexOf("content") > -1) {
            chapterid = currentChapterInfo!!.chapterId
            chapteruuid = currentChapterInfo!!.chapterUuid
            chaptername = currentChapterInfo!!.chapterName
        } else {
            chapterid = articleChapterIfo!!.chapterId
            chapteruuid = articleChapterIfo!!.chapterUuid
            chaptername = articleChapterIfo!!.chapterName
        }
        var uid =ocsActivity.uid
        if(!TextUtils.isEmpty(uid)){
            // Looks the book up by user and the activity's fmd5. When it is missing, the user may
            // be prompted to add it to the cloud shelf, and note creation stops either way.
            val bean = BaseApp.db.cloudClassItemDao().findByMd5(uid,ocsActivity.fmd5)//根据md5 和uid查云书架书
            if (bean == null) {//还没加云书架
                val file =  File(ocsActivity.ocsFilePath)
                val isAddCloud = ocsActivity.checkAddCloudPrompt(file,true)
                if(isAddCloud) {
                    ocsActivity.addCloud()
                }
                return
            }
        }else{
            // Logged-out users get a dialog offering login instead of the note screen.
            val dialog =MaterialDialog(ocsActivity).apply {
                title(text = "提示")
                message(text = "登录后可添加云书签，云批注，是否登录？")
                positiveButton(text = "登录"){
                    ActivityUtils.toLoginActivity(ocsActivity)
                }
                negativeButton(text = "继续看书")
            }
            dialog.show()
            return
        }
        ActivityJump.toAddNoteActivity(
            requireActivity(),
            uid,
            value,
            bookName,
            bookId,
            bookUuid,
            standardNumber,
            chapterid,
            chapteruuid,
            chaptername,
            "1"
        )
    }

    /**
     * Copies only the "contents" field of the selection JSON to the clipboard, under the label
     * "selectedText".
     */
    override fun clickCopy(value: String) {
        val json = JSON.parseObject(value)
        val contents =json.getString("contents")
        val cm = requireActivity()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("selectedText", contents))
        toast("已复制")
    }

    /**
     * Takes either a single note id or the "noteids" string from the page, shown in a child dialog
     * tagged "noteShow".
     */
    override fun showNoteList(noteId: String) {
        val uid = (activity as OcsReadActivity).uid
        val fragment = NoteShowFragment.newInstance(noteId,uid)
        fragment.show(childFragmentManager,"noteShow")
    }

    /**
     * The guid goes inside single quotes in the script, and nothing runs before readView is
     * initialized.
     */
    override fun delNote(guid: String) {
       if(::readView.isInitialized&&readView != null){
            readView!!.evaluateJavascript(
                String.format(
                    "javascript:notesFormHide('%s')",
                    guid
                ),
                null
            )
       }
    }

    /**
     * JSON.toJSONString turns the word into a quoted, escaped JS string literal. For example, ab"c
     * becomes "ab\"c".
     */
    override fun search(searchWord: String) {
        if(::readView.isInitialized&&readView != null){
            readView!!.evaluateJavascript(
                String.format(
                    "javascript:showKeywords(%s)",
                    JSON.toJSONString(searchWord)
                ),
                null
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When requestCode 1 returns RESULT_OK, every note on the page is reloaded.
        if(requestCode==1 && resultCode == Activity.RESULT_OK){
            loadRangyAll()
        }
    }


    /**
     * Sends rangy to NoteAdd as a quoted JS string literal.
     */
    fun loadRangy(rangy:String){

         readView!!.evaluateJavascript(
            String.format(
                "javascript:NoteAdd(%s)",
                JSON.toJSONString(rangy)
            ), null
        )
    }

    /**
     * Rebuilds the whole payload, re-reading both chapter files and the database, and encodes it
     * twice, so freshNote receives the data JSON as one string argument.
     */
    fun loadRangyAll(){
        val bean = createBookChapterNotes().data
        val dataJsonString = JSON.toJSONString(bean)
        readView.evaluateJavascript(String.format("javascript:freshNote(%s)", JSON.toJSONString(dataJsonString)), null)
    }

    /**
     * Resets the page to size 12 before applying the stored "fontsize" (default 12) through
     * chanSize, then highlights the activity's current search key.
     */
    private fun loadConfig() {
        showMark()
        loadNight()
        readView.evaluateJavascript("javascript:chanSize(12);", null)
        chanSize(MMKVUtil.get("fontsize",12) as Int)
        if(activity!=null){
            var searchKey = (activity as OcsReadActivity).searchKey
            readView!!.evaluateJavascript(
                String.format(
                    "javascript:showKeywords(%s)",
                    JSON.toJSONString(searchKey)
                ),
                null
            )
        }

    }

    fun hideNote(noteId:String) {
        if(::readView.isInitialized&&readView != null){
            readView!!.evaluateJavascript(
                String.format(
                    "javascript:notesFormHide('%s')",
                    noteId
                ),
                null
            )
        }
    }


    /**
     * Shows the bookmark icon only when a bookmark row exists for the current chapter uuid and
     * user. Nothing changes while detached.
     */
    fun showMark() {
        if(activity!=null) {
            var uid = (activity as OcsReadActivity).uid
            val notesBeanDao = BaseApp.db.notesBeanDao()
            var  notesBean = notesBeanDao.queryNotesBeanBookMark(currentChapterInfo?.chapterUuid,uid)
            if(notesBean!=null){
                bookAddMark.visibility = View.VISIBLE
            }else{
                bookAddMark.visibility = View.GONE
            }
        }
    }

    /**
     * Toggles the icon and the stored bookmark together. An existing row is flipped through
     * removeBookMark, a missing one is inserted, and the activity then syncs notes.
     */
    fun showBookMark() {
        var uid = (activity as OcsReadActivity).uid
        val notesBeanDao = BaseApp.db.notesBeanDao()
        var  notesBean = notesBeanDao.queryNotesBeanByUuid(bookUuid,currentChapterInfo?.chapterUuid,uid)
       if(bookAddMark.visibility == View.VISIBLE&& notesBean!=null){
           bookAddMark.visibility = View.GONE
       }else{
           bookAddMark.visibility = View.VISIBLE
       }
        if(notesBean!=null) {
            removeBookMark(notesBean)
        }else{
            addBookMark(uid)
        }
        if(activity!=null){
            (activity as OcsReadActivity).syncNote()
        }
    }

    /**
     * Creates a bookmark row with a new guid and datatype "1". The chapter uuid serves as both
     * chapteruuid and startOcsUnitSign, and operatetype starts as "update".
     */
    private fun addBookMark(uid: String) {
        val notesBook = NotesBean()
        notesBook.guid = (Util.getUUID())
        notesBook.bookid =(bookId)
        notesBook.bookname = (bookName)
        notesBook.bookuuid = (bookUuid)// "书籍uuid，唯一标识"
        notesBook.chaptername = (currentChapterInfo!!.chapterName)
        notesBook.datatype ="1"//书签类型1；
        notesBook.ispublish ="0"
        notesBook.level = notesBook.level//"等级"
        notesBook.chapteruuid = (currentChapterInfo!!.chapterUuid)
        notesBook.startOcsUnitSign =(currentChapterInfo!!.chapterUuid)
        notesBook.versionname = (standardNumber)//"版本"
        notesBook.operatetype = "update"
        notesBook.version = "" //版本
        notesBook.uid = uid
        notesBook.markname = currentChapterInfo!!.chapterName
        BaseApp.db.notesBeanDao().insertNotesBean(notesBook)
    }

    /**
     * Never deletes the row. It flips operatetype between "delete" and "update" and resets
     * uploadState to 0, so a second tap on the same chapter restores the bookmark.
     */
    private fun removeBookMark(notesBean: NotesBean){
        if(notesBean.operatetype == "delete"){
            notesBean.operatetype = "update"
        }else{
            notesBean.operatetype = "delete"
        }
        notesBean.uploadState = 0
        BaseApp.db.notesBeanDao().updateNotes(notesBean)
    }


    /**
     * 加载夜间模式
     */
    fun loadNight() {
        changeNight()
    }

    /**
     * Sends changeBgColor a fixed colour string, whatever the current mode is.
     */
    fun changeNight() {
        readView!!.evaluateJavascript(
            "javascript:changeBgColor('DEEDE2');",
            null
        )
    }

    /**
     * Converts the size to a textZoom percentage with a base of 14, truncated and capped at 200.
     * For example, 12 gives 85, 14 gives 100 and 30 gives 214, which is capped to 200. reLoadSize
     * then lets the page re-layout.
     */
    fun chanSize(size: Int) {
        if(::readView.isInitialized) {
            val i1 = (size / 14.0 * 100).toInt()
            var temp = if (i1>200) 200 else i1
            readView!!.settings.textZoom = temp
            readView!!.evaluateJavascript("javascript:reLoadSize();", null)
        }
    }

    /**
     * Waits one second so the page can finish rendering first. The Handler uses the caller's
     * looper, and noteId goes inside single quotes.
     */
    fun setScrollToNote(noteId:String){
        Handler().postDelayed({
            readView!!.evaluateJavascript("javascript:NotesBoxRollAndShow('$noteId');", null)
        },1000)
    }

    /**
     * Rebuilds showDataResult and reloads the reader page, so the page fetches fresh data again
     * through "LoadChapter". The loading state is not shown again.
     */
    fun freshDataOcsView(){
        if(::readView.isInitialized) {
            showWebView()
            readView!!.evaluateJavascript("javascript:reLoadSize();", null)
        }
    }

    /**
     * Passes the display mode to SwitchShowType with the fixed extra arguments 1 and 'no'.
     */
    fun refViewData(textShowType:Int){
        if(::readView.isInitialized) {
            readView!!.evaluateJavascript("javascript:SwitchShowType($textShowType, 1, 'no');", null)
        }
    }

    companion object {
        /**
         * The argument keys must match the ones loadBundle reads, and articleChapterIfo may be
         * null, which loadBundle handles.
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
            val fragment = ReadFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putString("bookName", bookName)
            args.putString("standardNumber", standardNumber)
            args.putString("bookId", bookId)
            args.putString("bookUuid", uuid)
            args.putParcelable("contentChapterInfo", contentChapterInfo)
            args.putParcelable("articleChapterIfo", articleChapterIfo)
            fragment.arguments = args
            return fragment
        }
    }

}
