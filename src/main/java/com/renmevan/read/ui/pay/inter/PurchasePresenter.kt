/*
 * Presenter contract for buying VIP for a chosen Member by balance, WX or Ali pay, checking an
 * order, and loading pay parameters. Its nested OnPurchaseListerer carries results back from the
 * model through the same four callbacks that PurchaseView declares.
 */
package com.renmevan.read.ui.pay.inter

import android.content.Context
import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.bean.pay.Member
import com.renmevan.base.bean.pay.PayParam
import java.util.HashMap

/**
 * 逻辑抽象
 */
interface PurchasePresenter : IBasePresenter {

    //托付model实现vip的开通
    fun openReaderVip(context: Context, map: HashMap<String, String>)

    //托付model实现vip的开通
    fun balancePay(context: Context, member: Member)
    fun wxPay(context: Context,member: Member)

    fun aliPay(context: Context, member: Member)

    //检查vip的开通状态
    fun checkReaderVip(context: Context, order_number: String)

    fun getpayparam(context: Context)

    interface OnPurchaseListerer {
        fun showBuyVipCheckResult(obj: Any)
        fun showBuyVipResult(obj: Any)
        fun error(msg: String)
        fun getPayParamSuccess(payParam: PayParam)
    }

}
