/*
 * Presenter with nothing to release, so unAttachView is empty.
 */
package com.renmevan.read.ui.search

import com.renmevan.base.activity.presenter.IBasePresenter

/**
 * 高级搜索：页面内容全部由WebView加载，无数据请求
 */
class SearchPresenterImpl : IBasePresenter {
    override fun unAttachView() {
    }
}
