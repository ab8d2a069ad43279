/*
 * Connects the view and the model. It forwards upload requests to a model it creates itself,
 * passing itself as the listener, and relays the model's success callback to the view.
 */
package com.renmevan.read.ui.ocsread.ocs

import com.renmevan.read.ui.ocsread.ocs.inter.UpCloudPresenter
import com.renmevan.read.ui.ocsread.ocs.inter.UpCloudView

/**
 * @ClassName : UpCloudPresenterImpl
 */

class UpCloudPresenterImpl(val upCloudView: UpCloudView) : UpCloudPresenter ,UpCloudPresenter.OcsReadResponseListener{


    private var upModel: UpCloudModelImpl


    init {
        upModel = UpCloudModelImpl()
    }

    override fun unAttachView() {

    }

    override fun uploadBook(uid: String, xmlData: String) {

        upModel.uploadBook(uid, xmlData, this)

    }

    override fun uploadSuccess() {
      upCloudView.uploadSuccess()
    }


}
