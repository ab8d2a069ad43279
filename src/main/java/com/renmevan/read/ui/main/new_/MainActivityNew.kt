/*
 * This is the main screen, which hosts a NavFragment that swaps tab fragments into the tabcontent
 * container. initView wires up that fragment, starts the YunPanDown service and runs an update
 * check. A second back press within three seconds finishes the activity and kills the process. An
 * EventBus message saying the account logged in elsewhere opens a dialog that offers to log in
 * again. getResources resets the resources' configuration to defaults on every call.
 */
package com.renmevan.read.ui.main.new_

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Process
import android.os.SystemClock

import androidx.fragment.app.FragmentManager

import com.afollestad.materialdialogs.MaterialDialog
import com.renmevan.base.constant.EventMsg
import com.renmevan.common.nav.NavigationButton
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.service.YunPanDown
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.nav.navbtm.NavFragment
import com.renmevan.read.utils.toast
import com.renmevan.updateutilslib.CheckUpdate

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivityNew : AppBaseActivity(), NavFragment.OnNavigationReselectListener {
    /**
     * Uptime in milliseconds of the last back press that only showed the toast. It starts at 0.
     */
    private var mBackPressedTime: Long = 0
    lateinit var manager: FragmentManager
    lateinit var mNavBar: NavFragment

    /**
     * 启动服务
     */
    private fun startServices() {
        val intent = Intent(this, YunPanDown::class.java)
        startService(intent)
    }


    override fun onBackPressed() {
        // uptimeMillis is a monotonic clock, so changes to the wall clock cannot affect the
        // window. For example, a press at 10000 stores that time and shows the toast. A press at
        // 12500 gives 2500 < 3000 and exits, while a press at 13500 would store the new time
        // instead.
        val time = SystemClock.uptimeMillis()
        if (time - mBackPressedTime < 3000) {
            finish()
            // finish alone would leave the process cached. Killing it ends the process
            // immediately.
            Process.killProcess(Process.myPid())
        } else {
            mBackPressedTime = time
            toast(this, "再次点击退出OCS云阅读")
        }
    }

    /**
     * Runs on the main thread because it shows a dialog. Messages of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(msg: EventMsg) {
        if (msg.type == "com.renmevan.action.diferentes_lugares_login") {
            MaterialDialog(this).show {
                title(text = "您的账号已在其他设备上登录")
                positiveButton(text = "重新登录") {
                    // Opens LoginActivity without finishing this activity.
                    val lo = Intent(this@MainActivityNew, LoginActivity::class.java)
                    startActivity(lo)
                }
                negativeButton(text = "取消")
            }
        }
    }

    override fun onReselect(navigationButton: NavigationButton?) {
        navigationButton?.fragment
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        doNewIntent(intent, false)
    }

    /**
     * 处理新的 Intent
     *
     * @param intent   意图
     * @param isCreate 第一次创建
     */
    private fun doNewIntent(intent: Intent, isCreate: Boolean) {
        if (intent.action == null) return
        intent.action
    }

    override fun recycle() {

    }

    override fun getLayoutId(): Int = R.layout.activity_main_new

    override fun initView() {
        manager = supportFragmentManager
        // The layout must contain a NavFragment with the id fag_nav. Otherwise this cast throws
        // during initView.
        mNavBar = manager.findFragmentById(R.id.fag_nav) as NavFragment
        mNavBar.setup(this, manager, R.id.tabcontent, this)
        startServices()
        CheckUpdate(uiHandler, this, this.supportFragmentManager).checkUpdate()
    }

    override fun loadIntentData() {
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val config = Configuration()
        // setToDefaults resets every field, including fontScale, so the system font-size setting
        // does not scale this activity's text.
        config.setToDefaults()
        resources.updateConfiguration(config, resources.displayMetrics)
        return resources
    }
}
