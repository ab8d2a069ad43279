/*
 * Handles the pay-parameter reply: it unwraps pay_param for the purchase listener, or reports a
 * failure through error.
 */
package com.renmevan.read.ui.pay

import android.content.Context

import com.renmevan.base.bean.api.PayResponseWrapper
import com.renmevan.base.bean.pay.PayParam
import com.renmevan.base.net.ApiResponse
import com.renmevan.read.ui.pay.inter.PurchasePresenter

class GetPayParamResponse(context: Context, private val listerer: PurchasePresenter.OnPurchaseListerer) : ApiResponse<PayResponseWrapper<PayParam>>(context) {

    override fun onFailure(errorMsg: String?) {
        listerer.error(errorMsg!!)
    }

    override fun onSuccess(data: PayResponseWrapper<PayParam>?) {
        // A reply without pay_param is reported through error with a fixed message, so
        // getPayParamSuccess never receives a null PayParam.
        if (data!!.pay_param == null) {
            listerer.error("会员套餐参数为空")
        } else {
            listerer.getPayParamSuccess(data.pay_param)
        }
    }
}
