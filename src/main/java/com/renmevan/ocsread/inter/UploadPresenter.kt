/*
 * Presenter contract for uploading cloud-book XML and reading history; it nests the success
 * listener that UploadModel methods take.
 */
package com.renmevan.ocsread.inter

import android.content.Context

import com.renmevan.base.activity.presenter.IBasePresenter

interface UploadPresenter:IBasePresenter {
    fun upCloudBook(uid:String,xmlData:String)
    fun uploadHistory(context: Context, data:String, filePath:String)

    interface OcsReadResponseListener{
        fun uploadSuccess()
    }
}
