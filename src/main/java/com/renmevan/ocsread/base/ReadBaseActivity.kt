/*
 * Base activity for the reading screens. It slides the header and footer toolbars in and out by
 * animating their layout margins, keeps uid in step with login events from EventBus, and sends
 * cloud uploads and reading-history records through a lazily created UploadPresenter. It also
 * checks storage and membership quotas before offering an upload, and turns chapter JSON into HTML
 * for printing to PDF. The fields bookInfo, fileName, fmd5, size, fileType and ocsFilePath are
 * shared between these paths: checkAddCloudPrompt and showPromptDialog can change fileType, and
 * sendCloud reads all of them.
 */
package com.renmevan.ocsread.base

import android.animation.ValueAnimator
import android.text.TextUtils
import android.util.ArrayMap
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.activity.base.BaseActivity
import com.renmevan.base.bean.ocs_bean.BookCatalog
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.base.utils.ActivityUtils
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.SystemUtils
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.base.utils.Util
import com.renmevan.base.utils.toast
import com.renmevan.ocsread.fragment.dialog.SelectCloudClassDialog
import com.renmevan.ocsread.inter.UploadPresenter
import com.renmevan.ocsread.inter.UploadView
import com.renmevan.ocsread.read.ocs.impl.UploadPresenterImpl
import com.renmevan.ocsread.utils.ReadDataUtils
import com.renmevan.printmanager.PrintPdfManager
import com.calnolia.ocsread.utils.CreatePrintHtml

import java.io.File
import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class ReadBaseActivity : BaseActivity(), UploadView {
    lateinit var headerLayout: LinearLayout
    lateinit var footerLayout: LinearLayout
    /**
     * isMenuVisible is the logical state and is flipped as soon as an animation starts;
     * menuAnimating blocks showMenu and closeMenu while it is true.
     */
    var isMenuVisible = false
    var menuAnimating = false
    /**
     * Message code posted to uiHandler 500 ms after each menu animation starts; this class only
     * sends it and never handles it.
     */
    val MENU_SHOW_OR_CLOSE = 0

    lateinit var upPresenter: UploadPresenter
    /**
     * Message codes declared for subclasses; nothing in this class sends or checks them.
     */
    val SAX_SUCCESS = 1
    val UPLOAD_HISTORY_SUCCESS = 2
    val UPLOAD_HISTORY_ERROR = 3

    /**
     * sendCloud treats a bookSid of 0 as "no stored book record" and then names the upload from
     * ocsFilePath instead of from this object.
     */
    var bookInfo = BookInfo()
    var fileName = ""

    // 文件的MD5
    var fmd5 = ""

    // 文件的大小
    var size = 0L

    // 上传文档的类型格式
    var fileType = ".ocs"
    /**
     * Read by sendCloud only when bookInfo has no bookSid; only a path that points to an existing
     * regular file updates fileName.
     */
    var ocsFilePath = ""
    /**
     * Chooses which list printCurrent indexes: mandatoryCatalog when true, catalog otherwise.
     */
    var showMandatory = false// 标记当前是否显示的是必读文件

    /**
     * Created again on every successful addCloud call, so it always holds the most recently shown
     * dialog.
     */
    lateinit var selectDialog: SelectCloudClassDialog

    /**
     * Adding 0.5 before toInt rounds positive values; for negative input toInt truncates toward
     * zero. With density 2.75, -80 dp gives -220 + 0.5 = -219.5, which becomes -219.
     */
    fun dp2px(dip: Float): Int {
        val scale = resources.displayMetrics.density
        return (dip * scale + 0.5f).toInt()
    }

    /**
     * 显示工具菜单栏
     */
    fun showMenu() {
        // A call during an animation, or when the menu is already shown, is ignored rather than
        // queued.
        if (menuAnimating || isMenuVisible) {
            return
        }
        isMenuVisible = true
        val activity = this
        // The header's top margin goes from minus about 80 dp to 0, which slides it down from
        // above the screen; DecelerateInterpolator(2f) makes it slow down strongly near the end.
        val va1 = ValueAnimator.ofInt(dp2px(-80f), 0).apply {
            setTarget(headerLayout)
            duration = 600
            interpolator = DecelerateInterpolator(2f)
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                (activity.headerLayout?.layoutParams as RelativeLayout.LayoutParams).also {
                    it.setMargins(0, value, 0, 0)
                    activity.headerLayout?.layoutParams = it
                }

            }
        }

        // The footer animates its bottom margin instead, so it rises from below. If footerLayout
        // was never assigned, this animator gets no target or listener and moves nothing, but it
        // still starts.
        val va2 = ValueAnimator.ofInt(dp2px(-80f), 0).apply {
            if (this@ReadBaseActivity::footerLayout.isInitialized) {
                setTarget(footerLayout)
                duration = 600
                interpolator = DecelerateInterpolator(2f)
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    (activity.footerLayout?.layoutParams as RelativeLayout.LayoutParams).also {
                        it.setMargins(0, 0, 0, value)
                        activity.footerLayout?.layoutParams = it
                    }

                }
            }
        }
        // Nothing in this class clears menuAnimating, so both showMenu and closeMenu stay blocked
        // until some other code resets it.
        menuAnimating = true
        va1.start()
        va2.start()

        // The message is posted at 500 ms, before the 600 ms animations finish.
        uiHandler.sendEmptyMessageDelayed(MENU_SHOW_OR_CLOSE, 500)
    }

    /**
     * 关闭工具菜单栏
     */
    fun closeMenu() {
        if (menuAnimating || !isMenuVisible) {
            return
        }
        isMenuVisible = false
        val activity = this

        // Mirror of showMenu: each margin runs from 0 back to minus about 80 dp, which pushes the
        // bars off screen.
        val va1 = ValueAnimator.ofInt(0, dp2px(-80f)).apply {
            setTarget(headerLayout)
            duration = 600
            interpolator = DecelerateInterpolator(2f)
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                (activity.headerLayout?.layoutParams as RelativeLayout.LayoutParams).also {
                    it.setMargins(0, value, 0, 0)
                    activity.headerLayout?.layoutParams = it
                }

            }
        }
        val va2 = ValueAnimator.ofInt(0, dp2px(-80f)).apply {
            if (this@ReadBaseActivity::footerLayout.isInitialized) {
                setTarget(footerLayout)
                duration = 600
                interpolator = DecelerateInterpolator(2f)
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    (activity.footerLayout?.layoutParams as RelativeLayout.LayoutParams).also {
                        it.setMargins(0, 0, 0, value)
                        activity.footerLayout?.layoutParams = it
                    }

                }
            }
        }
        menuAnimating = true
        va1.start()
        va2.start()

        uiHandler.sendEmptyMessageDelayed(MENU_SHOW_OR_CLOSE, 500)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    // 接收 EventBus 全局用来实现各个 Activity 方法回调的消息
    override fun onMainEventMsg(msg: EventMsg) {
        // Login, logout and login-elsewhere events all re-read the first stored user. When that
        // query returns null, uid keeps its previous value.
        when (msg.type) {
            "com.renmevan.action.loginSuccess" -> {
                val info = BaseApp.db.userInfoDao().queryTopOneUserInfo()
                if (info != null) {
                    uid = info.loginSid
                }

            }
            "com.renmevan.action.LOGOUT", "com.renmevan.action.otherLogin" -> {
                val info = BaseApp.db.userInfoDao().queryTopOneUserInfo()
                if (info != null) {
                    uid = info.loginSid
                }
            }
        }
    }

    /**
     * 加入我的空间
     */
    fun addCloud() {
        // The dialog is shown only if the current uid has at least one cloud category; otherwise a
        // toast explains that nothing can be chosen.
        val cloudClasses = BaseApp.db.cloudClassDao().queryAllCloudClass(uid)
        if (cloudClasses.size > 0) {
            // upPresenter is created here so that sendCloud, which uses it without a check, has a
            // presenter once a category is chosen.
            if (!this::upPresenter.isInitialized) {
                upPresenter = UploadPresenterImpl(this)
            }
            selectDialog = SelectCloudClassDialog.newInstance(uid)
            selectDialog.show(supportFragmentManager, "selectCloud")
        } else {
            toast("没有可供选择的我的分类")
        }
    }

    /**
     * 上传到云盘分类
     * @param cloud 目标分类
     */
    fun sendCloud(cloud: CloudClass) {
        var xml = ""
        // Without a stored book, fileName comes from ocsFilePath, while fmd5 and size keep
        // whatever values they held before.
        if (bookInfo == null || bookInfo!!.bookSid == 0) {
            val file = File(ocsFilePath)
            if (file.isFile) {
                fileName = file.name
            }
        } else {
            val file = File(bookInfo!!.filePath)
            val name = file.name
            // The extension is taken from the last dot. For "/data/math.v2.ocs" fileType becomes
            // ".ocs", and with bookName "Math" and bookVersion "3" the upload name becomes
            // "Math3.ocs".
            if (name.contains(".")) {
                fileType = name.substring(name.lastIndexOf("."))
            }
            fileName = bookInfo!!.bookName + bookInfo!!.bookVersion + fileType
            fmd5 = Util.getFileMd5(bookInfo!!.filePath)
            size = File(bookInfo!!.filePath).length()
        }
        // Special characters are removed first, then htmlEncode escapes quotes and ampersands so
        // the name fits inside the single-quoted XML attribute; fileType is inserted without
        // encoding.
        fileName = replaceSpecialCharacters(fileName)
        xml = String.format("<?xml version='1.0' encoding='utf-8' ?><root>" +
                "<file" +
                " md5='%s'" +
                " file_name='%s'" +
                " size='%s'" +
                " bucket='' file_guid='' file_type='%s'" +
                " folder_sid='%s'" +
                ">" +
                "</file>" +
                "</root>", fmd5, TextUtils.htmlEncode(fileName), size, fileType, cloud.fid)
        // 上传
        upPresenter.upCloudBook(uid, xml)
    }

    /**
     * Removes whitespace and the characters \ / : * ? " < > |. For example, "My Book: v1?.ocs"
     * becomes "MyBookv1.ocs".
     */
    fun replaceSpecialCharacters(string: String): String {
        val p = Pattern.compile("[\\s\\\\/:\\*\\?\\\"<>\\|]")// 去除文件名中的特殊字符
        val m = p.matcher(string)
        return m.replaceAll("")
    }

    /**
     * 添加阅读历史
     * @param fmd5 文件md5，为空时计算文件md5
     * @param ocsFilePath ocs文件路径
     * @param source 添加历史记录来源
     */
    fun sendReadHistoryBookInfo(bookCatalog: BookCatalog?, ocsFilePath: String, source: String, fileName: String, fmd5: String) {
        // The parameters ocsFilePath, fileName and fmd5 shadow the fields of the same names, so
        // this method neither reads nor writes those fields.
        if (!::upPresenter.isInitialized) {
            upPresenter = UploadPresenterImpl(this)
        }
        val file = File(ocsFilePath)
        // A missing file has length 0, so file_size is then sent as "0".
        val size = file.length().toString()
        val params = ArrayMap<String, Any?>()
        val newfmd5: String
        // An empty fmd5 makes the method hash the file itself, which reads the whole file on the
        // calling thread.
        if (fmd5.isEmpty()) {
            newfmd5 = Util.getFileMd5(ocsFilePath)
        } else {
            newfmd5 = fmd5
        }
        params["device_name"] = ToolsUtil.getDevice()
        // With no parsed catalog, the caller's fileName is sent as it is and every document field
        // is sent as an empty string, so the JSON keeps the same set of keys.
        if (bookCatalog == null) {// 如果没有解析成功
            params["file_name"] = fileName
            params["file_size"] = size
            params["file_md5"] = newfmd5
            params["document_id"] = ""
            params["document_uuid"] = ""
            params["document_version"] = ""
            params["format_version"] = ""
            params["package_uuid"] = ""
        } else {
            // The name is built from the catalog's bookName plus the bookVersion of the field
            // bookInfo, not from any parameter, and then ends in ".ocs".
            params["file_name"] = replaceSpecialCharacters(bookCatalog.bookName + bookInfo.bookVersion + ".ocs")
            params["file_size"] = size
            params["file_md5"] = newfmd5
            params["document_id"] = bookCatalog.bookId
            params["document_uuid"] = bookCatalog.uuid
            params["document_version"] = bookCatalog.documentVersion
            params["format_version"] = bookCatalog.formatVersion
            params["package_uuid"] = bookCatalog.packageUuid
        }
        // local_path is added only when source is "1" and the path contains "other_ocs".
        if (source == "1" && ocsFilePath.indexOf("other_ocs") > -1) {// 外部协议
            params["local_path"] = ocsFilePath
        }
        params["source"] = source
        // fastjson turns the map into a JSON object keyed by the names above; the presenter
        // receives it together with the file path.
        val jsonStr = JSON.toJSONString(params)
        upPresenter.uploadHistory(this, jsonStr, ocsFilePath)
    }

    /**
     * 通过阅读历史缓存打开时的提示弹框
     * @param filePath 文件路径
     * @param type 文件类型
     */
    fun showPromptDialog(filePath: String, type: String) {
        // fileType is set before the dialog opens so that checkAddCloudPrompt applies the limits
        // for this type.
        fileType = type
        MaterialDialog(this)
            .title(null, "本次阅读通过您的阅读历史缓存打开，临时缓存的文件会在到期或超额后自动清除。")
            .message(
                null,
                "1、您上次阅读本文件时，可能不是通过云盘或本设备磁盘等方式打开，从阅读历史中再次打开时，已经找不到原路径文件。\n" +
                        "2、为了提高用户体验，平台在记录阅读历史时，会尝试对部分文件自动缓存在您的临时我的（不占用您的云盘容量）。临时缓存文件会在有效期结束或超额后自动清除。\n" +
                        "3、您可以把文件加入到“云盘”中长期保存，这样在您账户下的任意设备就可以随时随地查阅。"
            )
            .positiveButton(null, "加入云盘", click = {
                val info = BaseApp.db.userInfoDao().queryTopOneUserInfo()

                if (info == null) {
                    // When no user is stored, the button opens the login screen and does not check
                    // any quota.
                    ActivityUtils.toLoginActivity(this)
                } else {
                    if (this@ReadBaseActivity.checkAddCloudPrompt(File(filePath), true)) {
                        this@ReadBaseActivity.addCloud()
                    }
                }
            })
            .negativeButton(null, "下次再说")
            .show()
    }

    /**
     * 提示加入云盘
     */
    fun showAddCouldDialog(filePath: String, type: String) {
        // Unlike showPromptDialog, this does not set fileType; the quota check uses whatever
        // fileType already holds.
        MaterialDialog(this)
            .title(null, "编辑书签批注需先加入云盘，是否加入云盘？")
            .positiveButton(null, "加入云盘", click = {
                val info = BaseApp.db.userInfoDao().queryTopOneUserInfo()

                if (info == null) {
                    ActivityUtils.toLoginActivity(this)
                } else {
                    if (checkAddCloudPrompt(File(filePath), true)) {
                        addCloud()
                    }
                }
            })
            .negativeButton(null, "下次再说")
            .show()
    }

    /**
     * 检查上传提示
     * isShowDialog 是否显示无法上传的原因
     */
    fun checkAddCloudPrompt(file: File, isShowDialog: Boolean): Boolean {
        // 获取空间总大小
        val totalsize = (MMKVUtil.get("totalsize", 0L) as Long)
        //获取空间使用大小
        val usedsize = (MMKVUtil.get("usedsize", 0L) as Long)
        // 获取文件的大小
        val fileSize = file.length()
        // Both values default to 0 when MMKV has nothing stored. The test is strict: with total
        // 1000, used 900 and a 100-byte file, 1000 < 1000 fails and the space-insufficient path is
        // taken.
        if (usedsize + fileSize < totalsize) {
            var msg = ""
            val info = BaseApp.db.userInfoDao().queryTopOneUserInfo()
            if (info != null) {
                val countOcsFile = BaseApp.db.cloudClassItemDao()
                    .queryCloudClassItemByType(info.loginSid, ".ocs")
                val countPdfFile = BaseApp.db.cloudClassItemDao()
                    .queryCloudClassItemByType(info.loginSid, ".pdf")
                val countOtherFile = BaseApp.db.cloudClassItemDao()
                    .queryOtherCloudClassItemByType(info.loginSid)
                val size = BaseApp.db.cloudClassItemDao()
                    .queryAllCloudClassItemByUid(info.loginSid).size
                val name = file.name
                // This writes the field fileType, so after the check it stays ".ocf" for later
                // calls such as sendCloud.
                if (file.path.endsWith("encrypt2")) {
                    fileType = ".ocf"
                }
                // Limits by member_type, as total files / OCS count and size / PDF count and size
                // / other count and size: 1 is 8000 / 6000 and 500 MB / 1000 and 100 MB / 1000 and
                // 100 MB; 2 is 2000 / 1000 and 200 MB / 600 and 100 MB / 400 and 100 MB; 3 is 100
                // / 50 and 50 MB / 30 and 30 MB / 20 and 30 MB. Any other type leaves msg empty.
                when (info.member_type) {
                    1 -> {
                        if (size >= 8000) {
                            msg = "您最多能上传8000个文件"
                        } else {
                            when (fileType) {
                                ".ocs" -> {
                                    if (countOcsFile >= 6000) {
                                        msg = "您最多能上传6000个OCS文件"
                                    }
                                    // The size test runs after the count test and overwrites its
                                    // message. A 600 MB OCS file uploaded when 6000 OCS files
                                    // already exist reports only the size limit; 500 * 1024 * 1024
                                    // is 524,288,000 bytes.
                                    if (fileSize > 500 * 1024 * 1024) {
                                        msg = "您上传的单个OCS文件大小不能超过500M"
                                    }
                                }
                                ".pdf" -> {
                                    if (countPdfFile >= 1000) {
                                        msg = "您最多能上传1000个PDF文件"
                                    }
                                    if (fileSize > 100 * 1024 * 1024) {
                                        msg = "您上传的单个PDF文件大小不能超过100M"
                                    }
                                }
                                else -> {
                                    if (countOtherFile >= 1000) {
                                        msg = "您最多能上传1000个文件"
                                    }
                                    if (fileSize > 100 * 1024 * 1024) {
                                        msg = "您上传的单个（ocs和pdf外的）文件大小不能超过100M"
                                    }
                                }
                            }
                        }
                    }
                    2 -> {
                        if (size >= 2000) {
                            msg = "您最多能上传2000个文件"
                        } else {
                            when (fileType) {
                                ".ocs" -> {
                                    if (countOcsFile >= 1000) {
                                        msg = "您最多能上传1000个OCS文件"
                                    }
                                    if (fileSize > 200 * 1024 * 1024) {
                                        msg = "您上传的单个OCS文件大小不能超过200M"
                                    }
                                }
                                ".pdf" -> {
                                    if (countPdfFile >= 600) {
                                        msg = "您最多能上传600个PDF文件"
                                    }
                                    if (fileSize > 100 * 1024 * 1024) {
                                        msg = "您上传的单个PDF文件大小不能超过100M"
                                    }
                                }
                                else -> {
                                    if (countOtherFile >= 400) {
                                        msg = "您最多能上传400个文件"
                                    }
                                    if (fileSize > 100 * 1024 * 1024) {
                                        msg = "您上传的单个（ocs和pdf外的）文件大小不能超过100M"
                                    }
                                }
                            }
                        }
                    }
                    3 -> {
                        if (size >= 100) {
                            msg = "您最多能上传100个文件"
                        } else {
                            when (fileType) {
                                ".ocs" -> {
                                    if (countOcsFile >= 50) {
                                        msg = "您最多能上传50个OCS文件"
                                    }
                                    if (fileSize > 50 * 1024 * 1024) {
                                        msg = "您上传的单个OCS文件大小不能超过50M"
                                    }
                                }
                                ".pdf" -> {
                                    if (countPdfFile >= 30) {
                                        msg = "您最多能上传30个PDF文件"
                                    }
                                    if (fileSize > 30 * 1024 * 1024) {
                                        msg = "您上传的单个PDF文件大小不能超过30M"
                                    }
                                }
                                else -> {
                                    if (countOtherFile >= 20) {
                                        msg = "您最多能上传20个文件"
                                    }
                                    if (fileSize > 30 * 1024 * 1024) {
                                        msg = "您上传的单个（ocs和pdf外的）文件大小不能超过30M"
                                    }
                                }
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
            // An empty message means no limit was hit, and this includes a missing user or an
            // unknown member_type. A non-empty message with isShowDialog false falls through to
            // return false without telling the user anything.
            if (msg.isEmpty()) {
                return true
            } else if (isShowDialog) {
                MaterialDialog(this)
                    .message(null, msg)
                    .positiveButton(null, "确定")
                    .show()
                return false
            }
        } else if (isShowDialog) {
            MaterialDialog(this)
                .message(null, "您的云阅读我的空间不足")
                .positiveButton(null, "确定")
                .show()
            return false
        }
        return false
    }

    /**
     * 检查并执行打印操作
     * @param bookCatalog 书籍目录
     * @param readSchedule 当前阅读位置
     */
    fun checkPrint(bookCatalog: BookCatalog, readSchedule: Int) {
        // The network is checked before the login, so a logged-out user who is offline sees only
        // the toast.
        if (!SystemUtils.isNetworkConnected(this)) {
            ToastUtil.showTipl(this, "网络连接失败，请检查网络后重试")
            return
        }
        val info = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if (info == null) {
            ActivityUtils.toLoginActivity(this)
        } else {
            MaterialDialog(this)
                .title(null, "提示")
                .message(null, "请选择打印模式")
                .positiveButton(null, "打印全书") {
                    printAll(bookCatalog)
                }
                .negativeButton(null, "打印当前页") {
                    printCurrent(bookCatalog, readSchedule)
                }
                .show()
        }
    }

    protected fun printCurrent(bookCatalog: BookCatalog, readSchedule: Int) {
        // The progress dialog stays open until the PDF manager calls the completion lambda.
        showDialog("正在生成打印文件，请稍后...")
        val html: String
        val catalog: BookChapteInfo
        val path: String
        if (showMandatory) {
            // readSchedule is used directly as a list index, so a value outside the chosen list
            // throws IndexOutOfBoundsException.
            catalog = bookCatalog.mandatoryCatalog[readSchedule]
            path = catalog.strogeFileJson
        } else {
            catalog = bookCatalog.catalog[readSchedule]
            path = catalog.strogeFileJson
        }
        val ocsfile = File(path)
        // The chapter JSON is parsed into HTML, and getContentString then rewrites it with print
        // styling and the images folder next to the chapter.
        html = getContentString(
            ocsfile,
            ReadDataUtils.getInstance()!!.parseContentJson(path)
        )// 读取文件，并加上样式
        val printManager = PrintPdfManager(this, html)
        printManager.loadHtmlAndCreatePdf(html) {
            dismissDialog()
        }
    }

    /**
     * 打印全书
     */
    protected fun printAll(bookCatalog: BookCatalog) {
        showDialog("正在生成打印文件，请稍后...")
        val printhtml = StringBuffer()
        // This always walks catalog, even when showMandatory is true, and joins the chapters' HTML
        // in catalog order into a single document.
        for (catalog in bookCatalog.catalog) {
            val path = catalog.strogeFileJson
            val ocsfile = File(path)
            val html = getContentString(
                ocsfile,
                ReadDataUtils.getInstance()!!.parseContentJson(path)
            )// 读取文件，并加上样式
            printhtml.append(html)
        }
        val printManager = PrintPdfManager(this, printhtml.toString())
        printManager.loadHtmlAndCreatePdf(printhtml.toString()) {
            dismissDialog()
        }
    }

    private fun getContentString(ocsFilePath: File, html: String): String {
        // Images are expected two directories above the chapter file. For "/books/a/json/c1.json"
        // the prefix becomes "/books/a/images/".
        val imgSrc = ocsFilePath.parentFile.parentFile.toString() + "/images/"
        val createPrintHtml = CreatePrintHtml(imgSrc)
        return createPrintHtml.crateHtml(html)
    }

    fun sendUploadBookData() {

    }


}
