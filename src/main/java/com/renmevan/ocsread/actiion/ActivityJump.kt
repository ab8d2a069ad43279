/*
 * Gathers the navigation helpers the reading screens use to open other screens: each method packs
 * its arguments into Intent extras under fixed string keys and starts the target activity, so the
 * receiving activities have to read the same key names. The note and comparison screens are
 * started for a result with request codes 1 and 2, which lets the caller's onActivityResult tell
 * them apart. Comparison opens only when both chapters carry stored content, and image viewing
 * acts only when called from OcsReadActivity.
 */
package com.renmevan.ocsread.actiion

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.utils.ToastUtil
import com.renmevan.ocsread.read.ocs.AddNoteActivity
import com.renmevan.ocsread.read.ocs.OcsCompareActivity
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.ocsread.read.show_img.ShowImageActivity

object ActivityJump {
    /**
     * 跳转至创建笔记
     */
    fun toAddNoteActivity(
        mActivity: Activity, // 当前页面对象
        uid: String, // 用户uid
        value: String, // 笔记原文带标识id字符串
        bookName: String, // 图书名称
        bookId: String, // 图书id
        bookUuid: String, // 图书唯一id
        versionName: String, // 图书版本名称
        chapterId: String, // 章节id
        chapterUuid: String, // 章节唯一id
        chapterName: String, // 章节名称
        level: String // 笔记级
    ) {
        // Delegates with noteContent and guid set to empty strings; level is passed positionally
        // after named arguments, which Kotlin accepts because it stays in its declared position.
        toAddNoteActivity(
            mActivity,
            uid,
            value,
            bookName,
            bookId,
            bookUuid,
            versionName,
            chapterId,
            chapterUuid,
            chapterName,
            noteContent = "",
            guid = "",
            level
        )
    }

    /**
     * 跳转至创建笔记
     */
    fun toAddNoteActivity(
        mActivity: Activity, // 当前页面对象
        uid: String, // 用户uid
        value: String, // 笔记原文带标识id字符串
        bookName: String, // 图书名称
        bookId: String, // 图书id
        bookUuid: String, // 图书唯一id
        versionName: String, // 图书版本名称
        chapterId: String, // 章节id
        chapterUuid: String, // 章节唯一id
        chapterName: String, // 章节名称
        noteContent: String, // 笔记内容
        guid: String, // 笔记唯一id
        level: String // 笔记级
    ) {
        // 创建笔记
        val intent = Intent(mActivity, AddNoteActivity::class.java)
        intent.putExtra("bookName", bookName)
        intent.putExtra("bookId", bookId)
        intent.putExtra("bookUuid", bookUuid)
        intent.putExtra("versionName", versionName)
        intent.putExtra("chapterId", chapterId)
        intent.putExtra("chapterUuid", chapterUuid)
        intent.putExtra("chapterName", chapterName)
        // The value parameter travels under the key selectObj, not under its own name.
        intent.putExtra("selectObj", value)
        intent.putExtra("noteContent", noteContent)
        intent.putExtra("guid", guid)
        intent.putExtra("level", level)
        // Request code 1 identifies the note screen's result to the calling activity.
        mActivity.startActivityForResult(intent, 1)
    }

    /**
     * 跳转到比对页面
     */
    fun toComPareActivity(
        mActivity: Activity,
        bookName: String, // 图书名称
        standardNumber: String, // 图书标准编号
        bookId: String, // 图书id
        bookUuid: String, // 图书唯一id
        sysBright: Int, //系统亮度
        contentChapteInfo: BookChapteInfo, // 内容章节
        articleChapteInfo: BookChapteInfo, // 对比章节
        canUsersNote: String // 图书可创建笔记级
    ) {
        // Both chapters need a non-empty strogeFileJson; if either is null or empty, only a tip is
        // shown and no screen opens.
        if (TextUtils.isEmpty(articleChapteInfo.strogeFileJson) || TextUtils.isEmpty(
                contentChapteInfo.strogeFileJson
            )
        ) {
            ToastUtil.showTips(mActivity, "没有可对比的内容")

        } else {
            val intent = Intent(mActivity, OcsCompareActivity::class.java)
            intent.putExtra("bookName", bookName)
            intent.putExtra("standardNumber", standardNumber)
            intent.putExtra("bookId", bookId)
            intent.putExtra("bookUuid", bookUuid)
            intent.putExtra("canUsersNote", canUsersNote)
            // The BookChapteInfo objects are stored whole as extras, which putExtra accepts only
            // for Parcelable or Serializable types.
            intent.putExtra("content", contentChapteInfo)
            intent.putExtra("compare", articleChapteInfo)
            intent.putExtra("sysBright", sysBright)
            // Request code 2 keeps the comparison result apart from the note result.
            mActivity.startActivityForResult(intent, 2)
        }
    }


    fun toShowImage(
        mActivity: Activity,
        src: String
    ) {
        // Any activity other than OcsReadActivity makes this call do nothing, since the type check
        // gates both getTogleSystemUI and closeMenu.
        if (mActivity is OcsReadActivity){
            // When getTogleSystemUI returns true the call closes the menu instead of opening the
            // image, so a single call never does both.
            if(!mActivity.getTogleSystemUI()) {
                val intent = Intent(mActivity, ShowImageActivity::class.java)
                intent.putExtra("imgPath", src)
                mActivity.startActivity(intent)
            }else{
                mActivity.closeMenu()
            }
        }

    }
}
