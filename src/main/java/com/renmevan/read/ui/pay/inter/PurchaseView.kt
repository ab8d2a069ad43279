/*
 * View callbacks with the same four signatures as PurchasePresenter.OnPurchaseListerer.
 */
package com.renmevan.read.ui.pay.inter

import com.renmevan.base.bean.pay.PayParam

interface PurchaseView {
    fun showBuyVipCheckResult(obj: Any)
    fun showBuyVipResult(obj: Any)
    fun error(msg: String)
    fun getPayParamSuccess(payParam: PayParam)
}
