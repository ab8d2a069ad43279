/*
 * Handles the reply to the openreadervip request sent by PurchaseModeImpl.openReaderVip, passing
 * the BuyVipBean or the failure message unchanged to the purchase listener given at construction.
 */
package com.renmevan.read.ui.pay

import android.content.Context

import com.renmevan.base.bean.pay.BuyVipBean
import com.renmevan.base.net.ApiResponse
import com.renmevan.read.ui.pay.inter.PurchasePresenter

class OpenReaderVipResponse(context: Context, private val listerer: PurchasePresenter.OnPurchaseListerer) : ApiResponse<BuyVipBean>(context) {
    override fun onSuccess(data: BuyVipBean?) {
        listerer.showBuyVipResult(data!!)
    }

    override fun onFailure(errorMsg: String?) {
        listerer.error(errorMsg!!)
    }

}
