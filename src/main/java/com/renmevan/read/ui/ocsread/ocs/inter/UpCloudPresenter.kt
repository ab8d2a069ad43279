/*
 * Presenter contract for starting an upload. The nested listener is how the model reports success
 * back.
 */
package com.renmevan.read.ui.ocsread.ocs.inter

import com.renmevan.read.base.IBasePresenter

/**
 * @ClassName : UpCloudPresenter
 */

interface UpCloudPresenter :IBasePresenter{
    fun uploadBook(uid:String,xmlData:String)
    interface OcsReadResponseListener{
        fun uploadSuccess()
    }
}
