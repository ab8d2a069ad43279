/*
 * Decides how a document is opened and sends the user to the matching screen. downCheck opens a
 * file that is already fully downloaded, or else passes the download to the YunPanDown service.
 * toReadFile chooses a reader from the file extension and from whether the file's MD5 is found in
 * the local book table. ".ocf" files open only once a decrypted "encrypt2" file exists in a
 * sibling folder. ".ocs" files go to the text or picture reader, and other files go to the PDF
 * reader or an outside app by MIME type; the remaining methods build Intents with fixed extra keys
 * for the other screens.
 */
package com.renmevan.read.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.afollestad.materialdialogs.MaterialDialog
import com.renmevan.base.BaseApp
import com.renmevan.base.activity.base.BaseActivity
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.constant.AppConst
import com.renmevan.base.constant.DownEvent
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.base.utils.CallOtherOpenFile
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.Util
import com.renmevan.ocsread.read.ocs.AddNoteActivity
import com.renmevan.ocsread.read.ocs.OcsCompareActivity
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.ocsread.read.ocs.OcsReadPicActivity
import com.renmevan.ocsread.read.pdf.PdfReadActivity
import com.renmevan.ocsread.read.show_img.ShowImageActivity
import com.renmevan.read.service.YunPanDown
import com.renmevan.read.ui.account.LoginActivity

import java.io.File

import org.greenrobot.eventbus.EventBus

object AppUtil {
    fun downCheck(mActivity: Activity, docId: String, downFid: String, fSize: String, fmd5: String, fName: String, source: String, doctype: String = "") {

        // The local copy lives under the root folder that FileUtil derives from downFid, named
        // fName.
        val fileRootPath = FileUtil.getFileRootPath(downFid)
        val file = File(fileRootPath, fName)

        // A file counts as complete only when its byte length equals fSize, so a shorter partial
        // file is downloaded again. fSize must parse as a Long, or toLong throws
        // NumberFormatException.
        if (file.exists() && file.isFile && file.length() == fSize.toLong()) {
            (mActivity as BaseActivity).dismissDialog()
            toReadFile(mActivity, file.toString(), source)
        } else {
            startDownOcsFile(mActivity, docId, downFid, fSize, fmd5, file, fName, doctype)
        }
    }

    /**
     * 调用下载方法
     */
    fun startDownOcsFile(mContext: Context, docId: String, downFid: String, fsize: String, fmd5: String, f: File, fname: String, doctype: String = "") {

        // The service is started with the request as extras only if it is not already running.
        // Otherwise the same values are posted on the default EventBus as a DownEvent instead of
        // starting it again.
        if (!AppConst.isServiceWork(mContext, "com.renmevan.read.service.YunPanDown")) {
            val intent = Intent(mContext, YunPanDown::class.java)
            intent.putExtra("fid", docId)
            intent.putExtra("downFid", downFid)
            intent.putExtra("path", f.toString())
            intent.putExtra("size", fsize)
            intent.putExtra("md5", fmd5)
            intent.putExtra("fname", fname)
            intent.putExtra("doctype", doctype)
            mContext.startService(intent)
        } else {
            val event = DownEvent("com.renmevan.action.readocs", docId, downFid, f.toString(), fsize, fmd5, fname, doctype)
            EventBus.getDefault().post(event)
        }


    }

    //打开本地文件
    fun toReadFile(mActivity: Activity, path: String, source: String) {
        // The lookup key is the MD5 of the file contents, so a renamed copy still matches its
        // stored record.
        val fileMd5 = Util.getFileMd5(path)
        val info: BookInfo? = BaseApp.db.bookInfoDao().findByMd5(fileMd5)
        if (info != null) {
            when {
                path.endsWith(".ocf") -> {
                    //若果本地为ocf文件，并且在数据表里存在，则书名和md5从数据表里获取
                    //拼接出解密后的文件开始解析pdf
                    var decodeFile: File =
                        if (File(path).name.indexOf(".") == -1) {
                            File("${path.trimEnd()}folder")
                        } else {
                            // The dot check uses only the file name because lastIndexOf on the
                            // full path could otherwise find a dot in a directory name and cut the
                            // path there.
                            File("${path.subSequence(0, path.lastIndexOf(".")).toString().trimEnd()}folder")
                        }

                    val fpath = "${decodeFile.path}/encrypt2"
                    // While encrypt2 is absent, the user is told the file is still being parsed
                    // and nothing opens.
                    if (File(fpath).exists() && File(fpath).isFile) {
                        toPdfActivity(mActivity, fpath, info.bookName, info.md5, source)
                    } else {
                        ToastUtil.showTips(mActivity, "文件正在解析，请稍后再试")
                    }
                }
                path.endsWith(".ocs") -> {
                    // A stored "picbook" type selects the picture reader. Both branches open
                    // info.filePath from the record rather than the path passed in, and -1 means
                    // no catalog position.
                    if ((info.documentTypeStamp).equals("picbook")) {
                        toOcsPicReadActivity(mActivity, info.filePath, info.bookUuid, "", "", -1, source)
                    } else {
                        toOcsReadActivity(mActivity, info.filePath, info.bookUuid, "", "", -1, source)
                    }

                }
                else -> toOtherTypeActivity(mActivity, info.filePath, info.bookName, info.md5, source)
            }
        } else {
            //若果新存在的文件不存在数据表里，获取文名名称、以及文件选择路径
            when {
                // A file with no record takes its title from its own file name and its MD5 from
                // the computed hash. An unrecorded ".ocs" file falls to the else branch below.
                path.endsWith(".ocf") -> {
                    var decodeFile: File =
                        if (File(path).name.indexOf(".") == -1) {
                            File("${path.trimEnd()}folder")
                        } else {
                            File("${path.substring(0, path.lastIndexOf(".")).trimEnd()}folder")
                        }
                    val fpath = "${decodeFile.path}/encrypt2"
                    if (File(fpath).exists() && File(fpath).isFile) {
                        toPdfActivity(mActivity, fpath, File(path).name, fileMd5, source)
                    } else {
                        ToastUtil.showTips(mActivity, "文件正在解析，请稍后再试")
                    }

                }
                else -> toOtherTypeActivity(mActivity, path, File(path).name, fileMd5, source)
            }
        }


    }
    //检测是否安装了建标库
    fun openJBKApp(mContext: Context, id: String, chapterUuid: String, chapterName: String, keyWord: String) {
        // The parameters are put into the query string exactly as given.
        val uri = "jbk://book/bookDetail?from=external&id=$id&chapterUuid=$chapterUuid&chapterName=$chapterName&searchstr=$keyWord&search=true"
        val intent = Intent("android.intent.action.VIEW", Uri.parse(uri))
        // The link is started only when some installed activity can handle it; NEW_TASK is set
        // because mContext need not be an Activity.
        if (this.checkApkExist(mContext, intent)) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        } else {

            // When nothing can handle the link, a dialog offers to open a download page in a
            // browser.
            MaterialDialog(mContext)
                    .title(text = "提示")
                    .message(text = "本规范需要使用建标库打开，您还未安装建标库，是否下载建标库")
                    .positiveButton(text = "下载") {
                        val intent2 = Intent("android.intent.action.VIEW", Uri.parse("http://www.jianbiaoku.com/dl/d.aspx?type=android&soft=zzreader"))
                        intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        mContext.startActivity(intent2)
                    }
                    .negativeButton(text = "取消")
                    .show()

        }

    }

    private fun checkApkExist(mContext: Context, intent: Intent): Boolean {
        val packageManager = mContext.getPackageManager()
        val list = packageManager.queryIntentActivities(intent, 0)
        // Returns true when at least one activity resolves the intent.
        if (list.size > 0) {
            return true
        }
        return false

    }


    //打开OCS文件
    fun toOcsReadActivity(mActivity: Activity, ocsPath: String, bookUuid: String, noteId: String, searchKey: String, bookPosition: Int, source: String) {
        val intent = Intent(mActivity, OcsReadActivity::class.java)
        // NEW_TASK together with CLEAR_TASK clears any task the reader would join before the
        // reader starts.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("ocsPath", ocsPath)
        intent.putExtra("bookUuid", bookUuid)
        intent.putExtra("noteId", noteId)
        intent.putExtra("searchKey", searchKey)

        // A bookPosition of -1 means open without jumping to a position. Any other value is sent
        // with isCatalog set to true.
        if (bookPosition != -1) {
            intent.putExtra("bookPosition", bookPosition)
            intent.putExtra("isCatalog", true)
        } else {
            intent.putExtra("isCatalog", false)
        }
        intent.putExtra("source", source)
        mActivity.startActivity(intent)
    }

    //打开OCS图片文件
    fun toOcsPicReadActivity(mActivity: Activity, ocsPath: String, bookUuid: String, noteId: String, searchKey: String, bookPosition: Int, source: String) {

        // Uses the same extras and flags as toOcsReadActivity; only the target screen differs.
        val intent = Intent(mActivity, OcsReadPicActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("ocsPath", ocsPath)
        intent.putExtra("bookUuid", bookUuid)
        intent.putExtra("noteId", noteId)
        intent.putExtra("searchKey", searchKey)

        if (bookPosition != -1) {
            intent.putExtra("bookPosition", bookPosition)
            intent.putExtra("isCatalog", true)
        } else {
            intent.putExtra("isCatalog", false)
        }
        intent.putExtra("source", source)
        mActivity.startActivity(intent)
    }

    //打开做笔记
    fun toAddNoteActivity(mActivity: Activity, uid: String, value: String, bookName: String, bookId: String, bookUuid: String, versionName: String, chapterId: String, chapterUuid: String, chapterName: String, level: String) {
        // Forwards with an empty noteContent and guid, which is the new-note case described below.
        toAddNoteActivity(mActivity, uid, value, bookName, bookId, bookUuid, versionName, chapterId, chapterUuid, chapterName, "", "", level)
    }

    //打开编写笔记
    //新增笔记时guid传空字符串
    fun toAddNoteActivity(mActivity: Activity, uid: String, value: String, bookName: String, bookId: String, bookUuid: String, versionName: String, chapterId: String, chapterUuid: String, chapterName: String, noteContent: String, guid: String, level: String) {
        val intent = Intent(mActivity, AddNoteActivity::class.java)
        intent.putExtra("bookName", bookName)
        intent.putExtra("bookId", bookId)
        intent.putExtra("bookUuid", bookUuid)
        intent.putExtra("versionName", versionName)
        intent.putExtra("chapterId", chapterId)
        intent.putExtra("chapterUuid", chapterUuid)
        intent.putExtra("chapterName", chapterName)
        intent.putExtra("selectObj", value)
        intent.putExtra("noteContent", noteContent)
        intent.putExtra("guid", guid)
        intent.putExtra("level", level)
        // Request code 1 lets the caller's onActivityResult tell a note result apart from the
        // compare result, which uses code 2.
        mActivity.startActivityForResult(intent, 1)
    }

    //文本对比
    fun toComPareActivity(mActivity: Activity, bookName: String, standardNumber: String, bookId: String, bookUuid: String, sysBright: Int, contentChapteInfo: BookChapteInfo, articleChapteInfo: BookChapteInfo, canUsersNote: String) {
        // Both chapters must have non-empty strogeFileJson; a null or empty value shows a tip and
        // opens nothing.
        if (TextUtils.isEmpty(articleChapteInfo.strogeFileJson)
                || TextUtils.isEmpty(contentChapteInfo.strogeFileJson)) {

            ToastUtil.showTips(mActivity, "没有可对比的内容")
            return
        }

        val intent = Intent(mActivity, OcsCompareActivity::class.java)
        intent.putExtra("bookName", bookName)
        intent.putExtra("standardNumber", standardNumber)
        intent.putExtra("bookId", bookId)
        intent.putExtra("bookUuid", bookUuid)
        intent.putExtra("canUsersNote", canUsersNote)
        // The two BookChapteInfo objects travel whole as extras, under the keys "content" and
        // "compare".
        intent.putExtra("content", contentChapteInfo)
        intent.putExtra("compare", articleChapteInfo)
        intent.putExtra("sysBright", sysBright)
        mActivity.startActivityForResult(intent, 2)
    }

    fun toLoginActivity(mActivity: Activity) {
        mActivity.startActivity(Intent(mActivity, LoginActivity::class.java))
    }

    /**
     * 打开图片浏览
     * @param mActivity
     * @param src
     */
    fun toShowImage(mActivity: Activity, src: String) {
        // Acts only inside OcsReadActivity; calls from any other activity do nothing.
        if (mActivity is OcsReadActivity) {
            // When getTogleSystemUI is true, the tap closes the menu instead of opening the image
            // viewer.
            if (!(mActivity as OcsReadActivity).getTogleSystemUI()) {
                val intent = Intent(mActivity, ShowImageActivity::class.java)
                intent.putExtra("imgPath", src)
                mActivity.startActivity(intent)
            } else {
                (mActivity as OcsReadActivity).closeMenu()
            }
        }
    }


    fun toPdfActivity(mActivity: Activity, path: String, name: String, fmd5: String, source: String) {
        val intent = Intent(mActivity, PdfReadActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("filePath", path)
        intent.putExtra("fileName", name)
        intent.putExtra("fmd5", fmd5)
        intent.putExtra("source", source)
        mActivity.startActivity(intent)
    }

    //调起其他类型文件
    fun toOtherTypeActivity(mActivity: Activity, path: String, name: String, fmd5: String, source: String) {
        // Any MIME type containing "application/pdf" uses the in-app PDF reader. Every other type
        // is passed to openOtherFile.
        val type = CallOtherOpenFile().getMIMEType(File(path))
        if (type.indexOf("application/pdf") > -1) {
            toPdfActivity(mActivity, path, name, fmd5, source)
        } else {
            CallOtherOpenFile().openOtherFile(mActivity, path)
        }
    }
}
