/*
 * Runs the login screen: phone-and-code login and account-password login on two pages of a pager
 * that cannot be swiped, plus QQ, WeChat and Weibo login through UMShareAPI. Both page views and
 * the third-party auth callback are given loginListener, whose login method checks the agreement
 * checkbox and the network before passing credentials to the presenter. The presenter answers
 * through loginSuccess or loginFailure. On success a cloud data sync starts, and
 * onSyncCloudSuccess or onSyncfailure then posts a login event on EventBus and closes the screen.
 * Auth errors, cancels and login failures become uiHandler messages, which handMsg shows as
 * toasts.
 */
package com.renmevan.read.ui.account

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.utils.DES
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.base.utils.Util
import com.renmevan.common.web.WebActivity
import com.renmevan.common.widget.ZYViewPager
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.sync.cloud.CloudSyncImpl
import com.renmevan.read.sync.cloud.inter.CloudSyncView
import com.renmevan.read.ui.account.inter.LoginPresenter
import com.renmevan.read.ui.account.inter.LoginView
import com.renmevan.read.ui.account.signup.ForgetPasswordActivity
import com.renmevan.read.ui.account.ui.LoginListener
import com.renmevan.read.ui.account.ui.LoginViewPassword
import com.renmevan.read.ui.account.ui.LoginViewPcode
import com.renmevan.read.ui.account.ui.PcodeListener
import com.renmevan.read.utils.toast
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class LoginActivity : AppBaseActivity(), LoginView, CloudSyncView {
    /**
     * Page the switch button last asked for: 0 is the code-login page and 1 the password page,
     * matching the order the views are added in initView.
     */
    private var checkCurrent: Int = 0
    private var clickListener: View.OnClickListener
    private var authListener: UMAuthListener

    lateinit var accountBlockThreeplatformSinaWeibo: ImageView
    lateinit var accountBlockThreeplatformTencentQq: ImageView
    lateinit var accountBlockThreeplatformWeixin: ImageView
    lateinit var accountMainSwitchlogintype: TextView
    lateinit var checkbox: CheckBox
    lateinit var loginBack: ImageView
    lateinit var loginContent: com.renmevan.common.widget.ZYViewPager
    lateinit var loginRegister: TextView
    lateinit var loginTitle: TextView

    lateinit var userAgreement1: TextView
    lateinit var userAgreement2: TextView
    lateinit var presenter: LoginPresenter



    /**
     * Both listeners are built here. Their bodies read checkbox, loginListener and uiHandler only
     * when invoked, so they work once initView has bound the views, even though loginListener is
     * declared further down and initialized after this block.
     */
    init {

        this.clickListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.login_register -> {
                    val registerActivity = Intent(this, ForgetPasswordActivity::class.java)
                    registerActivity.putExtra("isForget", false)
                    startActivity(registerActivity)
                }
                R.id.login_back -> {
                    finish()
                }
                R.id.account_block_threeplatform_weixin -> {
                    // Each third-party button runs the same three steps in order: client
                    // installed, agreement box ticked, then the profile request whose result goes
                    // to authListener.
                    if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        Toast.makeText(this, "微信未安装,请先安装微信", Toast.LENGTH_SHORT).show()
                        return@OnClickListener
                    }
                    if (!checkbox.isChecked) {
                        ToastUtil.showTips(this, "未同意隐私政策和服务协议")
                        return@OnClickListener
                    }
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener)
                }
                R.id.account_block_threeplatform_tencent_qq -> {
                    UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)
                    // For QQ, the install check that decides the toast is
                    // ToolsUtil.isQQClientAvailable.
                    if (!ToolsUtil.isQQClientAvailable(this)) {
                        Toast.makeText(this, "QQ未安装,请先安装QQ", Toast.LENGTH_SHORT).show()
                        return@OnClickListener
                    }
                    if (!checkbox.isChecked) {
                        ToastUtil.showTips(this, "未同意隐私政策和服务协议")
                        return@OnClickListener
                    }
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener)
                }
                R.id.account_block_threeplatform_sina_weibo -> {
                    if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                        Toast.makeText(this, "新浪微博未安装,请先安装新浪微博", Toast.LENGTH_SHORT).show()
                        return@OnClickListener
                    }
                    if (!checkbox.isChecked) {
                        ToastUtil.showTips(this, "未同意隐私政策和服务协议")
                        return@OnClickListener
                    }
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener)
                }
                //打开用户协议网页
                R.id.user_agreement1 -> {
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", "http://www.vendor.example/InstantBulletin/ZZArchRes/CommonUseProtocol.aspx")
                    intent.putExtra("title", "建标库用户服务协议")
                    startActivity(intent)
                }
                R.id.user_agreement2 -> {
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", "http://www.vendor.example/InstantBulletin/ZZArchRes/CommonPrivacyPolicy.aspx")
                    intent.putExtra("title", "建标库隐私协议")
                    startActivity(intent)
                }
            }
        }
        this.authListener = object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                if (data != null)
                //获取相关授权信息
                {
                    val nickname = data["name"]
                    val profile_image_url = data["iconurl"]
                    // unionid is preferred as the user id. When it is missing or empty, uid is
                    // used instead, and the chosen value fills both uuid and unionid below.
                    var uid = data["unionid"]
                    val openid = data["openid"]
                    if (TextUtils.isEmpty(uid)) {
                        uid = data["uid"]
                    }

                    val extra = ArrayMap<String, String?>()
                    extra["did"] = BaseApp.did
                    extra["uuid"] = uid
                    extra["nick_name"] = nickname
                    extra["head_icon"] = profile_image_url
                    extra["openid"] = openid
                    extra["unionid"] = uid
                    // Codes 1 to 3 name the platform, and the AuthCode branch of loginListener
                    // uses 4. Any other platform leaves login_type out of the map.
                    when (platform) {
                        SHARE_MEDIA.QQ -> extra["login_type"] = "1"//QQ
                        SHARE_MEDIA.WEIXIN -> extra["login_type"] = "2" //微信
                        SHARE_MEDIA.SINA -> extra["login_type"] = "3" //新浪微博
                        else -> {}
                    }
                    // All three platforms pass ThirdPlatformQQ, which lands in the third-party
                    // branch of loginListener. That branch sends this JSON as the user name to
                    // quickLoginAction, so the actual platform travels only in login_type.
                    loginListener.login(LoginType.ThirdPlatformQQ, JSON.toJSONString(extra), "")
                }
            }

            // Stored authorization for the platform is deleted before the error is reported.
            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                //删除授权信息
                UMShareAPI.get(this@LoginActivity).deleteOauth(this@LoginActivity, platform, this)
                val message = Message.obtain()
                // The throwable's message goes in obj, and handMsg appends it to the failure
                // toast.
                message.what = PLATFORM_ERROR
                message.obj = t!!.message
                uiHandler.sendMessage(message)
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                val message = Message.obtain()
                message.what = PLATFORM_CANCEL
                uiHandler.sendMessage(message)
            }

            override fun onStart(platform: SHARE_MEDIA?) {

            }
        }
    }


    /**
     * Each what code raises its own toast. An unknown code falls through silently after the base
     * handling.
     */
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        val what = msg.what
        when {
            what == PLATFORM_ERROR -> toast(this, "授权登录失败" + msg.obj)
            what == PLATFORM_CANCEL -> toast(this, "授权登录取消")
            what == LOGIN_FAILURE -> toast(this, msg.obj.toString())
        }

    }

    override fun initView() {
        accountBlockThreeplatformTencentQq = findViewById(R.id.account_block_threeplatform_tencent_qq)
        accountBlockThreeplatformWeixin = findViewById(R.id.account_block_threeplatform_weixin)
        accountBlockThreeplatformSinaWeibo = findViewById(R.id.account_block_threeplatform_sina_weibo)
        loginBack = findViewById(R.id.login_back)
        loginRegister = findViewById(R.id.login_register)
        accountMainSwitchlogintype = findViewById(R.id.account_main_switchlogintype)
        loginContent = findViewById(R.id.login_content)
        loginTitle = findViewById(R.id.login_title)
        userAgreement1 = findViewById(R.id.user_agreement1)
        userAgreement2 = findViewById(R.id.user_agreement2)
        checkbox = findViewById(R.id.checkbox)
        // The two page views are created here rather than in the layout, and both are given the
        // shared loginListener. Only the code view also gets pcodeListener.
        loginViewPcode = LoginViewPcode(this)
        loginViewPassword = LoginViewPassword(this)
        loginViewPcode.setLoginListener(loginListener)
        loginViewPcode.setPcodeListener(pcodeListener)
        loginViewPassword.setLoginListener(loginListener)
        accountBlockThreeplatformTencentQq.setOnClickListener(clickListener)
        accountBlockThreeplatformWeixin.setOnClickListener(clickListener)
        accountBlockThreeplatformSinaWeibo.setOnClickListener(clickListener)
        loginRegister.setOnClickListener(clickListener)
        loginBack.setOnClickListener(clickListener)
        // With swiping off, the page changes only through the switch button below.
        loginContent.setCanScroll(false)
        val views = ArrayList<View>()
        views.add(loginViewPcode)
        views.add(loginViewPassword)
        loginContent.setAdapter(ChangeLoginView(views))
        loginContent.addOnPageChangeListener(OnPageChange(true))
        // Flips between 0 and 1. The smooth setCurrentItem triggers OnPageChange.onPageSelected,
        // which swaps the title and button texts.
        accountMainSwitchlogintype.setOnClickListener { v ->
            checkCurrent = if (loginContent.getCurrentItem() == 0) 1 else 0
            loginContent.setCurrentItem(checkCurrent, true)
            loginViewPcode
        }
        // The starting texts are set here because onPageSelected does not fire for the initial
        // page 0.
        loginTitle.setText("手机号快捷登录")
        accountMainSwitchlogintype.setText("账号密码登录")
        userAgreement1.setOnClickListener(clickListener)
        userAgreement2.setOnClickListener(clickListener)
    }

    /**
     * 隐藏软键盘
     */
    private fun hideSoftInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view the token is null.
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * 隐藏软键盘
     */
    private fun hideSoftInput(token: IBinder?) {
        // A null token is ignored, so nothing is hidden.
        if (token != null) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun createPresenter() {
        this.presenter = LoginPresenterImpl(this)
    }

    /**
     * The login dialog is swapped for a sync dialog before the cloud sync starts.
     */
    override fun loginSuccess(userEntity: UserEntity?) {
        dismissDialog()
        showDialog("正在同步云端数据")
        var encode = ""
        // impl is given this activity, which implements CloudSyncView through onSyncCloudSuccess
        // and onSyncfailure.
        val impl = CloudSyncImpl(this)
        if (userEntity != null) {
            // login_sid is DES-encrypted as its decimal string only when positive. Otherwise an
            // empty string is passed to getCloudClass. For example, sid 0 sends "".
            if (userEntity.login_sid > 0) {
                encode = DES.encrypt(userEntity.login_sid.toString())
            }
            impl.getCloudClass(encode)
        }
    }

    override fun loginFailure(errorMsg: String?) {
        dismissDialog()
        // The error text travels as obj, and handMsg turns LOGIN_FAILURE into a toast of
        // msg.obj.toString().
        val message = Message()
        message.what = LOGIN_FAILURE
        message.obj = errorMsg
        uiHandler.sendMessage(message)
    }

    override fun onSyncCloudSuccess() {
        val msg = EventMsg()
        // Other screens subscribed on the default EventBus can match this type string to react to
        // a login.
        msg.type = "com.renmevan.action.loginSuccess"
        EventBus.getDefault().post(msg)
        dismissDialog()
        ToastUtil.showTips(this, "登录成功")
        finish()
    }

    override fun onSyncfailure(msg: String?) {
        // A sync failure ends the login the same way as a success: the event is posted, "登录成功" is
        // shown and the screen closes.
        onSyncCloudSuccess()
    }

    override fun finish() {
        // Every finish, including login_back and the end of sync, returns result code 2 with the
        // launching intent.
        setResult(2, getIntent())
        super.finish()
    }

    /**
     * These what codes share uiHandler and must stay distinct for handMsg to tell them apart.
     */
    private val PLATFORM_ERROR = 12
    private val PLATFORM_CANCEL = 13
    private val LOGIN_FAILURE = 1
    var country = "86"
    var pcodeListener: PcodeListener = object : PcodeListener {
        // The type argument is ignored. Every request goes through sendCheckNumber's validation
        // and confirmation dialog.
        override fun getPcode(phone: String, type: Int) {
            sendCheckNumber(phone)
        }
    }
    private val GET_CAPTCHA_SUCCESS = 112
    private val timeCount = 59L

    lateinit var loginViewPassword: LoginViewPassword
    lateinit var loginViewPcode: LoginViewPcode


    var loginListener = object : LoginListener {
        override fun login(loginType: LoginType, userName: String, userPass: String) {
            // Order matters here: keyboard hidden, agreement checked before any dialog, then the
            // progress dialog. It is dismissed again if the network is down.
            hideSoftInput()
            if (!checkbox.isChecked) {
                ToastUtil.showTips(this@LoginActivity, "未同意隐私政策和服务协议")
                return
            }
            showDialog("正在登录。。。")
            if (!NetworkUtil.isNetworkAvailable(this@LoginActivity)) {
                dismissDialog()
                toast(this@LoginActivity, getString(R.string.network_error))
                return
            }
            if (loginType == LoginType.OCSId) {
                // The password is sent as the MD5 hex of its UTF-8 bytes, never as plain text.
                var pass = MD5Utils.MD5ToHex(userPass.toByteArray())
                presenter.loginAction(this@LoginActivity, userName, pass)
            } else if (loginType == LoginType.ThirdPlatformQQ || loginType == LoginType.ThirdPlatformWeixin || loginType == LoginType.ThirdPlatformWeibo) {
                presenter.quickLoginAction(this@LoginActivity, userName, "")
            } else if (loginType == LoginType.AuthCode) {
                // Code login builds its own JSON: device id, login_type 4, the phone number and
                // the trimmed captcha read directly from loginViewPcode.
                val param = HashMap<String, String>()
                param["did"] = Util.id(this@LoginActivity)
                param["login_type"] = "4"
                param["mobile"] = loginViewPcode.phoneNumber.getPhoneNumber()
                val str = loginViewPcode.phonePass.text
                param["captcha"] = str.trim().toString()
                presenter.quickLoginAction(this@LoginActivity, JSON.toJSONString(param), "")
            }
        }
    }

    inner class OnPageChange(val flag: Boolean) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        /**
         * Only a true flag updates the texts, and initView always passes true. The button always
         * names the other page and the title names the current one.
         */
        override fun onPageSelected(position: Int) {
            if (flag) {
                accountMainSwitchlogintype.setText(if (position == 0) "账号密码登录" else "手机号快捷登录")
                loginTitle.setText(if (position == 0) "手机号快捷登录" else "账号密码登录")
                if (position == 0) {
                    // Returning to the code page calls hasRequest on loginViewPcode.
                    loginViewPcode.hasRequest()
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    override fun loadIntentData() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun recycle() {}

    fun sendCheckNumber(phone: String) {
        if (!TextUtils.isEmpty(phone)) {
            // The number must be 11 digits: 1, an allowed second and third digit pair, then 8
            // digits. "13812345678" matches (1, 38, 12345678). "14412345678" fails because after 4
            // only 5 to 9 may follow.
            val pattern = Pattern.compile("^1([3578][0-9]|4[5-9]|6[2567]|9[1389])[0-9]{8}$") //验证手机号
            val matcher = pattern.matcher(phone)
            if (matcher.matches()) {
                alterWarning(phone)
            } else {
                ToastUtil.showTips(this, "手机号格式错误")
            }
        } else {
            ToastUtil.showTips(this, "请先输入手机号")
        }
    }

    /**
     * Asks for confirmation before any captcha request goes out.
     */
    private fun alterWarning(phone: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("我们将要发送到" + phone + "验证")
        builder.setIcon(R.mipmap.ic_launcher)
        //设置正面按钮
        builder.setPositiveButton("确定") { dialog, which ->
            dialog.dismiss()
            // The captcha is requested with purpose "login". The get-code button is then disabled
            // and the login button enabled.
            presenter.getCaptcha(this, phone, "login")
            loginViewPcode.phoneGetPcd.isEnabled = false
            loginViewPcode.loginBtn.isEnabled = true
        }
//        设置反面按钮
        builder.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
            Toast.makeText(this, "已取消", Toast.LENGTH_SHORT).show()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Serves the fixed list of page views. Each page object is the view itself.
     */
    inner class ChangeLoginView(val views: ArrayList<View>?) : PagerAdapter() {

        override fun getCount(): Int {
            return views!!.size;
        }

        /**
         * This identity check holds because instantiateItem returns the view it adds.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * The view is added to the container as-is, so each list entry can have only one parent at
         * a time.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views!!.get(position)
            container.addView(view)
            return view
        }
    }
}
