/*
 * Checks the history tab against the local server. The test reads the server's list directly with
 * a blocking Retrofit call, and readBooks creates entries as the readers do. For each book it
 * writes a small PDF, uploads its history, waits until the server marks the entry cached, and
 * deletes the file unless it came from another app's folder. The AppScreens rule provides the
 * sign-in, the tab lookup and the download service controller. The tests cover the login prompt,
 * paging with deletion, opening an entry by downloading it or from its local path, and clearing
 * the whole list.
 */
package com.renmevan.read

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alibaba.fastjson.JSON
import com.kennyc.view.MultiStateView
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.HistoryBookInfo
import com.renmevan.base.utils.Util
import com.renmevan.ocsread.fragment.dialog.OperatingDialogFragment
import com.renmevan.ocsread.inter.UploadView
import com.renmevan.ocsread.read.ocs.impl.UploadPresenterImpl
import com.renmevan.ocsread.read.pdf.PdfReadActivity
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.nav.history.HistoryFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @get:Rule
    val local = LocalServerRule()

    @get:Rule
    val screens = AppScreens()

    private val app get() = screens.app

    /**
     * blockingFirst blocks the calling thread. Page 1 with 100 rows covers every entry these tests
     * create.
     */
    private fun serverHistory(): List<HistoryBookInfo> = ApiClient.instances.creteRetrofit(OcsApi::class.java)
        .downloadhistory(ParamsConfig.crateD(), "downloadhistory", 1, 100).blockingFirst().data

    /**
     * Reading history as the readers record it: uploadhistory, then the file itself when the server asks for it.
     * Books from the cloud disk (source 2) are gone from the device afterwards; a book opened from another app's
     * folder (source 1) keeps its local path.
     */
    private fun readBooks(count: Int, source: String = "2"): File {
        // uploadSuccess is ignored. Completion is detected by polling the server instead.
        val upload = UploadPresenterImpl(object : UploadView { override fun uploadSuccess() {} })
        val dir = File(app.filesDir, "other_ocs").apply { mkdirs() }
        lateinit var book: File
        // book keeps the last file written, which is the one returned. It requires count to be at
        // least 1.
        for (i in 1..count) {
            // The text differs for each i, so every book gets its own md5.
            book = File(dir, "规范$i.pdf").apply { writeText("%PDF-1.4\n% 规范 $i\n%%EOF\n") }
            val params = mutableMapOf("device_name" to "Robolectric", "file_name" to book.name,
                "file_size" to book.length().toString(), "file_md5" to Util.getFileMd5(book.path), "source" to source)
            // Only source "1" sends a local path.
            if (source == "1") params["local_path"] = book.path
            upload.uploadHistory(app, JSON.toJSONString(params), book.path)
            // takeIf returns null until the entry shows is_cached, so await keeps polling until
            // the server holds the file.
            await { serverHistory().firstOrNull { it.file_name == book.name }?.takeIf { it.is_cached } }
            // Deleting the file makes opening the entry later need a download.
            if (source != "1") book.delete()
        }
        return book
    }

    private fun historyTab() = screens.tab(R.id.nav_item_history, HistoryFragment::class.java)

    /**
     * Gives the RecyclerView of this tab's view.
     */
    private val HistoryFragment.list get() = requireView().findViewById<RecyclerView>(R.id.recyclerview)

    /**
     * Waits up to 30 seconds until the adapter holds exactly n items, then returns the list.
     */
    private fun HistoryFragment.shows(n: Int) = await { list.takeIf { it.adapter!!.itemCount == n } }

    @Test
    fun signedOutTheTabAsksForLoginAndShowsTheHistoryOnceSignedIn() {
        val tab = historyTab()
        val prompt = tab.requireView().findViewById<View>(R.id.login_layout)
        // While signed out, the login prompt must be visible.
        assertEquals(View.VISIBLE, prompt.visibility)
        tab.requireView().findViewById<View>(R.id.yunpan_login).performClick()
        val login = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)

        // Signs in through the login screen started by the prompt, rather than directly.
        screens.signIn(screens.start(LoginActivity::class.java, login))
        await { prompt.takeIf { it.visibility == View.GONE } }
        // Once signed in with no history, the tab must end in the empty state after loading.
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, await { tab.requireView().findViewById<MultiStateView>(R.id.multiStateView)
            .viewState.takeIf { it != MultiStateView.VIEW_STATE_LOADING } })
    }

    @Test
    fun tenAPageThenTheRestAndALongPressDeletesOneOnTheServer() {
        screens.signIn()
        readBooks(11)
        val tab = historyTab()
        // Only 10 of the 11 entries appear on the first page. Newest comes first, so 规范11.pdf is
        // at position 0.
        tab.shows(10)
        assertEquals("规范11.pdf", tab.list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_name).text)
        tab.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        // Loading more must bring in the remaining entry.
        tab.shows(11)

        tab.list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // The long press opens an OperatingDialogFragment among the tab's child fragments. The
        // test waits until it is resumed.
        val menu = await { tab.childFragmentManager.fragments.filterIsInstance<OperatingDialogFragment>().firstOrNull()?.takeIf { it.isResumed } }
        menu.requireView().findViewById<View>(com.renmevan.ocsread.R.id.operating_del).performClick()
        tab.shows(10)
        // The deletion must reach the server, not only the screen.
        assertEquals(10, serverHistory().size)
        assertFalse(serverHistory().any { it.file_name == "规范11.pdf" })
    }

    @Test
    fun anEntryNotOnTheDeviceIsDownloadedThenOpened() {
        screens.signIn()
        readBooks(1)
        val tab = historyTab()
        tab.shows(1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click starts a download service. Its recorded intent is run through the AppScreens
        // service controller with start id 2.
        screens.downloads.withIntent(await { shadowOf(app).nextStartedService }).startCommand(0, 2)
        val open = await { shadowOf(tab.requireActivity()).nextStartedActivity }
        assertEquals(PdfReadActivity::class.java.name, open.component!!.className)
        val file = File(open.getStringExtra("filePath")!!)
        // The opened file must have the md5 the server lists for the entry.
        assertEquals(serverHistory()[0].file_md5, Util.getFileMd5(file.path))
    }

    @Test
    fun aBookStillInItsLocalFolderOpensFromThereWithoutDownloading() {
        screens.signIn()
        val book = readBooks(1, source = "1")
        val tab = historyTab()
        tab.shows(1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = await { shadowOf(tab.requireActivity()).nextStartedActivity }
        assertEquals(PdfReadActivity::class.java.name, open.component!!.className)
        // The reader opens the file at its original path.
        assertEquals(book.path, open.getStringExtra("filePath"))
        // No download service may be started for this entry.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun clearAllEmptiesTheHistoryAfterItsConfirm() {
        screens.signIn()
        readBooks(2)
        val tab = historyTab()
        tab.shows(2)
        // This button clears all entries after a confirm dialog. The test confirms with the
        // dialog's positive button.
        tab.requireView().findViewById<View>(R.id.cloud_class_sync).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        await { tab.requireView().findViewById<MultiStateView>(R.id.multiStateView).takeIf { it.viewState == MultiStateView.VIEW_STATE_EMPTY } }
        // The clear must reach the server as well as the screen.
        assertEquals(0, serverHistory().size)
    }
}
