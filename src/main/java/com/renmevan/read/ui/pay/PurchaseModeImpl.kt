/*
 * Sends the four purchase requests to OcsApi and routes each reply to its matching response class,
 * which calls back the given listener. Each method builds the service with
 * ApiClient.instances.creteRetrofit and passes ParamsConfig.crateD() plus a fixed action string.
 * Each request runs on the io scheduler, and its result is delivered on the Android main thread.
 * The calls return at once; results arrive only through the listener.
 */
package com.renmevan.read.ui.pay

import android.content.Context

import com.alibaba.fastjson.JSON
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.read.ui.pay.inter.PurchaseMode
import com.renmevan.read.ui.pay.inter.PurchasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PurchaseModeImpl : PurchaseMode {

    override fun getpayparam(context: Context, onPurchaseListerer: PurchasePresenter.OnPurchaseListerer) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
                .getpayparam(ParamsConfig.crateD(), "getpayparam")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetPayParamResponse(context, onPurchaseListerer))
    }

    override fun openReaderVipWX(context: Context, map: HashMap<String, String>, onPurchaseListerer: PurchasePresenter.OnPurchaseListerer) {
        // The whole map is serialized to one JSON string with fastjson. Both open-VIP calls send
        // the action string openreadervip and differ only in the OcsApi method and the response
        // class.
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
                .openreadervipWX(ParamsConfig.crateD(), "openreadervip", JSON.toJSONString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OpenReaderVipWxResponse(context, onPurchaseListerer))
    }

    override fun openReaderVip(context: Context, map: HashMap<String, String>, onPurchaseListerer: PurchasePresenter.OnPurchaseListerer) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
                .openreadervip(ParamsConfig.crateD(), "openreadervip", JSON.toJSONString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OpenReaderVipResponse(context, onPurchaseListerer))
    }

    override fun checkReaderVip(context: Context, orderNumber: String, onPurchaseListerer: PurchasePresenter.OnPurchaseListerer) {
        // orderNumber is sent as a plain argument, unlike the open calls, which pack their fields
        // into JSON.
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
                .checkreadervip(ParamsConfig.crateD(), "checkreadervip", orderNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckReaderVipResponse(context, onPurchaseListerer))
    }

}
