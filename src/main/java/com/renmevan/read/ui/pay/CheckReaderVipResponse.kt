/*
 * Handles the reply to the order-check request sent by PurchaseModeImpl.checkReaderVip: it logs
 * the returned data, then hands it, or the failure message, to the purchase listener given at
 * construction.
 */
package com.renmevan.read.ui.pay

import android.content.Context
import android.util.Log

import com.renmevan.base.bean.pay.CheckVipBean
import com.renmevan.base.net.ApiResponse
import com.renmevan.read.ui.pay.inter.PurchasePresenter

class CheckReaderVipResponse(context: Context, private val listerer: PurchasePresenter.OnPurchaseListerer) : ApiResponse<CheckVipBean>(context) {

    override fun onSuccess(data: CheckVipBean?) {
        Log.e("checkReaderVip: ", data.toString())
        listerer.showBuyVipCheckResult(data!!)
    }

    override fun onFailure(errorMsg: String?) {
        listerer.error(errorMsg!!)
    }

}
