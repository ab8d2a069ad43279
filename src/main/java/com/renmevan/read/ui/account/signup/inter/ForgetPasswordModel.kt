/*
 * Contract for the data side of the forgot-password flow: each request takes a Context and reports
 * its outcome through the OnForgetListerer passed in, not by returning a value.
 */
package com.renmevan.read.ui.account.signup.inter

import android.content.Context

interface ForgetPasswordModel {
    fun getCaptcha(context: Context, phone: String, type: String, onForgetListerer: ForgetPasswordPresenter.OnForgetListerer)

    fun forgetPassword(context: Context, map: Map<String, String>, onForgetListerer: ForgetPasswordPresenter.OnForgetListerer)

    fun quickRegister(context: Context, mobile: String, captcha: String, password: String, onForgetListerer: ForgetPasswordPresenter.OnForgetListerer)
}
