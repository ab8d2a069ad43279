/*
 * Model contract for the account screen; both operations report back through the presenter's
 * listener.
 */
package com.renmevan.read.ui.nav.account.inter

import android.content.Context

interface AccountModel {

    fun queryUserInfo(accountResponseListener: AccountPresent.OnAccountResponseListener)

    fun getShortUrlInfo(
        context: Context,
        uid: String,
        result: String,
        accountResponseListener: AccountPresent.OnAccountResponseListener
    )

}
