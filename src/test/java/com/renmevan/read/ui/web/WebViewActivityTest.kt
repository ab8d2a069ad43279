/*
 * Opens WebViewActivity directly with a "url" extra pointing at the local stub server and drives
 * the page's JavaScript bridge. The activity registers itself on its WebView under the name
 * "client". callClient takes a JSON string whose "action" chooses the work and returns a string
 * answer. These tests cover getclientinfo, dic-set/dic-get, logout and openocs, and refresh after
 * a failed load. Loads go through Robolectric's WebView shadow, so lastLoadedUrl shows what was
 * handed to loadUrl, not a rendered page.
 */
package com.renmevan.read.ui.web

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.LocalServerRule
import com.renmevan.read.R
import com.renmevan.read.await
import com.renmevan.read.service.YunPanDown
import com.renmevan.read.ui.account.LoginModelImpl
import com.renmevan.read.ui.account.inter.LoginPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The in-app web page screen as Home, Account and About open it (extra `url`), and its `client` bridge. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @get:Rule
    val local = LocalServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() runs create, start and resume, so the page's first load has been requested by the
     * time this returns.
     */
    private fun open(url: String) = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(app, WebViewActivity::class.java).putExtra("url", url)).setup().get()

    private fun WebViewActivity.web() = shadowOf(findViewById<WebView>(R.id.web_view))

    /** What the page's script reaches as `client`. */
    private fun WebViewActivity.client() = web().getJavascriptInterface("client") as WebViewActivity

    @Test
    fun theBridgeAnswersTheSignedInUserKeepsThePagesValuesAndSignsOut() {
        var signedIn = false
        // Signs in against the stub server with the MD5 hex of the password; a failure throws, so
        // a rejected login fails the test instead of hanging in the await.
        LoginModelImpl().login(app, "test", MD5Utils.MD5ToHex("123456".toByteArray()), object : LoginPresenter.OnLoginListerer {
            override fun loginSuccess(userEntity: UserEntity?) { signedIn = true }
            override fun loginFailure(errorMsg: String?) = throw AssertionError(errorMsg)
        })
        await { signedIn.takeIf { it } }
        val page = open(local.server.baseUrl() + "mobile/article/1").client()

        val info = JSON.parseObject(page.callClient("""{"action":"getclientinfo"}"""))
        // getclientinfo answers with the stored user's loginSid as "uid" and the name used to sign
        // in as "login_name".
        assertEquals(BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.loginSid, info.getString("uid"))
        assertEquals("test", info.getString("login_name"))

        // dic-set answers with an empty string and keeps the pair, so the dic-get for "font" that
        // follows returns "large".
        assertEquals("", page.callClient("""{"action":"dic-set","key":"font","value":"large"}"""))
        assertEquals("large", page.callClient("""{"action":"dic-get","key":"font"}"""))

        page.callClient("""{"action":"logout"}""")
        // logout removes the stored user row, which leaves no top user to query.
        assertNull(BaseApp.db.userInfoDao().queryTopOneUserInfo())
    }

    @Test
    fun aFailedLoadShowsErrorHtmlWhoseButtonReloadsAndBackThenClosesThePage() {
        val feedback = open(local.server.baseUrl() + "mobile/feedback")
        // The feedback page is loaded as given, with no ocsPlatform suffix, unlike the notice page
        // reloaded below.
        assertEquals(local.server.baseUrl() + "mobile/feedback", feedback.web().lastLoadedUrl)

        val url = local.server.baseUrl() + "mobile/notice"
        val page = open(url)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The shadowed WebView never fails a load by itself, so the test calls the activity's
        // client's onReceivedError with a hand-built main-frame request and error.
        page.web().webViewClient.onReceivedError(page.webView, request, object : WebResourceError() {
            override fun getErrorCode() = -2 // ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        assertEquals("file:///android_asset/error.html", page.web().lastLoadedUrl)
        // The error page's button calls the bridge's refresh, which the next steps exercise
        // directly.
        assertTrue(app.assets.open("error.html").reader().readText().contains("client.refresh()"))

        page.client().refresh()
        // Refresh reloads the page that failed, with "?ocsPlatform=ocsAndroidApp" appended; the
        // await allows for the reload not happening at once.
        await { page.web().lastLoadedUrl.takeIf { it == "$url?ocsPlatform=ocsAndroidApp" } }
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertFalse(page.isFinishing) // only the back key closes the page
        page.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aBookWhoseDownloadFailsLeavesNoPartOfItBehind() {
        val page = open(local.server.baseUrl() + "mobile/article/1")
        // The server is stopped after the page has loaded, so the download that openocs starts
        // cannot reach it.
        local.server.stop()
        page.client().callClient("""{"action":"openocs","doc_id":"504","name":"住宅设计示例规范.ocs","fileid":"1005",""" +
            """"doc_uuid":"DOC-OCS-GUIDE","fmd5":"x","fsize":"4096"}""")
        // The openocs call only records a started service; the test builds YunPanDown from that
        // intent and runs its start command by hand.
        val download = Robolectric.buildService(YunPanDown::class.java, await { shadowOf(app).nextStartedService }).create().startCommand(0, 1)
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "文件缓存失败了，请重新缓存！" } }
        download.destroy()
        // Once the service is destroyed, nothing named after the book may remain under the folder
        // root for fileid 1005.
        assertFalse(File(FileUtil.getFileRootPath("1005"), "住宅设计示例规范.ocs").exists())
    }
}
