/*
 * Shows a single web page inside the app: onCreate reads a URL and a title from the launching
 * Intent, sets up the WebView, then loads the URL. The WebViewClient replaces the header title
 * with the page's own title once loading ends. It also sends three particular load errors to a
 * bundled asset page. The activity registers itself as a JavaScript object named client, so page
 * script can call refresh to reload the URL taken from the Intent.
 */
package com.renmevan.common.web

import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.renmevan.common.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WebActivity: AppCompatActivity() {

    var url: String = ""
    var title: String = ""
    lateinit var contentWebView: WebView
    lateinit var finish: ImageView
    lateinit var titleText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        contentWebView = findViewById(R.id.web_view) as WebView
        // getStringExtra returns null when the extra is absent, and Kotlin's toString on null
        // yields the text "null", so a missing extra becomes that string rather than an empty one.
        url = intent.getStringExtra("url").toString()
        title = intent.getStringExtra("title").toString()
        titleText = findViewById(R.id.title_text) as TextView
        // This Intent title stays in the header only until onPageFinished finds a non-empty page
        // title.
        titleText.setText(title)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this.finish()
        }
        // Settings, the client and the JavaScript bridge are installed before loadUrl so the very
        // first load already uses them.
        setWebView()
        contentWebView.loadUrl(url)

    }

    private fun setWebView(){
        contentWebView.settings?.setSupportZoom(true)
        contentWebView.settings?.javaScriptEnabled = true

        contentWebView.settings?.defaultTextEncodingName = "UTF-8"//设置默认为utf-8

        contentWebView.settings?.loadsImagesAutomatically = true

        contentWebView.settings?.useWideViewPort = true

        contentWebView.settings?.loadWithOverviewMode = true

        contentWebView.settings?.allowFileAccess = true

        contentWebView.settings?.blockNetworkImage = false

        contentWebView.settings?.setAppCacheEnabled(false)

        contentWebView.settings?.domStorageEnabled = true

        contentWebView.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // Replaces the whole default user agent rather than appending to it, so servers see only
        // this value.
        contentWebView.settings?.userAgentString = "com.jianbiaoku.app"
        contentWebView.isVerticalScrollBarEnabled = false
        contentWebView.isHorizontalScrollBarEnabled = false
        contentWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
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
                val code = error?.errorCode

                // Only these three error codes switch to the asset page; any other error gets no
                // handling here beyond the super call.
                if (code == -2 || code == -6 || code == -8){
                    view?.loadUrl("file:///android_asset/error.html");
                    view?.clearCache(true);
                }
            }

        }
        // Only methods annotated with @JavascriptInterface, here refresh, become callable from
        // page script through the name client.
        contentWebView.addJavascriptInterface(this, "client")
    }


    @JavascriptInterface
    fun refresh(){
        // Bridge calls arrive on a WebView background thread, while WebView methods must run on
        // the main thread, hence the switch to Dispatchers.Main; it reloads the Intent URL, not
        // whatever page is currently shown.
        GlobalScope.launch (Dispatchers.Main){//在主线程里面需要做的事情
            contentWebView.loadUrl(url)
        }

    }


}
