package com.renmevan.read.ui.nav.clouddisk.inter

import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.base.data.dao.entity.UserInfo

/**
 * 云盘的UI界面的业务
 */
interface CloudDiskView {

    /**
     * 处理显示User
     */
    fun onShowUser(userInfo: UserInfo?)

    /**
     * 显示网盘分类的列表
     */
    fun showCloudDiskClass(cloutClassList: List<CloudClass>)

    /**
     * 处理网络请求失败的问题
     */
    fun onFailure(error:String)

    /**
     * 云盘的数据全部获取完
     */
    fun getCloudDiskAllSuccess()

    /**
     * 云盘的数据在网络层全部获取成功
     */
    fun showDiskItemData()
}
