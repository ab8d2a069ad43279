/*
 * Base screen that fixes the order in which subclasses set up: onCreate registers with EventBus,
 * sets the layout, then calls loadIntentData, createPresenter, the title bar lookup and initView
 * in turn, while onDestroy unregisters, releases the share API and calls recycle. Main-thread
 * events and handler messages are routed to overridable hooks. It also holds one shared loading
 * dialog and helpers that switch a MultiStateView between error, empty, loading and content
 * states.
 */
package com.renmevan.base.activity.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.kennyc.view.MultiStateView
import com.renmevan.base.R
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.widget.DialogProgress
import com.umeng.socialize.UMShareAPI

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 基类
 */
abstract class BaseActivity :AppCompatActivity() {

    var dialog: Dialog?=null
    var uid: String=""

    /**
     * Only assigned when the layout has both iv_back and title_text; since they are lateinit,
     * reading them otherwise throws.
     */
    lateinit var iv_back:ImageView
    lateinit var title_text: TextView
    lateinit var right_iv: ImageView
    abstract fun getLayoutId():Int
    abstract fun loadIntentData()
    abstract fun initView()
    abstract fun recycle()

    /**
     * Eventbus--MainThread
     */
    @SuppressLint("Subscribe")
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMainEventMsg(msg: EventMsg) {

    }

    open fun createPresenter(){

    }
    /**
     * Bound to the main looper, so messages posted from any thread reach handMsg on the UI thread.
     */
    var uiHandler: Handler =object :  Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            handMsg(msg)
        }
    }
    open fun handMsg(msg: Message) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before any subclass hook so onMainEventMsg can receive events; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this)
        setContentView(getLayoutId())
        loadIntentData()
        createPresenter()
        initTitleBar()
        initView()
    }



    private fun initTitleBar() {
        // Layouts without the back button or title leave all three title fields unassigned.
        if (findViewById<View>(R.id.iv_back) == null || findViewById<View>(R.id.title_text) == null) return
        iv_back=findViewById(R.id.iv_back)
        title_text = findViewById(R.id.title_text)
        right_iv = findViewById(R.id.right_iv)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        val uiManager: UiModeManager =   getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val modeNight: Int =uiManager.nightMode
        // Forces light mode whenever content changes, regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        UMShareAPI.get(this).release()  //添加释放资源
        recycle()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        /**
         * 友盟 SDK 回调
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Reuses an existing dialog, so msg only takes effect when none is held.
     */
    fun showDialog(msg: String) {
        if (dialog == null) {
            dialog = DialogProgress.crateLoadingDialog(this, msg)
        }
        if (dialog != null) dialog!!.show()
    }

    fun dismissDialog() {
        if (dialog != null) {
            if (dialog != null) dialog!!.dismiss()
            // Clearing the reference makes the next showDialog build a fresh dialog with its new
            // message.
            dialog = null
        }
    }

    //显示错误信息框
    open fun showError(multiStateView: MultiStateView?) {
        // Each of these state helpers does nothing for null and also makes the view visible.
        if (multiStateView != null) {
            multiStateView.visibility = View.VISIBLE
            multiStateView.viewState = MultiStateView.VIEW_STATE_ERROR
        }
    }

    //显示空布局
    open fun showEmpty(multiStateView: MultiStateView?) {
        if (multiStateView != null) {
            multiStateView.visibility = View.VISIBLE
            multiStateView.viewState = MultiStateView.VIEW_STATE_EMPTY
        }
    }

    //显示loding
    open fun showLoding(multiStateView: MultiStateView?) {
        if (multiStateView != null) {
            multiStateView.visibility = View.VISIBLE
            multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
        }
    }

    //显示完成
    open fun showComp(multiStateView: MultiStateView?) {
        if (multiStateView != null) {
            multiStateView.visibility = View.VISIBLE
            multiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
        }
    }

}
