/*
 * View callbacks that receive the forgot-password outcome; both arguments may be null.
 */
package com.renmevan.read.ui.account.signup.inter

import com.renmevan.base.bean.UserEntity

interface ForgetPasswordView {
    fun forgetFialure(errorMsg: String?)
    fun forgetSuccess(userEntity: UserEntity?)
}
