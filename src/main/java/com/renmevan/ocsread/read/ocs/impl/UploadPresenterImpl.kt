/*
 * Presenter that serves as its own response listener. It hands itself to UploadModelImpl for book
 * and history uploads and forwards uploadSuccess to the view it holds.
 */
package com.renmevan.ocsread.read.ocs.impl

import android.content.Context

import com.renmevan.ocsread.inter.UploadPresenter
import com.renmevan.ocsread.inter.UploadView

class UploadPresenterImpl(upCloudView: UploadView) : UploadPresenter,UploadPresenter.OcsReadResponseListener {

    private var upCloudView: UploadView? = null

    private var upModel:UploadModelImpl = UploadModelImpl()




    init {

        this.upCloudView = upCloudView
    }

    override fun upCloudBook(uid:String,xmlData: String) {
        upModel.uploadBook(uid,xmlData,this)
    }

    override fun uploadHistory(context: Context,data:String,filePath:String) {
       upModel.uploadHistory(context,data,filePath,this)
    }

    override fun unAttachView() {
    }

    /**
     * Reached from uploadBook's onNext on the main thread; if the view reference is null, nothing
     * happens.
     */
    override fun uploadSuccess() {
        upCloudView?.uploadSuccess()
    }
}
