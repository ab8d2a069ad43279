package com.renmevan.read.ui.nav.clouddisk.inter

/**
 * 云盘的接口
 */
interface CloudDiskModel {
    /**
     * 查询本地的用户信息
     */
    fun queryUser(cloudDiskResponseListener: CloudDiskPresenter.CloudDiskClassResponseListener)

    /**
     * 读取本地的云盘的分类列表
     */
    fun loadLocalCloudClassList(uid:String,cloudDiskResponseListener: CloudDiskPresenter.CloudDiskClassResponseListener)

    /**
     * 线上创建云盘的分类
     */
    fun createClass(uid:String,name:String,cloudDiskResponseListener: CloudDiskPresenter.CloudDiskClassResponseListener)
}
