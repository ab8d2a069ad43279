/*
 * View contract the cloud screen implements to receive presenter results: user info, catalog
 * lists, file items, deletions, book updates and submit outcomes. faill takes a nullable message.
 */
package com.renmevan.read.ui.nav.cloud.inter

import com.renmevan.read.data.dao.entity.CloudClass
import com.renmevan.read.data.dao.entity.CloudClassItem
import com.renmevan.read.data.dao.entity.UserInfo

/**
 *功能描述 用于实现以下方法
 * showUser，faill
 *
 */
interface CloudView {
    fun showUser(userInfo: UserInfo?)

    //获取云端目录
    fun setUserCatalog(cloutClassList: List<CloudClass>)

    fun faill(errMsg:String?)

    fun setCloudFileItem(cloudClassItemList: List<CloudClassItem>)

    fun loadLocalCloudClassItem()

    fun deleteFileSuccess(fids: String)

    fun onShowUpdateBook()
    fun onSubmitSuccess(result: String)
}
