package com.renmevan.read

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.account.LoginModelImpl
import com.renmevan.read.ui.account.inter.LoginPresenter
import com.renmevan.read.ui.main.SettingActivity
import com.renmevan.read.ui.main.new_.MainActivityNew
import com.renmevan.read.ui.nav.account.AccountFragment
import com.renmevan.read.view.DeleteEditText
import com.renmevan.updateutilslib.dialogfragment.UpdateDialogFragment
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Signs a seed user in through the app's login model against the local server (it stores the UserInfo). */
fun signIn(loginName: String = "test", password: String = "123456") {
    // Stays null until the listener fires; a failure message also ends the wait, so assertEquals
    // then fails showing that message.
    var result: String? = null
    // The model takes the MD5 of the password, not the plain text.
    LoginModelImpl().login(RuntimeEnvironment.getApplication(), loginName, MD5Utils.getMD5Str(password),
        object : LoginPresenter.OnLoginListerer {
            override fun loginSuccess(userEntity: UserEntity?) { result = "ok" }
            override fun loginFailure(errorMsg: String?) { result = errorMsg }
        })
    assertEquals("ok", await { result })
}

/** The login screen's password page, privacy box ticked, submitted as a user signs in. */
fun LoginActivity.submitPassword(loginName: String = "test", password: String = "123456") {
    // This switch moves the screen to its password page before the name and password fields are
    // filled.
    findViewById<TextView>(R.id.account_main_switchlogintype).performClick()
    findViewById<DeleteEditText>(R.id.account_login_name).setText(loginName)
    findViewById<DeleteEditText>(R.id.account_login_password).setText(password)
    findViewById<CheckBox>(R.id.checkbox).isChecked = true
    findViewById<TextView>(R.id.account_login_submit).performClick()
}

/** [await] for a condition. */
fun awaitTrue(done: () -> Boolean) = await { if (done()) true else null }

/**
 * The main screen as the launcher opens it, on its Account tab. The main screen checks for an update on its own;
 * the local server has a newer version, whose offer is declined unless [offered] is false (app already current).
 */
fun accountTab(offered: Boolean = true): Pair<MainActivityNew, AccountFragment> {
    // setup() takes the screen through create, start and resume, which is where its own update
    // check begins.
    val main = Robolectric.buildActivity(MainActivityNew::class.java).setup().get()
    if (offered) {
        // A null cast stays null, so this polls until the fragment tagged "update" is attached.
        val offer = await { main.supportFragmentManager.findFragmentByTag("update") as UpdateDialogFragment? }
        offer.requireView().findViewById<View>(R.id.tv_cancel).performClick()
    }
    main.findViewById<View>(R.id.nav_item_account).performClick()
    // Waits until the fragment has a view, because callers go straight to requireView().
    val account = await { main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().firstOrNull()?.takeIf { it.view != null } }
    return main to account
}

/** Clicks [row] of the screen [from] and opens the screen it starts, which must be [screen]. */
fun <T : Activity> open(from: Activity, row: View, screen: Class<T>): T {
    row.performClick()
    // nextStartedActivity takes the intent off the queue; if the click started nothing, this is
    // null and the next line throws.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(screen.name, intent.component!!.className)
    // Built from the started intent, so its extras reach the new screen.
    return Robolectric.buildActivity(screen, intent).setup().get()
}

/** Settings, from the Account tab's 系统设置 row. */
fun settings(offered: Boolean = true): SettingActivity {
    val (main, account) = accountTab(offered)
    return open(main, account.requireView().findViewById(R.id.my_setting), SettingActivity::class.java)
}

/** The button with this text in the latest dialog (the app's CustomDialog builds its buttons in code). */
fun dialogButton(text: String): Button {
    // Depth-first search over the view tree; the first button with a matching text wins.
    fun find(v: View): Button? = when {
        v is Button && v.text == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    // Throws if no dialog has been shown or the latest one has no such button.
    return find(ShadowDialog.getLatestDialog().window!!.decorView)!!
}
