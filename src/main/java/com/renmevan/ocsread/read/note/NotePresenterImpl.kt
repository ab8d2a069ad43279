/*
 * Runs the note sync chain by passing itself to NoteModelImpl as the listener: book list, then
 * upload, then download, then synNotify.onSuccess. Each step re-reads uid from the top user row
 * when one exists. synNotify must be set before a sync starts, or results are dropped. A failure
 * at any step goes to synNotify.onFailure and the chain stops there.
 */
package com.renmevan.ocsread.read.note

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.ocsread.read.note.inter.NotePresenter

class NotePresenterImpl(val mContext: Context,
                        var uid: String,
                        val bookUuid:String) : NotePresenter, NotePresenter.NoteSynResponseListener {

    val noteModel = NoteModelImpl()
    var synNotify: NotePresenter.NoteSynNotify? = null
    override fun onShowUserSuccess(userInfo: UserInfo?) {

    }

    override fun syncNoteList() {
        BaseApp.db.userInfoDao().queryTopOneUserInfo()?.let { uid = it.loginSid }
        // The start version is the stored maximum. It resets to "0" when any rows come back from
        // the old-version query or when no maximum is stored.
        var lastSyncVersion = BaseApp.db.bookVersionDao().queryMaxVersion(uid)

        val queryBookVersionByOldVersion = BaseApp.db.bookVersionDao().queryBookVersionByOldVersion(uid)
        //存在按旧版本查到的记录或本地没有最大版本号时，从版本0开始同步
        if (!queryBookVersionByOldVersion.isNullOrEmpty() || TextUtils.isEmpty(lastSyncVersion)) {
            lastSyncVersion = "0"
        }
        // TextUtils.isEmpty treats null as empty, so a null maximum has already been replaced by
        // "0" and the !! holds.
        noteModel.syncNoteList(mContext, uid, lastSyncVersion!!, this)
    }

    override fun syncUpNote(isForce: Int) {
        //取当前登录用户的uid
        BaseApp.db.userInfoDao().queryTopOneUserInfo()?.let { uid = it.loginSid }
        //查询未上传的笔记，进行上传
        val noteBeans = BaseApp.db.notesBeanDao().queryNoteNotUpload(uid)
        // When there are no notes to upload, syncUpData stays empty. The upload is then skipped
        // and the download starts directly.
        var syncUpData = ""
        noteBeans?.let {
            if(it.isNotEmpty()){
                it.forEach {
                    it.selectObjStr?.let { itStr->
                        if(!TextUtils.isEmpty(itStr)){
                            // selectobj is rebuilt from the stored text, so it goes into the
                            // upload JSON as an object rather than as a string.
                            it.selectobj = JSON.parseObject(it.selectObjStr, SelectObjBean::class.java)
                        }
                    }

                }
                syncUpData = JSON.toJSONString(noteBeans)
            }
        }
        if (!TextUtils.isEmpty(syncUpData)) {
            noteModel.syncUpNote(mContext, uid, isForce, syncUpData, this)
        } else {
            syncUpNoteSuccess()
        }
    }

    override fun synDownNote() {
        //取当前登录用户的uid
        BaseApp.db.userInfoDao().queryTopOneUserInfo()?.let { uid = it.loginSid }
        // The download always starts from version "0". The book id comes from the version row's
        // sid, or from the book info when there is no row or its oldVersion is empty.
        val bookVersion = BaseApp.db.bookVersionDao().findBookVersionByUUidAndUid(uid,bookUuid)
        if (bookVersion != null && !TextUtils.isEmpty(bookVersion.oldVersion)) {
            bookVersion.oldVersion = bookVersion.oldVersion
            noteModel.synDownNote(mContext, uid, bookVersion.sid.toString(), bookUuid, "0",this)
        } else {
            //本地没有当前书的版本号时，从书籍信息中取书籍id
            val bookInfo = BaseApp.db.bookInfoDao().queryBookInfoByUuId(bookUuid)
            noteModel.synDownNote(mContext, uid, bookInfo.bookSid.toString(), bookUuid, "0",this)
        }
    }


    override fun syncNoteListSuccess(data: NoteResponseWrapper<MutableList<BooksEntity>>?) {
        //如果没有返回数据 直接更新下载笔记列表界面
        if (data?.books!!.isNotEmpty()) {
            syncUpNote(1)
        }else{
            syncDownNoteSuccess()
        }
    }

    override fun syncUpNoteSuccess() {
        //上传笔记成功之后 进行下载
        synDownNote()
    }

    override fun syncDownNoteSuccess() {
        synNotify?.onSuccess()
    }

    override fun syncFailure(errorMsg: String?) {
        synNotify?.onFailure(errorMsg)
    }

    /**
     * The no-data path ends the chain with success, with no upload or download.
     */
    override fun syncNoteNoData() {
        synNotify?.onSuccess()
    }

    override fun unAttachView() {

    }

}
