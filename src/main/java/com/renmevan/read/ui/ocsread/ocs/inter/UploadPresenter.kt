/*
 * Presenter contract for uploading history and cloud books. Its nested listener is the success
 * callback that the UploadModel methods receive.
 */
package com.renmevan.read.ui.ocsread.ocs.inter

import android.content.Context
import com.renmevan.read.base.IBasePresenter

interface UploadPresenter : IBasePresenter {

    fun uploadHistory(context: Context, data: String, filePath: String)

    interface OcsReadResponseListener {

        fun uploadSuccess()
    }

    fun upCloudBook(uid: String, xmlData:String)

}
