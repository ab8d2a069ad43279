/*
 * Hosts one WebView that loads the url passed in the launching intent, with toolbar buttons for
 * back, search, close and share. Pages call back into the activity through the "client" JavaScript
 * bridge. There, callClient reads a JSON "action" and starts document reads, returns client info,
 * logs out, or moves key/value data through cookies and MMKV. Opening a document either reads a
 * verified local file at once or records its fmd5 in the down map, shows the prompt dialog and
 * starts a download. DownProgress events then update that dialog and open or delete the file.
 */
package com.renmevan.read.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.kennyc.view.MultiStateView
import com.renmevan.base.BuildConfig
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.constant.DownProgress
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ShareSdkUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.ToolsUtils
import com.renmevan.base.utils.loge
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.ui.search.SearchActivity
import com.renmevan.read.utils.AppUtil
import com.renmevan.read.utils.UserUtil
import com.renmevan.read.utils.toast

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewActivity : AppBaseActivity(), View.OnClickListener{
    /**
     * Filled from the "url" extra in loadIntentData and reused by loadWebUrl on every refresh; the
     * annexdown action also sends this value, not one from the page, in its HEAD request.
     */
    var url = ""
    /**
     * Set by openOcs and read later by onMessageEvent to locate finished or failed files, so
     * events use the folder of the most recent openOcs call.
     */
    var downPath = ""
    lateinit var webView: WebView
    lateinit var ivBack: ImageView
    lateinit var rightIv: ImageView
    lateinit var ivFinish: ImageView
    lateinit var ivMore: ImageView
    lateinit var loading: MultiStateView
    lateinit var titleText: TextView
    /**
     * Set by onReceivedError when the bundled error page is shown; while true, both back paths
     * close the activity instead of walking history, and nothing in this class resets it.
     */
    var webError = false
    /**
     * Assigned in initView; callClient's dic-get dereferences it with !!, so the bridge relies on
     * initView having run first.
     */
    var cookieManager: CookieManager? = null
    override fun loadIntentData() {
        url = intent.getStringExtra("url").toString()
    }

    override fun initView() {

        rightIv = findViewById(R.id.right_iv)
        ivFinish = findViewById(R.id.iv_finish)
        ivMore = findViewById(R.id.iv_more)
        ivBack = findViewById(R.id.iv_back)
        webView = findViewById(R.id.web_view)
        loading = findViewById(R.id.loading)
        titleText = findViewById(R.id.title_text)
        // Created here so that the later CookieSyncManager.getInstance().sync() call in dic-get
        // has an instance to return.
        CookieSyncManager.createInstance(this)
        cookieManager = CookieManager.getInstance()
        rightIv.setImageResource(R.drawable.ic_search70)
        rightIv.contentDescription = "搜索"
        ivFinish.visibility = View.VISIBLE
        ivFinish.setImageResource(R.drawable.ic_delete_70)
        ivFinish.contentDescription = "关闭"
        ivMore.setImageResource(R.drawable.ic_share_fill)
        ivMore.contentDescription = "分享"
        setWebView()
        ivBack.setOnClickListener(this)
        rightIv.setOnClickListener(this)
        ivFinish.setOnClickListener(this)
        ivMore.setOnClickListener(this)


    }

    override fun onClick(v: View?) {
        when(v?.id){

            R.id.iv_back -> {
                // Steps back in page history only when there is history and no error page has been
                // shown; the cache is switched off first so the earlier page is loaded again
                // rather than taken from cache.
                if (webView.canGoBack() && !webError) {
                    webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    webView.goBack()
                    return
                }
                finish()
            }

            R.id.right_iv -> {
                startActivity(Intent(this,SearchActivity::class.java))
            }

            R.id.iv_finish -> finish()

            R.id.iv_more -> {
                val shareSdkUtil = ShareSdkUtil(this)
                webView.url?.let { shareSdkUtil.shareUrl(it) }

            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView() {
        // The listener consumes every long press by returning true, so the WebView's own
        // long-press handling does not run.
        webView.setOnLongClickListener {
            return@setOnLongClickListener true
        }

        webView.apply {
            // Remote debugging of page content is turned on only in debug builds.
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
            settings.run {
                setSupportZoom(true)
                javaScriptEnabled = true
                defaultTextEncodingName = "UTF-8" // 设置编码格式
                loadsImagesAutomatically = true
                useWideViewPort = true
                loadWithOverviewMode = true
                allowFileAccess = true
                blockNetworkImage = false
                setAppCacheEnabled(false)
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            webChromeClient = object : WebChromeClient() {}
            webViewClient = object :WebViewClient(){
                // Every navigation is loaded into this same WebView, and returning true marks the
                // request as handled by the app.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String
                ): Boolean {
                    view!!.loadUrl(url)
                    return true
                }
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    return super.shouldInterceptRequest(view, request)
                }
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    showLoding(loading)
                }
                // The page title becomes the toolbar text, and two specific titles hide the share
                // and search buttons; an empty title leaves the previous text and button
                // visibility unchanged.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    showComp(loading)
                    val title = view.title
                    if (!TextUtils.isEmpty(title)) {
                        titleText.text = title
                        if (title == "账号注销" || title == "意见反馈") {
                            ivMore.visibility = View.INVISIBLE
                            rightIv.visibility = View.INVISIBLE
                        } else {
                            ivMore.visibility = View.VISIBLE
                            rightIv.visibility = View.VISIBLE
                        }
                    }

                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    val errorCode = error?.errorCode
                    // Only these three error codes set webError and swap the content for a blank
                    // page and then the bundled error.html; other errors leave the page as it is.
                    if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                        webError = true
                        view?.loadUrl("about:blank");
                        view?.loadUrl("file:///android_asset/error.html");
                    }
                }

            }
            // Exposes this activity to page script as "client"; only the methods marked
            // @JavascriptInterface, refresh and callClient, can be called.
            addJavascriptInterface(this@WebViewActivity, "client")
           loadWebUrl()
        }

    }

    /**
     * Logout and feedback URLs are loaded unchanged; any other url gets the platform query
     * appended, so one ending in "/home" is loaded as "/home?ocsPlatform=ocsAndroidApp".
     */
    fun loadWebUrl(){
        if (url.endsWith("/content/passport/logout")) {
            //这里只是用来退出的
            webView.loadUrl(url)
        } else if (url.endsWith("/mobile/feedback")) {
            webView.loadUrl(url)
        } else {
            webView.loadUrl(url + "?ocsPlatform=ocsAndroidApp")
        }
    }

    /**
     * Bridge calls arrive off the main thread, so the reload is launched on Dispatchers.Main,
     * where WebView must be used.
     */
    @JavascriptInterface
    fun refresh(){
        GlobalScope.launch (Dispatchers.Main){
            loadWebUrl()
        }
    }
    /**
     * Parses the page's JSON and dispatches on its "action"; the returned string goes back to the
     * script and stays empty for every action except getclientinfo and dic-get.
     */
    @JavascriptInterface
    fun callClient(result: String): String {
        loge(result)
        var jsonData = ""
        val jdata: JSONObject = JSON.parseObject(result)
        val action: String = jdata.getString("action")
        // Matching is case-insensitive, so "OpenOCS" and "openocs" both take the read branch.
        when (action.lowercase(Locale.getDefault())) {
            "openocs" -> {  //阅读
                val docId = jdata.getString("doc_id") //资源的id
                val name = jdata.getString("name") //资源的名称
                val fileid = jdata.getString("fileid") //资源的下载id
                val docUuid = jdata.getString("doc_uuid")
                val fmd5 = jdata.getString("fmd5")
                val fsize = jdata.getString("fsize")
                // The literal text "undefined" in fsize stops the read with a toast and an empty
                // reply before any download is attempted.
                if (fsize == "undefined") {
                    ToastUtil.showTips(this, "文件异常")
                    return jsonData
                }
                // openOcs shows dialogs and starts downloads, so it is posted to the UI handler
                // instead of running on the bridge thread.
                uiHandler.post { openOcs(docId, name, fileid, fmd5, fsize) }
            }
            "getclientinfo" -> //获取客户端信息

                jsonData = UserUtil().getClientInfo()
            "logout" -> //退出登录
                UserUtil().logout(this)
            "annexdown" -> //检查附件大小
                ApiClient.instances.creteRetrofit(OcsApi::class.java).getHeadResponse(url)
                    .subscribe ({
                         // The HEAD request completes asynchronously, so callClient has already
                         // returned an empty string; the size check only writes to the log.
                         response->
                        val ength = response.raw().header("Content-Length").toString()
                        if (ength.toInt() <= 0) {
                            loge("文件错误，不适合")
                        }
                    }) {
                        loge("文件大小获取失败\t${it.message}")
                    }
            "dic-get" ->                 //h5要问客户端拿数据
            {
                // A cookie stored for the key, which is used as the cookie URL, is returned once
                // and then cleared, so a second dic-get falls back to MMKV. For example, after
                // dic-set of key "k" with value "v", a dic-get of "k" with no cookie returns "v".
                val key = jdata.getString("key")
                val cookie = cookieManager!!.getCookie(key)
                jsonData =
                    if (cookie == null) "" else cookieManager!!.getCookie(key)
                if (!TextUtils.isEmpty(jsonData)) {
                    cookieManager!!.setCookie(key, "")
                    CookieSyncManager.getInstance().sync()
                } else {
                    jsonData = MMKVUtil.get(key, "") as String
                }
            }
            "dic-set" ->                 //h5向客户端存数据
            {
                // Stores the pair in MMKV, where dic-get finds it whenever no cookie exists for
                // the key.
                val key = jdata.getString("key")
                val value = jdata.getString("value")
                MMKVUtil.put(key, value)
            }
            else -> {}
        }
        return jsonData
    }
    /**
     * Receives download events from EventBus on the main thread and switches on their type string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(progress: DownProgress) {
        //全局事件监听，其他地方判断当前点击的是哪一个
        when (progress.type) {
            "com.renmevan.action.downsuccess" -> {

                getPromptDialogFragment()?.dismiss()
                getDownMap().remove(progress.fmd5)
                var file: File? = null
                // With an empty doctype, the file is looked up under the download id's root folder
                // by its name, the same place openOcs saves to. Otherwise it is named fmd5 plus
                // "." plus doctype inside downPath. It opens in mode "3" only if it exists.
                if (progress.doctype == "") {
                    val fileRootPath = FileUtil.getFileRootPath(progress.downid)
                    file = File(fileRootPath, progress.fName)
                } else {
                    file = File(downPath, progress.fmd5 + "." + progress.doctype)
                }

                if (file.exists()) {
                    AppUtil.toReadFile(this, file.toString(), "3")
                }
            }
            "com.renmevan.action.downprogress" -> {
                // Progress text is shown only for the document most recently tapped, whose fmd5
                // openOcs stores in currentClickMd5.
                if (currentClickMd5 == progress.fmd5) {
                    getPromptDialogFragment()?.showMsg("正在缓存资源：" + progress.progressStr)
                }

            }
            "com.renmevan.action.downaill" -> {
                // On failure the dialog closes, a toast asks the user to retry, and any files
                // named by fmd5 or by fName under downPath are deleted.
                getPromptDialogFragment()?.dismiss()
                this.toast("文件缓存失败了，请重新缓存！")

                //刪除文件缓存
                File(downPath, progress.fmd5).delete()
                FileUtil.deleteFile(File(downPath, progress.fName).path)
            }
            "com.renmevan.action.downCanceled" -> {}
            else -> {}
        }
    }
    /**
     * Steps run in a fixed order. A download already running for the same fmd5 only reopens the
     * dialog. A saved file that passes the md5 check opens at once in mode "4". A file that fails
     * the check is deleted, the dialog is shown, and the fmd5 goes into the down map before the
     * download starts, so repeated taps take the first branch.
     */
    private fun openOcs(docid: String, fName: String, downid: String, fmd5: String, fsize: String) {
        currentClickMd5 = fmd5
        //如果该文件正在下载中，则显示提示框
        if (getDownMap() != null && getDownMap().containsKey(fmd5)) {
            //显示PromptDialog
            showDialog()
            return
        }
        downPath = FileUtil.getFileRootPath(downid)
        val saveFile = File(downPath, fName)
        val pass =
            ToolsUtils.verifyInstallPackage(saveFile.toString(), fmd5)
        if (saveFile.exists() && saveFile.isFile) {
            if (pass) {
                AppUtil.toReadFile(this, saveFile.path, "4")
                return
            }
        }
        if (!pass ) {
            saveFile.delete()
        }
        showDialog()

        getDownMap()[fmd5] = fName
        AppUtil.startDownOcsFile(this,docid, downid, fsize, fmd5, saveFile, fName)
    }
    /**
     * Back with history and no error page goes back and returns false; back in any other case
     * finishes and returns true; every other key gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !webError) {
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.goBack() //回退

            return false
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        } else {
            return super.onKeyDown(keyCode, event)
        }
        return true
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }
    override fun recycle() {
    }

}
