/*
 * Declares the screen-side callbacks for cloud disk items: failure messages, item lists to show,
 * submit and delete confirmations, update-check results and a request to check one URL.
 */
package com.renmevan.read.ui.nav.clouddisk.clouditem.inter

import com.renmevan.base.bean.UpdateCloudClassItemResponse
import com.renmevan.base.data.dao.entity.CloudClassItem

interface CloudDiskItemView {

    fun onFailure(msg: String?)

    fun setCloudFileItem(clouditems: List<CloudClassItem>)

    fun setCloudClassItem(cloudClasses: List<CloudClassItem>)

    fun loadLocalCloudClassItem()

    fun onSubmitSuccess(ids: String)

    fun checkBookUpdateSuccess(bookUpDateList: List<UpdateCloudClassItemResponse>)

    fun deleteFileSuccess(delId: String)

    fun checkUpdateBook(url: String)


}
