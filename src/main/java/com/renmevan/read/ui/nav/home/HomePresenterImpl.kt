/*
 * Connects the home view to HomeModelImpl. getmainconfig starts the request with this presenter as
 * the listener, and each listener callback forwards its data or error message to the matching
 * HomeView method.
 */
package com.renmevan.read.ui.nav.home

import android.content.Context

import com.renmevan.base.data.dao.entity.HomeItem
import com.renmevan.base.data.dao.entity.OcsArticle
import com.renmevan.read.ui.nav.home.inter.HomePresenter
import com.renmevan.read.ui.nav.home.inter.HomeView

class HomePresenterImpl(private var homeView: HomeView) :
    HomePresenter, HomePresenter.HomeResponseListener {
    /**
     * Each presenter creates its own model; it keeps no state between requests.
     */
    var homeModel: HomeModelImpl = HomeModelImpl()
    override fun getmainconfig(context: Context) {
        homeModel.getmainconfig(context, this)
    }

    override fun onShowHomeItemList(homeItemList: List<HomeItem>) {
        homeView.setMainConfig(homeItemList)
    }

    override fun onShowOcsArticle(ocsArticleList: List<OcsArticle>?) {
        homeView.setOcaArticle(ocsArticleList)
    }

    override fun unAttachView() {
    }

    override fun onFailure(errorMsg: String) {
        if(homeView != null)
            homeView.onFailure(errorMsg)
    }
}
