/*
 * Sends an existing PDF file to the Android print framework byte for byte. printPdf builds a File
 * from the path, wraps it in PdfFileAdapter and passes it to PrintManager.print with default
 * attributes. The framework then calls onLayout and onWrite on the adapter. onLayout describes the
 * file as a document without giving a page count, and onWrite streams the file into the descriptor
 * the framework supplies.
 */
package com.renmevan.printmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 PDF 文件交给系统打印服务打印
 */
public class GenPdfManager {
    /**
     * Used only to look up the print system service.
     */
    private final Activity activity;

    public GenPdfManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 打印 PDF 文件
     * @param path PDF 文件路径
     */
    public void printPdf(String path) {
        final File file = new File(path);
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // The job name is the file's last path segment, e.g. "/sdcard/a/report.pdf" gives
        // "report.pdf".
        printManager.print(file.getName(), new PdfFileAdapter(file), new PrintAttributes.Builder().build());
    }

    /**
     * 把已有的 PDF 文件原样写给打印框架
     */
    static class PdfFileAdapter extends PrintDocumentAdapter {
        private final File file;

        PdfFileAdapter(File file) {
            this.file = file;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            // A cancelled layout reports cancellation and builds no document info.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(file.getName())
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();
            // true marks the layout as changed, so the framework goes on to request a write.
            callback.onLayoutFinished(info, true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            // try-with-resources closes both streams whether the copy succeeds or throws.
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                byte[] buf = new byte[8192];
                int len;
                // read returns -1 at end of file, which ends the loop; a 20000-byte file is copied
                // as 8192, 8192 and 3616 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                // The whole file was copied, so ALL_PAGES is reported whatever the pages argument
                // asked for.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                // Any IOException from opening, reading or writing ends the job as failed with the
                // exception's message, which may be null.
                callback.onWriteFailed(e.getMessage());
            }
        }
    }
}
