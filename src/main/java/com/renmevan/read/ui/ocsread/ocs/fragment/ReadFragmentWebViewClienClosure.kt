/*
 * WebView client that gives the view a hardware layer while a page loads and removes it when
 * loading finishes.
 */
package com.renmevan.read.ui.ocsread.ocs.fragment

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

class ReadFragmentWebViewClienClosure internal constructor() : WebViewClient() {

    // Hardware layer only while the page loads
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        // The layer type is set to NONE rather than restored, so any layer type set elsewhere on
        // this view is replaced here.
        view.setLayerType(View.LAYER_TYPE_NONE, null)
        super.onPageFinished(view, url)
    }
}
