/*
 * Lists the callbacks the presenter uses to show feedback results or errors.
 */
package com.renmevan.read.ui.main.feed.inter

import com.renmevan.base.bean.FeedbackInfo

interface FeedbackView {
    fun dispalyShow(data: List<FeedbackInfo>?)
    fun submitSucceed()
    fun clearFeedSuccess()
    fun failure(errorMsg: String?)
}
