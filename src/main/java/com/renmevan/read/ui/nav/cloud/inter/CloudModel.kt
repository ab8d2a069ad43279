/*
 * Data access contract for the cloud screen. Each method takes a
 * CloudPresenter.CloudResponseListener and sends its result through that listener instead of
 * returning a value, so users, catalogs, items and update results all arrive as callbacks.
 */
package com.renmevan.read.ui.nav.cloud.inter

import android.content.Context

/**
 *功能描述 用于实现以下方法
 *queryUser
 *
 */
interface CloudModel {
    fun queryUser(cloudResponseListener: CloudPresenter.CloudResponseListener)
    fun loadLocalCloudClassList(uid: String, cloudResponseListener: CloudPresenter.CloudResponseListener)
    fun loadLocalCloudClassListItem(cloudClassId: String, uid: String, cloudResponseListener: CloudPresenter.CloudResponseListener)
    fun checkBookUpdate(mContext: Context, result: String, cloudResponseListener: CloudPresenter.CloudResponseListener)
    fun submitBookUpdate(mContext: Context, result: String, cloudResponseListener: CloudPresenter.CloudResponseListener)

}
