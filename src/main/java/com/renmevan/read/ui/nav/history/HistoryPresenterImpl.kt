/*
 * Presenter for the history screen. It forwards each view request to a HistoryModelImpl and passes
 * itself as the response listener. Control runs from the view to the presenter, then to the model,
 * which calls the network or the Room DAO. Results return through the listener methods here, which
 * relay them to historyView.
 */
package com.renmevan.read.ui.nav.history

import android.content.Context
import com.renmevan.base.bean.HistoryBookInfo
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.utils.loge
import com.renmevan.read.ui.nav.history.inter.HistoryPresenter
import com.renmevan.read.ui.nav.history.inter.historyView

/**
 * 历史记录
 *
 */
class HistoryPresenterImpl (private  val historyView: historyView): HistoryPresenter,HistoryPresenter.HistoryResponseListener  {

     /**
      * Created eagerly with the presenter; every request method uses this one instance.
      */
     var model: HistoryModelImpl = HistoryModelImpl()

    override fun downloadHistory(context: Context, page:Int, limit:Int) {
        model.downloadHistory(context,page,limit,this)
    }

    override fun getcachedata(context: Context, hid: String) {
        model.getcachedata(context, hid ,this)
    }

    override fun deleteHistory(context: Context, sids: String, all:Int) {
        model.deleteHistory(context,sids,all,this)
    }

    override fun upload(context: Context, step: Int, map: Map<String, String>, hid: String , filePath:String) {
        model.upload(context,step,map,hid,filePath,this)
    }

    override fun queryUser() {
        model.queryUser(this)
    }

    override fun unAttachView() {

    }

    override fun onShowHistoryList(data: List<HistoryBookInfo>?) {
        historyView.onShowHistoryList(data)
    }

    override fun onShowCachedcList(data: List<HistoryBookInfo>?) {
    }

    override fun clearHistorySuccess(data: List<HistoryBookInfo>?) {
        historyView.clearHistorySuccess(data)
    }

    override fun uploadSuccess(data: String) {
    }

    /**
     * Failures from history download, deletion and non-zero cache responses all reach the view
     * through this single error call.
     */
    override fun failure(errorMsg: String?) {
        historyView.error(errorMsg)
    }

    /**
     * Logs the raw cache data string, then hands it to the view unparsed.
     */
    override fun getCachedSuccess(data: String) {
        loge(data)
        historyView.getCachedDataSuccess(data)
    }

    override fun onShowUserSuccess(userInfo: UserInfo?) {
        historyView.showUser(userInfo)
    }

}
