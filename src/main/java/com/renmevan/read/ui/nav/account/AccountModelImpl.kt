/*
 * Gives the presenter its account data. The stored user record is read at once from the local Room
 * database. A scanned code string is sent to the remote parseqrcode call, and its reply comes back
 * later through the presenter's listener. Neither method returns a value, so every result travels
 * through the listener passed in.
 */
package com.renmevan.read.ui.nav.account

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.scan.RcodeInfo
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.read.ui.nav.account.inter.AccountModel
import com.renmevan.read.ui.nav.account.inter.AccountPresent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class AccountModelImpl : AccountModel {
    /**
     * Runs on the caller's thread and hands the top stored user straight to the listener; if
     * userInfoDao is null, the safe call passes null instead.
     */
    override fun queryUserInfo(accountResponseListener: AccountPresent.OnAccountResponseListener) {
        accountResponseListener.showResultSuccess(
            LocalRoomRequestManager.getInstance().userInfoDao
                ?.queryTopOneUserInfo()
        )
    }

    override fun getShortUrlInfo(
        context: Context,
        uid: String,
        result: String,
        accountResponseListener: AccountPresent.OnAccountResponseListener
    ) {
        val api = ApiClient.instances.creteRetrofit(
            OcsApi::class.java
        )
        val param = ParamsConfig.crateD()

        val info = api.parseqrcode(
            param, "parseqrcode", result,
            "3", uid,
            ToolsUtil.getAppVersionCode(context)
        )
        // The request runs on the IO scheduler and the observer runs on the Android main thread,
        // so the listener callbacks may update views directly.
        info
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RcodeInfo> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: RcodeInfo) {
                    // Only a status of exactly "success" counts as parsed; any other status sends
                    // the server's msg to failure instead.
                    if (data.status == "success") {
                        accountResponseListener.parseQrcodeSuccess(data)
                    } else {
                        accountResponseListener.failure(data.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e("错误信息：", e.message ?: "")
                }

                override fun onComplete() {
                }
            })

    }
}
