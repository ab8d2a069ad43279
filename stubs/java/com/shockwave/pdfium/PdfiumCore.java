/*
 * The page sizes found by scanning the file's text are stored per document in a list. A document's
 * mNativeDocPtr is its index in that list, and the page count and sizes are read back through it.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for pdfium-android's PdfiumCore (com.github.mhiew:pdfium-android), the native PDF renderer
 * behind barteksc's PDFView: its JNI libraries can't load on a JVM. This plain Java one reads the
 * document's page objects (count and /MediaBox sizes) from the file so PDFView lays the pages out,
 * turns pages and reports page changes; it draws nothing (pages stay blank), has no bookmarks or links.
 * The rest of the package (PdfDocument, util.Size, ...) is the served library's own.
 */
public class PdfiumCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    /** A4 in points, for pages that don't say */
    private static final int[] A4 = {595, 842};

    private final int mCurrentDpi;
    /** page sizes in points of the documents opened, by their handle */
    private final List<List<int[]>> documents = new ArrayList<>();

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            PdfDocument document = open(read(in));
            document.parcelFileDescriptor = fd;
            return document;
        }
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        return newDocument(data, null);
    }

    /**
     * The password is ignored here, unlike pdfium, which uses it to open an encrypted file.
     */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return open(data);
    }

    private PdfDocument open(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) throw new IOException("file not in PDF format or corrupted");
        List<int[]> pages = new ArrayList<>();
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            // the page object's own text: from its "obj" to its "endobj"
            int start = text.lastIndexOf("obj", page.start());
            int end = text.indexOf("endobj", page.end());
            Matcher box = MEDIA_BOX.matcher(text.substring(Math.max(start, 0), end < 0 ? text.length() : end));
            if (box.find()) {
                pages.add(new int[]{(int) (Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                        (int) (Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))});
            } else {
                pages.add(A4);
            }
        }
        if (pages.isEmpty()) throw new IOException("file not in PDF format or corrupted");
        PdfDocument document = new PdfDocument();
        synchronized (documents) {
            documents.add(pages);
            document.mNativeDocPtr = documents.size() - 1;
        }
        return document;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private List<int[]> pages(PdfDocument doc) {
        synchronized (documents) {
            return documents.get((int) doc.mNativeDocPtr);
        }
    }

    public int getPageCount(PdfDocument doc) {
        return pages(doc).size();
    }

    /**
     * The page handle is just the page index, where pdfium returns a native page pointer.
     */
    public long openPage(PdfDocument doc, int pageIndex) {
        doc.mNativePagesPtr.put(pageIndex, (long) pageIndex);
        return pageIndex;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        int[] points = pages(doc).get(index);
        return new Size(points[0] * mCurrentDpi / 72, points[1] * mCurrentDpi / 72);
    }

    public void renderPage(PdfDocument doc, Surface surface, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY) {
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX,
                                 int drawSizeY, boolean renderAnnot) {
    }

    public void closeDocument(PdfDocument doc) {
        doc.mNativePagesPtr.clear();
        if (doc.parcelFileDescriptor != null) {
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException ignored) {
            }
            doc.parcelFileDescriptor = null;
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    public Point mapPageCoordsToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                       int rotate, double pageX, double pageY) {
        // This only offsets by the area's origin and ignores size and rotation, whereas pdfium
        // scales and rotates page coordinates into the given area.
        return new Point(startX + (int) pageX, startY + (int) pageY);
    }

    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        return new RectF(coords);
    }
}
