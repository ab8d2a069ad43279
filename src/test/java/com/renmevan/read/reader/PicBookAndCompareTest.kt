/*
 * Covers the picture-book reader, the side-by-side compare view and the chapter image viewer. A
 * picture book is paged image by image, marked and drawn on in graffiti mode through synthetic
 * touch events. Its bookmark and region note are then checked on the server. For an OCS chapter,
 * the compare activity and the image viewer are reached through the reader and the page's bridge
 * actions. Each target activity is started by hand from the intent the reader fired.
 */
package com.renmevan.read.reader

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.ocsread.R
import com.renmevan.ocsread.fragment.PicFragment
import com.renmevan.ocsread.fragment.ReadFragment
import com.renmevan.ocsread.read.ocs.OcsCompareActivity
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.ocsread.read.ocs.OcsReadPicActivity
import com.renmevan.ocsread.read.show_img.ShowImageActivity
import com.renmevan.read.LocalServerRule
import com.renmevan.read.await
import com.renmevan.read.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PicBookAndCompareTest {
    @get:Rule
    val local = LocalServerRule()

    private val reading = Reading()

    @After
    fun end() = reading.end()

    private fun OcsReadPicActivity.page(): PicFragment {
        idle()
        // Returns the picture fragment at the pager's current position.
        return readAdapter.instantiateItem(contentViewPager, contentViewPager.currentItem) as PicFragment
    }

    /**
     * Down time and event time are both now, and meta state is 0. The event goes straight to the
     * view, with no window hit testing.
     */
    private fun View.touch(action: Int, x: Float, y: Float) =
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun aPictureBookPagesItsImagesAndItsBookmarkAndDraggedPictureNoteSyncUp() {
        val reader = reading.signInAndOpen("示例绘本.ocs", OcsReadPicActivity::class.java)
        val uid = reading.uid()
        assertEquals(3, reader.readAdapter.count)
        for (i in 0..2) {
            reader.contentViewPager.currentItem = i
            val page = reader.page()
            // Pager index i shows page(i+1).png.
            assertTrue(page.imgPath.endsWith("/images/page${i + 1}.png"))
            assertTrue(page.imageView!!.drawable != null)
        }

        reader.contentViewPager.currentItem = 1
        val page = reader.page()
        reader.findViewById<View>(R.id.read_add_mark).performClick()
        assertEquals(View.VISIBLE, page.bookAddMark.visibility)

        // tv_graffiti puts the current page into edit mode, where a drag marks a region.
        reader.findViewById<View>(R.id.tv_graffiti).performClick()
        assertTrue(page.isEdit)
        val picture = page.imageView!!
        // A drag from (40,60) to (140,160) marks a region and brings up the note dialog for it.
        picture.touch(MotionEvent.ACTION_DOWN, 40f, 60f)
        picture.touch(MotionEvent.ACTION_MOVE, 140f, 160f)
        picture.touch(MotionEvent.ACTION_UP, 140f, 160f)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getCustomView().findViewById<EditText>(R.id.et_note_content).setText("红色区域")
        // rb2 gives the note level "2".
        dialog.getCustomView().findViewById<RadioButton>(R.id.rb2).performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // iv_complete leaves edit mode and hides itself.
        reader.findViewById<View>(R.id.iv_complete).performClick()
        assertEquals(View.GONE, reader.findViewById<View>(R.id.iv_complete).visibility)

        await { BaseApp.db.notesBeanDao().queryNoteNotUpload(uid).takeIf { it.isEmpty() } }
        val onServer = ApiClient.instances.creteRetrofit(OcsApi::class.java).syncDownNote(ParamsConfig.crateD(), "syncdownnote",
            uid, "${reader.bookInfo.bookSid}", "DOC-OCS-PICBOOK", "0").blockingFirst().data.list
        // The server holds one bookmark of type "1" and one drawn region note of type "3".
        assertEquals(listOf("1", "3"), onServer.map { it.datatype }.sorted())
        val note = onServer.single { it.datatype == "3" }
        assertEquals("2", note.level)
        // Pager index 1 is recorded as 第2页, with page numbers counting from 1.
        assertEquals("第2页", note.chaptername)
        val drawn = note.selectobj!!
        assertEquals("红色区域", drawn.text)
        assertEquals("page2.png", drawn.imgname)
        // The point string is split on ';', and empty pieces, such as one after a trailing ';',
        // are dropped before counting two entries.
        assertEquals(2, drawn.point.split(";").filter { it.isNotEmpty() }.size)
    }

    @Test
    fun theCompareViewShowsAProvisionBesideItsExplanationAndTogglesLinkedScrolling() {
        val reader = reading.signInAndOpen("住宅设计示例规范.ocs", OcsReadActivity::class.java)
        reader.contentViewPager.currentItem = 2
        idle()
        reader.findViewById<View>(R.id.read_btn_compare).performClick()
        // The compare screen is requested for a result, and the test starts it from that intent.
        val compare = reading.start(OcsCompareActivity::class.java, shadowOf(reader).nextStartedActivityForResult.intent)
        assertEquals("file:///android_asset/ocs_read/reader1.html", shadowOf(compare.webCompare).lastLoadedUrl)
        // Its LoadChapter answer carries both the provision and its explanation for the chapter at
        // index 2.
        val both = compare.callClient_json("""{"action":"LoadChapter"}""")
        assertTrue(both.contains("3.0.1 住宅应按套型设计") && both.contains("3.0.1 本条规定了住宅的基本组成空间"))

        compare.findViewById<View>(R.id.compare_link).performClick()
        // The linked choice is stored under comparelinked, and the page is told with
        // androidControlRollSyn '1'. The second click sends '0'.
        assertEquals(true, MMKVUtil.get("comparelinked", false) as Boolean)
        assertEquals("javascript:androidControlRollSyn('1');", shadowOf(compare.webCompare).lastEvaluatedJavascript)
        compare.findViewById<View>(R.id.compare_link).performClick()
        assertEquals("javascript:androidControlRollSyn('0');", shadowOf(compare.webCompare).lastEvaluatedJavascript)
        compare.findViewById<View>(R.id.go_back).performClick()
        // Going back sets RESULT_OK for the reader.
        assertEquals(Activity.RESULT_OK, shadowOf(compare).resultCode)
    }

    @Test
    fun tappingAPictureInAChapterOpensItInTheImageViewer() {
        val reader = reading.signInAndOpen("住宅设计示例规范.ocs", OcsReadActivity::class.java)
        reader.contentViewPager.currentItem = 2
        idle()
        val page = reader.readAdapter.instantiateItem(reader.contentViewPager, 2) as ReadFragment
        // The src lies under the page's image folder and is sent the way the page reports an image
        // tap.
        val src = page.imgPath + "fig3-1.png"
        page.callClient_json(JSON.toJSONString(mapOf("action" to "imgClick", "src" to src)))
        idle()
        val viewer = shadowOf(reader).nextStartedActivity
        assertEquals(ShowImageActivity::class.java.name, viewer.component!!.className)
        assertEquals(src, viewer.getStringExtra("imgPath"))
        val shown = reading.start(ShowImageActivity::class.java, viewer)
        // The await holds until sWidth is above 0, that is, until the viewer reports a width for
        // the image.
        await { shown.imageView.sWidth.takeIf { it > 0 } }
        shown.imageView.performClick()
        // A tap on the image closes the viewer.
        assertTrue(shown.isFinishing)
    }
}
