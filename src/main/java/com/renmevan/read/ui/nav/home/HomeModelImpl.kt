/*
 * Loads the home configuration through OcsApi on an IO thread and handles the result on the
 * Android main thread. On success, the book list is saved as JSON under the "homeList" key and the
 * article list goes to the listener. On failure, that saved list is parsed back and shown instead.
 */
package com.renmevan.read.ui.nav.home

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.api.HomeResponseWrapper
import com.renmevan.base.data.dao.entity.HomeItem
import com.renmevan.base.data.dao.entity.OcsArticle
import com.renmevan.base.net.ApiResponse
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.read.ui.nav.home.inter.HomeModel
import com.renmevan.read.ui.nav.home.inter.HomePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeModelImpl : HomeModel {
    override fun getmainconfig(context: Context, homeResponseListener: HomePresenter.HomeResponseListener) {
        ApiClient.instances
                .creteRetrofit(OcsApi::class.java)
                .getmainconfig(ParamsConfig.crateD(), "getmainconfig")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResponse<HomeResponseWrapper<List<HomeItem>, List<OcsArticle>>>(context) {
                    override fun onSuccess(data: HomeResponseWrapper<List<HomeItem>, List<OcsArticle>>?) {
                        // The cache is written only when show_books is non-null, so a response
                        // without it leaves the last stored list for the failure path.
                        data?.show_books?.let { MMKVUtil.put("homeList", JSON.toJSONString(it)) }
                        // The article list is passed even when null, for example when data itself
                        // is null.
                        homeResponseListener.onShowOcsArticle(data?.ocsarticlelist)
                    }

                    override fun onFailure(errorMsg: String?) {
                        // fall back to the cached home list when one is stored
                        if(TextUtils.isEmpty(MMKVUtil.get("homeList","").toString()))
                            // An empty stored value means no list was ever cached, so only the
                            // error message is reported.
                            homeResponseListener.onFailure(errorMsg.toString())
                        else {
                            val homeItemList = JSON.parseArray(MMKVUtil.get("homeList","").toString(), HomeItem::class.java)
                            homeResponseListener.onShowHomeItemList(homeItemList)
                        }
                    }
                })
    }
}
