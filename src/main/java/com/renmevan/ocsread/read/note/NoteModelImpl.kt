/*
 * Does the network and local database work behind note syncing and note listing. Each sync method
 * builds an OcsApi call through ApiClient and subscribes on the IO scheduler. Its ApiResponse
 * callbacks write the result into BaseApp.db (book version rows or note rows) and then report to
 * the NoteSynResponseListener they were given. synDownNote calls itself again with the server's
 * res_sync_version while to_be_continue is true, so one download can span several pages and
 * reports success only from the last page. The two load methods are synchronous reads that switch
 * to different DAO queries when type is "2".
 */
package com.renmevan.ocsread.read.note

import android.content.Context
import android.util.Log
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.UpNoteResultEntity
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.bean.api.NoteUpResponseWrapper
import com.renmevan.base.bean.api.SyncDownNoteResponseWrapper
import com.renmevan.base.data.dao.entity.BookVersion
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.data.entitiy_bean.NoteAndMarkIntent
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.base.net.ApiResponse
import com.renmevan.ocsread.read.note.inter.NoteModel
import com.renmevan.ocsread.read.note.inter.NotePresenter

import io.reactivex.schedulers.Schedulers

class NoteModelImpl : NoteModel {

    private val TAG = "NoteModelImpl"

    /**
     * Reads the user through LocalRoomRequestManager rather than BaseApp.db. If that DAO is null,
     * the listener is still called, with a null user.
     */
    override fun queryUser(noteSync: NotePresenter.NoteSynResponseListener) {
        val userInfoDao = LocalRoomRequestManager.getInstance().userInfoDao
        val userInfo = userInfoDao?.queryTopOneUserInfo()
        noteSync.onShowUserSuccess(userInfo)
    }

    override fun syncNoteList(
        mContext: Context,
        uid: String,
        lastSyncVersion: String,
        noteSync: NotePresenter.NoteSynResponseListener
    ) {
        // Asks which books have note changes since lastSyncVersion. No observeOn is applied in
        // this chain, so the database writes in the callbacks are not moved to the main thread.
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .syncNoteList(ParamsConfig.crateD(), "syncnotelist", uid, lastSyncVersion)
            .subscribeOn(Schedulers.io())
             .subscribe(object : ApiResponse<NoteResponseWrapper<MutableList<BooksEntity>>>(mContext) {
                override fun onSuccess(data: NoteResponseWrapper<MutableList<BooksEntity>>?) {
                    val books = data?.books
                    Log.e("data?.books", books?.size.toString() + "-----")
                    // A missing or empty books list ends here with syncNoteNoData.
                    // syncNoteListSuccess is therefore only reached with at least one book, which
                    // is what makes the presenter's data?.books!! hold on this path.
                    if (books.isNullOrEmpty()) {
                        noteSync.syncNoteNoData()
                        return
                    }
                    //更新bookversiontable的版本
                    for (entity in books) {
                        // The version row is keyed by uid and book uuid. An existing row only has
                        // newVersion replaced with the server's version, and its oldVersion is
                        // left as it was.
                        val bookVersion = BaseApp.db.bookVersionDao()
                            .queryBookVersionByUuid(uid, entity.uuid)
                        if (bookVersion != null) {
                            bookVersion.newVersion = entity.version
                            BaseApp.db.bookVersionDao().updateBookVersion(bookVersion)
                        } else {
                            // A missing row is created with sid from the book's id, newVersion
                            // from the server and oldVersion "0".
                            entity.run { BookVersion().apply { sid = this@run.id;this@apply.uid = uid;uuid = this@run.uuid;newVersion = this@run.version;oldVersion = "0" } }
                                .let { BaseApp.db.bookVersionDao().insertBookVersion(it) }
                        }
                    }
                    noteSync.syncNoteListSuccess(data)
                }

                override fun onFailure(message: String?) {
                    noteSync.syncFailure(message)
                }
            })
    }

    override fun syncUpNote(
        mContext: Context,
        uid: String,
        isForce: Int,
        data: String,
        noteSync: NotePresenter.NoteSynResponseListener
    ) {
        // Uploads the JSON text of the local notes, with isForce passed through unchanged. The
        // presenter passes 1 on the path that follows the book list.
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .syncUpNote(ParamsConfig.crateD(), "syncupnote", uid, isForce, data)
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponse<NoteUpResponseWrapper<MutableList<UpNoteResultEntity>>>(mContext) {
                override fun onSuccess(data: NoteUpResponseWrapper<MutableList<UpNoteResultEntity>>?) {
                    //正常同步的笔记的guid
                    val normal = data?.normal
                    // Only guids listed in normal have their upload state updated. Blank guids are
                    // skipped so that no update runs with an empty key, and notes the server does
                    // not list keep their current local state.
                    if (!normal.isNullOrEmpty()) {
                        for (updateGuid in normal) {
                            if (!TextUtils.isEmpty(updateGuid)) {
                                BaseApp.db.notesBeanDao()
                                    .updateNoteBeanUploadStateByGuid(updateGuid)
                            }
                        }
                    }
                    // Success is reported even when normal is null or empty, so the presenter
                    // moves on to the download either way.
                    noteSync.syncUpNoteSuccess()
                }

                override fun onFailure(message: String?) {
                    noteSync.syncFailure(message)
                }
            })
    }

    override fun synDownNote(
        mContext: Context,
        uid: String,
        bookid: String,
        bookuuid: String,
        lastSyncVersion: String,
        noteSync: NotePresenter.NoteSynResponseListener
    ) {
        // Fetches one page of notes for one book, starting from lastSyncVersion.
        ApiClient.instances.creteRetrofit(OcsApi::class.java)
            .syncDownNote(
                ParamsConfig.crateD(),
                "syncdownnote",
                uid,
                bookid,
                bookuuid,
                lastSyncVersion
            )
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponse<SyncDownNoteResponseWrapper<MutableList<NotesBean>>>(mContext) {
                override fun onSuccess(data: SyncDownNoteResponseWrapper<MutableList<NotesBean>>?) {
                    //下载笔记
                    val list = data?.list
                    if (!list.isNullOrEmpty()) {
                        for (notesBean in list) {
                            var queryNotesBeanByUuid: NotesBean? = null
                            //当datatype为1时 按照bookuuid、chapteruuid、uid查询字段，更新数据
                            if (notesBean.datatype == "1") {
                                queryNotesBeanByUuid = BaseApp.db.notesBeanDao()
                                    .queryNotesBeanByUuid(notesBean.bookuuid,notesBean.chapteruuid,uid)
                            } else {//否则按照guid查询数据
                                queryNotesBeanByUuid =
                                    BaseApp.db.notesBeanDao().queryNotesByGuid(notesBean.guid)
                            }
                            // uid is set on the server copy before either branch, so an inserted
                            // row is stored under the current user.
                            notesBean.uid = uid
                            // A matched row is updated in place and keeps its local id. Its fields
                            // are overwritten from the server copy, including an operatetype of
                            // "delete", which is copied onto the row rather than removing it.
                            if (queryNotesBeanByUuid != null) {
                                queryNotesBeanByUuid.fid = notesBean.fid
                                queryNotesBeanByUuid.updatetime = notesBean.updatetime
                                queryNotesBeanByUuid.operatetype = notesBean.operatetype
                                queryNotesBeanByUuid.notecontent = notesBean.notecontent
                                queryNotesBeanByUuid.version = notesBean.version
                                queryNotesBeanByUuid.ispublish = notesBean.ispublish
                                // uploadState is set to 1 for every downloaded note, both here and
                                // on insert.
                                queryNotesBeanByUuid.uploadState = 1
                                // selectobj is stored as JSON text in selectObjStr. The presenter
                                // parses it back into selectobj before uploading.
                                val selectobjstr = JSON.toJSONString(notesBean.selectobj)
                                queryNotesBeanByUuid.selectObjStr = selectobjstr
                                // A blank level is stored as "1". For example, "" becomes "1",
                                // while "3" stays "3".
                                queryNotesBeanByUuid.level = if (notesBean.level.isEmpty()) "1" else notesBean.level
                                queryNotesBeanByUuid.markname = notesBean.markname
                                BaseApp.db.notesBeanDao().updateNotes(queryNotesBeanByUuid)
                            } else {
                                // An unmatched record marked "delete" is skipped, so deleting a
                                // note that was never stored locally inserts nothing.
                                if (notesBean.operatetype != "delete") {
                                    notesBean.id = 0
                                    notesBean.uploadState = 1
                                    val selectobjstr = JSON.toJSONString(notesBean.selectobj)
                                    notesBean.selectObjStr = selectobjstr
                                    notesBean.level = if (notesBean.level.isEmpty()) "1" else notesBean.level
                                    Log.e("selectobj",notesBean.selectObjStr)
                                    BaseApp.db.notesBeanDao().insertNotesBean(notesBean)
                                }
                            }
                            //更新数据库中存储的当前书的版本号
                            updateVersion(uid, data, notesBean)
                        }
                    }

                    //根据to_be_continue为true  继续同步本地没有同步完的数据
                    data?.let {
                        // Paging example: the first call sends "0", and the server replies with
                        // res_sync_version "50" and to_be_continue true. The next call then sends
                        // "50", and this repeats until to_be_continue is false, which triggers
                        // syncDownNoteSuccess. If data is null, neither branch runs and the
                        // listener is not called.
                        if (it.to_be_continue) {
                            synDownNote(
                                mContext,
                                uid,
                                bookid,
                                bookuuid,
                                it.res_sync_version,
                                noteSync
                            )
                        } else {
                            noteSync.syncDownNoteSuccess()
                        }
                    }
                }

                override fun onFailure(message: String?) {
                    noteSync.syncFailure(message)
                }

            })
    }

    /**
     * Stores the page's res_sync_version for the note's book under uid. It runs once per
     * downloaded note, so a page writes the same value once for each note it holds.
     */
    fun updateVersion(uid: String,
                      data: SyncDownNoteResponseWrapper<MutableList<NotesBean>>?,
                      notesBean: NotesBean){
        val bookVersion = BaseApp.db.bookVersionDao()
            .queryBookVersionByUuid(uid, notesBean.bookuuid)
        if (bookVersion != null) {
            data?.res_sync_version.toString()
                .also {
                    BaseApp.db.bookVersionDao()
                        .updateVersion(it, uid, notesBean.bookuuid)
                }
        } else {
            val newVersion = data?.res_sync_version.toString()
            BookVersion().apply {
                this.uid = uid
                // bookid must parse as an Int; toInt throws on a non-numeric value. A row created
                // here sets no oldVersion, so it keeps whatever default BookVersion gives it.
                this.sid = notesBean.bookid.toInt()
                this.uuid = notesBean.bookuuid
                this.newVersion = newVersion
            }.let { BaseApp.db.bookVersionDao().insertBookVersion(it) }
        }
    }


    /**
     * Adds one summary for each row of the first query whose per-book query is non-empty. Each
     * summary holds the book uuid, name and version name taken from that book's first note, plus
     * the note count. For type "2", the first query is loadNoteRichAndPic instead of loadNoteAll.
     */
    override fun loadNoteAndMarkSize(uid: String,type: String): MutableList<NoteAndMarkIntent> {
        val noteAndMarkEntities: MutableList<NoteAndMarkIntent> = ArrayList()
        var noteBeans = BaseApp.db.notesBeanDao().loadNoteAll(uid,type)
        if (type == "2") {
            noteBeans = BaseApp.db.notesBeanDao().loadNoteRichAndPic(uid)
        }
        for (notesBean in noteBeans) {
            var queryNotesAll = BaseApp.db.notesBeanDao().queryNotesAll(notesBean.bookuuid, uid,type)
            // For type "2", a note whose start sign begins with "OCF" or "FDT" keeps the
            // queryNotesAll(type) result. Any other start sign switches to queryNotesRichAndPic.
            // For example, "OCF12" stays on queryNotesAll, while "ABC1" switches.
            if (type == "2"
                && !notesBean.startOcsUnitSign.startsWith("OCF")
                && !notesBean.startOcsUnitSign.startsWith("FDT")) {
                queryNotesAll = BaseApp.db.notesBeanDao().queryNotesRichAndPic(notesBean.bookuuid, uid)
            }
            if (!queryNotesAll.isNullOrEmpty()) {
                val noteAndMarkEntity = NoteAndMarkIntent()
                queryNotesAll[0].let {
                    noteAndMarkEntity.bookUuid = it.bookuuid
                    noteAndMarkEntity.bookName = it.bookname
                    noteAndMarkEntity.bookVersion = it.versionname
                }
                // The count is the size of whichever per-book list was chosen, so three rows give
                // a noteSize of 3.
                noteAndMarkEntity.noteSize = queryNotesAll.size
                noteAndMarkEntities += (noteAndMarkEntity)
            }
        }
        return noteAndMarkEntities
    }

    /**
     * For type "2", the rich-and-pic query is always used here, with no OCF/FDT exception as in
     * loadNoteAndMarkSize. The first query's result is then discarded.
     */
    override fun loadNoteDetail(uuid: String, uid: String, type: String): MutableList<NotesBean> {
        var queryNotesAll = BaseApp.db.notesBeanDao().queryNotesAll(uuid, uid, type)
        if (type == "2") {
            queryNotesAll = BaseApp.db.notesBeanDao().queryNotesRichAndPic(uuid, uid)
        }

        return queryNotesAll
    }

}
