/*
 * Presenter contract for the cloud screen, built on IBasePresenter. Its methods take only ids, a
 * context or a result string. Data comes back through the nested CloudResponseListener, which
 * CloudModel methods also report to, so one presenter receives both the success callbacks and
 * onFaill.
 */
package com.renmevan.read.ui.nav.cloud.inter

import android.content.Context
import com.renmevan.read.base.IBasePresenter
import com.renmevan.read.data.dao.entity.CloudClass
import com.renmevan.read.data.dao.entity.CloudClassItem
import com.renmevan.read.data.dao.entity.UserInfo

/**
 *功能描述 用于定义Presenter层的接口，规定实现到哪个抽象的业务
 *
 */
interface CloudPresenter:IBasePresenter {
    fun queryUser()
    /**
     * 获得本地云端目录
     */
    fun loadLocalCloudClassList(uid: String)
    fun loadNetCloudClassList(cloudClassId: String, uid: String)
    fun deleteFile(fid: String, uid: String, cloudClassId: String)
    fun loadLocalCloudClassListItem(cloudClassId: String, uid: String)
    fun checkBookUpdate(mContext: Context,result: String)
    fun submitBookUpdate(mContext: Context, result: String)

    /**
     * The same callback set that CloudModel reports to. onFaill's message may be null.
     */
    interface CloudResponseListener{
        fun onShowUserSuccess(userInfo: UserInfo?)
        fun onFaill(errMsg:String?)
        /**
         * 获取云目录
         */
        fun onShowCloudClassList(cloutClassList: List<CloudClass>)
        fun onShowCloudClassListItem(cloudClassItemList:List<CloudClassItem>)
        fun onShowUpdateBook()
        fun onSubmitSuccess(result:String)
    }
}
