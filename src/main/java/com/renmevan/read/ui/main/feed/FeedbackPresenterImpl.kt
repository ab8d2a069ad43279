/*
 * Acts as a go-between. Requests from the screen are passed to a FeedbackModelImpl with this
 * object as the listener, and each model callback is relayed to the matching FeedbackView method.
 * It therefore implements both the presenter contract and its nested listener.
 */
package com.renmevan.read.ui.main.feed

import android.content.Context

import com.renmevan.base.bean.FeedbackInfo
import com.renmevan.base.bean.api.FeedResponseWrapper
import com.renmevan.read.ui.main.feed.inter.FeedbackPresenter
import com.renmevan.read.ui.main.feed.inter.FeedbackView

class FeedbackPresenterImpl(val feedbackView: FeedbackView) : FeedbackPresenter, FeedbackPresenter.FeedResponseListener {
    /**
     * Declared var, so it can be replaced with another FeedbackModelImpl. Later calls then go to
     * the new instance.
     */
    var model: FeedbackModelImpl = FeedbackModelImpl()
    override fun submit(context: Context, titleStr: String, contentStr: String) {
        model.submit(context, titleStr, contentStr, this)
    }

    override fun loadfeedback(context: Context, position: Int, limit: Int) {
        model.loadFeedBack(context, position, limit, this)
    }

    override fun clearfeedback(context: Context) {
        model.clearFeedback(context, this)
    }

    override fun unAttachView() {
    }

    override fun onShowFeedList(data: FeedResponseWrapper<List<FeedbackInfo>>?) {
        // Only the list is passed on. The view gets null when either the wrapper or its list is
        // null.
        feedbackView.dispalyShow(data?.list)
    }

    override fun onShowSubmitSuccess() {
        feedbackView.submitSucceed()
    }

    override fun clearFeedSuccess() {
        feedbackView.clearFeedSuccess()
    }

    override fun failure(errorMsg: String?) {
        feedbackView.failure(errorMsg)
    }

}
