/*
 * Checks the notes-and-bookmarks tab and the 我的笔记 screens against a local server. The server is
 * seeded through the app's own note upload in serverHolds rather than by writing its data. note
 * builds NotesBean records shaped as the readers make them, and serverHolds uploads them and waits
 * for the callback; serverNotes reads the server back with syncdownnote. The AppScreens rule signs
 * in, opens tabs and activities and runs downloads. guideNoteDetail chains sign-in, upload, list
 * sync and the guide's detail page, which the book-opening tests start from.
 */
package com.renmevan.read

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.ocsread.read.note.NoteModelImpl
import com.renmevan.ocsread.read.note.inter.NotePresenter
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.nav.account.note_mark.MyNoteAndMarkActivity
import com.renmevan.read.ui.nav.account.note_mark.MyNoteDetailActivity
import com.renmevan.read.ui.nav.notes.NotesAndBookmarkFragment
import com.renmevan.read.ui.nav.notes.NotesAndMarkItemFragment
import com.renmevan.read.utils.UserUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    @get:Rule
    val local = LocalServerRule()

    @get:Rule
    val screens = AppScreens()

    private val app get() = screens.app
    /**
     * Read anew on each use; throws while nobody is signed in.
     */
    private val uid get() = BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.loginSid

    /**
     * id and uuid are what the sync calls send for a book; number becomes each note's versionname.
     */
    class Book(val id: String, val uuid: String, val name: String, val number: String)

    private val guide = Book("504", "DOC-OCS-GUIDE", "住宅设计示例规范", "OCS/T 001-2024")
    private val secure = Book("505", "DOC-OCS-SECURE", "加密示例规范", "OCS/T 002-2024")

    /** A note (datatype 2) on [unit] of chapter [chapter], or a bookmark (datatype 1) of the chapter, as the readers make them. */
    private fun note(book: Book, datatype: String, chapter: Int, n: Int, unit: String = "${book.uuid}-C$chapter-P1") = NotesBean().apply {
        guid = "${book.uuid}-$datatype-$n"
        this.datatype = datatype
        bookid = book.id
        bookuuid = book.uuid
        bookname = book.name
        versionname = book.number
        chaptername = "第${chapter}章"
        chapteruuid = "${book.uuid}-C$chapter"
        operatetype = "update"
        updatetime = "2024-05-01 10:00:%02d".format(n)
        uid = this@NotesTest.uid
        /**
         * A bookmark marks the chapter itself. A note carries its text and a selection that starts
         * and ends in the same unit.
         */
        if (datatype == "1") {
            markname = chaptername
            startOcsUnitSign = chapteruuid
        } else {
            notecontent = "批注$n"
            startOcsUnitSign = unit
            selectobj = SelectObjBean().apply { contents = "选中的条文$n"; startOcsUnitSign = unit; endOcsUnitSign = unit }
        }
    }

    /** Notes the user made on another device: sent up through the app's note sync (syncupnote). */
    private fun serverHolds(notes: List<NotesBean>) {
        var sent = false
        // The notes go up as one JSON array; a failure throws from the callback.
        NoteModelImpl().syncUpNote(app, uid, 1, JSON.toJSONString(notes), object : NotePresenter.NoteSynResponseListener {
            override fun syncUpNoteSuccess() { sent = true }
            override fun syncFailure(errorMsg: String?) = throw AssertionError(errorMsg)
            override fun syncNoteListSuccess(data: NoteResponseWrapper<MutableList<BooksEntity>>?) {}
            override fun syncDownNoteSuccess() {}
            override fun syncNoteNoData() {}
            override fun onShowUserSuccess(userInfo: UserInfo?) {}
        })
        // takeIf yields null until the success callback has set sent.
        await { sent.takeIf { it } }
    }

    /** The guide's 云批注 page, opened from 我的笔记 after a sync, when the server holds one note on it; and that note's row. */
    private fun guideNoteDetail(): Pair<MyNoteDetailActivity, View> {
        screens.signIn() // the sign-in also syncs the cloud disk, which holds the guide
        // The note sits on unit P2 of chapter 2, which the opening test later looks up in the
        // reader's stored content.
        serverHolds(listOf(note(guide, "2", 2, 1, unit = "${guide.uuid}-C2-P2")))
        val list = myNotes(2)
        // right_iv starts the list's sync; the list fills once the server's note is pulled down.
        list.right_iv.performClick()
        await { list.noteMarkRecycle.takeIf { it.adapter?.itemCount == 1 } }
        list.noteMarkRecycle.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = screens.start(MyNoteDetailActivity::class.java, shadowOf(list).nextStartedActivity)
        // Waits for the detail's first row to be bound before returning it.
        return detail to await { detail.noteDetail.findViewHolderForAdapterPosition(0) }.itemView
    }

    /** What the server holds for [book], read through the app's syncdownnote. */
    private fun serverNotes(book: Book): List<NotesBean> = ApiClient.instances.creteRetrofit(OcsApi::class.java)
        .syncDownNote(ParamsConfig.crateD(), "syncdownnote", uid, book.id, book.uuid, "0").blockingFirst().data.list

    /** Book name → count, as a notes list shows them. */
    private fun RecyclerView.rows(): Map<String, String> {
        return (0 until adapter!!.itemCount).associate {
            // findViewHolderForAdapterPosition is null for rows not laid out, and !! then throws,
            // so every row must be on screen.
            val row = findViewHolderForAdapterPosition(it)!!.itemView
            row.findViewById<TextView>(R.id.id_rv_book_name).text.toString() to row.findViewById<TextView>(R.id.note_count).text.toString()
        }
    }

    private fun NotesAndBookmarkFragment.page(position: Int): NotesAndMarkItemFragment {
        // The pager is switched first, then the page's fragment is awaited until it exists for
        // that position and is resumed.
        requireView().findViewById<ViewPager>(R.id.yunpan_viewPager).currentItem = position
        return await { childFragmentManager.fragments.filterIsInstance<NotesAndMarkItemFragment>().firstOrNull { it.position == position && it.isResumed } }
    }

    private fun myNotes(typeView: Int) =
        screens.start(MyNoteAndMarkActivity::class.java, Intent(app, MyNoteAndMarkActivity::class.java).putExtra("typeView", typeView))

    @Test
    fun signedOutTheTabOffersLogin() {
        val tab = screens.tab(R.id.nav_item_notes, NotesAndBookmarkFragment::class.java)
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.login_layout).visibility)
        // With nobody signed in, the sync button prompts for login instead of syncing.
        tab.requireView().findViewById<View>(R.id.note_class_sync).performClick()
        val prompt = await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing } }
        assertEquals("请登录后同步云书签、云批注！", prompt.view.contentLayout.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message).text.toString())
        // The tab's loading dialog must not remain under the prompt.
        assertNull(tab.dialog) // no loading dialog left behind the prompt
        prompt.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun afterSigningOutTheSyncAsksForLoginAgain() {
        screens.signIn()
        val tab = screens.tab(R.id.nav_item_notes, NotesAndBookmarkFragment::class.java)
        // Waits for the signed-in sync's dialog to close before logging out, so the login layout
        // seen afterwards comes from the logout.
        await { (tab.dialog == null).takeIf { it } } // the signed-in sync has ended
        UserUtil().logout(tab.requireActivity()) // as the web pages' logout does
        await { tab.requireView().findViewById<View>(R.id.login_layout).takeIf { it.visibility == View.VISIBLE } }

        tab.requireView().findViewById<View>(R.id.note_class_sync).performClick()
        val prompt = await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing } }
        assertEquals("请登录后同步云书签、云批注！", prompt.view.contentLayout.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message).text.toString())
    }

    @Test
    fun theServersNotesSyncDownAndShowPerBookInTheTabAndInMyNotes() {
        screens.signIn()
        // Twenty-one notes are spread over chapters 1 to 3 by it % 3 + 1 (1 gives 2, 2 gives 3, 3
        // gives 1), plus two guide bookmarks. The secure book gets one note and one bookmark.
        serverHolds((1..21).map { note(guide, "2", it % 3 + 1, it) } + note(guide, "1", 1, 22) + note(guide, "1", 2, 23) +
            note(secure, "2", 1, 1) + note(secure, "1", 2, 2))
        val tab = screens.tab(R.id.nav_item_notes, NotesAndBookmarkFragment::class.java)
        val dao = BaseApp.db.notesBeanDao()
        await { // the guide's two sync pages and the secure book's one, notes and bookmarks
            // For each book, the note count and then the bookmark count: 21 and 2 for the guide, 1
            // and 1 for the secure book.
            listOf(guide, secure).flatMap { listOf(dao.queryNotesRichAndPic(it.uuid, uid).size, dao.queryNotesAll(it.uuid, uid, "1").size) }
                .takeIf { it == listOf(21, 2, 1, 1) }
        }
        await { (tab.dialog == null).takeIf { it } } // the pages are built once all has synced down

        // Page 1 counts bookmarks and page 0 counts notes; 我的笔记 lists notes with the same counts.
        assertEquals(mapOf(guide.name to "2", secure.name to "1"), tab.page(1).recyclerView!!.rows())
        assertEquals(mapOf(guide.name to "21", secure.name to "1"), tab.page(0).recyclerView!!.rows())
        assertEquals(mapOf(guide.name to "21", secure.name to "1"), myNotes(2).noteMarkRecycle.rows())
    }

    @Test
    fun withNothingSyncedThePagesShowTheirEmptyTexts() {
        screens.signIn()
        val tab = screens.tab(R.id.nav_item_notes, NotesAndBookmarkFragment::class.java)
        // With nothing synced, the notes page and the bookmarks page each show their own empty
        // texts.
        val notes = tab.page(0)
        assertEquals(app.getString(R.string.no_note), notes.no_text!!.text)
        assertEquals(app.getString(R.string.no_note_tips), notes.no_text_tips!!.text)
        val marks = tab.page(1)
        assertEquals(View.VISIBLE, marks.text_layout!!.visibility)
        assertEquals(app.getString(R.string.no_mark), marks.no_text!!.text)
        assertEquals(app.getString(R.string.no_mark_tips), marks.no_text_tips!!.text)
    }

    @Test
    fun deleteAllInTheDetailRemovesABooksNotesOnTheServer() {
        screens.signIn()
        // Two notes go on the secure book and one on the guide, so the delete must touch one book
        // only.
        serverHolds(listOf(note(secure, "2", 1, 1), note(secure, "2", 2, 2), note(guide, "2", 1, 3)))
        val list = myNotes(2)
        list.right_iv.performClick() // sync
        await { list.noteMarkRecycle.takeIf { it.adapter?.itemCount == 2 } }
        val row = (0 until 2).map { list.noteMarkRecycle.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.id_rv_book_name).text == secure.name }
        row.performClick()
        val detail = screens.start(MyNoteDetailActivity::class.java, shadowOf(list).nextStartedActivity)
        assertEquals(2, detail.noteDetail.adapter!!.itemCount)

        // right_iv in the detail asks to delete all, and the positive button confirms.
        detail.right_iv.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // The server keeps the secure book's records but marks them "delete", while the guide's
        // stay "update".
        await { serverNotes(secure).takeIf { notes -> notes.all { it.operatetype == "delete" } } }
        assertTrue(serverNotes(guide).all { it.operatetype == "update" })
        await { detail.isFinishing.takeIf { it } }
    }

    @Test
    fun openingANoteDownloadsItsBookThenOpensItAtTheNote() {
        val noteRow = guideNoteDetail().second

        noteRow.performClick() // not on the device yet: downloaded, then opened
        // The note click records a service start for the download, and startDownloads runs it.
        screens.startDownloads(await { shadowOf(app).nextStartedService })
        val first = await { shadowOf(app).nextStartedActivity }
        assertEquals(OcsReadActivity::class.java.name, first.component!!.className)
        // Starting the reader stores the book's content rows; the await then waits for the row of
        // the note's unit.
        screens.start(OcsReadActivity::class.java, first) // the reader reads the book's contents in
        await { BaseApp.db.ocsContentDao().queryOcsContentByStartOcsUnit("${guide.uuid}-C2-P2") }

        // With the book on the device, the same row opens the reader straight away, pointing at
        // the note and its chapter index.
        noteRow.performClick()
        val open = await { shadowOf(app).nextStartedActivity }
        assertEquals(OcsReadActivity::class.java.name, open.component!!.className)
        assertEquals("${guide.uuid}-2-1", open.getStringExtra("noteId"))
        assertEquals(1, open.getIntExtra("bookPosition", -1)) // the second chapter
    }

    @Test
    fun aFailedBookDownloadLeavesTheOtherFilesOfItsFolder() {
        val (detail, noteRow) = guideNoteDetail()
        // A file already downloaded into the folder the book goes to.
        val other = File(detail.downPath, "阅读说明.txt").apply { parentFile!!.mkdirs(); writeText("已下载") }

        // With the server down, the book's download fails.
        local.server.stop()
        noteRow.performClick()
        screens.startDownloads(await { shadowOf(app).nextStartedService })
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "文件缓存失败了，请重新缓存！" } }
        // The failure must leave the folder's other file in place.
        assertTrue(other.exists())
    }
}
