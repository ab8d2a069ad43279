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
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.LocalServerRule
import com.renmevan.read.R
import com.renmevan.read.ui.account.LoginModelImpl
import com.renmevan.read.ui.account.inter.LoginPresenter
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
import java.time.Duration

/** VIP purchase (开通会员) against the local server; Alipay is the billing stand-in, WeChat the served SDK. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @get:Rule
    val local = LocalServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun unpaid() = PayTask.setTestPaid(false)

    /** Idles the main looper until [cond] holds: the app's calls run on RxJava io threads. */
    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun level() = BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.member_type

    /** Signs in through the app's login model, which stores the user as the app keeps it. */
    private fun signIn(name: String) {
        var done = false
        LoginModelImpl().login(app, name, MD5Utils.MD5ToHex("123456".toByteArray()), object : LoginPresenter.OnLoginListerer {
            override fun loginSuccess(userEntity: UserEntity?) { done = true }
            override fun loginFailure(errorMsg: String?) = throw AssertionError(errorMsg)
        })
        until("login") { done }
    }

    private fun openScreen(): PurchaseAuthorizationActivity {
        val activity = Robolectric.buildActivity(PurchaseAuthorizationActivity::class.java,
            Intent(app, PurchaseAuthorizationActivity::class.java)).setup().get()
        // Robolectric keeps no task list: report this screen as the running one, as Android does
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(
            ActivityManager.RunningTaskInfo().apply { topActivity = activity.componentName }))
        until("packages") { activity.findViewById<RecyclerView>(R.id.rv_vip_combo).childCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun PurchaseAuthorizationActivity.choose(position: Int) {
        findViewById<RecyclerView>(R.id.rv_vip_combo).getChildAt(position).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /** 立即开通 → order dialog's 继续支付 → payment chooser with [method] checked → 确定. */
    private fun PurchaseAuthorizationActivity.buy(method: Int) {
        findViewById<View>(R.id.button_buy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = latestDialog()
        chooser.findViewById<View>(method).performClick()
        chooser.getActionButton(WhichButton.POSITIVE).performClick()
    }

    private fun rows(rv: RecyclerView, id: Int) =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString().trim() }

    @Test
    fun listsServerPackages_andAlipayAnsweredUnpaidLeavesLevel() {
        signIn("test")
        val activity = openScreen()

        assertEquals(listOf("钻石会员", "铂金会员"), rows(activity.findViewById(R.id.rv_vip_combo), R.id.tv_vip_type))
        assertEquals("298.0", activity.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals(listOf("云盘容量700MB", "最多8000个文件", "云批注与云书签"),
            rows(activity.findViewById(R.id.rv_vip_privilege), R.id.tv_vip_privilege))
        assertTrue(activity.findViewById<TextView>(R.id.tv_buy_notes).text.contains("会员服务自支付成功之日起一年有效"))
        activity.choose(1)
        assertEquals("98.0", activity.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals("云盘容量400MB", rows(activity.findViewById(R.id.rv_vip_privilege), R.id.tv_vip_privilege)[0])

        activity.buy(R.id.rb_alipay)
        until("Alipay's answer") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals(3, level())
    }

    @Test
    fun alipayPaidAndNoticed_grantsTheNewLevel() {
        signIn("test")
        val activity = openScreen()
        PayTask.setTestPaid(true)
        activity.buy(R.id.rb_alipay)
        until("the order") { activity.orderNumber.isNotEmpty() }
        local.server.markOrderPaid(activity.orderNumber)

        until("refreshstatus") { level() == 1 }
        assertEquals("会员授权成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.cloud_vip_expired_date.isNotEmpty())
        until("the screen to close") { activity.isFinishing }
    }

    @Test
    fun paidBySdkButNeverConfirmedByServer_grantsNothing() {
        signIn("test")
        val activity = openScreen()
        PayTask.setTestPaid(true)
        activity.buy(R.id.rb_alipay)

        until("checkreadervip to give up") { activity.isFinishing }
        assertEquals("会员授权失败请联系客服！", ShadowToast.getTextOfLatestToast())
        assertEquals(3, level())
    }

    @Test
    fun lowerTierThanTheUsersIsRefused() {
        signIn("vip")
        val activity = openScreen()
        activity.choose(1)
        activity.findViewById<View>(R.id.button_buy).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = latestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.vip_number).text.contains("暂不能开通 铂金会员"))
        assertFalse(dialog.hasActionButton(WhichButton.NEGATIVE))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun wechatPayReportsWechatNotInstalled() {
        signIn("test")
        val activity = openScreen()
        activity.buy(R.id.rb_wxpay)
        until("WeChat") { ShadowToast.getTextOfLatestToast() == "未检测到微信客户端,请安装后重试" }
    }

    @Test
    fun touristCannotBuy() {
        val activity = openScreen()
        assertEquals("游客", activity.findViewById<TextView>(R.id.user_name).text.toString())
        assertFalse(activity.findViewById<View>(R.id.button_buy).isEnabled)
    }
}
