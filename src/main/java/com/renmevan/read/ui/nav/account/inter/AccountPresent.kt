/*
 * Presenter contract for the account screen, plus the callback interface a model uses to return
 * the stored user, a parsed code or a failure message.
 */
package com.renmevan.read.ui.nav.account.inter

import android.content.Context
import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.bean.scan.RcodeInfo
import com.renmevan.base.data.dao.entity.UserInfo

interface AccountPresent : IBasePresenter {

    interface OnAccountResponseListener {

        fun showResultSuccess(userInfo: UserInfo?)

        /**
         * AccountModelImpl calls this only for replies whose status is "success".
         */
        fun parseQrcodeSuccess( rcodeInfo: RcodeInfo)

        fun failure(message: String)

    }

    fun queryUser()

    fun getShortUrlInfo(context: Context, uid: String, result: String)

}
