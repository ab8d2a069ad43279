/*
 * Chrome client that overrides console messages and JavaScript alerts but returns the base
 * WebChromeClient result for both.
 */
package com.renmevan.read.ui.ocsread.ocs.fragment

import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

class ReadFragmentWebChromeClienClosure internal constructor() : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * Returning the default result leaves the alert to the WebView's own handling.
     */
    override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult?): Boolean {
        return super.onJsAlert(view, url, message, result)
    }

}
