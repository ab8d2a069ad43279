/*
 * Declares what a history screen can ask of its presenter: the user, cached data, a page of
 * history, deletion and upload. The nested HistoryResponseListener is how results and error
 * messages come back, with one method for each kind of result.
 */
package com.renmevan.read.ui.nav.history.inter

import android.content.Context

import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.bean.HistoryBookInfo
import com.renmevan.base.data.dao.entity.UserInfo

interface HistoryPresenter : IBasePresenter {
    fun queryUser()
    fun getcachedata(context: Context, hid: String)

    /**
     * page and limit select one slice of the history list.
     */
    fun downloadHistory(context: Context, page: Int, limit: Int)

    fun deleteHistory(context: Context, sids: String, all: Int)

    fun upload(context: Context, step: Int, map: Map<String, String>, hid: String, filePath: String)
    interface HistoryResponseListener {
        fun getCachedSuccess(data: String)
        fun onShowHistoryList(data: List<HistoryBookInfo>?)
        fun uploadSuccess(data: String)
        fun clearHistorySuccess(data: List<HistoryBookInfo>?)
        fun onShowUserSuccess(userInfo: UserInfo?)
        fun onShowCachedcList(data: List<HistoryBookInfo>?)
        fun failure(errorMsg: String?)
    }
}
