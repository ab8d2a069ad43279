/*
 * Hosts a web search page in a WebView and lets that page drive native actions through a
 * JavaScript bridge registered as "client". initView wires the views and calls setWebView, which
 * configures the WebView and loads the stored search URL. The page calls callClient with a JSON
 * string whose "action" picks one of these: open or download a document, reload, log in, or return
 * client info. Document actions open a verified local file, hand off to the JBK app, or start a
 * download tracked in downMap by fmd5. updateDownProgress then reacts to download events to open
 * the file, clean it up or show progress.
 */
package com.renmevan.read.ui.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.kennyc.view.MultiStateView
import com.renmevan.base.BuildConfig
import com.renmevan.base.constant.AppConst
import com.renmevan.base.constant.DownProgress
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.loge
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.ToolsUtils
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.utils.AppUtil
import com.renmevan.read.utils.UserUtil
import com.renmevan.read.utils.toast
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchActivity : AppBaseActivity() {
    lateinit var searchWebview: WebView
    lateinit var presenter: SearchPresenterImpl

    lateinit var ivBack: ImageView
    lateinit var ivFinish: ImageView
    lateinit var titleText: TextView
    lateinit var searchLoad: MultiStateView

    /**
     * Set when a load fails with one of the handled error codes. While it is true, back navigation
     * closes the activity instead of stepping through WebView history. Nothing in this class
     * resets it.
     */
    var webError = false
    /**
     * Root folder for downloads started by sendDownOcs. Each document gets its own subfolder,
     * BASEPATH/id.
     */
    val BASEPATH = FileUtil.getFileRootPath()
    /**
     * Assigned only by sendDownOcs. updateDownProgress reads it to rebuild the file path for
     * events with a non-empty doctype, so it reflects the most recent sendDownOcs call.
     */
    var downPath: String = ""
    /**
     * Overwritten only when the clicked item carries both chapter fields; otherwise values from an
     * earlier click remain and are passed on by toJbk.
     */
    var chapterUuid: String = ""
    var chapterName = ""
    var keyword = ""
    /**
     * Starts as "4" and becomes "2" once a clicked item has is_mine true. Nothing here sets it
     * back.
     */
    var source = "4"
    /**
     * Read from the "searchType" extra in initView, defaulting to 1.
     */
    var searchType = 1

    override fun initView() {
        searchType = intent.getIntExtra("searchType", 1)
        ivFinish = findViewById(R.id.iv_finish)
        ivBack = findViewById(R.id.iv_back)
        searchWebview = findViewById(R.id.search_webview)
        titleText = findViewById(R.id.title_text)
        searchLoad = findViewById(R.id.search_load)
        ivFinish.visibility = View.VISIBLE
        ivFinish.setImageResource(R.drawable.ic_delete_70)
        ivFinish.contentDescription = "关闭"
        setWebView()
        ivBack.setOnClickListener {
            // Switching to LOAD_NO_CACHE before goBack makes the previous page reload from the
            // network rather than from cache.
            if (searchWebview.canGoBack() && !webError){
                searchWebview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                searchWebview.goBack()
            }else{
                finish()
            }
        }
        ivFinish.setOnClickListener {
            finish()
        }
        titleText.text = "高级搜索"
        // The loading state stays up until onPageFinished calls showComp.
        showLoding(searchLoad)
    }

    @SuppressLint("MissingSuperCall")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var b = true
        if (keyCode == KeyEvent.KEYCODE_BACK && searchWebview.canGoBack() && !webError) {
            searchWebview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            searchWebview.goBack()
            b = false
        }else if (keyCode == KeyEvent.KEYCODE_BACK){
            finish()
        }else{
            return super.onKeyDown(keyCode, event)
        }
        return b
    }

    override fun createPresenter() {
        SearchPresenterImpl()
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun setWebView() {
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        searchWebview.setOnLongClickListener {
            true
        }
        searchWebview.settings.setSupportZoom(true)
        searchWebview.settings.javaScriptEnabled = true
        //设置字符编码
        searchWebview.settings.defaultTextEncodingName = "UTF-8"
        searchWebview.settings.loadsImagesAutomatically = true
        //是否适应屏幕
        searchWebview.settings.useWideViewPort = true
        searchWebview.settings.loadWithOverviewMode = true
        searchWebview.settings.allowFileAccess = true
        searchWebview.settings.blockNetworkImage = false
        searchWebview.settings.setAppCacheEnabled(false)
        searchWebview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Replaces the whole user agent, so the page sees "ocsAndroidApp" rather than the
        // browser's default string.
        searchWebview.settings.userAgentString = "ocsAndroidApp"
        searchWebview.isVerticalScrollBarEnabled = false //取消垂直滚动条
        searchWebview.isHorizontalScrollBarEnabled = false //取消水平滚动条
        searchWebview.webChromeClient = object : WebChromeClient() {}
        searchWebview.webViewClient = object : WebViewClient() {
            // Runs for every finished load, including the local error page. An empty page title
            // keeps the previous title text.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                showComp(searchLoad)
                val title = view.title
                if (!TextUtils.isEmpty(title)) {
                    titleText.text = title
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // errorCode is null when error is null. Only the three listed codes switch to the
                // error page; any other error leaves the current page in place.
                val errorCode = error?.errorCode
                if ((errorCode == -2) || (errorCode == -6) || (errorCode == -8)) {
                    webError = true
                    view?.loadUrl("file:///android_asset/error.html")
                    view?.clearCache(true)
                }
            }
        }
        // Page scripts reach callClient and refresh through the global object named "client".
        searchWebview.addJavascriptInterface(JavascriptInterfaceClass(this), "client")
        // Remote debugging of the page is on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        // Called last so the first load already has the clients and the bridge in place.
        loadSearchUrl()
    }

    //加载搜索页面
    fun loadSearchUrl(){
        // Uses the URL stored under "search_url" when present; otherwise it falls back to
        // AppConst.searchUrl.
        var searchUrl = MMKVUtil.get("search_url", AppConst.searchUrl).toString()
        searchWebview.loadUrl(searchUrl)
    }

    inner class JavascriptInterfaceClass(val context: Activity) {
        @SuppressLint("SetTextI18n")
        @JavascriptInterface
        fun callClient(result: String): String {
            // The action is lowercased, so "openFile" and "openfile" both match. Every branch
            // except getclientinfo returns "". For example, {"action":"openFile","data":"{...}"}
            // posts sendDownOcs with the data string.
            val obj = JSON.parseObject(result)
            loge(result)
            val action = obj.getString("action").lowercase(Locale.getDefault())
            val data = obj.getString("data")
            return when (action) {
                "openfile" -> {
                    uiHandler.post {
                        sendDownOcs(data)
                    }
                    return ""
                }
                "openocs" -> {
                    // These fields come from the top-level object, not from "data". An fsize of
                    // the literal string "undefined" shows a tip and starts nothing.
                    val docId = obj.getString("doc_id")
                    val name = obj.getString("name")
                    val downId = obj.getString("fileid")
                    val docUuid = obj.getString("doc_uuid")
                    val fmd5 = obj.getString("fmd5")
                    val fsize = obj.getString("fsize")
                    if (fsize != "undefined") {
                        uiHandler.post {
                            openOcs(docId, name, downId, fmd5,fsize)
                        }
                        return ""
                    }else{
                        ToastUtil.showTips(this@SearchActivity,"文件异常")
                        return ""
                    }
                }
                "refresh" -> {
                    // WebView must be driven from the UI thread
                    uiHandler.post {
                        loadSearchUrl()
                    }
                    return ""
                }
                "login" -> {
                    val intent = Intent(this@SearchActivity, LoginActivity::class.java)
                    // Request code 1 is matched in onActivityResult to reload the page after
                    // login.
                    startActivityForResult(intent, 1)
                    return ""
                }
                "getclientinfo" -> {
                    // This string is returned directly to the calling script.
                    return UserUtil().getClientInfo()
                }
                else -> ""
            }
        }

        @JavascriptInterface
        fun refresh() {
            // Has the same effect as the "refresh" action: a reload on the main thread.
            GlobalScope.launch(Dispatchers.Main) { loadSearchUrl() }
        }
    }

    /**
     * data is itself a JSON string. The checks run in this order: JBK handoff, download already
     * running, name check, verified local file, and otherwise a new download.
     */
    private fun sendDownOcs(data:String){
        val obj = JSON.parseObject(data)
        val id = obj.getString("id")
        val title = obj.getString("title")
        val fmd5 = obj.getString("fmd5")
        val fsize = obj.getString("fsize")
        val fid = obj.getString("fid")
        val from = obj.getString("from")
        val uuid = obj.getString("uuid")
        val openJbk = obj.getBoolean("open_from_jbk")
        val doctype = obj.getString("doctype")
        val isMine = obj.getBoolean("is_mine")
        keyword = obj.getString("keyword")
        // Recorded so that progress messages are shown only for the document clicked last.
        currentClickMd5 = fmd5
        if (isMine){
            source = "2"
        }
        //jbk资源打开一本通
        if (openJbk && Integer.parseInt(id) > 0) {
            if(obj.getString("chapter_uuid")!=null && obj.getString("chapter_name")!=null){
                chapterUuid = obj.getString("chapter_uuid")
                chapterName = obj.getString("chapter_name")
            }
            toJbk(id)
            return
        }
        //如果是正在下载的文档
        if (downMap!=null && downMap.containsKey(fmd5)) {
            showDialog()
            return
        }
        // Rejecting separators and dot names keeps the file exactly one folder below BASEPATH. For
        // example, an id of "../x" is refused.
        if (!isSafeName(id) || !isSafeName(fmd5 + "." + doctype)) {
            ToastUtil.showTips(this@SearchActivity,"文件异常")
            return
        }
        // Example: id "123", fmd5 "abc", doctype "pdf" gives BASEPATH/123/abc.pdf.
        downPath = File(BASEPATH, id).toString()
        val toReadFile = File(downPath, fmd5+"."+doctype)
        val isInstall = ToolsUtils.verifyInstallPackage(toReadFile.toString(), fmd5)
        if (toReadFile.exists() && toReadFile.isFile && isInstall) {
            AppUtil.toReadFile(this@SearchActivity,toReadFile.path,"4")
        }else{
            // A file that fails the fmd5 check is removed before the download writes a fresh copy.
            // If the file does not exist, the delete simply returns false.
            if(!isInstall){
                toReadFile.delete()
            }
            showDialog()
            // The entry is added before the download starts; the downsuccess branch removes it.
            downMap[fmd5] = title
            AppUtil.startDownOcsFile(this@SearchActivity, id, fid, fsize, fmd5, toReadFile, title, doctype)
        }
    }

    /**
     * Works like sendDownOcs, but stores the file as fName under FileUtil.getFileRootPath(downId)
     * and passes no doctype. updateDownProgress rebuilds this same path when the event's doctype
     * is empty.
     */
    private fun openOcs(docId:String, fName: String, downId:String, fmd5:String,fSize:String){
        currentClickMd5 = fmd5
        //如果是正在下载的文档
        if (downMap!=null && downMap.containsKey(fmd5)) {
            showDialog()
            return
        }
        if (!isSafeName(downId) || !isSafeName(fName)) {
            ToastUtil.showTips(this@SearchActivity,"文件异常")
            return
        }
        // This local value shadows the downPath field, so the field keeps its value from the last
        // sendDownOcs call.
        val downPath = FileUtil.getFileRootPath(downId)
        val toReadFile = File(downPath, fName)
        val isInstall = ToolsUtils.verifyInstallPackage(toReadFile.toString(), fmd5)
        if (toReadFile.exists() && toReadFile.isFile && isInstall) {
            AppUtil.toReadFile(this@SearchActivity,toReadFile.path,"4")
        }else{
            if(!isInstall){
                toReadFile.delete()
            }
            showDialog()
            downMap[fmd5] = fName
            AppUtil.startDownOcsFile(this@SearchActivity, docId, downId, fSize, fmd5, toReadFile, fName)
        }
    }

    private fun toJbk(fid:String){
        // The chapter fields may still hold values from an earlier click.
        AppUtil.openJBKApp(this,fid, chapterUuid, chapterName, keyword)
    }

    /**
     * Null or empty gives false, as do "a/b", "." and "..". A name such as "..x" passes.
     */
    private fun isSafeName(name: String?): Boolean {
        return !name.isNullOrEmpty() && !name.contains("/") && !name.contains("\\") &&
            name != "." && name != ".."
    }

    override fun updateDownProgress(progress: DownProgress) {
        // Dispatches on the event's type string; an unmatched or canceled event does nothing.
        when(progress.type) {

            "com.renmevan.action.downsuccess" -> {
                promptDialogFragment?.dismiss()
                // Removing the entry lets a later click retry or reopen this document.
                downMap.remove(progress.fmd5)
                var toReadFile: File
                // An empty doctype matches the path built by openOcs. Otherwise the path is built
                // with the downPath field, as sendDownOcs does.
                if(progress.doctype == ""){
                    val path = FileUtil.getFileRootPath(progress.downid)
                    toReadFile = File(path, progress.fName)
                }else{
                    toReadFile = File(downPath, progress.fmd5+"."+progress.doctype)
                }
                // The reader opens only if the file is actually present.
                if (toReadFile.exists()) {
                    AppUtil.toReadFile(this,toReadFile.path,"4")
                }
            }

            "com.renmevan.action.downaill" -> {
                promptDialogFragment?.dismiss()
                toast("文件打开失败，请点击重试")
                var toReadFile: File
                if(progress.doctype == ""){
                    val path = FileUtil.getFileRootPath(progress.downid)
                    toReadFile = File(path, progress.fName)
                }else{
                    toReadFile = File(downPath, progress.fmd5+"."+progress.doctype)
                }
                // A failed download leaves no partial file behind, so the next attempt starts from
                // scratch.
                toReadFile.delete()
                FileUtil.deleteFile(toReadFile.path)
            }
            //更新进度
            "com.renmevan.action.downprogress" -> {
                // Other running downloads do not overwrite the dialog text.
                if (currentClickMd5 == progress.fmd5) {
                    promptDialogFragment?.showMsg("正在缓存资源：" + progress.progressStr)
                }
            }
            "com.renmevan.action.downCanceled" -> {}
        }
    }

    override fun loadIntentData() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun recycle() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the search page only when LoginActivity, started with request code 1, returns
        // result code 2.
        if (requestCode== 1 && resultCode == 2){
            loadSearchUrl()
        }
    }
}
