/*
 * Settings screen that wires each row to a click handler: some rows open a sub-screen, one runs an
 * update check, and two ask through a confirm dialog before clearing the cache directory or
 * signing out. The catalog switch reads and writes the persisted "isShowCatalog" flag. The
 * sign-out row is shown only when a stored user has a non-empty session id. Update results arrive
 * as messages on a main-looper handler, which hides the progress row and re-enables the update
 * row. Both confirm dialogs come from one shared builder and are kept in mDialog, which their
 * buttons dismiss.
 */
package com.renmevan.read.ui.main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.renmevan.base.BaseApp
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.utils.DataCleanManager
import com.renmevan.read.view.CustomDialog
import com.renmevan.updateutilslib.CheckUpdate

import org.greenrobot.eventbus.EventBus

class SettingActivity : AppBaseActivity(), View.OnClickListener {



    lateinit var clearCanche: LinearLayout
    lateinit var checkUpdate: LinearLayout
    lateinit var aboutApp: LinearLayout
    lateinit var applyForLogout: LinearLayout
    lateinit var privacySetting: LinearLayout
    lateinit var exitLogin: TextView
    lateinit var showCatalog: SwitchCompat
    lateinit var clearCancheSize: TextView
    lateinit var checkUpdateProgressbar: LinearLayout
    /**
     * Holds the dialog shown last; button listeners dismiss it through this field, and showExit
     * assigns it before showing, so it is set whenever they fire.
     */
    private var mDialog: CustomDialog? = null
    private var builderForCustom: CustomDialog.Builder? = null

    /**
     * Message codes for the handler: 0 means no newer version was found, 1 means the check failed;
     * code 1 is also sent from the CheckUpdate error callback below.
     */
    private var SOFT_UPDATE_SUCCEED = 0
    private val SOFT_UPDATE_ERROR = 1
    /**
     * Bound to the main looper so the view changes below run on the UI thread, whichever thread
     * sends the message.
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SOFT_UPDATE_SUCCEED -> {
                    if (checkUpdateProgressbar.visibility == View.VISIBLE) {
                        checkUpdateProgressbar.visibility = View.GONE
                    }
                    checkUpdate.isEnabled = true
                    ToastUtil.showTipl(this@SettingActivity, "当前已是最新版本")
                }
                SOFT_UPDATE_ERROR -> {
                    ToastUtil.showTipl(this@SettingActivity, "获取更新信息失败")
                    if (checkUpdateProgressbar.visibility == View.VISIBLE) {
                        checkUpdateProgressbar.visibility = View.GONE
                    }
                    checkUpdate.isEnabled = true
                }
                else -> {
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        exitLogin = findViewById(R.id.exit_login);
        clearCanche = findViewById(R.id.clear_canche)
        checkUpdate = findViewById(R.id.check_update)
        aboutApp = findViewById(R.id.about_app)
        applyForLogout = findViewById(R.id.apply_for_logout)
        privacySetting = findViewById(R.id.privacy_setting)
        showCatalog = findViewById(R.id.show_catalog)
        clearCancheSize = findViewById(R.id.clear_canche_size)
        checkUpdateProgressbar = findViewById(R.id.check_update_progressbar)
        builderForCustom = CustomDialog.Builder(this)
        title_text.text = "设置"

        iv_back.setOnClickListener(this);
        exitLogin.setOnClickListener(this);
        clearCanche.setOnClickListener(this);
        checkUpdate.setOnClickListener(this);
        aboutApp.setOnClickListener(this);
        applyForLogout.setOnClickListener(this);
        privacySetting.setOnClickListener(this);
        // Defaults to true when the key was never written, so the switch starts on.
        val isShowCatalog = MMKVUtil.get("isShowCatalog", true) as Boolean
        showCatalog.setChecked(isShowCatalog)
        // Each toggle is written back at once, so the preference persists without a separate save
        // step.
        showCatalog.setOnCheckedChangeListener { buttonView, isChecked ->
            showCatalog.setChecked(isChecked)
            MMKVUtil.put("isShowCatalog", isChecked)
        }

        // Only a stored user with a non-empty loginSid counts as signed in; a null user or an
        // empty id hides the sign-out row.
        val userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo();
        if(userInfo == null || TextUtils.isEmpty(
                userInfo.loginSid
            )
        ) {
            exitLogin.visibility = View.GONE;
        } else {
            exitLogin.visibility = View.VISIBLE;
        }

    }

    /**
     * Builds a two-button dialog from the shared builder and stores it in mDialog so the passed
     * listeners can dismiss it.
     */
    private fun showExit(title:String, alertText:String, confirmText: String,cancelText:String, conFirmListener: View.OnClickListener,cancelListener: View.OnClickListener){
        mDialog = builderForCustom!!
            .setTitle(title)
            .setMessage(alertText)
            .setPositiveButton(confirmText, conFirmListener)
            .setNegativeButton(cancelText, cancelListener)
            .createTwoButtonDialog()
        mDialog!!.show()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.about_app -> startActivity(Intent(this, AboutAppActivity::class.java));

            R.id.apply_for_logout -> startActivity(Intent(this, LogoutActivity::class.java));
            R.id.check_update -> {
                // The handler is passed in so CheckUpdate can report by message code; error() maps
                // to SOFT_UPDATE_ERROR, which hides the progress row and re-enables this row.
                var mCheckManager = CheckUpdate(handler, this, supportFragmentManager, object: CheckUpdate.CheckUpdateListener {
                    override fun error() {
                        handler.sendEmptyMessage(SOFT_UPDATE_ERROR);
                    }
                });
                mCheckManager.checkUpdate();
            }
            R.id.clear_canche -> {
                showExit("清除缓存", "确定要清除缓存吗？","确定","取消",
                    View.OnClickListener {
                        // The size is read again from the same directory after deletion, so the
                        // label shows whatever remains.
                        DataCleanManager.deleteDir(cacheDir)
                        val cacheSize = DataCleanManager.getCacheSize(cacheDir)
                        clearCancheSize.text = cacheSize
                        ToastUtil.showTipl(this, "清除成功")
                        mDialog!!.dismiss()
                    }, View.OnClickListener {
                        mDialog!!.dismiss()
                    })
            }

            R.id.exit_login -> {

                showExit("退出登录", "确定要退出登录么？","确定","取消", View.OnClickListener {
                    // Removes every stored user, then posts an event with the loginSuccess action
                    // type, which subscribers for that type receive before this screen closes.
                    BaseApp.db.userInfoDao().deleteAllUserInfo();
                    val msg = EventMsg();
                            msg.type = "com.renmevan.action.loginSuccess";
                    EventBus.getDefault().post(msg);
                    finish()
                    mDialog!!.dismiss()
                }, View.OnClickListener {
                    mDialog!!.dismiss()
                })
            }

            R.id.privacy_setting -> startActivity(Intent(this, PrivacySettingActivity::class.java));

            R.id.iv_back -> finish();

        }
    }

    /**
     * Nothing is read from the launching intent.
     */
    override fun loadIntentData() {
    }

    override fun recycle() {

    }
}
