/*
 * Robolectric tests that drive the settings screens while the local server rule is applied. One
 * test goes through consent, the account-deletion request and the contact page, then checks the
 * dial intent and the toast shown when no mail client is present. The other checks the about page
 * signed out and signed in, and checks the agreement and deletion web pages it opens.
 */
package com.renmevan.read

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.renmevan.base.constant.AppConst
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.common.web.WebActivity
import com.renmevan.read.ui.main.AboutAppActivity
import com.renmevan.read.ui.main.AboutUsActivity
import com.renmevan.read.ui.main.LogoutActivity
import com.renmevan.read.ui.main.WelcomeActivity
import com.renmevan.read.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings' about page, the account-deletion request and the contact page (contact details from getstatus). */
@RunWith(RobolectricTestRunner::class)
class AboutAndContactTest {
    @get:Rule
    val local = LocalServerRule()

    /**
     * RecyclerView creates no child rows until it is measured and laid out, so this forces a
     * layout pass before reading row i. An index past the created rows returns null from
     * getChildAt and throws.
     */
    private fun RecyclerView.row(i: Int): TextView {
        measure(0, 0); layout(0, 0, 1000, 1000)
        return getChildAt(i).findViewById(R.id.baseText)
    }

    @Test
    fun deletionRequestLeadsToTheContactPageWhichDialsAndMailsTheServersContacts() {
        // the launcher reads the contact details (getstatus) once consent is given
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // Waits for the consent dialog and accepts it, since the contact details are read only
        // after consent.
        await { ShadowDialog.getLatestDialog() as? MaterialDialog }.getActionButton(WhichButton.POSITIVE).performClick()
        awaitTrue { MMKVUtil.get("tel", "").isNotEmpty() }

        val settings = settings()
        val logout = open(settings, settings.findViewById(R.id.apply_for_logout), LogoutActivity::class.java)
        logout.findViewById<View>(R.id.btn_logout).performClick()
        val contact = open(logout, dialogButton("确定"), AboutUsActivity::class.java)
        val tel = contact.findViewById<RecyclerView>(R.id.rv_tel).row(0)
        assertEquals("010-00000000", tel.text.toString().trim())
        // Registers a dialer activity with an ACTION_DIAL filter for tel data, so the dial intent
        // resolves in Robolectric's package manager.
        shadowOf(contact.packageManager).apply {
            val dialer = ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity")
            addActivityIfNotPresent(dialer)
            addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        }
        tel.performClick()
        val dial = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // schemeSpecificPart is the number that follows "tel:".
        assertEquals("010-00000000", dial.data!!.schemeSpecificPart.trim())

        // No mail activity is registered, so clicking the email row is expected to show the toast.
        contact.findViewById<RecyclerView>(R.id.rv_email).row(0).performClick()
        assertEquals("您还未安装邮箱客户端", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheAgreementAndAccountDeletionPages() {
        val signedOutSettings = settings()
        val signedOut = open(signedOutSettings, signedOutSettings.findViewById(R.id.about_app), AboutAppActivity::class.java)
        // The deletion entry on the about page is hidden while signed out.
        assertEquals(View.GONE, signedOut.findViewById<View>(R.id.tv_logout).visibility)

        signIn()
        val settings = settings()
        val about = open(settings, settings.findViewById(R.id.about_app), AboutAppActivity::class.java)
        assertEquals("版本号：1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        about.findViewById<View>(R.id.tv_useprotocol).performClick()
        val agreement = shadowOf(about).nextStartedActivity
        assertEquals(WebActivity::class.java.name, agreement.component!!.className)
        assertEquals("建标库用户服务协议", agreement.getStringExtra("title"))

        about.findViewById<View>(R.id.tv_logout).performClick()
        // nextStartedActivity returns started activities in order, so each check reads the
        // activity started by the click just before it.
        val deletion = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, deletion.component!!.className)
        assertEquals(AppConst.baseUrl + "/content/passport/logout", deletion.getStringExtra("url"))
    }
}
