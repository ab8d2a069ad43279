/*
 * Exercises the login, register, password-reset and account screens under Robolectric against the
 * local server, typing into views and clicking them by id as a user would. Helpers build a
 * LoginActivity and submit its password page, confirm the send-code dialog, and fetch the captcha
 * the server recorded for a mobile so it can be typed in. A flow succeeds when its screen finishes
 * and a user row is stored in BaseApp.db. It fails when the latest toast shows the error and no
 * user is stored. RxJava hooks are reset after every test.
 */
package com.renmevan.read

import android.app.Activity
import android.content.pm.PackageInfo
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.renmevan.base.BaseApp
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.service.UserServicePresenter
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.account.signup.ForgetPasswordActivity
import com.renmevan.read.ui.main.new_.MainActivityNew
import com.renmevan.read.ui.nav.account.AccountFragment
import com.renmevan.read.view.DeleteEditText
import com.umeng.socialize.UMShareAPI
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val local = LocalServerRule()

    /**
     * One test swaps the io scheduler for a TestScheduler, and resetting after every test keeps
     * that swap out of the next one.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun Activity.type(id: Int, text: String) = findViewById<DeleteEditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()

    /**
     * Null means nobody is signed in; the tests judge sign-in by this stored row, not by screen
     * state.
     */
    private fun user() = BaseApp.db.userInfoDao().queryTopOneUserInfo()

    /** The password page of the login screen, privacy box ticked, as a user signs in. */
    private fun signIn(name: String, password: String): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply { submitPassword(name, password) }

    /** The screens' "we will send a code to ..." dialog. */
    private fun confirmSending() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** Asks the server for a code on the register/reset screen (its confirm dialog) and types it in. */
    private fun askCode(screen: ForgetPasswordActivity, mobile: String) {
        screen.type(R.id.forget_phone, mobile)
        screen.click(R.id.account_forget_getPcd)
        confirmSending()
        // The server records a code only after it has handled the send request, so await polls
        // lastCaptcha until one exists for this mobile.
        screen.findViewById<EditText>(R.id.account_forget_pcd).setText(await { local.server.lastCaptcha(mobile) })
    }

    @Test
    fun registerWithTheServersCodeThenSignInByPassword() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.login_register)
        val register = Robolectric.buildActivity(ForgetPasswordActivity::class.java,
            shadowOf(login).nextStartedActivity).setup().get()
        // ForgetPasswordActivity serves both register and reset, and its title shows which mode
        // the started intent chose.
        assertEquals("注册", register.title_text.text)
        askCode(register, "13712345678")
        register.type(R.id.forget_password, "secret1")
        register.click(R.id.account_phonenum_forget_submit)
        // Submitting works asynchronously and the screen finishes only once it has succeeded, so
        // finishing is the success signal.
        await { register.isFinishing.takeIf { it } }

        val signedIn = signIn("13712345678", "secret1")
        await { signedIn.isFinishing.takeIf { it } }
        assertEquals("13712345678", user()!!.loginNname)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())

        val main = Robolectric.buildActivity(MainActivityNew::class.java).setup().get()
        main.click(R.id.nav_item_account)
        // The Account fragment is attached after the tab click is handled, so await polls until it
        // exists and has a view.
        val account = await { main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().firstOrNull()?.view }
        assertEquals(user()!!.nickName, account.findViewById<TextView>(R.id.my_name).text.toString())
        assertEquals("13712345678", account.findViewById<TextView>(R.id.tv_account_number).text.toString())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStoresNoUser() {
        signIn("test", "wrong-one")
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } }
        // Only a fragment of the server's message is checked, so the exact wording can change.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"))
        assertNull(user())
    }

    @Test
    fun anEmptyPhoneNumberIsRefusedByTheScreen() {
        val register = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        register.click(R.id.account_forget_getPcd)
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast())
        // The empty number is refused before any confirm dialog is built, so no dialog exists at
        // all.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun signInWithAnSmsCode() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.account_login_phonenum, "13800138000")
        login.click(R.id.account_login_getPcd)
        confirmSending()
        // The SMS code goes into the phone page's code field, and the privacy box is ticked before
        // submitting, as in every sign-in here.
        login.findViewById<EditText>(R.id.account_login_phonenum_password).setText(await { local.server.lastCaptcha("13800138000") })
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.click(R.id.account_phonenum_login_submit)
        await { login.isFinishing.takeIf { it } }
        // The server maps this mobile to the seeded account, so an SMS sign-in stores login name
        // "test".
        assertEquals("test", user()!!.loginNname)
    }

    @Test
    fun resetThePasswordThenSignInWithTheNewOne() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Switching to the password page shows the forgot-password link clicked next.
        login.click(R.id.account_main_switchlogintype)
        login.click(R.id.account_login_forget)
        val reset = Robolectric.buildActivity(ForgetPasswordActivity::class.java,
            shadowOf(login).nextStartedActivity).setup().get()
        askCode(reset, "13800138000")
        reset.type(R.id.forget_password, "newpass1")
        reset.click(R.id.account_phonenum_forget_submit)
        await { reset.isFinishing.takeIf { it } }

        // The reset changed the password of the account behind 13800138000, so the new password
        // now signs in as "test".
        val signedIn = signIn("test", "newpass1")
        await { signedIn.isFinishing.takeIf { it } }
        assertEquals("test", user()!!.loginNname)
    }

    @Test
    fun qqSignInAnswersCancelUnlessTheTestHandsTheStandInAnAccount() {
        // Registers a package with QQ's package name, so the screen treats QQ as installed and the
        // click goes on to UMShareAPI.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.click(R.id.account_block_threeplatform_tencent_qq)
        // With no test account set, authorisation reports a cancel; the screen shows it as a toast
        // and stores no user.
        assertEquals("授权登录取消", await { ShadowToast.getTextOfLatestToast() })
        assertNull(user())

        // Once setTestAccount supplies a profile, the same click completes, and the stored
        // nickname is taken from its "name" entry.
        UMShareAPI.setTestAccount(mapOf("name" to "QQ读者", "unionid" to "qq-union-1", "openid" to "qq-open-1", "iconurl" to ""))
        login.click(R.id.account_block_threeplatform_tencent_qq)
        await { login.isFinishing.takeIf { it } }
        assertEquals("QQ读者", user()!!.nickName)
    }

    @Test
    fun aSecondSignInElsewhereEndsThisSession() {
        val here = signIn("test", "123456")
        await { here.isFinishing.takeIf { it } }
        val main = Robolectric.buildActivity(MainActivityNew::class.java).setup().get()
        val elsewhere = MD5Utils.MD5ToHex("123456".toByteArray())
        // A direct API login for the same user, outside this session, gives the server a newer
        // session than the one this device holds.
        com.renmevan.base.api.ApiClient.instances.creteRetrofit(com.renmevan.base.api.OcsApi::class.java)
            .login(android.util.ArrayMap<String, String>().apply { put("dt", "json"); put("d", stubs.server.OcsServer.appD("")) },
                "login", "test", elsewhere).blockingFirst()

        // getRefreshstatus schedules its status check on the io scheduler. With a TestScheduler in
        // its place, advanceTimeBy fires the check scheduled with arguments 5, 5 at once instead
        // of waiting in real time.
        val clock = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { clock }
        UserServicePresenter().getRefreshstatus(RuntimeEnvironment.getApplication(), 5, 5)
        clock.advanceTimeBy(5, TimeUnit.MINUTES)
        // The check finds the session replaced, clears the stored user and shows a dialog; its
        // positive button sends the main screen to LoginActivity.
        val dialog = await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing } }
        assertNull(user())
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
