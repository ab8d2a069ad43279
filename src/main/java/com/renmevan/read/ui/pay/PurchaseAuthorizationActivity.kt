/*
 * Shows a VIP membership purchase screen. It fills the user card from the first stored UserInfo,
 * asks the presenter for pay parameters, and lists the returned packages and privileges through
 * two RecyclerView adapters. Picking a package and pressing buy opens a confirmation dialog and
 * then a payment-method dialog, which calls the presenter for Alipay, balance or WeChat payment.
 * Presenter replies return through the PurchaseView callbacks, and Alipay results reach handMsg
 * through uiHandler. A successful Alipay result or a PayMsg event starts order verification, which
 * is polled with growing delays until the order reaches a final state or the retries run out.
 */
package com.renmevan.read.ui.pay

import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.alipay.sdk.app.PayTask
import com.facebook.drawee.view.SimpleDraweeView
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.pay.BuyVipBean
import com.renmevan.base.bean.pay.BuyVipWXBean
import com.renmevan.base.bean.pay.CheckVipBean
import com.renmevan.base.bean.pay.Member
import com.renmevan.base.bean.pay.PayMsg
import com.renmevan.base.bean.pay.PayParam
import com.renmevan.base.constant.AppConst
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.utils.NetworkUtils
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.service.UserServicePresenter
import com.renmevan.read.ui.pay.adapter.VipComboAdapter
import com.renmevan.read.ui.pay.adapter.VipPrivilegeAdapter
import com.renmevan.read.ui.pay.inter.PurchaseView
import com.renmevan.read.utils.payUtils.PayResult
import com.renmevan.read.utils.toast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * VIP会员购买授权主界面
 */
class PurchaseAuthorizationActivity : AppBaseActivity(), PurchaseView, View.OnClickListener {
    /**
     * WeChat API handle created in loadIntentData; WxPayVip dereferences it with !!, so
     * loadIntentData must have run first.
     */
    private var api: IWXAPI? = null

    /**
     * Set in createPresenter; initView already calls getpayparam on it, so createPresenter must
     * run before initView.
     */
    lateinit var presenter: PurchasePresenterImpl
    lateinit var buttonBuy: TextView    //立即开通
    lateinit var userName: TextView
    lateinit var vipState: TextView
    lateinit var userIcon: SimpleDraweeView
    lateinit var userVip: ImageView
    lateinit var tvVipPrivilegeContext: TextView
    lateinit var tvVipPrivilege: TextView
    lateinit var tvMoney: TextView
    lateinit var tvBuyNotes: TextView
    lateinit var tvPayment: TextView
    lateinit var rvVipCombo: RecyclerView
    lateinit var rvVipPrivilege: RecyclerView
    /**
     * The package currently selected; the INIT_MSG branch of handMsg sets it to the first package
     * and item clicks replace it. onClick and paymentModel read it, so they need the pay
     * parameters to have loaded.
     */
    lateinit var member: Member
    lateinit var vipComboAdapter: VipComboAdapter
    lateinit var vipPrivilegeAdapter: VipPrivilegeAdapter
    /**
     * Null for a guest; initView then disables the buy button, which keeps the userinfo!! reads in
     * onClick from running without a user.
     */
    var userinfo: UserInfo? = null

    /**
     * Order number of the last Alipay order, set in payVip and reused by the verification retries
     * in showBuyVipCheckResult.
     */
    var orderNumber: String = ""
    /**
     * Verification attempt counter; it starts at 1, and each pending reply raises it and stretches
     * the next retry delay.
     */
    var checkBuyViewResult: Int = 1
    var paymentMethod: Int = 1  //付款方式 0为支付宝付款 1为余额付款 2为微信付款
    /**
     * Tier label picked in initView from member_type; it stays empty for any type other than 1, 2
     * or 3.
     */
    var memberName: String = ""
    override fun loadIntentData() {
        // This loading dialog stays up until handMsg handles INIT_MSG or ERROR_MSG.
        showDialog("正在获取数据中，请稍候...")
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_purchase_authorization
    }

    override fun initView() {
        buttonBuy = findViewById(R.id.button_buy)
        userName = findViewById(R.id.user_name)
        vipState = findViewById(R.id.vip_state)
        userIcon = findViewById(R.id.user_icon)
        userVip = findViewById(R.id.user_vip)
        tvVipPrivilegeContext = findViewById(R.id.tv_vip_privilege)
        tvVipPrivilege = findViewById(R.id.tv_vip_privilege)
        tvMoney = findViewById(R.id.tv_money)
        tvBuyNotes = findViewById(R.id.tv_buy_notes)
        tvPayment = findViewById(R.id.tv_payment)
        rvVipCombo = findViewById(R.id.rv_vip_combo)
        rvVipPrivilege = findViewById(R.id.rv_vip_privilege)
        title_text.text = resources.getString(R.string.join_membership)
        right_iv.visibility = View.GONE
        iv_back.setOnClickListener(this)
        buttonBuy.setOnClickListener(this)
        // Only the first stored user row is used; a null result puts the screen in guest mode.
        userinfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if (userinfo == null) {
            right_iv.visibility = View.VISIBLE
            userName.text = resources.getString(R.string.tourist)
            vipState.text = resources.getString(R.string.tourist_hint)
            buttonBuy.isEnabled = false
            buttonBuy.setBackgroundColor(Color.GRAY)
            buttonBuy.setTextColor(Color.BLACK)
            val imagUrl = "res:///${R.drawable.ic_user_icon}"
            val data = Uri.parse(imagUrl)
            userIcon.setImageURI(data)
        } else {
            right_iv.visibility = View.INVISIBLE
            //设置立即授权按钮可操作状态
            buttonBuy.isEnabled = true
            buttonBuy.setTextColor(resources.getColor(R.color.holo_red_light))
            buttonBuy.setBackgroundResource(R.drawable.textview_red_selector)
            //设置用户头像
            val facd_img = userinfo!!.faceImage
            // With no face image the icon keeps its layout default; a non-empty value is taken as
            // a path relative to AppConst.baseUrl.
            if (facd_img.isNotEmpty()) {
                val imagUrl = AppConst.baseUrl + facd_img
                val data = Uri.parse(imagUrl)
                userIcon.setImageURI(data)
            }
            userName.text = userinfo!!.loginNname
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            // Type 1 shows the diamond badge and type 2 the silver badge; type 3 only sets the
            // label and leaves the badge as the layout has it.
            when (userinfo!!.member_type) {
                1 -> {
                    memberName = resources.getString(R.string.diamond_vip)
                    userVip.visibility = View.VISIBLE
                    userVip.setImageResource(R.drawable.ic_vip_diamond)
                }
                2 -> {
                    memberName = resources.getString(R.string.platinum_vip)
                    userVip.visibility = View.VISIBLE
                    userVip.setImageResource(R.drawable.ic_vip_silver)
                }
                3 -> {
                    memberName = resources.getString(R.string.ordinary_vip)
                }
            }
            if (userinfo!!.cloud_vip_expired_date.isEmpty()) {
                vipState.text = memberName
            } else {
                // The stored expiry must be in yyyy-MM-dd form; otherwise parse throws a
                // ParseException that nothing in this method catches.
                val date_vip = sdf1.parse(userinfo!!.cloud_vip_expired_date)
                val sdf2 = SimpleDateFormat("yyyy年MM月dd日")
                val authorized_expired = sdf2.format(date_vip)
                vipState.text =
                    "$memberName\n会员服务截止到：$authorized_expired"
            }
        }
        // Starts loading the packages; the reply arrives in getPayParamSuccess or error.
        presenter.getpayparam(this)
    }

    override fun createPresenter() {
        presenter = PurchasePresenterImpl(this)
    }

    override fun getPayParamSuccess(payParam: PayParam) {
        val message = Message()
        message.what = INIT_MSG
        message.obj = payParam
        // handleMessage is called directly, so the message is handled at once on the calling
        // thread instead of being queued on the handler.
        uiHandler.handleMessage(message)
    }

    override fun showBuyVipResult(o: Any) {
        if (o is BuyVipBean) {
            // A purchase reply that arrives while another activity is in the foreground is
            // dropped, so no payment UI opens over another screen.
            if (ToolsUtil.getRunningActivityName(this) != javaClass.name) {
                return
            }
            payVip(o)
        } else if (o is BuyVipWXBean) {
            if (ToolsUtil.getRunningActivityName(this) != javaClass.name) {
                return
            }
            WxPayVip(o)
        }
    }

    override fun showBuyVipCheckResult(o: Any) {
        val resultBean = o as CheckVipBean
        // State 0 means still pending and schedules a retry; 1 refreshes the user's status and
        // closes the screen; 2 shows success and leaves the screen open.
        when (resultBean.order_state) {
            0 -> {
                if (checkBuyViewResult < 5) {
                    checkBuyViewResult++
                    uiHandler.postDelayed({
                        presenter.checkReaderVip(this, orderNumber)
                    }, (checkBuyViewResult * 800).toLong())
                } else {
                    dismissDialog()
                    this.finish()
                    ToastUtil.showTips(this, "会员授权失败请联系客服！")
                }
            }
            1 -> {
                refVipState()
            }
            2 -> {
                dismissDialog()
                ToastUtil.showTips(this, "会员授权成功！")
            }
        }
    }

    override fun error(errormsg: String) {
        // The loading dialog is closed here and again in the ERROR_MSG branch before the message
        // is shown as a tip.
        dismissDialog()
        val message = Message()
        message.what = ERROR_MSG
        message.obj = errormsg
        uiHandler.handleMessage(message)
    }

    /**
     * 点击事件回调
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            //用户点击  获取授权按钮
            R.id.button_buy -> {
                val networkUtils = NetworkUtils()
                if (!networkUtils.isNetworkAvailable(this)) {
                    this.toast("网络连接失败，请连网后重试")
                    return
                }
                val orderDialogView =
                    View.inflate(this, R.layout.activity_orderdetails, null)
                val tvVipDetail: TextView = orderDialogView.findViewById(R.id.vip_detail)
                val tvVipNumber: TextView = orderDialogView.findViewById(R.id.vip_number)
                // A list's toString looks like "[a, b]", so this gives " a\n b": one service per
                // line.
                tvVipDetail.text =
                    member.services.toString().replace("[", " ").replace("]", "")
                        .replace(",", "\n")
                val date = Date()
                var expiredDate = SimpleDateFormat("yyyy-MM-dd").format(date)
                // Renewing the same tier counts from the current expiry date; any other tier
                // counts from today.
                if (userinfo!!.member_type == member.id) {
                    expiredDate = userinfo!!.cloud_vip_expired_date.toString()
                }
                val tvvipDetailOh =
                    "\t\t 您已选择为以下用户开通或续期 \n" +
                            "一年${member.name} 服务，待支付完成后截止日期将调整为：\n" +
                            " 登录名：${userinfo!!.loginNname}\n" +
                            " 截止日期：${addDate(expiredDate, 1)}\n" +
                            " 费用合计${member.price}元，请在确认无误后接续支付"
                // A package whose id is greater than the user's member_type is refused, and the
                // dialog only has a confirm button. For example, a type 1 user who picks package
                // id 2 lands here.
                if (userinfo!!.member_type < member.id) {
                    tvVipNumber.text =
                        "\t您选择的下列用户目前为 $memberName " +
                                "，暂不能开通 ${member.name}  服务：\n" +
                                " 登录名：${userinfo!!.loginNname}\n" +
                                " 截止日期：${addDate(expiredDate, 0)}"
                    MaterialDialog(this).show {
                        title(R.string.buy_notes)
                        customView(view = orderDialogView)
                        positiveButton(text = "确定")
                    }
                } else {
                    tvVipNumber.text = tvvipDetailOh
                    MaterialDialog(this).show {
                        title(R.string.buy_notes)
                        customView(view = orderDialogView)
                        positiveButton(
                            text = "继续支付",
                            click = PurchaseAuthorizationActivityOnClickClosure2x1(this@show, this@PurchaseAuthorizationActivity)
                        )
                        negativeButton(text = "取消")
                    }
                }
            }
            //用户点击  返回按钮
            R.id.iv_back -> this.finish()
        }
    }

    /**
     * 支付方式选择框
     */
    fun paymentModel() {
        val paymentView = View.inflate(this, R.layout.item_payment_method, null)
        val rgPaymentMethod: RadioGroup = paymentView.findViewById(R.id.rg_payment_method)
        val rbAlipay: RadioButton = paymentView.findViewById(R.id.rb_alipay)
        val rbWxPay: RadioButton = paymentView.findViewById(R.id.rb_wxpay)
        val rbBalance: RadioButton = paymentView.findViewById(R.id.rb_balance)
        rbAlipay.compoundDrawablePadding = 10
        rbBalance.compoundDrawablePadding = 10
        // Each time the dialog opens, the choice resets to Alipay to match the checked radio
        // button, whatever was picked before.
        paymentMethod = 0
        rbAlipay.isChecked = true
        rgPaymentMethod.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_alipay -> paymentMethod = 0
                R.id.rb_wxpay -> paymentMethod = 2
                R.id.rb_balance -> paymentMethod = 1
            }
        }
        MaterialDialog(this).show {
            customView(view = paymentView)
            // Each branch shows a loading dialog first. The presenter's reply comes back through
            // showBuyVipResult or error, and those dismiss it.
            positiveButton(text = "确定") {
                if (paymentMethod == 0) {
                    showDialog("正在打开支付宝,请稍候...")
                    presenter.aliPay(this@PurchaseAuthorizationActivity, member)
                } else if (paymentMethod == 1) {
                    showDialog("数据获取中,请稍候...")
                    presenter.balancePay(this@PurchaseAuthorizationActivity, member)
                } else if (paymentMethod == 2) {
                    showDialog("正在打开微信支付,请稍候...")
                    presenter.wxPay(this@PurchaseAuthorizationActivity, member)
                }
            }
            negativeButton(text = "取消")
        }
    }

    /**
     * 支付宝支付
     */
    private fun payVip(buyVipBean: BuyVipBean) {
        // Saved so that a successful Alipay result in handMsg and the later retries verify this
        // order.
        orderNumber = buyVipBean.orderNumber
        dismissDialog()
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map
        // goes back to the UI thread as SDK_PAY_FLAG.
        val payRunnable =
            Runnable {
                try {
                    val alipay = PayTask(this@PurchaseAuthorizationActivity)
                    val result: Map<String, String> = alipay.payV2(buyVipBean.orderInfo, true)
                    Log.e("msp", result.toString())
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    uiHandler.sendMessage(msg)
                } catch (e: Exception) {
                    // If the SDK call throws, the error is only printed, no message is sent, and
                    // no result reaches handMsg.
                    e.printStackTrace()
                }
            }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * 刷新 用户对应 文献信息数据
     */
    private fun refVipState() {
        try {
            val userServicePresenter =
                UserServicePresenter()
            userServicePresenter.getRefreshstatus(this@PurchaseAuthorizationActivity, 0, 5)
            ToastUtil.showTips(this@PurchaseAuthorizationActivity, "会员授权成功！")
            dismissDialog()
            // The short delay lets the success tip show before the activity finishes.
            Handler().postDelayed({
                this@PurchaseAuthorizationActivity.finish()
            }, 500)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun WxPayVip(wxVipBean: BuyVipWXBean) {
        // Without the WeChat app, only a tip is shown; the loading dialog below is dismissed
        // either way.
        if (api!!.isWXAppInstalled) {
            val orderInfo = wxVipBean.orderInfo
            val req = PayReq()
            req.appId = orderInfo.AppID
            req.partnerId = orderInfo.PartnerID
            req.prepayId = orderInfo.PrePayID
            req.packageValue = orderInfo.Package
            req.nonceStr = orderInfo.Nonce
            req.timeStamp = orderInfo.TimeStamp
            req.sign = orderInfo.SignResult
            // The order number travels in extData alongside the server-signed payment fields.
            req.extData = wxVipBean.orderNumber
            api!!.sendReq(req)
        } else {
            ToastUtil.showTips(this, "未检测到微信客户端,请安装后重试")
        }
        dismissDialog()
    }

    /**
     * Parses a yyyy-MM-dd date, adds amount years and formats the result as yyyy年MM月dd日. If
     * parsing fails, the calendar keeps the current time, so the result is today plus amount
     * years.
     */
    fun addDate(date: String, amount: Int): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        try {
            calendar.time = sdf.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        calendar.add(Calendar.YEAR, amount)
        val dateFormat = SimpleDateFormat("yyyy年MM月dd日")
        return dateFormat.format(calendar.time)
    }


    /**
     * A PayMsg event is handled on the main thread and starts verification of the order number it
     * carries, the same as a successful Alipay result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(payMsg: PayMsg) {
        showDialog("会员 授权中，请稍候...")
        presenter.checkReaderVip(this, payMsg.orderNo)
    }

    override fun recycle() {
    }

    /**
     * The "what" codes that uiHandler messages carry into handMsg.
     */
    private val INIT_MSG = 1
    private val ERROR_MSG = 2
    private val SDK_PAY_FLAG = 3
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        when (msg.what) {
            INIT_MSG -> {
                dismissDialog()
                val payParam = msg.obj as PayParam
                vipPrivilegeAdapter = VipPrivilegeAdapter(this)
                // Clicking a package makes it the selected member and refreshes the privilege
                // list, price and labels to match.
                vipComboAdapter =
                    VipComboAdapter(this, payParam.members, object :
                        VipComboAdapter.OnRecyclerViewItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            member = payParam.members[position]
                            tvVipPrivilegeContext.text = member.services.toString()
                            val data =
                                member.services.toString().replace("[", " ").replace("]", "")
                                    .split(",")
                            vipPrivilegeAdapter.datas = data
                            vipPrivilegeAdapter.notifyDataSetChanged()
                            // The ordinary tier is a free experience, so the buy button is hidden
                            // and the price is cleared; every other tier shows the button and its
                            // price.
                            if (member.name == resources.getString(R.string.ordinary_vip)) {
                                buttonBuy.visibility = View.INVISIBLE
                                tvVipPrivilege.text =
                                    resources.getString(R.string.functional_experience)
                                tvPayment.text = resources.getString(R.string.experience_hint)
                                tvMoney.text = ""
                            } else {
                                buttonBuy.visibility = View.VISIBLE
                                tvVipPrivilege.text = resources.getString(R.string.privileges)
                                tvPayment.text = resources.getString(R.string.payment_name)
                                tvMoney.text = member.price.toString()
                            }
                        }
                    })
                rvVipCombo.layoutManager = GridLayoutManager(this, 3)
                rvVipCombo.adapter = vipComboAdapter
                // The first package is selected by default, so payParam.members must not be empty,
                // or this index throws.
                member = payParam.members[0]
                tvMoney.text = member.price.toString()
                tvVipPrivilege.text = resources.getString(R.string.privileges)
                val data = member.services.toString().replace("[", " ").replace("]", "").split(",")
                vipPrivilegeAdapter.datas = data
                rvVipPrivilege.layoutManager = LinearLayoutManager(this)
                rvVipPrivilege.adapter = vipPrivilegeAdapter
                // Only the brackets are removed; commas between notes stay in the text.
                tvBuyNotes.text =
                    payParam.purchase_notes.toString().replace("[", "").replace("]", "")

            }
            ERROR_MSG -> {
                dismissDialog()
                ToastUtil.showTips(this, msg.obj.toString())
            }
            SDK_PAY_FLAG -> {
                // The SDK_PAY_FLAG branch always carries the map that payVip's thread sent.
                @Suppress("UNCHECKED_CAST")
                val payResult = PayResult(msg.obj as Map<String, String>)
                val resultInfo: String = payResult.result

                val resultStatus: String = payResult.resultStatus
                Log.e("支付结果：", resultInfo)
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
                    // A successful payment is only checked against the server through
                    // checkReaderVip, and that reply arrives in showBuyVipCheckResult.
                    showDialog("会员 授权中，请稍候...")
                    presenter.checkReaderVip(this, orderNumber)

                } else {
                    // 其他状态值则为支付失败
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }
}
