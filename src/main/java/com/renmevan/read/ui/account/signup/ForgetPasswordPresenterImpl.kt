/*
 * Presenter for the forgot-password screen that passes captcha, password-reset and quick-register
 * requests to its own ForgetPasswordModelImpl, handing itself in as the callback. It then relays
 * each success or failure the model reports back to the view it was built with.
 */
package com.renmevan.read.ui.account.signup

import android.content.Context

import com.renmevan.base.bean.UserEntity
import com.renmevan.read.ui.account.signup.inter.ForgetPasswordPresenter
import com.renmevan.read.ui.account.signup.inter.ForgetPasswordView

class ForgetPasswordPresenterImpl : ForgetPasswordPresenter, ForgetPasswordPresenter.OnForgetListerer{
    /**
     * Built per presenter; the model reports back through this object's OnForgetListerer methods.
     */
    var forgetModel = ForgetPasswordModelImpl()
    val forgetView : ForgetPasswordView?
    constructor(forgetView : ForgetPasswordView?) {
        this.forgetView = forgetView
    }
    override fun getCaptcha(context: Context, phone: String, type: String) {
        forgetModel.getCaptcha(context, phone, type, this)
    }

    override fun forgetPassword(context: Context, map: MutableMap<String, String>) {
        forgetModel.forgetPassword(context, map, this)
    }

    override fun quickRegister(context: Context, mobile: String, captcha: String, password: String) {
        forgetModel.quickRegister(context, mobile, captcha, password, this)
    }

    override fun unAttachView() {

    }

    /**
     * With a null view, results from the model are dropped silently.
     */
    override fun forgetFialure(errorMsg: String?) {
        forgetView?.forgetFialure(errorMsg)
    }

    override fun forgetSuccess(userEntity: UserEntity?) {
        forgetView?.forgetSuccess(userEntity)
    }
}
