/*
 * Passes view requests to UploadModelImpl and acts as that model's response listener, passing
 * itself in. When the model reports success, the presenter forwards it to the view. The upload
 * work and threading are handled in the model.
 */
package com.renmevan.read.ui.ocsread.ocs

import android.content.Context

import com.renmevan.read.ui.ocsread.ocs.inter.UploadPresenter
import com.renmevan.read.ui.ocsread.ocs.inter.UploadView

class UploadPresenterImpl(
        private val upCloudView: UploadView
) : UploadPresenter, UploadPresenter.OcsReadResponseListener {


    //上传model层
    private var upModel: UploadModelImpl

    init {
        upModel = UploadModelImpl()
    }


    /**
     * 上传书籍信息
     */
    override fun upCloudBook(uid: String, xmlData: String) {
        upModel.uploadBook(uid, xmlData, this)
    }

    /**
     * 上传历史记录--请求云服务--如果需要存储到云服务则执行上传操作
     */
    override fun uploadHistory(context: Context, data: String, filePath: String) {
        upModel.uploadHistory(context,data,filePath,this)
    }

    /**
     * Reached only from uploadBook's onNext, which runs on the main thread, so the view is updated
     * there.
     */
    override fun uploadSuccess() {
        upCloudView.uploadSuccess()
    }

    override fun unAttachView() {

    }
}
