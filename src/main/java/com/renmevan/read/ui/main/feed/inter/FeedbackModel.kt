/*
 * Defines the data layer for feedback. Each operation takes a context and reports its outcome
 * later through a FeedResponseListener instead of returning a value.
 */
package com.renmevan.read.ui.main.feed.inter

import android.content.Context

interface FeedbackModel {
    fun loadFeedBack(mContext: Context, position: Int, limit: Int, feedResponseListener: FeedbackPresenter.FeedResponseListener)

    fun clearFeedback(context: Context, feedResponseListener: FeedbackPresenter.FeedResponseListener)

    fun submit(context: Context, titleStr: String, contentStr: String, feedResponseListener: FeedbackPresenter.FeedResponseListener)
}
