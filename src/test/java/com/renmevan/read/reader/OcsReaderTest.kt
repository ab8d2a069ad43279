/*
 * Exercises the OCS reader on the guide book, downloaded through the cloud disk from the local
 * server. It covers opening and page flips, resuming at the last page, in-book search, font size,
 * recreation, bookmarks and notes with their upload, notes on explanations, re-adding a book
 * removed from the cloud disk, and the sign-in prompt. The WebView pages are not run: page() and
 * chapter() call ReadFragment.callClient_json with the actions the page script sends, and
 * selection() builds the JSON it hands to showSelectMenu. The last test checks that the bundled
 * pages and script declare those functions and actions. The Reading helper signs in, launches,
 * downloads and opens screens, and end() runs after each test.
 */
package com.renmevan.read.reader

import android.app.Activity
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alibaba.fastjson.JSON
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kennyc.view.MultiStateView
import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.ocsread.R
import com.renmevan.ocsread.fragment.ChapterViewFragment
import com.renmevan.ocsread.fragment.ReadFragment
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.ocsread.fragment.dialog.ContentSearchDialog
import com.renmevan.ocsread.fragment.dialog.SelectCloudClassDialog
import com.renmevan.ocsread.fragment.dialog.SettingDialogFragment
import com.renmevan.ocsread.read.ocs.AddNoteActivity
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.read.sync.cloud.CloudSyncImpl
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.main.new_.MainActivityNew
import com.renmevan.read.LocalServerRule
import com.renmevan.read.await
import com.renmevan.read.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OcsReaderTest {
    @get:Rule
    val local = LocalServerRule()

    private val reading = Reading()

    @After
    fun end() = reading.end()

    /** The chapter page on screen, loaded as its page loads it (the JS asks for the chapter, then reports loadEnd). */
    private fun OcsReadActivity.page(): ReadFragment {
        idle()
        // For a position the pager already shows, instantiateItem returns its existing fragment,
        // so this is the page on screen.
        val page = readAdapter.instantiateItem(contentViewPager, contentViewPager.currentItem) as ReadFragment
        page.callClient_json("""{"action":"loadEnd"}""")
        idle()
        return page
    }

    /**
     * The chapter text the page would receive for LoadChapter, returned as the call's result.
     */
    private fun ReadFragment.chapter() = callClient_json("""{"action":"LoadChapter"}""")

    /** What the page hands ReadView.showSelectMenu when text of the unit [sign] is selected. */
    private fun selection(sign: String, text: String, type: String = "content") = JSON.toJSONString(mapOf("notespostid" to 0,
        "rect" to mapOf("left" to 20, "top" to 120, "bottom" to 140), "selectobj" to mapOf("selectType" to type,
            "contents" to text, "startOcsUnitSign" to sign, "endOcsUnitSign" to sign, "level" to "1", "version" to "")))

    private lateinit var main: MainActivityNew

    private fun openGuide(): OcsReadActivity {
        reading.signIn()
        main = reading.launch()
        // The guide is downloaded on the launched main screen, then opened from its file.
        return reading.open(main, reading.download(main, "住宅设计示例规范.ocs"), OcsReadActivity::class.java)
    }

    @Test
    fun aDownloadedBookOpensAtItsFirstChapterPagesAndReopensWhereItWasLeft() {
        val reader = openGuide()
        val first = reader.page()
        // The first page loads the bundled reader page.
        assertEquals("file:///android_asset/ocs_read/reader234.html?device=android", shadowOf(first.readView).lastLoadedUrl)
        assertTrue(first.chapter().contains("1.0.1 为在住宅设计中贯彻执行国家技术经济政策"))
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, first.multiStateView.viewState)

        reader.contentViewPager.currentItem = 1
        // readSchedule follows the pager's position.
        assertEquals(1, reader.readSchedule)
        assertTrue(reader.page().chapter().contains("2.0.1 住宅"))

        reader.findViewById<View>(R.id.read_btn_catalog).performClick()
        idle()
        val catalog = reader.findViewById<RecyclerView>(R.id.content_recycle)
        // Catalog row 2 jumps to page index 2.
        catalog.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(2, reader.contentViewPager.currentItem)
        assertTrue(reader.page().chapter().contains("3.0.1 住宅应按套型设计"))

        reader.finish()
        // Finishing stores the current page as readPosition, and reopening the same file starts
        // there.
        assertEquals(2, BaseApp.db.bookInfoDao().queryBookInfoByUuId("DOC-OCS-GUIDE").readPosition)
        val again = reading.open(main, java.io.File(reader.ocsFilePath), OcsReadActivity::class.java)
        assertEquals(2, again.contentViewPager.currentItem)

        // The server logged the download under the book's name joined with its number, with slash
        // and spaces dropped.
        val history = ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .downloadhistory(ParamsConfig.crateD(), "downloadhistory", 1, 10).blockingFirst().data
        assertEquals("住宅设计示例规范OCST001-2024.ocs", history.single().file_name)
    }

    @Test
    fun searchInBookListsTheHitsInTwoChaptersAndOpensOne() {
        val reader = openGuide()
        reader.page()
        reader.findViewById<View>(R.id.content_search).performClick()
        idle()
        val search = reader.supportFragmentManager.findFragmentByTag("searchContent") as ContentSearchDialog
        // Searching 套型 gives two hits in two chapters. The second hit opens page index 2 and
        // highlights the key there through showKeywords.
        search.binding.readerSearchBar.setText("套型")
        search.binding.readerSearchbtn.performClick()
        idle()
        val hits = search.binding.searchResult
        assertEquals(2, hits.adapter!!.itemCount)
        hits.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(2, reader.contentViewPager.currentItem)
        assertEquals("套型", reader.searchKey)
        assertTrue(shadowOf(reader.page().readView).lastEvaluatedJavascript.contains("showKeywords(\"套型\")"))
    }

    @Test
    fun aLargerFontSizeZoomsThePage() {
        val reader = openGuide()
        val page = reader.page()
        reader.findViewById<View>(R.id.read_btn_setting).performClick()
        idle()
        val settings = reader.supportFragmentManager.findFragmentByTag("showSetting") as SettingDialogFragment
        // Two clicks must leave 14 stored as fontsize. The size goes to the page script through
        // reLoadSize, so the WebView's textZoom stays 100.
        settings.rootView.findViewById<View>(R.id.zoomoutButton).performClick()
        settings.rootView.findViewById<View>(R.id.zoomoutButton).performClick()
        assertEquals(14, MMKVUtil.get("fontsize", 12) as Int)
        assertEquals(100, page.readView.settings.textZoom)
        assertEquals("javascript:reLoadSize();", shadowOf(page.readView).lastEvaluatedJavascript)
    }

    @Test
    fun theSettingsSheetComesBackWithItsOptionsWhenAndroidRecreatesTheReader() {
        val reader = openGuide()
        reader.page()
        reader.findViewById<View>(R.id.read_setting).performClick() // the footer's 设置: the sheet with 同步
        idle()
        // Recreates the reader as Android does; the sheet must come back under its tag with its
        // sync option shown.
        val again = reading.recreate(reader)
        idle()
        val settings = again.supportFragmentManager.findFragmentByTag("showSetting") as SettingDialogFragment
        assertEquals(View.VISIBLE, settings.book_synchronize.visibility)
    }

    @Test
    fun aBookmarkAndANoteOnSelectedTextAreStoredSyncedUpAndListedInTheDrawer() {
        val reader = openGuide()
        val page = reader.page()
        // The bookmark button marks the page, which shows bookAddMark.
        reader.findViewById<View>(R.id.read_add_mark).performClick()
        assertEquals(View.VISIBLE, page.bookAddMark.visibility)

        // the page reports a selection in 1.0.1; the app's menu offers "批注"
        page.readView.showSelectMenu(selection("DOC-OCS-GUIDE-C1-P1", "住宅设计"))
        idle()
        // The selection menu is a popup window, and its 批注 entry starts AddNoteActivity for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_selection_menu_note).performClick()
        val toNote = shadowOf(reader).nextStartedActivityForResult
        val note = reading.start(AddNoteActivity::class.java, toNote.intent)
        assertEquals("住宅设计", note.findViewById<TextView>(R.id.note_text).text.toString())
        note.findViewById<EditText>(R.id.note_content).setText("设计时先定套型")
        // rb2 picks level 2, which the server's copy must carry.
        note.findViewById<RadioButton>(R.id.rb2).performClick()
        note.findViewById<View>(R.id.right_iv).performClick()
        assertTrue(note.isFinishing)
        // Handing the note screen's result back makes the reader push the note into the page with
        // freshNote, by its guid.
        shadowOf(reader).receiveResult(toNote.intent, Activity.RESULT_OK, shadowOf(note).resultIntent)
        val guid = shadowOf(note).resultIntent.getStringExtra("guid")!!
        assertTrue(shadowOf(page.readView).lastEvaluatedJavascript.startsWith("javascript:freshNote("))
        assertTrue(shadowOf(page.readView).lastEvaluatedJavascript.contains(guid))

        // both go up to the server
        val uid = reading.uid()
        // Both records count as uploaded once none is left pending for the user.
        await { BaseApp.db.notesBeanDao().queryNoteNotUpload(uid).takeIf { it.isEmpty() } }
        val onServer = ApiClient.instances.creteRetrofit(OcsApi::class.java).syncDownNote(ParamsConfig.crateD(), "syncdownnote",
            uid, "${reader.bookInfo.bookSid}", "DOC-OCS-GUIDE", "0").blockingFirst().data.list
        // The server holds one bookmark (datatype 1) and the note (datatype 2).
        assertEquals(setOf("1", "2"), onServer.map { it.datatype }.toSet())
        assertEquals("设计时先定套型", onServer.single { it.guid == guid }.notecontent)
        assertEquals("2", onServer.single { it.guid == guid }.level)

        // the drawer's 云书签 and 云批注 tabs list them
        reader.findViewById<View>(R.id.read_btn_catalog).performClick()
        // Drawer tabs 1 and 2 are the bookmark and note lists, and each must hold its one entry.
        for (tab in 1..2) {
            reader.catalogViewPager.currentItem = tab
            idle()
            val list = reader.chapterAdapter.instantiateItem(reader.catalogViewPager, tab) as ChapterViewFragment
            assertEquals(1, list.bookNotesList.size)
        }
    }

    @Test
    fun aNoteOnTheExplanationBesideAProvisionIsFiledUnderTheExplanation() {
        val reader = openGuide()
        reader.contentViewPager.currentItem = 2 // 3 基本规定, with its 条文说明 as the page's article part
        val page = reader.page()
        // With type article the selection lies in the explanation part, in a unit of chapter C4.
        page.readView.showSelectMenu(selection("DOC-OCS-GUIDE-C4-P1", "基本组成空间", "article"))
        idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_selection_menu_note).performClick()
        val toNote = shadowOf(reader).nextStartedActivityForResult.intent
        // The note is filed under the explanation's own chapter uuid C4, with the provision's
        // chapter name plus （条文说明）.
        assertEquals("3 基本规定（条文说明）", toNote.getStringExtra("chapterName"))
        assertEquals("DOC-OCS-GUIDE-C4", toNote.getStringExtra("chapterUuid"))
    }

    @Test
    fun aNoteOnABookNoLongerInTheCloudDiskOffersToAddItAndUploadsItToTheChosenFolder() {
        val uid = reading.signIn()
        val main = reading.launch()
        val item = BaseApp.db.cloudClassItemDao().queryAllCloudClassItemByUid(uid).first { it.fileName == "住宅设计示例规范.ocs" }
        val book = reading.download(main, item.fileName)
        // removed from the cloud disk elsewhere; the app's next sync drops it
        val api = ApiClient.instances.creteRetrofit(OcsApi::class.java)
        // The file is deleted on the server, then the cloud sync runs; the await waits until the
        // local item is gone.
        api.deleteFile(ParamsConfig.crateD(), "deletefile", item.fid).blockingFirst()
        CloudSyncImpl(null).getCloudClass(uid)
        await { (BaseApp.db.cloudClassItemDao().findByMd5(uid, item.md5) == null).takeIf { it } }

        val reader = reading.open(main, book, OcsReadActivity::class.java)
        val page = reader.page()
        page.readView.showSelectMenu(selection("DOC-OCS-GUIDE-C1-P1", "住宅设计"))
        idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_selection_menu_note).performClick()
        idle()
        // No note screen opens; the folder chooser appears instead.
        assertNull(shadowOf(reader).nextStartedActivity)
        val folders = (reader.supportFragmentManager.findFragmentByTag("selectCloud") as SelectCloudClassDialog).cloudList
        assertEquals("学习资料", (folders.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.catalog_name)).text)
        // Position 1 is 学习资料. Choosing it uploads the book there and restores the local item.
        folders.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await { BaseApp.db.cloudClassItemDao().findByMd5(uid, item.md5) }
        assertEquals("文件已上传至云盘，可以添加批注与书签！", await { ShadowToast.getTextOfLatestToast() })
        // The second stored folder is the one chosen, and the server's list for it must carry the
        // book's MD5.
        val folder = BaseApp.db.cloudClassDao().queryAllCloudClass(uid)[1]
        val listed = api.getCloudItemList(ParamsConfig.crateD(), "getfilelist", uid, "${folder.fid}").blockingFirst().string()
        assertTrue(listed, listed.contains("md5=\"${item.md5}\""))
    }

    @Test
    fun bookmarksAndNotesAskASignedOutReaderToSignIn() {
        reading.signIn()
        val main = reading.launch()
        val book = reading.download(main, "住宅设计示例规范.ocs")
        // Removing the stored user signs the reader out after the book is already on the device.
        BaseApp.db.userInfoDao().deleteAllUserInfo()
        val reader = reading.open(main, book, OcsReadActivity::class.java)
        reader.page()
        reader.findViewById<View>(R.id.read_add_mark).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        // The prompt's positive button leads to LoginActivity, and no bookmark is stored for the
        // empty uid.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertTrue(BaseApp.db.notesBeanDao().queryNotesAll("DOC-OCS-GUIDE", "", "1").isEmpty())
    }

    @Test
    fun theReaderPagesDefineWhatTheAppCallsAndAnswerItsBridges() {
        // Reads the bundled assets; each of the three pages must load reader.js.
        val assets = RuntimeEnvironment.getApplication().assets
        val js = assets.open("ocs_read/reader.js").reader().readText()
        for (page in listOf("reader234.html", "reader.html", "reader1.html")) {
            assertTrue(page, assets.open("ocs_read/$page").reader().readText().contains("<script src=\"reader.js\">"))
        }
        // Functions the app evaluates in the page, each of which must be defined in reader.js.
        for (f in listOf("chanSize", "reLoadSize", "freshNote", "SwitchShowType", "NotesBoxRollAndShow", "NoteAdd",
                "notesFormHide", "showKeywords", "changeBg", "changeBgColor", "androidControlRollSyn")) {
            assertTrue(f, js.contains("function $f("))
        }
        // Actions the page sends back, each of which must appear as a quoted string in reader.js.
        for (a in listOf("LoadChapter", "loadEnd", "showMenu", "clickNote", "showloastnotes", "imgClick", "CopyPost", "NotePost")) {
            assertTrue(a, js.contains("\"$a\""))
        }
        // The script must call both bridges the app exposes.
        assertTrue(js.contains("OcsReadFragment.callClient_json(") && js.contains("ReadView.showSelectMenu("))
    }
}
