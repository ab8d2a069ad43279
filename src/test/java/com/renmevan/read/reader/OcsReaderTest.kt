package com.renmevan.read.reader

import android.os.Looper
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
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.read.LocalServerRule
import com.renmevan.read.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OcsReaderTest {
    @get:Rule
    val local = LocalServerRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The chapter page on screen, loaded as its page loads it (the JS asks for the chapter, then reports loadEnd). */
    private fun OcsReadActivity.page(): ReadFragment {
        idle()
        val page = readAdapter.instantiateItem(contentViewPager, contentViewPager.currentItem) as ReadFragment
        page.callClient_json("""{"action":"loadEnd"}""")
        idle()
        return page
    }

    private fun ReadFragment.chapter() = callClient_json("""{"action":"LoadChapter"}""")

    private fun openGuide(): OcsReadActivity {
        Reading.signIn()
        val main = Reading.main()
        return Reading.open(main, Reading.download(main, "住宅设计示例规范.ocs"), OcsReadActivity::class.java)
    }

    @Test
    fun aDownloadedBookOpensAtItsFirstChapterPagesAndReopensWhereItWasLeft() {
        val reader = openGuide()
        val first = reader.page()
        assertEquals("file:///android_asset/ocs_read/reader234.html?device=android", shadowOf(first.readView).lastLoadedUrl)
        assertTrue(first.chapter().contains("1.0.1 为在住宅设计中贯彻执行国家技术经济政策"))
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, first.multiStateView.viewState)

        reader.contentViewPager.currentItem = 1
        assertEquals(1, reader.readSchedule)
        assertTrue(reader.page().chapter().contains("2.0.1 住宅"))

        reader.findViewById<View>(R.id.read_btn_catalog).performClick()
        idle()
        val catalog = reader.findViewById<RecyclerView>(R.id.content_recycle)
        catalog.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(2, reader.contentViewPager.currentItem)
        assertTrue(reader.page().chapter().contains("3.0.1 住宅应按套型设计"))

        reader.finish()
        assertEquals(2, BaseApp.db.bookInfoDao().queryBookInfoByUuId("DOC-OCS-GUIDE").readPosition)
        val again = Reading.open(Reading.main(), java.io.File(reader.ocsFilePath), OcsReadActivity::class.java)
        assertEquals(2, again.contentViewPager.currentItem)

        val history = ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .downloadhistory(ParamsConfig.crateD(), "downloadhistory", 1, 10).blockingFirst().data
        assertEquals("住宅设计示例规范OCST001-2024.ocs", history.single().file_name)
    }

    @Test
    fun theReaderPagesDefineWhatTheAppCallsAndAnswerItsBridges() {
        val assets = RuntimeEnvironment.getApplication().assets
        val js = assets.open("ocs_read/reader.js").reader().readText()
        for (page in listOf("reader234.html", "reader.html", "reader1.html")) {
            assertTrue(page, assets.open("ocs_read/$page").reader().readText().contains("<script src=\"reader.js\">"))
        }
        for (f in listOf("chanSize", "reLoadSize", "freshNote", "SwitchShowType", "NotesBoxRollAndShow", "NoteAdd",
                "notesFormHide", "showKeywords", "changeBg", "changeBgColor", "androidControlRollSyn")) {
            assertTrue(f, js.contains("function $f("))
        }
        for (a in listOf("LoadChapter", "loadEnd", "showMenu", "clickNote", "showloastnotes", "imgClick", "CopyPost", "NotePost")) {
            assertTrue(a, js.contains("\"$a\""))
        }
        assertTrue(js.contains("OcsReadFragment.callClient_json(") && js.contains("ReadView.showSelectMenu("))
    }
}
