/*
 * Drives the app's OcsApi client, login model and cloud sync against the local server from
 * LocalServerRule, and checks that registration, sign-in, status and cloud folders all round-trip.
 * The steps must run in order. A captcha is requested, then registration uses the captcha the
 * server recorded. Sign-in through LoginModelImpl stores a user. Finally a folder is created on
 * the server and pulled back through CloudSyncImpl into the local database.
 */
package com.renmevan.read

import org.robolectric.RuntimeEnvironment
import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.sync.cloud.CloudSyncImpl
import com.renmevan.read.ui.account.LoginModelImpl
import com.renmevan.read.ui.account.inter.LoginPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalServerTest {
    @get:Rule
    val local = LocalServerRule()

    @Test
    fun theAppRegistersSignsInAndKeepsItsCloudFoldersOnTheLocalServer() {
        val api = ApiClient.instances.creteRetrofit(OcsApi::class.java)
        val mobile = "13700000001"
        // The password goes up as the MD5 hex of the plain text, the same value passed to login
        // later, so registration and sign-in must hash it the same way.
        val password = MD5Utils.MD5ToHex("pass123".toByteArray())
        assertEquals(0, api.getCaptcha(ParamsConfig.crateD(), "sendcaptcha", "register", mobile).blockingFirst().code)
        // A fixed wrong captcha must return a nonzero code, which shows the server checks the code
        // before it registers anyone.
        val wrong = api.quickRegister(ParamsConfig.crateD(), "quickregister", mobile, "000000", password).blockingFirst()
        assertNotEquals(0, wrong.code)
        val registered = api.quickRegister(ParamsConfig.crateD(), "quickregister", mobile,
            local.server.lastCaptcha(mobile), password).blockingFirst()
        assertEquals(mobile, registered.data.user.login_name)

        var user: UserEntity? = null
        LoginModelImpl().login(RuntimeEnvironment.getApplication(), mobile, password,
            object : LoginPresenter.OnLoginListerer {
                override fun loginSuccess(userEntity: UserEntity?) { user = userEntity }
                override fun loginFailure(errorMsg: String?) = throw AssertionError(errorMsg)
            })
        // The listener is called asynchronously; await polls until user has been set and hands it
        // back non-null.
        val signedIn = await { user }
        val status = api.getStatus(ParamsConfig.crateD(), "getstatus").blockingFirst().data
        assertEquals(signedIn.login_sid, status.user.login_sid)
        // A search URL on the loopback address shows that the status config came from the local
        // server.
        assertTrue(status.config.urls.search_url.startsWith("http://127.0.0.1:"))

        val added = api.addfolder(ParamsConfig.crateD(), "addfolder", "我的标准", "0").blockingFirst().string()
        assertTrue(added, added.contains("result=\"success\""))
        val uid = BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.loginSid
        // getCloudClass fills the database asynchronously, so the next line polls until the newly
        // added folder shows up among the user's cloud classes.
        CloudSyncImpl(null).getCloudClass(uid)
        await { BaseApp.db.cloudClassDao().queryAllCloudClass(uid).takeIf { list -> list.any { it.name == "我的标准" } } }
    }
}
