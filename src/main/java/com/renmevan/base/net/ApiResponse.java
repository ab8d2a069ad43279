package com.renmevan.base.net;

import android.content.Context;

import com.renmevan.base.bean.api.ApiResponseWrapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiResponse<T> implements Observer<ApiResponseWrapper<T>> {
    private final Context context;

    public ApiResponse(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onNext(ApiResponseWrapper<T> t) {
        if (t.getCode() == 0) {
            onSuccess(t.getData());
        } else {
            onFailure(t.getMsg());
        }
    }

    public abstract void onFailure(String errorMsg);

    public abstract void onSuccess(T data);
}
