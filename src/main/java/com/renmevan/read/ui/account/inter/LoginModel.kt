/*
 * Declares the data-side requests a login presenter makes. Each login or captcha request takes a
 * Context and reports back through an OnLoginListerer rather than a return value.
 */
package com.renmevan.read.ui.account.inter

import android.content.Context

/**
 * 获取数据类
 */
interface LoginModel {

    fun quicklogin(context: Context, data: String, onLoginListerer: LoginPresenter.OnLoginListerer)

    fun login(context: Context, username: String, password: String, onLoginListerer: LoginPresenter.OnLoginListerer)

    fun getCaptcha(context: Context, phone : String, type : String, onLoginListerer: LoginPresenter.OnLoginListerer)

    fun cancelRequest()

}
