/*
 * Login form that takes a phone number and a verification code. Text watchers on both fields
 * recompute after every edit whether the get-code link and the submit button are enabled, based on
 * whether the phone is valid and whether a code was typed. Tapping get-code checks the network,
 * starts a countdown timer on the link and asks the registered PcodeListener to send a code.
 * Submit passes the phone number and the trimmed code to the LoginListener as LoginType.AuthCode.
 */
package com.renmevan.read.ui.account.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.renmevan.base.utils.NetworkUtil
import com.renmevan.base.utils.Util
import com.renmevan.read.R
import com.renmevan.read.ui.account.LoginType
import com.renmevan.read.utils.TimerUnit
import com.renmevan.read.view.DeleteEditText

class LoginViewPcode
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    // Created on the first successful get-code tap and reused afterwards.
    private var timer: TimerUnit? = null
    var phoneNumber: DeleteEditText
    var phonePass: EditText
    var phoneGetPcd: TextView
    var loginBtn: Button
    // Both listeners stay null until their setters run; without a PcodeListener a get-code tap
    // neither starts the timer nor sends a request.
    private var pcodeListener: PcodeListener? = null
    private var loginListener: LoginListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.account_login_pcode, this)
        phoneNumber = findViewById(R.id.account_login_phonenum)
        phonePass = findViewById(R.id.account_login_phonenum_password)
        phoneGetPcd = findViewById(R.id.account_login_getPcd)
        loginBtn = findViewById(R.id.account_phonenum_login_submit)
        phoneNumber.setHint("手机号")
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE)
        phoneNumber.addTextWatcher(TextWatcherPhoneNumber())
        phoneNumber.setMaxLength(20)

        phonePass.setHint("验证码")
        phonePass.addTextChangedListener(TextWatchPhoneCode())
        phoneGetPcd.setOnClickListener {
            // Without network only a toast is shown; no timer starts and no request is made.
            if (!NetworkUtil.isNetworkAvailable(context))Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
            else{
                if (pcodeListener != null) {
                    if (timer == null) timer = TimerUnit(phoneGetPcd)
                    // The countdown starts before the request is sent; type 0 is passed for every
                    // request from this view.
                    timer?.startTime()
                    pcodeListener!!.getPcode(phoneNumber.getPhoneNumber(), 0)
                }
                phonePass.requestFocus()//验证码获取之后 需要重新获取焦点
            }
        }
        loginBtn.setOnClickListener { loginListener?.login(LoginType.AuthCode, phoneNumber.getPhoneNumber(), phonePass.text.trim().toString()) }
    }

    fun setPcodeListener(p: PcodeListener) {
        pcodeListener = p
    }

    fun setLoginListener(l: LoginListener) {
        loginListener = l
    }

    /**
     * 手机号是否有效
     */
    val phoneNumberChange: Boolean get() {
        val s = phoneNumber.getPhoneNumber()
        // True only when the text is non-empty and Util.isPhoneNumber accepts it.
        return !(TextUtils.isEmpty(s) || !Util.isPhoneNumber(s))
    }

    /**
     * 验证码是否已填写
     */
    val codeChange: Boolean get() = !TextUtils.isEmpty(phonePass.text)

    fun hasRequest() {
        phoneNumber.requestFocus()
    }

    fun setGetCode(isEnabled: Boolean, str: String) {
        phoneGetPcd.isEnabled = isEnabled
        // An empty string updates only the enabled state and leaves the label as it was.
        if(str.isNotEmpty()) phoneGetPcd.text = str
    }

    inner class TextWatcherPhoneNumber : TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            val phoneValid = phoneNumberChange
            val codeFilled = codeChange
            // The get-code link depends on the phone alone, and submit needs both a valid phone
            // and a typed code; the code watcher below updates only submit.
            phoneGetPcd.isEnabled = phoneValid
            loginBtn.isEnabled = phoneValid && codeFilled
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    }

    inner class TextWatchPhoneCode : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            loginBtn.isEnabled = (phoneNumberChange && codeChange)
        }
    }
}
