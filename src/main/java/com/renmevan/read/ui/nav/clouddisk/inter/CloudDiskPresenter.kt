/*
 * Declares what the cloud disk screen can ask its presenter to do, and a nested callback interface
 * through which the model and sync layer report results. A class that implements both can issue
 * requests and also receive their outcomes.
 */
package com.renmevan.read.ui.nav.clouddisk.inter

import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.base.data.dao.entity.UserInfo

interface CloudDiskPresenter: IBasePresenter{

    /**
     * 查询用户信息
     */
    fun queryUser()

    /**
     * 加载本地的云盘的分类列表
     */
    fun loadLocalCloudDiskClassList(uid: String)

    /**
     * 加载网络的云盘分类列表
     */
    fun loadNetCloudDiskClassList(uid:String)

    /**
     * 创建一个云盘的分类
     */
    fun createClass(uid:String,name: String)

    /**
     * Results arrive through these callbacks rather than as return values, so asynchronous work
     * such as folder creation can report later; failure accepts a nullable message.
     */
    interface CloudDiskClassResponseListener{

        fun onShowUserSuccess(userInfo: UserInfo?)

        fun onShowCloudDiskClassList(cloutClassList: List<CloudClass>)

        fun getCloudDiskClassSuccess(cloudClassList:List<CloudClass>)

        fun onLoadNetCloudDiskClassSuccess(uid: String)

        fun checkDiskItemUpdateSuccess()

        fun addFolderSuccess(uid: String)

        fun failure(msg:String?)
    }
}
