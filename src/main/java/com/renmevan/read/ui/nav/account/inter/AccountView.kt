/*
 * View contract for the account screen: it shows the stored user and carries out whatever action a
 * scanned code resolves to, such as opening, copying or showing text.
 */
package com.renmevan.read.ui.nav.account.inter

import com.renmevan.base.bean.scan.ScanOscInfo
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.base.data.dao.entity.UserInfo

interface AccountView {

    fun showResultSuccess(userInfo: UserInfo?)

    fun showResult(result: Boolean)

    /**
     * 扫码操作后的结果
     */
    fun openURL(url: String)

    fun showText(text: String?)

    fun locationBooks(bookInfo: BookInfo?)

    fun copyURL(url: String)

    fun scanLogin(sign: String?)

    fun scanDown(ocs: ScanOscInfo)

    //扫码失败
    fun error(msg:String?)
}
