/*
 * Drives the Home tab against the local stub server from LocalServerRule, starting the app with
 * launchMain or with Reading().launch. With the server up, the list holds an OcsArticleListAdapter
 * whose titles follow stubs/server/data/articles.json in order, and taps start WebViewActivity,
 * which openedFrom builds from the intent the tap recorded. With the server down, the list falls
 * back to a HomeItemAdapter built from a kept home list. If no list was kept, it shows the no-data
 * view until a retry finds one.
 */
package com.renmevan.read.ui.nav.home

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.read.LocalServerRule
import com.renmevan.read.R
import com.renmevan.read.await
import com.renmevan.read.launchMain
import com.renmevan.read.reader.Reading
import com.renmevan.read.ui.nav.home.adapter.HomeItemAdapter
import com.renmevan.read.ui.nav.home.adapter.OcsArticleListAdapter
import com.renmevan.read.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The Home tab (首页), reached from the launcher as a new user reaches it. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val local = LocalServerRule()

    /**
     * The expected URLs are built as base + "mobile/...", so these asserts only pass if the
     * server's base URL ends with a slash.
     */
    private val base get() = local.server.baseUrl()

    private fun Activity.list() = findViewById<RecyclerView>(R.id.rv_home_config)

    /** Runs [click] and opens the WebViewActivity it starts. */
    private fun openedFrom(main: Activity, click: () -> Unit): WebViewActivity {
        click()
        // nextStartedActivity hands back the oldest intent the shadow recorded and drops it, so
        // the click must run first.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    /**
     * This is the URL handed to loadUrl; it can differ from page.url, which keeps the bare
     * address.
     */
    private fun WebViewActivity.loaded() = shadowOf(findViewById<WebView>(R.id.web_view)).lastLoadedUrl

    @Test
    fun listsTheServersArticlesAndOpensThemAndTheShortcutLinksInTheWebView() {
        val main = launchMain()
        // The cast gives null until the server's articles have replaced the list's adapter, so the
        // await keeps retrying.
        val adapter = await { main.list().adapter as? OcsArticleListAdapter }
        val served = JSON.parseArray(File("stubs/server/data/articles.json").readText())
        assertEquals(served.map { (it as Map<*, *>)["title"] }, adapter.ocsArticleList.map { it.title })

        // Position 1 is the second article, so its id is read from served[1]; its view holder is
        // awaited because it may not be laid out yet.
        val page = openedFrom(main) { await { main.list().findViewHolderForAdapterPosition(1) }.itemView.performClick() }
        val id = (served[1] as Map<*, *>)["id"]
        assertEquals(base + "mobile/article/$id", page.url)
        // Only the loaded URL carries the "?ocsPlatform=ocsAndroidApp" suffix; page.url keeps the
        // bare "mobile/article/<id>" form.
        assertEquals(base + "mobile/article/$id?ocsPlatform=ocsAndroidApp", page.loaded())

        // 标准公告 opens the notice page the server named in getstatus
        await { MMKVUtil.get("notice_url", "").toString().takeIf { it.isNotEmpty() } }
        // The click is only made once notice_url is stored, since the page it opens comes from
        // that stored value.
        val notices = openedFrom(main) { main.findViewById<View>(R.id.tv_standard_announcement).performClick() }
        assertEquals(base + "mobile/notice?ocsPlatform=ocsAndroidApp", notices.loaded())
    }

    @Test
    fun theServersHomeListIsKeptForAStartWithTheServerDown() {
        val online = launchMain()
        await { online.list().adapter as? OcsArticleListAdapter }
        // Stopping the server after a full online start means anything the second start shows must
        // come from what the first one kept.
        local.server.stop()
        val offline = Reading().launch() // consent given on the first start
        val cached = await { offline.list().adapter as? HomeItemAdapter }
        val served = JSON.parseArray(File("stubs/server/data/files/index.json").readText()).map { it as Map<*, *> }
        // Only index.json entries flagged "home": true are expected, in file order; an index of
        // three files with one flagged yields a one-name list.
        assertEquals(served.filter { it["home"] == true }.map { it["name"] }, cached.homeItemList.map { it.name })
    }

    @Test
    fun withTheServerDownTheTabOffersARetryThatFallsBackOnTheCachedHomeList() {
        // The server is stopped before the first start, so no home list has been kept and the tab
        // must show its no-data view.
        local.server.stop()
        val main = launchMain()
        val noData = main.findViewById<View>(R.id.home_nodata)
        await { noData.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, main.list().visibility)

        // A one-entry home list is written straight under "homeList", standing for a list an
        // earlier start kept.
        MMKVUtil.put("homeList", """[{"id":503,"name":"住宅设计要点摘要.txt","version":"1","img_sid":"1004","fid":"1004","fsize":"120","fmd5":"x"}]""")
        // Tapping the no-data view is the retry; it should pick up the kept list and show the list
        // view again.
        noData.performClick()
        val cached = await { main.list().adapter as? HomeItemAdapter }
        assertEquals(listOf("住宅设计要点摘要.txt"), cached.homeItemList.map { it.name })
        assertEquals(View.VISIBLE, main.list().visibility)
    }
}
