package com.renmevan.read

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.renmevan.read.service.YunPanDown
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.main.WelcomeActivity
import com.renmevan.read.ui.main.new_.MainActivityNew
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ComponentController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog

/**
 * The app's screens as a user reaches them: the launcher with its consent, the main screen and a bottom-bar tab,
 * the login screen. Screens and the download service are ended after the test, as Android would end them
 * (EventBus, which they register with, outlives a test).
 */
class AppScreens : ExternalResource() {
    /**
     * Every built screen and service, kept so each can be destroyed after the test.
     */
    private val controllers = ArrayList<ComponentController<*, *>>()
    val app get() = RuntimeEnvironment.getApplication()

    /** The download service the main screen starts. */
    lateinit var downloads: ServiceController<YunPanDown>

    /**
     * setup() runs create, start and resume, as a launch would.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Starts the download service as Android does when the app asks for it. */
    fun startDownloads(intent: Intent) {
        // Flags 0 and start id 1; a later delivery to the same service should use a higher id.
        downloads = Robolectric.buildService(YunPanDown::class.java, intent).also { controllers += it }.create().startCommand(0, 1)
    }

    /** Signs the seed user in on the login screen's password page, as LoginTest does. */
    fun signIn(login: LoginActivity = start(LoginActivity::class.java)) {
        login.submitPassword()
        // The login screen finishes on success; takeIf turns false into null, so await keeps
        // polling until then.
        await { login.isFinishing.takeIf { it } }
    }

    /** Launcher → consent → main screen (its download service running) → the tab [navId]. */
    fun <F : Fragment> tab(navId: Int, type: Class<F>): F {
        val welcome = start(WelcomeActivity::class.java)
        await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing } }
            .getActionButton(WhichButton.POSITIVE).performClick()
        // nextStartedActivity consumes what it returns, so any other started activity is dropped
        // until the main screen's intent appears.
        val next = await { shadowOf(welcome).nextStartedActivity?.takeIf { it.component!!.className == MainActivityNew::class.java.name } }
        val main = start(MainActivityNew::class.java, next)
        // The main screen asks for the download service; it is started from that recorded intent.
        startDownloads(shadowOf(app).nextStartedService)
        main.findViewById<View>(navId).performClick()
        // The tab's fragment may be added before it is shown, so this waits until it is visible.
        return await { main.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull()?.takeIf { it.isVisible } }
    }

    /**
     * Reversed, so the service and later screens end before the screens that started them.
     */
    override fun after() = controllers.reversed().forEach { it.destroy() }
}
