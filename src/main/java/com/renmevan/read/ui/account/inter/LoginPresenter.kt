/*
 * Declares the actions a login screen can trigger. It also declares the nested OnLoginListerer
 * callback, through which the model returns either a possibly null UserEntity or a possibly null
 * error message.
 */
package com.renmevan.read.ui.account.inter

import android.content.Context

import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.bean.UserEntity

/**
 * 登录提供方法
 */
interface LoginPresenter: IBasePresenter {

    fun quickLoginAction(context: Context, username:String, password: String)

    fun loginAction(context: Context, username:String, password: String)

    fun getCaptcha(context: Context, phone: String, type: String)

    interface OnLoginListerer{
        fun loginSuccess(userEntity: UserEntity?)
        fun loginFailure(errorMsg:String?)
    }
}
