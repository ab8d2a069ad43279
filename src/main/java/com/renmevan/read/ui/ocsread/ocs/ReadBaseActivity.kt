/*
 * Supplies shared behaviour for reading screens: it slides a header, and a footer if one is set,
 * in and out by animating their margins. It also sends the current book to a cloud class or to the
 * reading history through a lazily created UploadPresenterImpl. addCloud checks that cloud classes
 * exist for uid, creates the presenter and shows SelectCloudClassDialog. sendCloud then uses that
 * presenter and builds an XML request, either from bookInfo or from the fileName, fmd5 and size
 * fields. checkAddCloudPrompt gates adding to the cloud on the stored quota and per-member-type
 * file limits, and showPromptDialog runs it before addCloud.
 */
package com.renmevan.read.ui.ocsread.ocs

import android.animation.ValueAnimator
import android.text.TextUtils
import android.util.ArrayMap
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.message
import com.afollestad.materialdialogs.negativeButton
import com.afollestad.materialdialogs.positiveButton
import com.afollestad.materialdialogs.title
import com.alibaba.fastjson.JSON
import com.renmevan.common.base.BaseActivity
import com.renmevan.common.constant.EventMsg
import com.renmevan.common.entity.ocs_bean.BookCatalog
import com.renmevan.common.utils.ToolsUtil
import com.renmevan.common.utils.Util
import com.renmevan.read.App
import com.renmevan.read.base.IBasePresenter
import com.renmevan.read.data.dao.entity.BookInfo
import com.renmevan.read.data.dao.entity.CloudClass
import com.renmevan.read.ui.ocsread.ocs.fragment.dialog.SelectCloudClassDialog
import com.renmevan.read.ui.ocsread.ocs.inter.UploadPresenter
import com.renmevan.read.ui.ocsread.ocs.inter.UploadView
import com.renmevan.read.utils.MMKVUtil
import com.renmevan.read.utils.toast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.regex.Pattern

//ocs阅读界面的基类
abstract class ReadBaseActivity<P : IBasePresenter> : BaseActivity<P>(), UploadView {
    /**
     * Of these message codes, only MENU_SHOW_OR_CLOSE is sent in this class, to the inherited
     * uiHandler, after each menu animation starts.
     */
    val MENU_SHOW_OR_CLOSE = 0
    val SAX_SUCCESS = 1
    val UPLOAD_HISTORY_SUCCESS = 2
    val UPLOAD_HISTORY_ERROR = 3
    /**
     * isMenuVisible records the state the menu is moving to and is set before its animation runs;
     * menuAnimating blocks both menu methods while true, and no code in this class clears it.
     */
    var isMenuVisible = false
    var menuAnimating = false
    lateinit var headerLayout: LinearLayout
    /**
     * footerLayout may stay uninitialized, and the menu methods check it before use; headerLayout
     * must be assigned before either menu method is called.
     */
    lateinit var footerLayout: LinearLayout

    //添加电子书上传字段
    lateinit var upPresenter: UploadPresenter
    /**
     * When bookInfo has a nonzero bookSid, sendCloud derives fileName, fmd5 and size from its
     * file; otherwise sendCloud sends whatever those three fields already hold.
     */
    lateinit var selectDialog: SelectCloudClassDialog
    var bookInfo = BookInfo()
    var fileName: String = ""
    var fmd5 = ""
    var size = 0L
    var fileType = ".ocs"
    var ocsFilePath: String = ""

    fun sendUploadBookData() {

    }

    fun showMenu() {
        // Ignores the call while an animation is pending or the menu is already shown, so repeated
        // taps cannot stack animators.
        if (menuAnimating || isMenuVisible) {
            return
        }
        isMenuVisible = true
        // The header's top margin goes from dp2px(-80f) to 0 over 600 ms, moving it from above the
        // edge into view; the cast requires the header to sit in a RelativeLayout.
        val headerTransAnim = ValueAnimator.ofInt(dp2px(-80f), 0)
        headerTransAnim.target = headerLayout
        headerTransAnim.duration = 600
        headerTransAnim.interpolator = DecelerateInterpolator(2f)
        headerTransAnim.addUpdateListener { animator ->
            val height = animator.animatedValue as Int
            val params = headerLayout.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, height, 0, 0)
            headerLayout.layoutParams = params
        }
        val footerTransAnim = ValueAnimator.ofInt(dp2px(-80f), 0)
        // Without a footer, the footer animator still starts below but has no target or listener,
        // so it moves nothing.
        if (this::footerLayout.isInitialized) {
            footerTransAnim.target = footerLayout
            footerTransAnim.duration = 600
            footerTransAnim.interpolator = DecelerateInterpolator(2f)
            footerTransAnim.addUpdateListener { animator ->
                val height = animator.animatedValue as Int
                val params = footerLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(0, 0, 0, height)
                footerLayout.layoutParams = params
            }
        }
        // The flag is set before the animators start, so any call arriving while they run is
        // rejected by the guard.
        menuAnimating = true
        headerTransAnim.start()
        footerTransAnim.start()
        uiHandler.sendEmptyMessageDelayed(MENU_SHOW_OR_CLOSE, 500)
    }

    fun closeMenu() {
        // Mirrors showMenu: it runs only when the menu is shown and idle, and animates both
        // margins from 0 back to dp2px(-80f).
        if (menuAnimating || !isMenuVisible) {
            return
        }
        isMenuVisible = false
        val headerTransAnim = ValueAnimator.ofInt(0, dp2px(-80f))
        headerTransAnim.target = headerLayout
        headerTransAnim.duration = 600
        headerTransAnim.interpolator = DecelerateInterpolator(2f)
        headerTransAnim.addUpdateListener { animator ->
            val height = animator.animatedValue as Int
            val params = headerLayout.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, height, 0, 0)
            headerLayout.layoutParams = params
        }
        val footerTransAnim = ValueAnimator.ofInt(0, dp2px(-80f))
        if (this::footerLayout.isInitialized) {
            footerTransAnim.target = footerLayout
            footerTransAnim.duration = 600
            footerTransAnim.interpolator = DecelerateInterpolator(2f)
            footerTransAnim.addUpdateListener { animator ->
                val height = animator.animatedValue as Int
                val params = footerLayout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(0, 0, 0, height)
                footerLayout.layoutParams = params
            }
        }
        menuAnimating = true
        headerTransAnim.start()
        footerTransAnim.start()
        uiHandler.sendEmptyMessageDelayed(MENU_SHOW_OR_CLOSE, 500)
    }

    /**
     * 转换dp为px
     */
    fun dp2px(dip: Float): Int {
        // Adds 0.5 before the Int conversion, which truncates toward zero; at density 1.5, 80 dp
        // gives 120.5 and then 120, while -80 dp gives -119.5 and then -119.
        val scale = resources.displayMetrics.density
        return (dip * scale + 0.5f).toInt()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMainEventMsg(msg: EventMsg) {
        // On either login action the inherited uid is reloaded from the first stored user; with no
        // stored user, uid keeps its old value.
        val type = msg.type
        when {
            type == "com.renmevan.action.otherLogin" || type == "com.renmevan.action.loginSuccess" -> {
                val topOneUserInfo = App.db.userInfoDao().queryTopOneUserInfo()
                if (null != topOneUserInfo)
                    uid = topOneUserInfo.loginSid
            }
        }
    }

    fun addCloud() {
        // Cloud classes are read for the current uid; an empty list only shows a toast and opens
        // no dialog.
        val list = App.db.cloudClassDao().queryAllCloudClass(uid)
        if (list.size > 0) {
            // The presenter is created once and kept, so later sendCloud calls reuse it.
            if (!this::upPresenter.isInitialized) {
                upPresenter = UploadPresenterImpl(this)
            }
            selectDialog = SelectCloudClassDialog.newInstance(uid)
            selectDialog.show(supportFragmentManager, "selectCloud")
        } else {
            toast(this, "没有可供选择的云盘分类")
        }
    }

    /**
     * upPresenter must already be initialized, as addCloud and sendReadHistoryBookInfo do, or the
     * lateinit access at the end throws.
     */
    fun sendCloud(cloud: CloudClass) {
        if (bookInfo.bookSid != 0) {
            fileName = "${bookInfo.bookName}${bookInfo.bookVersion}.ocs"
            fmd5 = Util.getFileMd5(bookInfo.filePath)
            size = File(bookInfo.filePath).length()
        }
        // Sanitizing runs on both paths, so names set elsewhere are stripped too; for example,
        // bookName "My Book" with bookVersion "2" becomes "MyBook2.ocs".
        fileName = replaceSpecialCharacters(fileName)
        val filedata = "<?xml version='1.0' encoding='utf-8' ?>" +
                "<root>" +
                "" +
                "<file md5='%s' file_name='%s' size='%s' bucket='' file_guid='' file_type='%s' folder_sid='%s'>" +
                "" +
                "</file>" +
                "" +
                "</root>"
        // Placeholders are filled in order: md5, file name, size, file type and cloud.fid. Only
        // the file name is HTML-encoded, so an apostrophe or ampersand left after sanitizing does
        // not break its single-quoted attribute.
        val data = String.format(filedata, fmd5, TextUtils.htmlEncode(fileName), size, fileType, cloud.fid)
        upPresenter.upCloudBook(uid, data)
    }

    /**
     * 替换文件名中对电脑/操作系统有特殊意义的非法字符
     */
    fun replaceSpecialCharacters(string: String): String {
        // 匹配空白字符及 \ / : * ? " < > |
        val pattern =
            Pattern.compile("[\\s\\\\/:\\*\\?\\\"<>\\|]")
        // 将字符串与pattern相匹配
        val matcher = pattern.matcher(string)
        // Removes each match instead of substituting it, so "a b/c?.ocs" becomes "abc.ocs"; a name
        // made only of such characters becomes empty.
        return matcher.replaceAll("")
    }

    /**
     * The ocsFilePath and fileName parameters shadow the fields of the same names, and only the
     * parameters are read here.
     */
    fun sendReadHistoryBookInfo(
        bookCatalog: BookCatalog?,
        ocsFilePath: String,
        source: String,
        fileName: String
    ) {
        if (!this::upPresenter.isInitialized) {
            upPresenter = UploadPresenterImpl(this)
        }
        // File.length() returns 0 for a missing path, so file_size is then sent as the string "0".
        val length = File(ocsFilePath).length()
        val map = ArrayMap<String, Any>()
        map.put("device_name", ToolsUtil.getDevice())
        // Without a catalog, the caller's fileName is sent unsanitized and every document field is
        // an empty string. With one, the name is the catalog's bookName plus the field
        // bookInfo.bookVersion, then sanitized.
        if (bookCatalog == null) {
            map.put("file_name", fileName)
            map.put("file_size", length.toString())
            val fmd5 = Util.getFileMd5(ocsFilePath)
            map.put("file_md5", fmd5)
            map.put("document_id", "")
            map.put("document_uuid", "")
            map.put("document_version", "")
            map.put("format_version", "")
            map.put("package_uuid", "")
        } else {
            val catalogFileName = replaceSpecialCharacters("${bookCatalog.bookName}${bookInfo.bookVersion}.ocs")
            map.put("file_name", catalogFileName)
            map.put("file_size", length.toString())
            val fmd5 = Util.getFileMd5(ocsFilePath)
            map.put("file_md5", fmd5)
            map.put("document_id", bookCatalog.bookId)
            map.put("document_uuid", bookCatalog.uuid)
            map.put("document_version", bookCatalog.documentVersion)
            map.put("format_version", bookCatalog.formatVersion)
            map.put("package_uuid", bookCatalog.packageUuid)
        }
        // local_path is added only for source "1", and only when the path contains "other_ocs".
        if (source == "1") {
            val result = ocsFilePath.indexOf("other_ocs")
            if (result > -1) {
                map.put("local_path", ocsFilePath)
            }
        }
        map.put("source", source)
        // fastjson serializes the map into one JSON object, which the presenter receives together
        // with the path.
        val jsonReadHistorys = JSON.toJSONString(map)
        upPresenter.uploadHistory(this, jsonReadHistorys, ocsFilePath)
    }

    fun showPromptDialog(filePath: String) {
        MaterialDialog(this).show {
            title(text = "本次阅读通过您的阅读历史缓存打开，临时缓存的文件会在到期或超额后自动清除。")
            message(text = "1、您上次阅读本文件时，可能不是通过云盘或本设备磁盘等方式打开，从阅读历史中再次打开时，已经找不到原路径文件。\n" +
                    "2、为了提高用户体验，平台在记录阅读历史时，会尝试对部分文件自动缓存在您的临时空间（不占用您的云盘容量）。临时缓存文件会在有效期结束或超额后自动清除。\n" +
                    "3、您可以把文件加入到“云盘”中长期保存，这样在您账户下的任意设备就可以随时随地查阅。")
            // The button reaches addCloud only if the quota and limit check passes; when it fails,
            // that check shows its own dialog.
            positiveButton(text = "加入云盘") {
                if (checkAddCloudPrompt(File(filePath), true)) {
                    addCloud()
                }
            }
            negativeButton(text = "下次再说")
        }
    }

    fun checkAddCloudPrompt(file: File, isShowDialog: Boolean): Boolean {
        // Both values default to 0 when unset, so with neither stored, 0 + fsize >= 0 holds and
        // every file fails here; reaching the limit exactly also fails.
        val totalSize = MMKVUtil.get("totalsize", 0L) as Long
        val usedSize = MMKVUtil.get("usedsize", 0L) as Long
        var content = ""
        val fsize = file.length()
        if (usedSize + fsize >= totalSize) {
            if (isShowDialog) {
                MaterialDialog(this).show {
                    message(text = "您的云阅读空间不足")
                    positiveButton(text = "确定")
                }
            }
            return false
        }
        // With no stored user, the per-type limits are skipped and the file is accepted once the
        // space check has passed.
        val userInfo = App.db.userInfoDao().queryTopOneUserInfo() ?: return true   //没有设置默认用户时不做限制
        val ocsCount = App.db.cloudClassItemDao().queryCloudClassItemByType(userInfo.loginSid, ".ocs")
        val pdfCount = App.db.cloudClassItemDao().queryCloudClassItemByType(userInfo.loginSid, ".pdf")
        val otherCount =
            App.db.cloudClassItemDao().queryOtherCloudClassItemByType(userInfo.loginSid)
        val totalCount = App.db.cloudClassItemDao().queryAllCloudClassItemByUid(userInfo.loginSid).size
        val fname = file.name
        // The type is the text from the last dot, dot included, so "a.b.pdf" gives ".pdf";
        // matching is case-sensitive, so ".PDF" falls to the other-files limits.
        val dotIndex = fname.lastIndexOf(".")
        // 没有扩展名的文件按其他类型处理
        val fType = if (dotIndex >= 0) fname.substring(dotIndex) else ""
        // 按会员类型校验文件总数、分类数量和单个文件大小
        when (userInfo.member_type) {
            // Each member_type tier checks the total count first and stops there; any member_type
            // other than 1, 2 or 3 has no count or size limits.
            1 -> {
                run {
                    if (totalCount >= 8000) {
                        content = "您最多能上传8000个文件"
                        return@run
                    }
                    when (fType) {
                        ".ocs" -> {
                            // Both checks run, so when the count and size limits are both
                            // exceeded, the size message overwrites the count message.
                            if (ocsCount >= 6000)
                                content = "您最多能上传6000个OCS文件"
                            if (fsize > 524288000)
                                content = "您上传的单个OCS文件大小不能超过500M"
                            return@run
                        }
                        ".pdf" -> {
                            if (pdfCount >= 1000)
                                content = "您最多能上传1000个PDF文件"
                            if (fsize > 104857600)
                                content = "您上传的单个PDF文件大小不能超过100M"
                            return@run
                        }
                    }
                    // Reached only for types other than ".ocs" and ".pdf", because those branches
                    // leave the run block early.
                    if (otherCount >= 1000)
                        content = "您最多能上传1000个文件"
                    if (fsize > 104857600)
                        content = "您上传的单个（ocs和pdf外的）文件大小不能超过100M"
                }
            }
            // Same rules as tier 1 with lower limits; for example, a user with 1000 OCS files and
            // 1500 in total gets the OCS count message for a new ".ocs" file.
            2 -> {
                run {
                    if (totalCount >= 2000) {
                        content = "您最多能上传2000个文件"
                        return@run
                    }
                    when (fType) {
                        ".ocs" -> {
                            if (ocsCount >= 1000)
                                content = "您最多能上传1000个OCS文件"
                            if (fsize > 209715200)
                                content = "您上传的单个OCS文件大小不能超过200M"
                            return@run
                        }
                        ".pdf" -> {
                            if (pdfCount >= 600)
                                content = "您最多能上传600个PDF文件"
                            if (fsize > 104857600)
                                content = "您上传的单个PDF文件大小不能超过100M"
                            return@run
                        }
                    }
                    if (otherCount >= 400)
                        content = "您最多能上传400个文件"
                    if (fsize > 104857600)
                        content = "您上传的单个（ocs和pdf外的）文件大小不能超过100M"
                }
            }
            // Tightest tier: a user with 40 files who adds a ".pdf" longer than 31457280 bytes
            // gets the PDF size message even though pdfCount is under 30.
            3 -> {
                run {
                    if (totalCount >= 100) {
                        content = "您最多能上传100个文件"
                        return@run
                    }
                    when (fType) {
                        ".ocs" -> {
                            if (ocsCount >= 50)
                                content = "您最多能上传50个OCS文件"
                            if (fsize > 52428800)
                                content = "您上传的单个OCS文件大小不能超过50M"
                            return@run
                        }
                        ".pdf" -> {
                            if (pdfCount >= 30)
                                content = "您最多能上传30个PDF文件"
                            if (fsize > 31457280)
                                content = "您上传的单个PDF文件大小不能超过30M"
                            return@run
                        }
                    }
                    if (otherCount >= 20)
                        content = "您最多能上传20个文件"
                    if (fsize > 31457280)
                        content = "您上传的单个（ocs和pdf外的）文件大小不能超过30M"
                }
            }
        }
        // An empty message means no limit was hit; otherwise the caller gets false, and the
        // message is shown only when isShowDialog is true.
        if (content.isEmpty()) {
            return true
        } else {
            if (isShowDialog) {
                MaterialDialog(this).show {
                    message(text = content)
                    positiveButton(text = "确定")
                }
            }
            return false
        }
    }
}
