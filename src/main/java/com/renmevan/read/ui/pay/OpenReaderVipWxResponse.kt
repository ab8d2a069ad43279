/*
 * Plays the same role as OpenReaderVipResponse for the openreadervipWX call; its BuyVipWXBean goes
 * to the same showBuyVipResult, which takes Any, so both result types arrive through one method.
 */
package com.renmevan.read.ui.pay

import android.content.Context

import com.renmevan.base.bean.pay.BuyVipWXBean
import com.renmevan.base.net.ApiResponse
import com.renmevan.read.ui.pay.inter.PurchasePresenter

class OpenReaderVipWxResponse(context: Context, private val listerer: PurchasePresenter.OnPurchaseListerer) : ApiResponse<BuyVipWXBean>(context) {
    override fun onSuccess(data: BuyVipWXBean?) {
        listerer.showBuyVipResult(data!!)
    }

    override fun onFailure(errorMsg: String?) {
        listerer.error(errorMsg!!)
    }
}
