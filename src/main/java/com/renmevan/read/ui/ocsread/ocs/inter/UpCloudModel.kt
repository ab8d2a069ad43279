/*
 * Contract for a model that uploads XML for a uid and reports success through a listener.
 */
package com.renmevan.read.ui.ocsread.ocs.inter

/**
 * @ClassName : UpCloudModel
 */

interface UpCloudModel {
    fun uploadBook (uid:String,xmlData: String,ocsReadResponseListener: UpCloudPresenter.OcsReadResponseListener)
}
