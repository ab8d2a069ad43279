/*
 * Exposes methods to page JavaScript through @JavascriptInterface: refresh forwards to the
 * WebViewItemClick callback, and callClient parses its argument as JSON and reads action but
 * always returns "default".
 */
package com.renmevan.base.activity.base

import android.content.Context
import android.os.Handler
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSON

/**
 *  向JavaScript提供Android功能
 */
class JavaScriptClass(context: Context, handler: Handler, webViewItemClick: WebViewItemClick) {
    private val cookieManager: CookieManager
    private val webViewItemClick: WebViewItemClick
    @JavascriptInterface
    fun refresh(){
        // Invoked on the WebView's JavaScript thread, not the UI thread.
        webViewItemClick.refersh()
    }
    @JavascriptInterface
    fun callClient(result: String?): String {
        val action = JSON.parseObject(result).getString("action")
        return "default";
    }

    companion object {
        private const val TAG = "JavaScriptClass"
    }

    init {
        CookieSyncManager.createInstance(context)
        cookieManager = CookieManager.getInstance()
        this.webViewItemClick = webViewItemClick
    }
}
