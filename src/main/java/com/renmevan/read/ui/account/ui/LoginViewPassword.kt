/*
 * Password login form that inflates its layout, configures the account and password fields, and
 * keeps the submit button's enabled state in step with both fields. Text watchers on the two
 * fields call setSubmitBtn after every edit. Pressing submit hands the two field values to the
 * LoginListener registered through setLoginListener, tagged LoginType.OCSId. The forget link opens
 * ForgetPasswordActivity with isForget set to true.
 */
package com.renmevan.read.ui.account.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.renmevan.read.R
import com.renmevan.read.ui.account.LoginType
import com.renmevan.read.ui.account.signup.ForgetPasswordActivity
import com.renmevan.read.view.DeleteEditText

class LoginViewPassword
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    var forgetPass: TextView
    var userName: DeleteEditText
    var userPass: DeleteEditText
    var loginBtn: Button
    // Null until setLoginListener is called; a submit click before then does nothing.
    private var loginListener: LoginListener? = null

    init {
        // Inflation must come first, since the findViewById calls below look up views from this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.account_login_pwd, this)
        userName = findViewById(R.id.account_login_name)
        userPass = findViewById(R.id.account_login_password)
        forgetPass = findViewById(R.id.account_login_forget)
        loginBtn = findViewById(R.id.account_login_submit)
        userName.setHint("手机号 / 账号 / 邮箱")
        userName.setInputType(InputType.TYPE_CLASS_TEXT)
        userName.setMaxLength(20)

        userPass.setHint("密码")
        // The password variation must be combined with TYPE_CLASS_TEXT for Android to mask the
        // input.
        userPass.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        userPass.setMaxLength(18)

        userName.addTextWatcher(TextWatcherUserName())
        userPass.addTextWatcher(TextWatchUserPass())

        loginBtn.setOnClickListener { loginListener?.login(LoginType.OCSId, userName.getPhoneNumber(),userPass.getPhoneNumber()) }
        forgetPass.setOnClickListener {
            val intent = Intent(context, ForgetPasswordActivity::class.java)
            intent.putExtra("isForget", true)
            context.startActivity(intent)
        }
    }

    fun setLoginListener(l: LoginListener) {
        loginListener = l
    }

    /**设置用户名不能为空**/
    inner class TextWatcherUserName : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) { setSubmitBtn() }
    }
    /**设置密码不能为空**/
    inner class TextWatchUserPass : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) { setSubmitBtn() }
    }
    /** 判断用户名是否填写*/
    fun checkUserName(): Boolean{
        var s = userName.getPhoneNumber()
        // Returns true for any non-empty entry, because the length check is reached only when the
        // text is empty; e.g. "a" gives true and "" gives false.
        return !TextUtils.isEmpty(s) || s.length >= 6
    }
    /** 判断密码是否填写*/
    fun checkUserPass(): Boolean{
        var s = userPass.getPhoneNumber()
        // Same rule as checkUserName, applied to the password field.
        return !TextUtils.isEmpty(s) || s.length >= 6
    }
    /** 设置按钮是否可用 */
    fun setSubmitBtn(){
        // Enabled only when both checks pass; called from both watchers after each edit.
        loginBtn.isEnabled = (checkUserName() && checkUserPass())
    }
}
