/*
 * Home presenter contract: getmainconfig starts a load, and HomeResponseListener receives the home
 * items, a nullable article list, or an error message.
 */
package com.renmevan.read.ui.nav.home.inter

import android.content.Context
import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.data.dao.entity.HomeItem
import com.renmevan.base.data.dao.entity.OcsArticle

interface HomePresenter : IBasePresenter {
    interface HomeResponseListener {
        fun onShowHomeItemList(homeItemList: List<HomeItem>)
        fun onShowOcsArticle(ocsArticleList: List<OcsArticle>?)

        fun onFailure(errorMsg: String)
    }
    fun getmainconfig(context: Context)
}
