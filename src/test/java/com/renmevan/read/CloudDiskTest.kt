/*
 * Drives the cloud-disk tab end to end under Robolectric against a local server. It signs in
 * through the login model, launches from the welcome screen, then covers folder sync, type
 * filters, folder creation, download, pause, delete and submitting a newer file version.
 * openCloudDisk must run first in each test, because every helper reads the main, cloud or
 * signed-in user that it sets up. Background work is awaited by waitFor, which also hands recorded
 * service starts to one YunPanDown instance, since Robolectric only records them. Download
 * progress arrives over EventBus in progress, which download clears and then polls.
 */
package com.renmevan.read

import android.app.Application
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.tabs.TabLayout
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.bean.ocs_bean.BookCatalog
import com.renmevan.base.constant.DownProgress
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.base.utils.Util
import com.renmevan.base.utils.ZipFileUtils
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.read.service.YunPanDown
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.account.LoginModelImpl
import com.renmevan.read.ui.account.inter.LoginPresenter
import com.renmevan.read.ui.main.WelcomeActivity
import com.renmevan.read.ui.main.new_.MainActivityNew
import com.renmevan.read.ui.nav.clouddisk.CloudDiskFragment
import com.renmevan.read.ui.nav.clouddisk.clouditem.CloudDiskItemFragment
import com.renmevan.read.widget.ProgressButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1280dp") // a screen tall enough for a folder's rows
class CloudDiskTest {
    /**
     * The tests also read the server's state directly, by plain URL requests against
     * local.server.baseUrl(), besides what the app shows.
     */
    @get:Rule
    val local = LocalServerRule()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Null until deliverServiceIntents meets the first YunPanDown intent, which builds and creates
     * the service once. Every later intent goes to that same instance, so a pause click reaches
     * the service that runs the download.
     */
    private var service: YunPanDown? = null
    private lateinit var main: MainActivityNew
    private lateinit var cloud: CloudDiskFragment

    /**
     * Advances the paused main looper by 100 ms, running posted and delayed tasks that fall due in
     * that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Polls cond for at most 20 seconds. Each round passes pending service starts on, runs
     * main-looper work and sleeps 20 ms so network and download threads can progress; on timeout
     * it fails the test, naming what.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            deliverServiceIntents()
            idle()
            Thread.sleep(20)
        }
    }

    /** Started-service intents reach YunPanDown as Android delivers them (Robolectric only records them). */
    private fun deliverServiceIntents() {
        while (true) {
            // nextStartedService removes the intent it returns, so the loop ends once every
            // recorded start is consumed; starts of other services are dropped.
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != YunPanDown::class.java.name) continue
            if (service == null) service = Robolectric.buildService(YunPanDown::class.java, intent).create().get()
            // The start id is always 1 and the flags 0.
            service!!.onStartCommand(intent, 0, 1)
        }
    }

    /** Signs in as the login screen does (LoginModelImpl stores the user), starts the app from its launcher, opens the cloud tab. */
    private fun openCloudDisk(signIn: Boolean = true) {
        MMKVUtil.put("FIRSTPRIVACYTIPS", ToolsUtil.currentTime) // privacy consent given on an earlier start
        if (signIn) {
            // The password goes in as the MD5 hex of its bytes. A failure callback fails the test,
            // while success needs nothing, as sign-in is detected through the database below.
            LoginModelImpl().login(app, "test", MD5Utils.MD5ToHex("123456".toByteArray()), object : LoginPresenter.OnLoginListerer {
                override fun loginSuccess(userEntity: UserEntity?) {}
                override fun loginFailure(errorMsg: String?) = fail(errorMsg)
            })
            // Sign-in counts as done only once a user row is stored, and every later lookup of uid
            // depends on that row.
            waitFor("sign-in") { BaseApp.db.userInfoDao().queryTopOneUserInfo() != null }
        }
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // peek leaves the intent recorded, so nextStartedActivity on the next line can still take
        // it to build MainActivityNew.
        waitFor("main screen") { shadowOf(welcome).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivityNew::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        // Registered once main exists so onDownProgress receives the DownProgress events of the
        // downloads that follow.
        EventBus.getDefault().register(this)
        main.findViewById<View>(R.id.nav_item_cloud).performClick()
        // Lets the fragment transaction from the nav click commit before the fragment is looked up
        // by its class-name tag.
        idle()
        cloud = main.supportFragmentManager.findFragmentByTag(CloudDiskFragment::class.java.name) as CloudDiskFragment
    }

    /**
     * Titles of the folder tabs, left to right.
     */
    private fun tabs() = cloud.requireView().findViewById<TabLayout>(R.id.cloud_disk_tabs).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    /**
     * Of the child folder pages, the one that is resumed is the page on screen; first throws if
     * none is.
     */
    private fun page() = cloud.childFragmentManager.fragments.filterIsInstance<CloudDiskItemFragment>().first { it.isResumed }

    /**
     * Maps each laid-out row's file name to its download button. Rows not bound are missing, and
     * two rows with one name keep only the last.
     */
    private fun rows(): Map<String, ProgressButton> {
        val list = page().requireView().findViewById<RecyclerView>(R.id.recycle_item)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associate { it.findViewById<TextView>(R.id.item_name).text.toString() to it.findViewById<ProgressButton>(R.id.cloud_down) }
    }

    /**
     * Opens the floating menu, clicks the entry item in it, then idles so the click's main-thread
     * work runs.
     */
    private fun fab(item: Int) {
        cloud.requireView().findViewById<View>(R.id.fab).performClick()
        cloud.requireView().findViewById<View>(item).performClick()
        idle()
    }

    /**
     * The file names the server lists in the first folder; tests compare them as a set or by
     * count.
     */
    private val myFolder = listOf("示例设计规范.pdf", "阅读说明.txt", "住宅设计示例规范.ocs", "加密示例规范.ocs", "示例版式文件.ocf")

    /**
     * Filled by onDownProgress on the download thread and read on the test thread, so each access
     * locks on the list itself. Each event becomes the text after the last dot of its type, a
     * colon and the progress: a type ending in ".downsuccess" with progress 100 gives
     * "downsuccess:100".
     */
    private val progress = ArrayList<String>()

    /** What the download service reports (posted on its download thread). */
    @Subscribe
    fun onDownProgress(p: DownProgress) = synchronized(progress) { progress += "${p.type.substringAfterLast('.')}:${p.progress}" }

    /**
     * The signed-in user's stored cloud item with that file name; throws if sync has not stored it
     * yet.
     */
    private fun item(name: String) = BaseApp.db.cloudClassItemDao().queryAllCloudClassItemByUid(uid()).first { it.fileName == name }

    /** Downloads a row's file through the row button and waits until it is unpacked and the row offers 阅读. */
    private fun download(name: String): File {
        // Looked up before the click, so the destination folder is known whatever the download
        // then changes.
        val item = item(name)
        // Clears events left from earlier downloads, so the wait below can only be met by this
        // one.
        synchronized(progress) { progress.clear() }
        rows().getValue(name).performClick()
        // The button must show 0.1% at once, before any service intent is delivered, and on the
        // row found by name.
        assertEquals("0.1%", rows().getValue(name).text.toString())
        // rows()[name] rather than getValue, since the row may be missing while the list is
        // rebound after unpacking.
        waitFor("$name downloaded") { synchronized(progress) { "downsuccess:100" in progress } && rows()[name]?.text == "阅读" }
        // The downloaded file sits in the item's folder root under its own name.
        return File(FileUtil.getFileRootPath(item.folderSid), name)
    }

    private fun uid() = BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.loginSid

    /**
     * The directory an archive unpacks into sits beside it and is named after the file, minus its
     * last extension, plus "folder". So "加密示例规范.ocs" gives "加密示例规范folder".
     */
    private fun folderOf(file: File) = File(file.parent, file.name.substringBeforeLast('.') + "folder")

    @Test
    fun signedOutShowsTheLoginPrompt() {
        // Without a signed-in user the tab shows the login layout instead of folders and hides the
        // menu button.
        openCloudDisk(signIn = false)
        assertEquals(View.VISIBLE, cloud.requireView().findViewById<View>(R.id.nodata_login_layout).visibility)
        assertEquals(View.GONE, cloud.requireView().findViewById<View>(R.id.fab).visibility)
        cloud.requireView().findViewById<View>(R.id.yunpan_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun syncShowsFoldersAndFilesAndTheFilterHidesOtherTypes() {
        openCloudDisk()
        // Waits on the row count first; tabs and names are checked once the first folder's files
        // are bound.
        waitFor("files of the first folder") { rows().size == myFolder.size }
        assertEquals(listOf("我的规范", "学习资料"), tabs())
        assertEquals(myFolder.toSet(), rows().keys)

        fab(R.id.fab_ocs_file)
        // The OCS filter keeps both .ocs and .ocf files. The list updates asynchronously, hence a
        // wait after each filter.
        waitFor("OCS/OCF only") { rows().keys == setOf("住宅设计示例规范.ocs", "加密示例规范.ocs", "示例版式文件.ocf") }
        fab(R.id.fab_pdf_file)
        waitFor("PDF only") { rows().keys == setOf("示例设计规范.pdf") }
        fab(R.id.fab_all_file)
        waitFor("all files") { rows().keys == myFolder.toSet() }
    }

    @Test
    fun underATypeFilterADownloadShowsItsProgressOnItsOwnRow() {
        openCloudDisk()
        waitFor("files") { rows().size == myFolder.size }
        // With three rows shown, download checks progress on the row found by name, so progress
        // drawn on the wrong row of the filtered list fails.
        fab(R.id.fab_ocs_file)
        waitFor("OCS/OCF only") { rows().size == 3 }
        download("住宅设计示例规范.ocs")
    }

    @Test
    fun createFolderRefusesAnEmptyOrExistingNameAndAddsANewOneOnServerAndScreen() {
        openCloudDisk()
        waitFor("folders") { tabs().size == 2 }
        fab(R.id.fab_create_class)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val name = dialog.getCustomView().findViewById<EditText>(R.id.et_new_class_name)

        // A name of spaces alone counts as empty.
        name.setText("  ")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("分类名称不能为空", ShadowToast.getTextOfLatestToast())
        name.setText("学习资料")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("分类名字已存在", ShadowToast.getTextOfLatestToast())
        // Both refusals keep the dialog open for another try.
        assertTrue(dialog.isShowing)

        name.setText("新的分类")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        // The new folder is appended as the last tab.
        waitFor("the new folder on screen") { tabs() == listOf("我的规范", "学习资料", "新的分类") }
        // The server's catalog is read directly, proving the folder reached the server and not
        // only the screen.
        val catalog = URL(local.server.baseUrl() + "webservice/kss50.ashx?act=getusercatalog&uid=" + uid()).readText()
        assertTrue(catalog, catalog.contains("name=\"新的分类\""))
    }

    @Test
    fun encryptedPackagesDownloadCheckAndUnpackIntoBookRows() {
        openCloudDisk()
        waitFor("files") { rows().size == myFolder.size }

        val ocs = download("加密示例规范.ocs")
        val item = item(ocs.name)
        // The downloaded package's MD5 must match the one the sync stored for the item.
        assertTrue(Util.verifyInstallPackage(ocs.path, item.md5))
        val reported = synchronized(progress) { progress.toList() }
        // All events but the last must be download steps. substringAfter keeps the whole text when
        // the prefix is missing, so toInt throws on any other event type.
        val steps = reported.dropLast(1).map { it.substringAfter("downprogress:").toInt() }
        assertEquals("downsuccess:100", reported.last())
        // There must be more than one step, never going down and ending at 100, so the bar moved
        // in stages rather than jumping.
        assertTrue(reported.toString(), steps.size > 1 && steps == steps.sorted() && steps.last() == 100)
        // The book row is found by the package's MD5, which ties the unpacked book to its cloud
        // item.
        val book = BaseApp.db.bookInfoDao().findByMd5(item.md5)!!
        assertEquals("DOC-OCS-SECURE", book.bookUuid)
        assertEquals("加密示例规范", book.bookName)
        assertTrue(File(folderOf(ocs), "chapters/chapter2.json").isFile)
        // the reader's own parse of the unpacked book (OcsReadActivity: parseOcsInfo -> parseOcsContent)
        val parsed = ArrayList<BookCatalog>()
        // parseOcsInfo reports the book info to onParsingOcsInfoSuccess, which starts
        // parseOcsContent. Its result is collected, and single() below demands exactly one.
        ZipFileUtils().apply {
            ocsZipListener = object : ZipFileUtils.ZipListener {
                override fun onParsingOcsInfoSuccess(bookCatalog: BookCatalog) = parseOcsContent(bookCatalog)
                override fun onParsingContentSuccess(bookCatalog: BookCatalog) { parsed += bookCatalog }
                override fun onUnSuccess(ocsPath: String, packageUUID: String) {}
                override fun onFailure() = fail("parse failed")
                override fun openFile(path: String) {}
            }
        }.parseOcsInfo(folderOf(ocs))
        assertEquals(listOf("1 总则", "2 基本规定"), parsed.single().catalog.map { it.chapterName })
        // The unpack stored one content row per chapter, with readable text.
        val contents = BaseApp.db.ocsContentDao().getOcsContentByBookUuid("DOC-OCS-SECURE")
        assertEquals(2, contents.size)
        assertTrue(contents[0].content.contains("只能用授权信息中的密码解开"))
        // The download ends by opening the reader on its own.
        waitFor("the reader opens") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(OcsReadActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val ocf = download("示例版式文件.ocf")
        // The OCF's book is found by the MD5 of the file on disk, computed here.
        assertEquals("DOC-OCF-SAMPLE", BaseApp.db.bookInfoDao().findByMd5(Util.getFileMd5(ocf.path))!!.bookUuid)
        // An OCF unpacks a part named encrypt2 that holds the PDF bytes.
        assertTrue(File(folderOf(ocf), "encrypt2").readText().startsWith("%PDF"))
    }

    @Test
    fun pauseStopsTheDownload() {
        openCloudDisk()
        waitFor("files") { rows().size == myFolder.size }
        val name = "住宅设计示例规范.ocs"
        val item = item(name)
        val file = File(FileUtil.getFileRootPath(item.folderSid), name)
        synchronized(local.server) { // the server answers nothing meanwhile: the download is in flight
            rows().getValue(name).performClick()
            deliverServiceIntents()
            idle()
            assertEquals("0.1%", rows().getValue(name).text.toString())
            // the filled part stands out from the rest of the bar
            assertNotEquals(app.getColor(R.color.color_primary), (rows().getValue(name).background as GradientDrawable).color!!.defaultColor)
            // A second click on the running row pauses the download.
            rows().getValue(name).performClick()
            idle()
            assertEquals("暂停", rows().getValue(name).text.toString())
        }
        // Once the lock is released the server may answer; half a second then shows the paused
        // download stays stopped.
        Thread.sleep(500)
        idle()
        // The file is partial or empty, and no book is stored, since nothing was unpacked.
        assertTrue(file.length() < item.size.toLong())
        assertNull(BaseApp.db.bookInfoDao().findByMd5(item.md5))
        assertEquals("暂停", rows().getValue(name).text.toString())
    }

    @Test
    fun deleteRemovesTheFileOnServerAndDevice() {
        openCloudDisk()
        waitFor("files") { rows().size == myFolder.size }
        val name = "住宅设计示例规范.ocs"
        val file = download(name)
        val item = item(name)
        assertEquals("DOC-OCS-GUIDE", BaseApp.db.bookInfoDao().findByMd5(item.md5)!!.bookUuid)

        (rows().getValue(name).parent as View).performLongClick()
        idle()
        // The long click on the row view opens the operations sheet, the page's only child
        // fragment.
        val sheet = page().childFragmentManager.fragments.single().requireView()
        sheet.findViewById<View>(R.id.operating_del).performClick()
        // Waits for the list to lose one row. The checks after it cover the device file, the book
        // and cloud-item rows, and the server's list.
        waitFor("the row gone") { rows().size == myFolder.size - 1 }

        assertFalse(file.exists())
        assertNull(BaseApp.db.bookInfoDao().queryBookInfoByUuId("DOC-OCS-GUIDE"))
        assertNull(BaseApp.db.cloudClassItemDao().queryCloudClassItemByFid(item.fid, uid()))
        val list = URL(local.server.baseUrl() + "webservice/kss50.ashx?act=getfilelist&fid=" + item.folderSid + "&uid=" + uid()).readText()
        assertFalse(list, list.contains(name))
    }

    @Test
    fun aNewerVersionFoundByTheCheckIsSubmittedToTheServer() {
        openCloudDisk()
        waitFor("files") { rows().size == myFolder.size }
        val name = "示例设计规范.pdf"
        // MD5 of the second version's file, read relative to the working directory; the server
        // must not list it before the update.
        val v2 = MD5Utils.MD5ToHex(File("stubs/server/data/files/sample-design-code-v2.pdf").readBytes())
        val folder = item(name).folderSid
        fun serverList() = URL(local.server.baseUrl() + "webservice/kss50.ashx?act=getfilelist&fid=" + folder + "&uid=" + uid()).readText()
        assertFalse(serverList().contains(v2))

        val update = (rows().getValue(name).parent as View).findViewById<View>(R.id.cloud_update)
        // The row shows its update button, so the app's check found a version newer than the
        // listed one.
        assertEquals(View.VISIBLE, update.visibility)
        update.performClick()
        // Clicking submits the newer version, and the server's file list must then carry its MD5.
        waitFor("the server holding version 2") { serverList().contains(v2) }
    }
}
