/*
 * Gives the compare screen a WebChromeClient whose one override hands JavaScript alerts to the
 * default WebChromeClient handling unchanged.
 */
package com.renmevan.read.ui.ocsread.ocs

import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

class OcsCompareActivitySetWebViewClosure1x1 : WebChromeClient() {

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return super.onJsAlert(view, url, message, result)
    }

}
