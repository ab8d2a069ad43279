/*
 * Presenter between the purchase view and PurchaseModeImpl: it starts requests on the model,
 * passing itself as the listener, and relays each result or error to the view. The payment methods
 * turn a Member into the request map that the model sends. The view may be null in the
 * constructor, but each callback dereferences it with !!, so a non-null view is required once
 * replies come back.
 */
package com.renmevan.read.ui.pay

import android.content.Context

import com.renmevan.base.bean.pay.Member
import com.renmevan.base.bean.pay.PayParam
import com.renmevan.read.ui.pay.inter.PurchasePresenter
import com.renmevan.read.ui.pay.inter.PurchaseView

class PurchasePresenterImpl(val purchaseView: PurchaseView?) : PurchasePresenter, PurchasePresenter.OnPurchaseListerer {
    var model: PurchaseModeImpl = PurchaseModeImpl()

    override fun getpayparam(context: Context) {
        model.getpayparam(context, this)
    }

    override fun openReaderVip(context: Context, map: HashMap<String, String>) {
        model.openReaderVip(context, map, this)
    }

    override fun checkReaderVip(context: Context, order_number: String) {
        model.checkReaderVip(context, order_number, this)
    }


    /**
     * Builds the same map as wxPay except that pay_way is 3. It is sent through the plain
     * openReaderVip call, and vip_type and price are taken from the Member by toString.
     */
    override fun aliPay(context: Context, member: Member) {
        val map = HashMap<String, String>()
        map["pay_way"] = "3"
        map["vip_type"] = member.id.toString()
        map["price"] = member.price.toString()
        map["count"] = "1"
        map["source"] = "11"//固定值
        model.openReaderVip(context, map, this)
    }

    override fun wxPay(context: Context, member: Member) {
        val map = HashMap<String, String>()
        map["pay_way"] = "2"
        map["vip_type"] = member.id.toString()
        map["price"] = member.price.toString()
        map["count"] = "1"
        map["source"] = "11"//固定值
        // The WX call is used here so that OpenReaderVipWxResponse parses the reply as
        // BuyVipWXBean.
        model.openReaderVipWX(context, map, this)
    }

    override fun balancePay(context: Context, member: Member) {

    }


    override fun getPayParamSuccess(payParam: PayParam) {
        purchaseView!!.getPayParamSuccess(payParam)
    }

    override fun showBuyVipResult(o: Any) {
        purchaseView!!.showBuyVipResult(o)
    }

    override fun showBuyVipCheckResult(o: Any) {
        purchaseView!!.showBuyVipCheckResult(o)
    }

    override fun error(msg: String) {
        purchaseView!!.error(msg)
    }

    override fun unAttachView() {

    }
}
