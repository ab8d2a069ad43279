/*
 * Checks the feedback screens against the local server. send fills the contact and content fields
 * of a fresh FeedbackActivity and taps submit without waiting, then returns the activity. Tests
 * then check its submit button, its finishing state and the latest toast. One test follows the
 * Account tab's row to the web page, one sends feedback while signed in and reads it back from the
 * list screen, and one checks refusal both locally and by the server.
 */
package com.renmevan.read

import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kennyc.view.MultiStateView
import com.renmevan.read.ui.main.feed.FeedbackActivity
import com.renmevan.read.ui.main.feed.FeedbackListActivity
import com.renmevan.read.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Feedback: the Account tab's row opens the server's feedback web page; the native screens (declared, nothing in the
 * app starts them) are reached by their own intents.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule
    val local = LocalServerRule()

    /**
     * Returns at once after the click. Any server reply arrives later, which is why the callers
     * wait with awaitTrue.
     */
    private fun send(contact: String, content: String): FeedbackActivity {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_number).setText(contact)
        activity.findViewById<EditText>(R.id.content).setText(content)
        activity.findViewById<TextView>(R.id.submit).performClick()
        return activity
    }

    @Test
    fun accountRowOpensTheServersFeedbackPage() {
        val (main, account) = accountTab()
        val page = open(main, account.requireView().findViewById(R.id.my_feedback), WebViewActivity::class.java)
        // The expected URL is the feedback URL property set by LocalServerRule.
        assertEquals(local.server.baseUrl() + "mobile/feedback",
            shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun feedbackSentAppearsInTheUsersListOnTheServer() {
        signIn()
        val sent = send("13800138000", "目录跳转偶尔失效")
        // A successful submit finishes the screen, and it is the signal the test waits on.
        awaitTrue { sent.isFinishing }
        assertEquals("操作成功,感谢您的支持", ShadowToast.getTextOfLatestToast())

        val list = Robolectric.buildActivity(FeedbackListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview)
        // Only the one message sent above should be listed for this user.
        awaitTrue { rows.childCount == 1 }
        assertEquals("目录跳转偶尔失效", rows.getChildAt(0).findViewById<TextView>(R.id.content).text.toString())
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, list.findViewById<MultiStateView>(R.id.multiStateView).viewState)
    }

    @Test
    fun badContactIsRefusedOnTheScreenAndTheServersRefusalIsShown() {
        val refused = send("not-a-contact", "内容")
        assertEquals("您填写的手机/邮箱/QQ的格式不正确", ShadowToast.getTextOfLatestToast())
        // A badly formed contact is refused without a request, so the button stays enabled.
        assertTrue(refused.findViewById<TextView>(R.id.submit).isEnabled)

        val signedOut = send("support@example.com", "内容")
        // A valid contact disables the button while the request is pending.
        assertFalse(signedOut.findViewById<TextView>(R.id.submit).isEnabled)
        awaitTrue { ShadowToast.getTextOfLatestToast() == "请先登录" }
        // Being signed out makes the server refuse. The button is re-enabled and the screen stays
        // open.
        assertTrue(signedOut.findViewById<TextView>(R.id.submit).isEnabled)
        assertFalse(signedOut.isFinishing)
    }
}
