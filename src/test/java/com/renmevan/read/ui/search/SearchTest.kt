/*
 * Robolectric tests of the search screen against the local test server. openSearch launches the
 * main screen, waits for the stored search_url, clicks the Home title bar and builds the
 * SearchActivity that click started. Each test then calls the bridge's callClient with the JSON
 * the page's script would send, and checks what follows: the downloaded OCS file and its reader,
 * the login round trip and getclientinfo's answer, and the jbk dialog or jbk app link.
 */
package com.renmevan.read.ui.search

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.Util
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.read.LocalServerRule
import com.renmevan.read.R
import com.renmevan.read.await
import com.renmevan.read.launchMain
import com.renmevan.read.submitPassword
import com.renmevan.read.service.YunPanDown
import com.renmevan.read.ui.account.LoginActivity
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The search page (高级搜索) in its WebView; the page's script calls the app through `client.callClient(json)`. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val local = LocalServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Launcher → Home tab's search box → SearchActivity, once the status call has named the search page. */
    private fun openSearch(): SearchActivity {
        val main = launchMain()
        // The lambda gives null while search_url is still empty, so the title bar is only clicked
        // once the main screen has stored the search page address.
        await { MMKVUtil.get("search_url", "").toString().takeIf { it.isNotEmpty() } }
        main.findViewById<View>(R.id.title_layout).performClick()
        // The intent the click started is replayed into a real SearchActivity, and setup() takes
        // it through create, start and resume.
        return Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun SearchActivity.web() = shadowOf(findViewById<WebView>(R.id.search_webview))

    /** The bridge object the page's script reaches as `client`. */
    private fun SearchActivity.client() = web().getJavascriptInterface("client") as SearchActivity.JavascriptInterfaceClass

    @Test
    fun theSearchPagesOpenocsDownloadsTheBookIntoTheAppsFilesAndOpensTheReader() {
        val search = openSearch()
        // the download service the main screen started; Robolectric keeps no list of running services, so report it as Android does
        val downloads = Robolectric.buildService(YunPanDown::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, YunPanDown::class.java) }))
        val url = search.web().lastLoadedUrl
        assertEquals(local.server.baseUrl() + "mobile/appintelligentsearch", url)
        // the JSON the page's 阅读 button sends for an OCS book
        val call = Jsoup.connect(url).get().select("button[onclick]").map { it.attr("onclick").removePrefix("call(").removeSuffix(")") }
            .first { it.contains("openocs") && JSON.parseObject(it).getString("name").endsWith(".ocs") }
        // Each button's onclick reads call({...}), so stripping that wrapper leaves the JSON. book
        // is that JSON parsed, and gives fileid, name and fmd5 for the checks below.
        val book = JSON.parseObject(call)

        // For openocs callClient answers an empty string at once, and the download and the
        // reader's start come later, hence the wait on the next line.
        assertEquals("", search.client().callClient(call))
        val reader = await { shadowOf(search).nextStartedActivity }
        // The book is expected at files/ocs/<fileid>/<name>: a fileid of 12 and a name of a.ocs
        // would give files/ocs/12/a.ocs.
        val file = File(app.filesDir, "ocs/" + book.getString("fileid") + "/" + book.getString("name"))
        // An MD5 equal to fmd5 shows that the whole file arrived unchanged.
        assertEquals(book.getString("fmd5"), Util.getFileMd5(file.path))
        assertEquals(OcsReadActivity::class.java.name, reader.component!!.className)
        // ocsPath must be the filePath of the bookInfo row stored under the same fmd5, so the
        // download has also recorded the book in the database.
        assertEquals(BaseApp.db.bookInfoDao().findByMd5(book.getString("fmd5"))!!.filePath, reader.getStringExtra("ocsPath"))
        assertEquals("4", reader.getStringExtra("source"))
        downloads.destroy()
    }

    @Test
    fun thePagesLoginLinkSignsInAndGetclientinfoThenAnswersTheUser() {
        val search = openSearch()
        assertEquals("", JSON.parseObject(search.client().callClient("""{"action":"getclientinfo"}""")).getString("uid"))

        search.client().callClient("""{"action":"login"}""")
        // The login action starts LoginActivity for a result. The test runs that activity from the
        // same intent, signs in, waits for it to finish and hands its result code and data back to
        // the search screen as Android would.
        val asked = shadowOf(search).nextStartedActivityForResult.intent
        val login = Robolectric.buildActivity(LoginActivity::class.java, asked).setup().get()
        login.submitPassword()
        await { login.isFinishing.takeIf { it } }
        shadowOf(search).receiveResult(asked, shadowOf(login).resultCode, shadowOf(login).resultIntent)

        // The signed-in user is the top row of the user table, and getclientinfo must answer its
        // loginSid as uid and its nickName as nick_name.
        val user = BaseApp.db.userInfoDao().queryTopOneUserInfo()!!
        val info = JSON.parseObject(search.client().callClient("""{"action":"getclientinfo"}"""))
        assertEquals(user.loginSid, info.getString("uid"))
        assertEquals("test", info.getString("login_name"))
        assertEquals(user.nickName, info.getString("nick_name"))
        assertTrue(info.getString("did").isNotEmpty())

        search.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertFalse(search.isFinishing) // only the back key closes the search
    }

    @Test
    fun aJbkResourceOffersTheJbkDownloadPageUntilTheJbkAppIsInstalledThenOpensInIt() {
        val search = openSearch()
        // An openfile call for a jbk resource with open_from_jbk true. It is sent twice, before
        // and after the jbk app is installed.
        val openfile = """{"action":"openfile","data":{"id":"77","title":"建筑设计规范","fmd5":"m","fsize":"1","fid":"77","from":"jbk",""" +
            """"uuid":"u","open_from_jbk":true,"doctype":"ocs","is_mine":false,"keyword":"住宅"}}"""
        search.client().callClient(openfile)
        // With no app for jbk links, a MaterialDialog shows, and its positive button starts a view
        // of the jbk download page.
        await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing } }
            .getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("http://www.jianbiaoku.com/dl/d.aspx?type=android&soft=zzreader", shadowOf(search).nextStartedActivity.dataString)

        val jbk = ComponentName("com.jianbiaoku.app", "com.jianbiaoku.app.BookDetailActivity")
        // An activity in the jbk package that handles ACTION_VIEW with the jbk scheme lets the
        // second call's link resolve.
        shadowOf(app.packageManager).addActivityIfNotPresent(jbk)
        shadowOf(app.packageManager).addIntentFilterForActivity(jbk, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("jbk") })
        search.client().callClient(openfile)
        val opened = await { shadowOf(search).nextStartedActivity }
        // The link carries id 77 and takes searchstr from the keyword 住宅. chapterUuid and
        // chapterName are left empty, since the data gives neither.
        assertEquals("jbk://book/bookDetail?from=external&id=77&chapterUuid=&chapterName=&searchstr=住宅&search=true", opened.dataString)
    }
}
