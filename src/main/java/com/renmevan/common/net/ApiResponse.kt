/*
 * Turns an RxJava Observer of ApiResponseWrapper into two callbacks: code 0 passes the data to
 * onSuccess, while any other code or a stream error passes a message to onFailler.
 */
package com.renmevan.common.net

import android.content.Context
import com.renmevan.common.entity.api.ApiResponseWrapper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class ApiResponse<T>(val context: Context) : Observer<ApiResponseWrapper<T>> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: ApiResponseWrapper<T>) {
        if (t.code == 0) {
            onSuccess(t.data)
        } else {
            onFailler(t.msg)
        }
    }

    override fun onError(e: Throwable) {
        // e.message can be null, so onFailler may receive null here.
        onFailler(e.message)
    }

    override fun onComplete() {

    }


    abstract fun onSuccess(data: T?)

    abstract fun onFailler(errorMsg: String?)
}
