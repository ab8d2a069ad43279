/*
 * Presenter that passes view requests to AccountModelImpl and is also the model's listener,
 * relaying each result to the attached view. Once unAttachView clears the view reference, every
 * relayed callback does nothing because of the safe calls.
 */
package com.renmevan.read.ui.nav.account

import android.content.Context
import com.renmevan.base.bean.scan.RcodeInfo
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.read.ui.nav.account.inter.AccountPresent
import com.renmevan.read.ui.nav.account.inter.AccountView

class AccountPresentImpl(var accountView: AccountView?) : AccountPresent,
    AccountPresent.OnAccountResponseListener {

    private val accountModel: AccountModelImpl = AccountModelImpl()

    override fun queryUser() {
        accountModel.queryUserInfo(this)
    }

    override fun getShortUrlInfo(context: Context, uid: String, result: String) {
        accountModel.getShortUrlInfo(context, uid, result, this)
    }

    override fun unAttachView() {
        accountView = null
    }

    override fun showResultSuccess(userInfo: UserInfo?) {
        accountView?.showResultSuccess(userInfo)
    }

    /**
     * Turns the parsed action number into one view call. For example, action 3 opens rcodeInfo.url
     * in the browser. The search case always passes null, and any action other than 1 to 5 or 11
     * is ignored.
     */
    override fun parseQrcodeSuccess(rcodeInfo: RcodeInfo) {
        when (rcodeInfo.action) {
            1 -> //显示文本文件
                accountView?.showText( rcodeInfo.text)
            2 -> //进入搜索页面
                accountView?.locationBooks( null)
            3 -> //启动浏览器打开url
                accountView?.openURL( rcodeInfo.url)
            4 -> //复制url到剪贴板
                accountView?.copyURL( rcodeInfo.url)
            5 //登录
            -> accountView?.scanLogin( rcodeInfo.qrcodesign)
            11 -> //下载为ocs文件
                accountView?.scanDown(  rcodeInfo.ocs)
            else -> {
            }
        }
    }

    override fun failure(message: String) {
        accountView?.error(message)
    }

}
