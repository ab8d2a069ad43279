/*
 * Sends the feedback list, clear and submit requests through a Retrofit service built by
 * ApiClient, running each network call on the RxJava io scheduler and delivering the result on the
 * Android main thread. Each request subscribes an ApiResponse subclass bound to the caller's
 * context, which turns the outcome into one FeedResponseListener callback: errors go to failure,
 * and each success goes to its own method. Loading the list also writes the server's
 * to_be_continue value and the requested position into MMKV before passing the data on.
 */
package com.renmevan.read.ui.main.feed

import android.content.Context

import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.FeedbackInfo
import com.renmevan.base.bean.api.FeedResponseWrapper
import com.renmevan.base.net.ApiResponse
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.read.ui.main.feed.inter.FeedbackModel
import com.renmevan.read.ui.main.feed.inter.FeedbackPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedbackModelImpl : FeedbackModel {

    override fun loadFeedBack(mContext: Context, position: Int, limit: Int, feedResponseListener: FeedbackPresenter.FeedResponseListener) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java).loadfeedback(ParamsConfig.crateD(), "loadfeedback", position, limit).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiResponse<FeedResponseWrapper<List<FeedbackInfo>>>(mContext) {
            override fun onFailure(errorMsg: String?) {
                feedResponseListener.failure(errorMsg)
            }

            override fun onSuccess(data: FeedResponseWrapper<List<FeedbackInfo>>?) {
                // to_be_continue is written only when the body is non-null, so a null body leaves
                // the previously stored value in place.
                data?.let {
                    MMKVUtil.put("to_be_continue", it.to_be_continue)
                }
                // The position is stored even when data is null. For example, loading position 20
                // always stores 20, while to_be_continue may still hold the value from an earlier
                // page.
                MMKVUtil.put("feedback_position", position)
                feedResponseListener.onShowFeedList(data)
            }
        })
    }

    override fun clearFeedback(mContext: Context, feedResponseListener: FeedbackPresenter.FeedResponseListener) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java).clearfeedback(ParamsConfig.crateD(), "clearfeedback").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiResponse<FeedResponseWrapper<FeedbackInfo>>(mContext) {
            override fun onFailure(errorMsg: String?) {
                feedResponseListener.failure(errorMsg)
            }

            override fun onSuccess(data: FeedResponseWrapper<FeedbackInfo>?) {
                // The response body is ignored: any call that reaches onSuccess is reported as a
                // completed clear.
                feedResponseListener.clearFeedSuccess()
            }
        })
    }

    override fun submit(mContext: Context, titleStr: String, contentStr: String, feedResponseListener: FeedbackPresenter.FeedResponseListener) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java).submitFeedBack(ParamsConfig.crateD(), "sendfeedback", titleStr, contentStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiResponse<FeedResponseWrapper<FeedbackInfo>>(mContext) {
            override fun onFailure(errorMsg: String?) {
                feedResponseListener.failure(errorMsg)
            }

            override fun onSuccess(data: FeedResponseWrapper<FeedbackInfo>?) {
                // As with clear, success depends only on onSuccess being reached, not on the
                // content of the returned FeedbackInfo.
                feedResponseListener.onShowSubmitSuccess()
            }
        })
    }

}
