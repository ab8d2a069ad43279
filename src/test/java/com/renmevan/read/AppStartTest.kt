/*
 * Checks the launch screen's privacy consent flow against the local server. The first test accepts
 * the consent dialog, checks that a non-empty value is stored under FIRSTPRIVACYTIPS and that the
 * main screen starts with a navigation bar, then checks that a second launch shows no dialog. The
 * second test stores an earlier consent date and lets one launch record the server's date under
 * isPrivacyTips. A second launch must then show the update wording. The third test refuses consent
 * and checks that a follow-up dialog leads back to the first one without storing anything. Every
 * step idles the main looper so that posted dialog and navigation work has run before the asserts.
 */
package com.renmevan.read

import android.os.Looper
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.common.nav.NavigationButton
import com.renmevan.read.ui.main.WelcomeActivity
import com.renmevan.read.ui.main.new_.MainActivityNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Before each test the rule starts a fresh local server and points the base-URL system
     * properties at it. It stops the server afterwards.
     */
    @get:Rule
    val local = LocalServerRule()

    /**
     * The cast fails if no dialog has been shown since the last reset, so a missing dialog fails
     * the test here.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * Runs one second of main-looper time. This member hides the top-level idle(), whose default
     * is two seconds.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun firstStartAsksConsentThenOpensMainScreenAndNextStartDoesNot() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle()
        val consent = latestDialog()
        assertTrue(consent.isShowing)
        assertEquals(welcome.getString(R.string.tips), (consent.getCustomView() as TextView).text.toString())

        // The dialog's outcome is only visible after the click handler's posted work runs, hence
        // the idle before the checks.
        consent.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        // Only the fact that consent was stored is checked, not the format of the stored value.
        assertNotEquals("", MMKVUtil.get("FIRSTPRIVACYTIPS", "").toString())
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivityNew::class.java.name, next.component!!.className)

        // The main screen is built from the exact intent the welcome screen started, so any extras
        // it carries are kept.
        val main = Robolectric.buildActivity(MainActivityNew::class.java, next).setup().get()
        idle()
        println("Reached screen: " + main.javaClass.simpleName)
        // The bar is taken to be the parent of the Home item. The check passes if any child of
        // that parent is a NavigationButton.
        val bar = main.findViewById<android.view.ViewGroup>(R.id.nav_item_home).parent as android.view.ViewGroup
        assertTrue((0 until bar.childCount).any { bar.getChildAt(it) is NavigationButton })

        // Clearing the recorded dialogs lets the null check below see only dialogs from the repeat
        // launch.
        ShadowDialog.reset()
        val again = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle()
        assertNull(ShadowDialog.getLatestDialog())
        // With consent stored, the repeat launch must go straight to the main screen.
        assertEquals(MainActivityNew::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPolicyDatedAfterTheConsentAsksAgainWithWhatChanged() {
        MMKVUtil.put("FIRSTPRIVACYTIPS", "2023-06-01 00:00:00") // consented before the server's agreement date
        // Nothing about this first launch is inspected. It runs only so its status request can
        // store the server's agreement date.
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // await idles the looper in 50 ms steps until the value is non-empty, and fails after 30
        // seconds.
        await { MMKVUtil.get("isPrivacyTips", "").toString().takeIf { it.isNotEmpty() } } // the status call names the date

        // This second launch has both dates stored and must pick the update variant of the dialog.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle()
        val consent = latestDialog()
        // The title is read through the Material Dialogs title view id, because the custom view
        // holds only the body text.
        assertEquals("隐私政策及服务条款更新", consent.view.titleLayout.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title).text.toString())
        assertEquals(welcome.getString(R.string.update_tips), (consent.getCustomView() as TextView).text.toString())
    }

    @Test
    fun refusingConsentOffersItAgain() {
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        idle()
        val consent = latestDialog()
        // Refusing must open a new dialog, not close the flow.
        consent.getActionButton(WhichButton.NEGATIVE).performClick()
        idle()
        val second = latestDialog()
        // The two dialogs must be separate instances.
        assertNotEquals(consent, second)
        assertEquals("同意隐私声明政策才能继续使用", (second.view.titleLayout.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title)).text.toString())

        // Accepting the follow-up dialog returns to the original consent dialog, which must still
        // be showing.
        second.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertTrue(consent.isShowing)
        // Refusing and then coming back must not count as consent.
        assertFalse(MMKVUtil.get("FIRSTPRIVACYTIPS", "").toString().isNotEmpty())
    }
}
