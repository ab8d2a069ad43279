/*
 * Covers PDFs and other file types from the cloud disk, and printing. The tests open a PDF with
 * its pages and history entry, upload a locally changed file, and open an OCF package through its
 * decrypted PDF. They also send another file type out as a view intent and print an OCS chapter or
 * a PDF. PrintSpooler and PrintingWebView are installed as shadows, and print jobs land in
 * PrintSpooler.jobs, which is emptied before each test. network() sets the connection type that
 * decides whether printing goes ahead.
 */
package com.renmevan.read.reader

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.utils.Util
import com.renmevan.ocsread.R
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.ocsread.read.pdf.PdfReadActivity
import com.renmevan.read.LocalServerRule
import com.renmevan.read.await
import com.renmevan.read.idle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrintSpooler::class, PrintingWebView::class])
class PdfAndPrintTest {
    @get:Rule
    val local = LocalServerRule()

    private val reading = Reading()

    @After
    fun end() = reading.end()

    /**
     * jobs is reached through the class rather than an instance, so it outlives a single test and
     * must be emptied first.
     */
    @Before
    fun noJobs() = PrintSpooler.jobs.clear()

    private fun network(type: Int) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reports an active, connected network of the given type. With WIFI printing goes ahead,
        // and with MOBILE the print button asks for Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
            NetworkInfo.State.CONNECTED))
    }

    private fun openPdf(name: String) = reading.signInAndOpen(name, PdfReadActivity::class.java)

    @Test
    fun aPdfFromTheCloudDiskOpensWithItsPagesAndTellsTheLastOne() {
        val reader = openPdf("三页示例.pdf")
        idle()
        assertEquals("三页示例.pdf", reader.titleText.text.toString())
        // pageCount reads 0 until the document has loaded, so the takeIf keeps the await going
        // until there are pages.
        assertEquals(3, await { reader.pdfView.pageCount.takeIf { it > 0 } })
        reader.pdfView.jumpTo(1)
        idle()
        assertEquals(1, reader.pdfView.currentPage)
        // Index 2 is the last of the three pages, which brings up the last-page toast.
        reader.pdfView.jumpTo(2)
        idle()
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast())
        val history = ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .downloadhistory(ParamsConfig.crateD(), "downloadhistory", 1, 10).blockingFirst().data
        assertEquals("三页示例.pdf", history.single().file_name)
    }

    @Test
    fun aFileTheServerDoesNotHoldIsUploadedInBlocksWhenItsHistoryAsksForIt() {
        reading.signIn()
        val main = reading.launch()
        val file = reading.download(main, "三页示例.pdf")
        file.appendText("% annotated on this device\n")  // no longer the server's copy
        reading.open(main, file, PdfReadActivity::class.java)
        val api = ApiClient.instances.creteRetrofit(OcsApi::class.java)
        // The history entry is awaited until it shows is_cached. Its md5 must then be that of the
        // changed local copy, not of the downloaded one.
        val entry = await {
            api.downloadhistory(ParamsConfig.crateD(), "downloadhistory", 1, 10).blockingFirst().data.singleOrNull()?.takeIf { it.is_cached }
        }
        assertEquals(Util.getFileMd5(file.path), entry.file_md5)
    }

    @Test
    fun anOcfPackageOpensItsDecryptedPdf() {
        val reader = openPdf("示例版式文件.ocf")
        // The reader is pointed at the decrypted file inside the package's folder, not at the .ocf
        // itself.
        assertTrue(reader.filePath.endsWith("folder/encrypt2"))
        assertEquals(3, await { reader.pdfView.pageCount.takeIf { it > 0 } })
    }

    @Test
    fun aFileOfAnotherTypeGoesOutAsAViewIntentWithItsMimeType() {
        reading.signIn()
        val main = reading.launch()
        val file = reading.download(main, "阅读说明.txt")
        // Type "2" is not shown in the app. The file goes out by a view intent typed text/plain,
        // whose data path keeps the file's name.
        com.renmevan.read.utils.AppUtil.toReadFile(main, file.path, "2")
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        assertEquals(file.name, File(view.data!!.path!!).name)
    }

    @Test
    fun printingTheCurrentChapterPrintsItsHtml() {
        network(ConnectivityManager.TYPE_WIFI)
        val reader = reading.signInAndOpen("住宅设计示例规范.ocs", OcsReadActivity::class.java)
        reader.contentViewPager.currentItem = 1
        idle()
        reader.findViewById<View>(R.id.iv_print).performClick()
        val choice = ShadowDialog.getLatestDialog() as MaterialDialog
        // NEGATIVE prints the chapter on screen, here index 1. The printed HTML holds that
        // chapter's clause and not the first chapter's.
        choice.getActionButton(WhichButton.NEGATIVE).performClick()
        idle()
        val job = PrintSpooler.jobs.single()
        val printed = String(job.document)
        assertTrue(printed, printed.contains("2.0.1 住宅") && !printed.contains("1.0.1"))
        // The reader's dialog field is null once the job has gone to the spooler.
        assertNull(reader.dialog)
    }

    @Test
    fun printingAPdfSubmitsTheFileItself() {
        network(ConnectivityManager.TYPE_WIFI)
        val reader = openPdf("三页示例.pdf")
        reader.findViewById<View>(R.id.iv_more).performClick()
        idle(3)
        // The PDF reaches the spooler as the file's own bytes, under its display name.
        assertArrayEquals(reader.file.readBytes(), PrintSpooler.jobs.single().document)
        assertEquals("三页示例.pdf", PrintSpooler.jobs.single().name)
    }

    @Test
    fun withoutWifiOrAPrinterFoundPrintingAsksForWifi() {
        network(ConnectivityManager.TYPE_MOBILE)
        val reader = openPdf("三页示例.pdf")
        reader.findViewById<View>(R.id.iv_more).performClick()
        idle(3)
        // On a mobile network nothing reaches the spooler, and a dialog is showing instead.
        assertTrue(PrintSpooler.jobs.isEmpty())
        val prompt = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(prompt.isShowing)
    }
}
