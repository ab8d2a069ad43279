/*
 * Declares what the history screen shows: the user, the history list, cached data, the list after
 * clearing, and errors.
 */
package com.renmevan.read.ui.nav.history.inter

import com.renmevan.base.bean.HistoryBookInfo
import com.renmevan.base.data.dao.entity.UserInfo

interface historyView  {
    fun showUser(userInfo: UserInfo?)
    fun onShowHistoryList(data: List<HistoryBookInfo>?)
    fun getCachedDataSuccess(data: String)
    fun clearHistorySuccess(data: List<HistoryBookInfo>?)
    fun error(errorMsg: String?)
}
