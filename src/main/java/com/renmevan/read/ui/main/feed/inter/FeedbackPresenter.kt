/*
 * Splits the feedback contract in two parts: the calls the screen makes to load, clear or submit,
 * and the nested FeedResponseListener that the model calls back with each result.
 */
package com.renmevan.read.ui.main.feed.inter

import android.content.Context

import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.bean.FeedbackInfo
import com.renmevan.base.bean.api.FeedResponseWrapper

interface FeedbackPresenter : IBasePresenter {

    fun loadfeedback(context: Context, position: Int, limit: Int)
    fun clearfeedback(context: Context)
    fun submit(context: Context, titleStr: String, contentStr: String)

    interface FeedResponseListener {
        fun onShowFeedList(data: FeedResponseWrapper<List<FeedbackInfo>>?)
        fun onShowSubmitSuccess()
        fun clearFeedSuccess()
        fun failure(errorMsg: String?)
    }
}
