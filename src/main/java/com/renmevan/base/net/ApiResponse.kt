/*
 * Turns an RxJava stream of ApiResponseWrapper into two subclass callbacks. A code of 0 passes
 * data to onSuccess, and any other code passes msg to onFailure. A stream error passes the
 * exception's message, which may be null.
 */
package com.renmevan.base.net

import android.content.Context

import com.renmevan.base.bean.api.ApiResponseWrapper

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class ApiResponse<T>(val context: Context) : Observer<ApiResponseWrapper<T>> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        onFailure(e.message)
    }

    override fun onNext(t: ApiResponseWrapper<T>) {
        // A code of 0 with null data still goes to onSuccess, with null.
        if (t.code == 0) {
            onSuccess(t.data)
        } else {
            onFailure(t.msg)
        }
    }

    abstract fun onFailure(errorMsg: String?)

    abstract fun onSuccess(data: T?)
}
