/*
 * Callback a login form fires with its login type and the entered credentials.
 */
package com.renmevan.read.ui.account.ui

import com.renmevan.read.ui.account.LoginType

interface LoginListener {
    fun login(loginType: LoginType, userName: String, userPass: String)
}
