package com.renmevan.read.ui.nav.clouddisk.cloudsync

import com.renmevan.read.ui.nav.clouddisk.clouditem.inter.CloudDiskItemPresenter
import com.renmevan.read.ui.nav.clouddisk.inter.CloudDiskPresenter

import io.reactivex.Observable

import okhttp3.ResponseBody

/**@类名 CloudDiskSync
 * @描述 云盘数据同步功能接口,包含：
 * 同步分类数据，同步文件项数据，同步文件更新请求获取
 */
interface CloudDiskSync {

    /**
     * 同步分类，网络数据写入数据库
     */
     fun syncCloudDiskAll(
        uid: String,
        cloudDiskClassResponseListener: CloudDiskPresenter.CloudDiskClassResponseListener
    )

    /**
     * 同步分类下的文件,网络数据直接写入数据库
     */
     fun syncCloudDiskItem(
        cid: String,
        uid: String,
        cloudDiskItemResponse: CloudDiskItemPresenter.CloudDiskItemResponseListener
    )

    /**
     * 接口合并请求，Observable.merge解决动态个数接口请求合并
     */
    fun checkCloudDiskItemUpdate(
        apis: List<Observable<ResponseBody>>, cIds: List<String>,uid: String,
        cloudDiskClassResponseListener: CloudDiskPresenter.CloudDiskClassResponseListener
    )
}
