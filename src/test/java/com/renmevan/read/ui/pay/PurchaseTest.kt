/*
 * Runs the VIP purchase screen against the local server and checks what the user sees. Screens are
 * reached either through the launcher and the Account tab, which also sets account, or directly
 * with screen(), which waits for the package list. buy walks the order dialog and the payment
 * chooser; PayTask's test flag decides what Alipay answers, and the tests expect a new level only
 * after markOrderPaid. The flag is reset after each test.
 */
package com.renmevan.read.ui.pay

import android.app.ActivityManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.actions.hasActionButton
import com.alipay.sdk.app.PayTask
import com.renmevan.base.BaseApp
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.read.LocalServerRule
import com.renmevan.read.R
import com.renmevan.read.await
import com.renmevan.read.awaitTrue
import com.renmevan.read.signIn
import com.renmevan.read.ui.main.WelcomeActivity
import com.renmevan.read.ui.main.new_.MainActivityNew
import com.renmevan.read.ui.nav.account.AccountFragment
import org.junit.After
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
import org.robolectric.shadows.ShadowToast

/** VIP purchase (开通会员) against the local server; Alipay is the billing stand-in, WeChat the served SDK. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @get:Rule
    val local = LocalServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Set only by fromLauncher; tests that start with screen() must not call accountLevel.
     */
    private lateinit var account: View

    @After
    fun unpaid() = PayTask.setTestPaid(false)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The signed-in user's stored member_type: the tests expect 3 while the tab reads 普通会员, and 1
     * after the 钻石会员 purchase.
     */
    private fun level() = BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.member_type

    /** Signed in, from the launcher (privacy consent given on an earlier start): main screen → Account tab → 开通会员. */
    private fun fromLauncher(user: String): PurchaseAuthorizationActivity {
        MMKVUtil.put("FIRSTPRIVACYTIPS", ToolsUtil.currentTime)
        signIn(user)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Each call pops one started intent, so the wait skips any other screen until
        // MainActivityNew is started.
        val next = await { shadowOf(welcome).nextStartedActivity?.takeIf { it.component!!.className == MainActivityNew::class.java.name } }
        val main = Robolectric.buildActivity(MainActivityNew::class.java, next).setup().get()
        main.findViewById<View>(R.id.nav_item_account).performClick()
        account = await { main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().firstOrNull()?.view }
        account.findViewById<View>(R.id.open_member).performClick()
        // The open_member click starts the purchase screen on main; screen asserts that it is that
        // screen.
        return screen(shadowOf(main).nextStartedActivity)
    }

    /**
     * The default intent starts the screen directly, for tests that sign in without launching.
     */
    private fun screen(intent: Intent = Intent(app, PurchaseAuthorizationActivity::class.java)): PurchaseAuthorizationActivity {
        assertEquals(PurchaseAuthorizationActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(PurchaseAuthorizationActivity::class.java, intent).setup().get()
        // Robolectric keeps no task list: report this screen as the running one, as Android does
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(
            ActivityManager.RunningTaskInfo().apply { topActivity = activity.componentName }))
        // Packages arrive from the server asynchronously; waiting for the first row and then
        // idling lets the first package's price and privileges bind.
        awaitTrue { activity.findViewById<RecyclerView>(R.id.rv_vip_combo).childCount > 0 }
        idle()
        return activity
    }

    /**
     * Positions count laid-out child views, so they match package order only while every row is on
     * screen.
     */
    private fun PurchaseAuthorizationActivity.choose(position: Int) {
        findViewById<RecyclerView>(R.id.rv_vip_combo).getChildAt(position).performClick()
        idle()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /** 立即开通 → order dialog's 继续支付 → payment chooser with [method] checked → 确定. */
    private fun PurchaseAuthorizationActivity.buy(method: Int) {
        findViewById<View>(R.id.button_buy).performClick()
        idle()
        // Confirming the order dialog opens the payment chooser, which then becomes the latest
        // dialog.
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        val chooser = latestDialog()
        // method is a radio button id such as R.id.rb_alipay or R.id.rb_wxpay.
        chooser.findViewById<View>(method).performClick()
        chooser.getActionButton(WhichButton.POSITIVE).performClick()
    }

    /**
     * Reads one trimmed text from each laid-out child, in display order.
     */
    private fun rows(rv: RecyclerView, id: Int) =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString().trim() }

    private fun accountLevel() = account.findViewById<TextView>(R.id.tv_member_type).text.toString()

    @Test
    fun listsServerPackages_andAlipayAnsweredUnpaidLeavesLevel() {
        val activity = fromLauncher("test")

        assertEquals(listOf("钻石会员", "铂金会员"), rows(activity.findViewById(R.id.rv_vip_combo), R.id.tv_vip_type))
        assertEquals("298.0", activity.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals(listOf("云盘容量700MB", "最多8000个文件", "云批注与云书签"),
            rows(activity.findViewById(R.id.rv_vip_privilege), R.id.tv_vip_privilege))
        assertTrue(activity.findViewById<TextView>(R.id.tv_buy_notes).text.contains("会员服务自支付成功之日起一年有效"))
        // Choosing the second package changes the shown price and the first privilege line.
        activity.choose(1)
        assertEquals("98.0", activity.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals("云盘容量400MB", rows(activity.findViewById(R.id.rv_vip_privilege), R.id.tv_vip_privilege)[0])

        activity.buy(R.id.rb_alipay)
        // With the test flag unset, Alipay answers unpaid, so the level stays as it was.
        awaitTrue { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals(3, level())
        assertEquals("普通会员", accountLevel())
    }

    @Test
    fun alipayPaidAndNoticed_theAccountTabShowsTheNewLevel() {
        val activity = fromLauncher("test")
        // Set before buy so the Alipay call reports success; the level is checked only after the
        // server marks the order paid.
        PayTask.setTestPaid(true)
        activity.buy(R.id.rb_alipay)
        // The order number stays empty until the order exists, so the wait returns its first
        // non-empty value.
        local.server.markOrderPaid(await { activity.orderNumber.ifEmpty { null } })

        awaitTrue { accountLevel() == "钻石会员" }
        assertEquals(1, level())
        assertEquals("会员授权成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(account.findViewById<TextView>(R.id.tv_cloud_vip_expired_date).text.startsWith("会员服务截止到:"))
        awaitTrue { activity.isFinishing }
    }

    @Test
    fun paidBySdkButNeverConfirmedByServer_grantsNothing() {
        signIn("test")
        val activity = screen()
        PayTask.setTestPaid(true)
        activity.buy(R.id.rb_alipay)

        // Without markOrderPaid the server never confirms; the test allows up to 30 seconds for
        // the screen to finish with a failure toast and level 3.
        await(seconds = 30) { activity.isFinishing.takeIf { it } }
        assertEquals("会员授权失败请联系客服！", ShadowToast.getTextOfLatestToast())
        assertEquals(3, level())
    }

    @Test
    fun lowerTierThanTheUsersIsRefused() {
        // The vip user's level is above the second package, so buying it brings a refusal dialog
        // with no negative button.
        signIn("vip")
        val activity = screen()
        activity.choose(1)
        activity.findViewById<View>(R.id.button_buy).performClick()
        idle()

        val dialog = latestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.vip_number).text.contains("暂不能开通 铂金会员"))
        assertFalse(dialog.hasActionButton(WhichButton.NEGATIVE))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        // Confirming the refusal dismisses it without opening another dialog.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun wechatPayReportsWechatNotInstalled() {
        signIn("test")
        screen().buy(R.id.rb_wxpay)
        awaitTrue { ShadowToast.getTextOfLatestToast() == "未检测到微信客户端,请安装后重试" }
    }
}
