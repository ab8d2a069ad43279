/*
 * Asks the stored local user to confirm or cancel a login started by scanning a QR code, then
 * reports that choice to the server. initView loads the first stored UserInfo and the "qcsign"
 * extra. With no stored user it forwards the sign to LoginActivity under the key "qcSign" and
 * closes. Otherwise it fills the title and prompt. Clicks go through onClick to qcLoginConfirm,
 * which sends the sign, the user's loginSid and the choice, and closes the screen only when the
 * reply's status is "success".
 */
package com.renmevan.read.ui.main

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.utils.ToastUtil
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.ui.account.LoginActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

class ConfirmActivity : AppBaseActivity(), View.OnClickListener {
    lateinit var titleLeft: ImageView
    lateinit var titleText: TextView
    lateinit var titleRight: ImageView
    lateinit var  lognNameTitle:TextView
    lateinit var confirmLogin: Button
    lateinit var confirmCancel: TextView
    /**
     * Sign read in initView from the "qcsign" extra and sent unchanged with every confirm or
     * cancel request.
     */
    var qcSign: String? = null

    /**
     * Set once in initView; when it is null the activity finishes before the title or buttons are
     * shown.
     */
    var userInfo: UserInfo? = null
    override fun initView() {
        titleLeft = findViewById(R.id.iv_back)
        titleText = findViewById(R.id.title_text)
        titleRight = findViewById(R.id.iv_finish)
        lognNameTitle = findViewById(R.id.logn_name_title)
        confirmLogin = findViewById(R.id.confirm_login)
        confirmCancel = findViewById(R.id.confirm_cancel)

        confirmLogin.setOnClickListener(this);
        confirmCancel.setOnClickListener(this);
        userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        qcSign = intent.getStringExtra("qcsign")
        // No stored account, so the user must log in first; the sign travels with the intent so it
        // is not lost.
        if (userInfo == null) {
            var intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("qcSign", qcSign)
            startActivity(intent)
            finish()
        } else {
            initTitle()
        }

    }


    fun initTitle() {
        titleText.text = "扫码登录"
        titleLeft.visibility = View.VISIBLE
        titleRight.visibility = View.INVISIBLE
        titleLeft.setImageResource(R.drawable.ic_arrow_back_white_24dp)
        titleRight.setImageResource(R.drawable.ic_more_vert_white_24dp)
        titleRight.contentDescription = "更多"
        // trimIndent strips the shared indentation, and HTML rendering turns the remaining line
        // break into a space, so the prompt shows as one line with the nickname coloured.
        lognNameTitle.text = Html.fromHtml("""
                即将使用<font color='#3c76ff'>${userInfo?.nickName}</font>登录
                请确认是否本人操作
                """.trimIndent())
    }

    /**
     * The back icon only closes the screen and sends nothing; the two buttons map to the "cancel"
     * and "confirm" choice strings expected by qcLoginConfirm.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.confirm_cancel -> qcLoginConfirm("cancel")
            R.id.confirm_login -> qcLoginConfirm("confirm")
        }
    }

    fun qcLoginConfirm(choose: String) {
        // An empty loginSid is sent when no session id is stored.
        var loginSid = userInfo?.loginSid ?: ""
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because finish and the toast touch the UI.
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
                .qrcodelogin(ParamsConfig.crateD(), "qrcodelogin", qcSign!!, loginSid, choose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Any status other than "success" shows the server's msg and keeps the screen
                    // open, so the user can press a button again.
                    override fun onNext(t: ResponseBody) {
                        try {
                            var jsonObject = JSON.parseObject(t.string())
                            var status = jsonObject.getString("status")
                            var msg = jsonObject.getString("msg")
                            if ("success" == status) {
                                finish()
                            } else {
                                ToastUtil.showTips(this@ConfirmActivity, msg)
                            }
                        } finally {
                        }

                    }

                    // Network or parsing errors are only printed; the screen stays open with no
                    // message to the user.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm
    }

    /**
     * Intent extras are read in initView instead, so nothing is needed here.
     */
    override fun loadIntentData() {

    }

    override fun recycle() {
    }

}
