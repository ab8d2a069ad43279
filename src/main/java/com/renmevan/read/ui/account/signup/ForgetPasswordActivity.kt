/*
 * Drives one screen that either resets a password or registers an account, chosen by the
 * "isForget" intent extra, and hands every request to the presenter built in createPresenter.
 * initView binds the views, sets the labels and the captcha type string, and installs text
 * watchers that re-run the phone, code and password checks after each edit to enable or disable
 * the captcha and submit buttons. Tapping the captcha button starts a countdown, checks the number
 * against a pattern and asks for confirmation before the presenter requests a code. Submitting
 * sends the phone, the code and the MD5 hex of the password, and results return through
 * forgetSuccess and forgetFialure.
 */
package com.renmevan.read.ui.account.signup

import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.Util
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.ui.account.signup.inter.ForgetPasswordPresenter
import com.renmevan.read.ui.account.signup.inter.ForgetPasswordView
import com.renmevan.read.utils.TimerUnit
import com.renmevan.read.utils.toast
import com.renmevan.read.view.DeleteEditText
import java.util.regex.Pattern

class ForgetPasswordActivity : AppBaseActivity(), View.OnClickListener, ForgetPasswordView {
    lateinit var presenter: ForgetPasswordPresenter
    lateinit var accountPhonenumForgetSubmit: Button
    lateinit var forgetPhone: DeleteEditText
    lateinit var forgetPassword: DeleteEditText
    lateinit var accountForgetGetPcd: TextView
    lateinit var accountForgetPcd: EditText
    /**
     * Assigned only in initView ("resetpwd" or "register") and later passed as the type argument
     * of presenter.getCaptcha, so it must be set before any captcha request.
     */
    lateinit var pcdType: String
    var isForget: Boolean = false
    /**
     * Created on the first captcha tap and kept, so later taps restart the same TimerUnit bound to
     * the captcha button.
     */
    private var timer: TimerUnit? = null

    override fun loadIntentData() {
    }

    override fun recycle() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun createPresenter() {
        // The presenter gets this activity as its view, which is how forgetSuccess and
        // forgetFialure are called back.
        presenter = ForgetPasswordPresenterImpl(this)
    }

    override fun initView() {
        accountPhonenumForgetSubmit = findViewById(R.id.account_phonenum_forget_submit)
        forgetPhone = findViewById(R.id.forget_phone)
        forgetPassword = findViewById(R.id.forget_password)
        accountForgetGetPcd = findViewById(R.id.account_forget_getPcd)
        accountForgetPcd = findViewById(R.id.account_forget_pcd)
        // Defaults to false, so an intent without the extra opens the screen in registration mode.
        isForget = intent.getBooleanExtra("isForget", false)

        iv_back.setOnClickListener(this)
        if (isForget) {
            title_text.text = "忘记密码"
            accountPhonenumForgetSubmit.text="找回密码"
            pcdType = "resetpwd"
        } else {
            title_text.text = "注册"
            accountPhonenumForgetSubmit.text="注册"
            pcdType = "register"
        }
        forgetPhone.setHint("手机号")
        forgetPhone.setInputType(InputType.TYPE_CLASS_PHONE)
        // The phone field gets two watchers (this one and TextWatcherUserName below); both run
        // after each edit, and only this one also sets the captcha button's enabled state.
        forgetPhone.addTextWatcher(TextWatcherPhoneNumber())
        forgetPhone.setMaxLength(20)

        accountForgetPcd.hint = "验证码"
        accountForgetPcd.addTextChangedListener(TextWatchPhoneCode())

        forgetPassword.setHint("新密码")
        forgetPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // Together with the minimum of 6 in checkUserPass, an accepted password is 6 to 18
        // characters long.
        forgetPassword.setMaxLength(18)

        forgetPhone.addTextWatcher(TextWatcherUserName())
        forgetPassword.addTextWatcher(TextWatchUserPass())
        accountPhonenumForgetSubmit.setOnClickListener(this)
        accountForgetPcd.setOnClickListener(this)
        accountForgetGetPcd.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.account_forget_getPcd -> {
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    toast(this, getString(R.string.network_error))
                    return
                }
                // The timer is built once and then started on every tap that passes the network
                // check.
                if(timer==null){
                    timer=TimerUnit(accountForgetGetPcd)
                }
                timer?.startTime()
                sendCheckNumber(forgetPhone.getPhoneNumber())
            }
            R.id.account_phonenum_forget_submit -> {
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    toast(this, getString(R.string.network_error))
                    return
                }
                if (isForget) {
                    val params = HashMap<String, String>()
                    params.put("mobile", forgetPhone.getPhoneNumber())
                    params.put("captcha", accountForgetPcd.text.toString())
                    // The password text is read through the field's getPhoneNumber and sent as the
                    // MD5 hex of its bytes, never as plain text.
                    params.put("password", MD5Utils.MD5ToHex(forgetPassword.getPhoneNumber().toByteArray()))
                    presenter.forgetPassword(this, params)
                }else{
                    // Registration sends the same three values as the reset path, but as separate
                    // arguments instead of a map.
                    presenter.quickRegister(this,forgetPhone.getPhoneNumber(),accountForgetPcd.text.toString(),MD5Utils.MD5ToHex(forgetPassword.getPhoneNumber().toByteArray()))
                }
            }
            else -> {
            }
        }
    }

    /**
     * 监听验证码
     */
     fun getCodeChange(): Boolean {
        // True as soon as the code field holds any character; its length is not checked.
        return !TextUtils.isEmpty(accountForgetPcd.text)
    }

    //检测手机号
     fun checkUserName():Boolean{
        var username = forgetPhone.getPhoneNumber()
        // True only when the number is non-empty and Util.isPhoneNumber accepts it; an empty field
        // fails without calling Util.
        return !(TextUtils.isEmpty(username) || !Util.isPhoneNumber(username))
    }

    /**
     * 检测密码
     */
     fun checkUserPass(): Boolean {
        var password = forgetPassword.getPhoneNumber()
        // For example "abc12" (5 characters) fails and "abc123" passes; the content itself is not
        // checked.
        return !(TextUtils.isEmpty(password) || password.length < 6)
    }

    /**
     * The entity is not used; both the reset and the register paths report here, and the screen
     * closes on success.
     */
    override fun forgetSuccess(userEntity: UserEntity?) {
        ToastUtil.showTips(this, "找回成功")
        finish()
    }

    override fun forgetFialure(errorMsg: String?) {
        // Falls back to a fixed message when the presenter passes a null error.
        ToastUtil.showTips(this, errorMsg ?: "找回失败")
    }

    /**
     * 验证手机号
     */
    fun sendCheckNumber(phone: String) {
        if (!TextUtils.isEmpty(phone)) {
            // Accepts exactly 11 digits: "1", a two-digit group from the listed sets, then 8
            // digits; for example 13812345678 matches through "38", while 12012345678 fails.
            var pattern = Pattern.compile("^1([3578][0-9]|4[5-9]|6[2567]|9[1389])[0-9]{8}$")
            val macher = pattern.matcher(phone)
            if (macher.matches()) {
                alterWarning(phone)
            } else {
                ToastUtil.showTips(this, "手机号格式错误")
            }
        } else {
            ToastUtil.showTips(this, "请先输入手机号")
        }
    }

    private fun alterWarning(phone:String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("我们将要发送到" + phone + "验证")
        builder.setIcon(R.mipmap.ic_launcher)
        // The code is requested only after the user confirms. The captcha button is then disabled
        // and submit is enabled, whatever the code and password checks say, until the next watcher
        // run recomputes it.
        builder.setPositiveButton("确定") { dialog, which ->
            dialog.dismiss()
            presenter.getCaptcha(this,phone,pcdType)
            accountForgetGetPcd.isEnabled = false
            accountPhonenumForgetSubmit.isEnabled = true
        }

        builder.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
            Toast.makeText(this, "已取消", Toast.LENGTH_SHORT).show()
        }
        builder.create().show()

    }

    inner class TextWatcherPhoneNumber: TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * Submit needs all three checks. For example, a valid phone and a 6-character password
         * with an empty code leave the captcha button enabled but submit disabled.
         */
        override fun afterTextChanged(s: Editable?) {
            val username = checkUserName()
            val codes = getCodeChange()
            val password = checkUserPass()
            val password2 = codes && password
            accountForgetGetPcd.isEnabled = username
            accountPhonenumForgetSubmit.isEnabled = username && password2
        }
    }
    inner class TextWatchPhoneCode : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Same rule as the other watchers; it is added with addTextChangedListener because the
            // code field is a plain EditText.
            accountPhonenumForgetSubmit.isEnabled =
                checkUserName() && checkUserPass() && getCodeChange()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    /**
     * 检测用户名
     */

    inner class TextWatcherUserName : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            var isChecked = checkUserName() && checkUserPass() && getCodeChange()
            accountPhonenumForgetSubmit.isEnabled = isChecked
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * 检测密码
     */
    inner class TextWatchUserPass : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            accountPhonenumForgetSubmit.isEnabled =
                checkUserName() && checkUserPass() && getCodeChange()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
