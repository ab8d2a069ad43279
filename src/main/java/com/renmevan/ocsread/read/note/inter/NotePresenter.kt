/*
 * Declares the presenter contract for note sync. It has three triggers that take no data beyond
 * syncUpNote's force flag. Two nested callback types go with them: NoteSynResponseListener, which
 * NoteModel's methods accept and which has one success callback per sync kind plus no-data,
 * failure and user-info callbacks, and NoteSynNotify, a plain success/failure pair.
 */
package com.renmevan.ocsread.read.note.inter

import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.data.dao.entity.UserInfo

interface NotePresenter : IBasePresenter {
    //笔记全量下载
    fun syncNoteList()

    //笔记下行同步
    fun synDownNote()
    //笔记上行同步
     fun syncUpNote(isForce: Int)
    interface NoteSynResponseListener {
        //笔记全量下载成功
        fun syncNoteListSuccess(data: NoteResponseWrapper<MutableList<BooksEntity>>?)
        fun syncDownNoteSuccess()
        fun syncUpNoteSuccess()
        fun syncNoteNoData()

        //同步失败
        fun syncFailure(errorMsg: String?)

        //显示用户信息
        fun onShowUserSuccess(userInfo: UserInfo?)
    }
    
     interface NoteSynNotify {
        //笔记同步成功
        fun onSuccess()
        //failure
        fun onFailure(errorMsg: String?)
    }
}
