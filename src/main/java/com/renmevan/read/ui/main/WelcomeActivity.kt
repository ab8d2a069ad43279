/*
 * Launch screen that holds startup behind privacy-policy consent, then starts background work and
 * opens the main screen. initView compares the stored consent time with the stored agreement date,
 * then posts message 2 (consent dialog) or 1 (continue) to uiHandler, which handMsg dispatches.
 * Continuing runs startAction; when a local user exists, navigation waits for the cloud sync
 * callbacks. The agreement date is saved by the status request made in startAction, so a newer
 * date only takes effect on a later launch.
 */
package com.renmevan.read.ui.main

import android.content.Intent
import android.os.Build
import android.os.Message
import android.os.Process
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.base.utils.loge
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.UmInitConfig
import com.renmevan.read.service.UserRefreshService
import com.renmevan.read.sync.cloud.CloudSyncImpl
import com.renmevan.read.sync.cloud.inter.CloudSyncView
import com.renmevan.read.ui.main.inter.WelcomePresenter
import com.renmevan.read.ui.main.inter.WelcomeView
import com.renmevan.read.ui.main.new_.MainActivityNew
import com.renmevan.read.view.CustomDialog
import com.renmevan.read.widget.WebLinkMethod

/***
 * 功能  启动页面  获取静态参数*/

class WelcomeActivity: AppBaseActivity(), WelcomeView, CloudSyncView {

    private var builderForCustom: CustomDialog.Builder? = null
    private var mDialog: CustomDialog? = null
    lateinit var presenter: WelcomePresenter


    /**
     * Message 1 continues startup; message 2 shows the blocking consent dialog, with arg1 1 for a
     * first launch and 2 for an updated policy.
     */
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        when (msg.what) {
            1 -> startAction()
            2 -> {
                var title="隐私政策及服务条款概要"
                val tv = TextView(this)
                tv.setPadding(20, 0, 20, 0)
                tv.textSize=18f
                if (msg.arg1==1) {

                    //第一次登录
                    tv.setText(R.string.tips)
                  title= "隐私政策及服务条款概要"

                }else if (msg.arg1==2) {
                    tv.setText(R.string.update_tips)
                    title= "隐私政策及服务条款更新"
                }
                tv.movementMethod = WebLinkMethod.getInstance(this)
                val dialog = MaterialDialog(this)
                dialog.cancelable(false)
                dialog.cancelOnTouchOutside(false)
                dialog.title(text = title)
                dialog.customView(view = tv)
                dialog.positiveButton(text = "同意") {
                    // The stored agreement time marks consent and becomes the baseline initView
                    // compares later agreement dates against.
                    MMKVUtil.put("FIRSTPRIVACYTIPS", ToolsUtil.currentTime)
                    uiHandler.sendEmptyMessage(1)

                }.negativeButton(text = "不同意") {
                    val dialog1 = MaterialDialog(this)
                    dialog1.cancelable(false)
                    dialog1.cancelOnTouchOutside(false)
                    dialog1.title(text = "同意隐私声明政策才能继续使用")
                        .message(
                            text = "若您不同意本隐私政策声明，很遗憾我们将无法为您提供服务"
                        )
                        .positiveButton(text = "再次查看") {
                            // Reshows the policy dialog, which the button press that opened this
                            // one has closed.
                            dialog.show()
                        }.negativeButton(text = "暂不使用") {
                            // Refusing a second time ends the app process outright.
                            Process.killProcess(Process.myPid())
                        }
                    dialog1.show()
                }
                dialog.show()
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

  override fun loadIntentData() {

    }

    override fun initView() {
        //注册自定义布局
        builderForCustom = CustomDialog.Builder(this)
        // An empty value means consent was never given.
        val isFirstStart = MMKVUtil.get("FIRSTPRIVACYTIPS", "").toString()

        // The agreement date defaults to the consent time, so with no stored date both dates match
        // and startup continues without a dialog.
        val timing = MMKVUtil.get("isPrivacyTips", isFirstStart).toString()
        if (isFirstStart.isEmpty()) {
            //第一次登陆
            val msg = Message.obtain()
            msg.what = 2
            msg.arg1=1
            uiHandler.sendMessage(msg)
        } else {
            //判断定时推送
            val startDate = ToolsUtil.stringToDate(isFirstStart)   //保存的当时日期
            val endDate = ToolsUtil.stringToDate(timing)      //后台推送的日期
            // Example: consent stored on the 1st and an agreement date on the 10th gives startDate
            // < endDate, so the update dialog appears; an equal or earlier date skips it.
            if (startDate.time < endDate.time) {
                //隐私政策更新  提示
                val msg = Message.obtain()
                msg.what = 2
                msg.arg1=2
                uiHandler.sendMessage(msg)
            } else {
                //判断是否登录
                uiHandler.sendEmptyMessage(1)

            }
        }
    }





   private fun startMainActivity() {
        // Waits 500 ms, then finishes this activity so back from the main screen does not return
        // here.
        uiHandler.postDelayed({
            val intent = Intent(this, MainActivityNew::class.java)
            startActivity(intent)
            finish()
        }, 500)

    }

    override fun recycle() {
    }

   private fun startAction() {
        //initialize UM  sdk
        val config = UmInitConfig()
        config.UMinit(applicationContext)
        //start service
        val intent = Intent(this@WelcomeActivity, UserRefreshService::class.java)
        // From Android O on, background service starts are restricted, so the service's enqueue
        // helper is used instead of startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UserRefreshService.enqueueWorkStart(this@WelcomeActivity, intent)
        } else {
            startService(intent)
        }
        // The status request runs asynchronously; navigation below does not wait for its reply.
        presenter.getStatus(this@WelcomeActivity)
        val cloudSyncImpl = CloudSyncImpl(this)
        var userInfo: UserInfo? = null
        // A null DAO is treated the same as having no local user.
        val userInfoDao = LocalRoomRequestManager.getInstance()
            .userInfoDao
        if (null != userInfoDao) userInfo = userInfoDao.queryTopOneUserInfo()
        if (userInfo != null) {
            val userApiID = userInfo.loginSid
            cloudSyncImpl.getCloudClass(userApiID)
        }else{
            startMainActivity()
        }

    }

    override fun createPresenter() {
        presenter = WelcomePresenterImpl(this)
    }

    /**
     * Success and failure both move on, so a failed sync never blocks startup.
     */
    override fun onSyncCloudSuccess() {
        loge("我的数据同步完成")
        startMainActivity()
    }

    override fun onSyncfailure(msg: String?) {
        loge("onSyncfailure: $msg")
        startMainActivity()
    }

}
