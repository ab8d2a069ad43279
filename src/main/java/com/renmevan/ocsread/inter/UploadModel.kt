/*
 * Data-layer contract for sending reading data and uploading book XML. Each method takes an
 * UploadPresenter.OcsReadResponseListener, whose only callback is uploadSuccess. Only
 * cachedCallback accepts a null listener.
 */
package com.renmevan.ocsread.inter

import android.content.Context

interface UploadModel {
    fun upload(context: Context, step:Int, map: Map<String,String>, hid:String, filePath: String, historyResponseListener: UploadPresenter.OcsReadResponseListener)
    fun uploadHistory(context: Context, data:String, filePath:String, historyResponseListener: UploadPresenter.OcsReadResponseListener)
    fun cachedCallback(context: Context, hid:String, fid:String, historyResponseListener: UploadPresenter.OcsReadResponseListener?)
    fun uploadBook(uid:String,xmlData: String,ocsReadResponseListener: UploadPresenter.OcsReadResponseListener)
}
