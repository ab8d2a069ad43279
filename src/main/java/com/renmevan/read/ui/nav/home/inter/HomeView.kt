/*
 * View contract the home screen implements to show items, a nullable article list, or an error.
 */
package com.renmevan.read.ui.nav.home.inter

import com.renmevan.base.data.dao.entity.HomeItem
import com.renmevan.base.data.dao.entity.OcsArticle

interface HomeView {
    fun setMainConfig(homeItemList: List<HomeItem>?)
    fun setOcaArticle(ocsArticle:List<OcsArticle>?)
    fun onFailure(errorMsg: String)

}
