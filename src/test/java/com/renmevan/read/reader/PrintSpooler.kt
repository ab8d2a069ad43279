package com.renmevan.read.reader

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.io.FileOutputStream

/**
 * The device's print service, which Robolectric lacks: a job handed to PrintManager.print is laid out and
 * written at once, as the print spooler asks of a PrintDocumentAdapter; [jobs] keeps what it printed.
 */
@Implements(PrintManager::class)
class PrintSpooler {
    /**
     * info stays null if the adapter never calls onLayoutFinished.
     */
    class Job(val name: String, val info: PrintDocumentInfo?, val document: ByteArray)

    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        var info: PrintDocumentInfo? = null
        /**
         * Calls run in the spooler's order (start, layout, write, finish), but callbacks are not
         * awaited: the adapter must lay out and write before each call returns.
         */
        documentAdapter.onStart()
        /**
         * onLayout needs non-null attributes, so a null argument becomes an empty PrintAttributes.
         */
        documentAdapter.onLayout(null, attributes ?: PrintAttributes.Builder().build(), CancellationSignal(),
            object : PrintDocumentAdapter.LayoutResultCallback() {
                override fun onLayoutFinished(i: PrintDocumentInfo, changed: Boolean) { info = i }
            }, Bundle())
        val out = File.createTempFile("print", ".pdf")
        // the adapter writes to (and may close) the descriptor's file
        documentAdapter.onWrite(arrayOf(PageRange.ALL_PAGES), ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE),
            CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {})
        documentAdapter.onFinish()
        jobs += Job(printJobName, info, out.readBytes())
        return null
    }

    companion object {
        /**
         * Held in the companion, so it collects jobs from every print in the process until
         * cleared.
         */
        val jobs = ArrayList<Job>()
    }
}

/**
 * Robolectric's WebView, finishing its page loads as a device's does, and printing what it loaded:
 * its print adapter writes the page's HTML where Chromium would write the PDF it renders from it.
 */
@Implements(WebView::class)
class PrintingWebView : ShadowWebView() {
    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        // Page-finished callbacks fire on every call, as after a device's load; they run before
        // the superclass records the load.
        performSuccessfulPageLoadClientCallbacks()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    @Implementation
    fun createPrintDocumentAdapter(documentName: String): PrintDocumentAdapter {
        // The HTML is taken when the adapter is made; a later load does not change what this
        // adapter prints.
        val html = lastLoadDataWithBaseURL.data
        return object : PrintDocumentAdapter() {
            override fun onLayout(old: PrintAttributes?, new: PrintAttributes, cancel: CancellationSignal,
                                  callback: LayoutResultCallback, extras: Bundle?) =
                callback.onLayoutFinished(PrintDocumentInfo.Builder(documentName).build(), true)

            override fun onWrite(pages: Array<PageRange>, destination: ParcelFileDescriptor, cancel: CancellationSignal,
                                 callback: WriteResultCallback) {
                FileOutputStream(destination.fileDescriptor).write(html.toByteArray())
                // Reports all pages written, whatever ranges were asked for.
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            }
        }
    }
}
