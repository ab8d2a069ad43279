/*
 * Shows a login result, either a possibly null user entity or an error message.
 */
package com.renmevan.read.ui.account.inter

import com.renmevan.base.bean.UserEntity

interface LoginView {

    fun loginSuccess(userEntity: UserEntity?)

    fun loginFailure(errorMsg : String?)
}
