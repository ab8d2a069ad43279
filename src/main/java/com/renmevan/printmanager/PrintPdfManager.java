/*
 * Renders HTML in an off-screen WebView and submits the result as a print job.
 * loadHtmlAndCreatePdf creates the WebView and loads the HTML. When the page finishes loading,
 * createPdf takes the WebView's print adapter and calls PrintManager.print with A4 media, and then
 * the listener is told.
 */
package com.renmevan.printmanager;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把 HTML 排版成 PDF 并交给系统打印服务
 */
public class PrintPdfManager {
    private final Activity activity;
    private final String html;
    /**
     * Replaced on each loadHtmlAndCreatePdf call, so it holds only the latest WebView.
     */
    private WebView webView;

    public PrintPdfManager(Activity activity, String html) {
        this.activity = activity;
        this.html = html;
    }

    /**
     * 生成完成的回调
     */
    public interface OnCreatePdfListener {
        void onCreated();
    }

    /**
     * 加载 HTML，加载完成后生成 PDF 打印任务
     * @param html 要打印的 HTML
     * @param listener 打印任务提交后回调
     */
    public void loadHtmlAndCreatePdf(String html, final OnCreatePdfListener listener) {
        webView = new WebView(activity);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Printing waits for onPageFinished because the adapter prints what the WebView
                // has already loaded. The listener runs once the job is submitted, not when
                // printing ends.
                createPdf(view);
                listener.onCreated();
            }
        });
        webView.loadDataWithBaseURL("file:///", html, "text/html", "utf-8", null);
    }

    private void createPdf(WebView view) {
        // For example, an activity titled "Reader" gives the job name "Reader_print".
        String jobName = activity.getTitle() + "_print";
        PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(jobName);
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        printManager.print(jobName, adapter, new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .build());
    }
}
