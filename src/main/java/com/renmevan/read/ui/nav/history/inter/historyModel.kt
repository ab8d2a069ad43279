/*
 * Declares the data operations behind the history presenter. Most of them take the presenter
 * call's arguments plus a HistoryResponseListener that receives the outcome.
 */
package com.renmevan.read.ui.nav.history.inter

import android.content.Context

interface historyModel {
    /**
     * The only operation taking an fid and a nullable listener; HistoryPresenter has no matching
     * call.
     */
    fun cachedCallback(context: Context, hid: String, fid: String, historyResponseListener: HistoryPresenter.HistoryResponseListener?)
    fun upload(context: Context, step: Int, map: Map<String, String>, hid: String, filePath: String, historyResponseListener: HistoryPresenter.HistoryResponseListener)
    fun getcachedata(context: Context, hid: String, historyResponseListener: HistoryPresenter.HistoryResponseListener)

    fun downloadHistory(context: Context, page: Int, limit: Int, historyResponseListener: HistoryPresenter.HistoryResponseListener)
    fun deleteHistory(context: Context, sids: String, all: Int, historyResponseListener: HistoryPresenter.HistoryResponseListener)
    fun queryUser(historyResponseListener: HistoryPresenter.HistoryResponseListener)
}
