/*
 * Presenter contract for the forgot-password screen, adding captcha, reset and quick-register
 * calls to IBasePresenter; the nested OnForgetListerer is the one success-or-failure callback the
 * model uses for all three.
 */
package com.renmevan.read.ui.account.signup.inter

import android.content.Context

import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.bean.UserEntity

interface ForgetPasswordPresenter :
    IBasePresenter {
    fun getCaptcha(context: Context, phone: String, type: String)

    fun forgetPassword(context: Context, map: MutableMap<String, String>)

    fun quickRegister(context: Context, mobile: String, captcha: String, password: String)

    interface OnForgetListerer {
        fun forgetSuccess(userEntity: UserEntity?)

        fun forgetFialure(errorMsg: String?)
    }
}
