/*
 * Sends the three account requests of the forget/register screen through an OcsApi Retrofit
 * service. Each request runs on the io scheduler and is observed on the main thread. Each method
 * builds the service through ApiClient, passes ParamsConfig.crateD() and an action name, and
 * reports to the OnForgetListerer supplied by the caller. forgetPassword parses the raw body
 * itself with fastjson, while quickRegister and getCaptcha use ApiResponse subscribers that split
 * results into onSuccess and onFailure.
 */
package com.renmevan.read.ui.account.signup

import android.content.Context
import com.alibaba.fastjson.JSON
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.bean.api.UserResponseWrapper
import com.renmevan.base.net.ApiResponse
import com.renmevan.base.utils.logi
import com.renmevan.read.ui.account.signup.inter.ForgetPasswordModel
import com.renmevan.read.ui.account.signup.inter.ForgetPasswordPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgetPasswordModelImpl : ForgetPasswordModel {

    override fun forgetPassword(
        context: Context,
        map: Map<String, String>,
        onForgetListerer: ForgetPasswordPresenter.OnForgetListerer
    ) {
        val creteRetrofit = ApiClient.instances.creteRetrofit(OcsApi::class.java)
        creteRetrofit.resetPassword(ParamsConfig.crateD(), "resetpassword", map)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The body is read as a string. A "status" of "success" calls forgetSuccess(null),
                // since no user is read from this reply. Any other status, including a missing
                // one, passes "msg" to forgetFialure.
                val jsonObject = JSON.parseObject(it.string())
                val status = jsonObject.getString("status")
                val msg = jsonObject.getString("msg")
                if (status == "success") {
                    onForgetListerer.forgetSuccess(null)
                } else {
                    onForgetListerer.forgetFialure(msg)
                }
            }, {
                // Stream or parse errors here only print the stack trace; the listener gets no
                // callback.
                it.printStackTrace()
            })
    }

    override fun quickRegister(
        context: Context,
        mobile: String,
        captcha: String,
        password: String,
        onForgetListerer: ForgetPasswordPresenter.OnForgetListerer
    ) {
        val creteRetrofit = ApiClient.instances.creteRetrofit(OcsApi::class.java)
        creteRetrofit.quickRegister(ParamsConfig.crateD(), "quickregister",mobile,captcha,password)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResponse<UserResponseWrapper<UserEntity>>(context) {
                override fun onSuccess(data: UserResponseWrapper<UserEntity>?) {
                    // The wrapper may be null, so the user is passed on as possibly null.
                    onForgetListerer.forgetSuccess(data?.user)
                }

                override fun onFailure(errorMsg: String?) {
                    onForgetListerer.forgetFialure(errorMsg)
                }

            })
    }

    override fun getCaptcha(
        context: Context,
        phone: String,
        type:String,
        onForgetListerer: ForgetPasswordPresenter.OnForgetListerer
    ) {
        val creteRetrofit = ApiClient.instances.creteRetrofit(OcsApi::class.java)
        creteRetrofit.getCaptcha(ParamsConfig.crateD(), "sendcaptcha",type,phone)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResponse<String>(context) {
                override fun onSuccess(data: String?) {
                    // A successful send is only logged; the listener is not told, because the
                    // activity has already updated its buttons when the user confirmed.
                    logi("onSuccess: $data")
                }

                override fun onFailure(errorMsg: String?) {
                    // Failures reach forgetFialure, so the activity shows the error text, or its
                    // own fallback when the text is null.
                    onForgetListerer.forgetFialure(errorMsg)
                }

            })
    }

}
