/*
 * Shows a local PDF in a horizontally paged viewer and lets the user print it. loadIntentData
 * fills the path, name, md5 and source fields from the intent. initView then builds the views from
 * those lateinit fields, so it needs them set first. The print button starts a printer scan and
 * waits two seconds. checkPrintInfo then checks the network, Wi-Fi and, below API 28, an installed
 * print plugin, and checkPrint requires a logged-in user before passing the file to GenPdfManager.
 * When a user is stored, opening the file also sends a read-history record, and a prompt dialog
 * appears if the file is not in the cloud list.
 */
package com.renmevan.ocsread.read.pdf

import android.content.Context
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.ocs_bean.BookCatalog
import com.renmevan.base.utils.ActivityUtils
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.base.utils.SystemUtils
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.base.utils.toast
import com.renmevan.ocsread.R
import com.renmevan.ocsread.base.ReadBaseActivity
import com.renmevan.printmanager.GenPdfManager
import com.renmevan.printmanager.utils.ScanNetWorkPrint
import java.io.File

/**
 * pdf 阅读页面
 */
class PdfReadActivity : ReadBaseActivity() {

    /**
     * PDFView--从sdcard中读取pdf文件显示
     */
    lateinit var pdfView: PDFView
    lateinit var file: File

    lateinit var bookCatalog: BookCatalog

    lateinit var filePath: String

    lateinit var presenterImpl: PdfReadPresenterImpl

    lateinit var titleText: TextView
    lateinit var ivBack: ImageView
    lateinit var ivMore: ImageView

    private var scanNetWorkPrint: ScanNetWorkPrint?=null


    override fun loadIntentData() {
        // String templates turn a missing extra into the text "null" rather than a null value, so
        // these fields are never null.
        filePath = "${intent.getStringExtra("filePath")}"
        fileName = "${intent.getStringExtra("fileName")}"
        fmd5 = "${intent.getStringExtra("fmd5")}"
        source="${intent.getStringExtra("source")}"

        bookCatalog = BookCatalog()
        //记录当前书名
        bookCatalog.bookName = fileName

        file = File(filePath)
        size = file.length()
        // Takes the extension with its dot, so "/x/a.pdf" gives ".pdf". The path must contain a
        // dot.
        fileType = filePath.substring(filePath.lastIndexOf("."))

    }

    override fun initView() {

        titleText = findViewById<TextView>(R.id.title_text)
        ivBack = findViewById<ImageView>(R.id.iv_back)
        ivMore = findViewById<ImageView>(R.id.iv_more)
        pdfView = findViewById(R.id.pdfView)
        scanNetWorkPrint= ScanNetWorkPrint(this)


        titleText.text = fileName
        ivBack.setOnClickListener { finish() }

        ivMore.setImageResource(R.drawable.ic_print_black)
        ivMore.contentDescription = "打印"
        ivMore.setOnClickListener {
            showDialog("打印数据准备中。。。")
            scanNetWorkPrint!!.setFlag(false)
            scanNetWorkPrint!!.scanPrint()
            // The two-second delay lets scanPrint run before checkPrintInfo reads its flag. The
            // progress dialog stays open until a later step dismisses it.
            uiHandler.postDelayed({
                checkPrintInfo()
            }, 2000)
        }

        pdfView.fromFile(file) //设置pdf文件地址
            .swipeHorizontal(true).defaultPage(0)  // 页码跳转
            .onPageChange { page, pageCount ->
                /**
                 * page     当前所在的页码
                 * pageCount     总页数
                 */
                if(page+1 ==pageCount){

                    ToastUtil.showTips(this,"已经是最后一页了")
                }
            }  //设置翻页监听
            .enableAntialiasing(true) // 提高显示清晰度
            .enableSwipe(true) // 设置是否可以滑动
            .autoSpacing(true) // 添加页面之间的间距，以便页面更好地分开
            .pageSnap(true) //自动模式，确保始终显示整页
            .spacing(10) // 调整页面之间的间距
            .pageFling(true) // 当一次不只查看一页时，确保一次只查看一页
            .load() // 开始渲染 PDF


        // uid is set only when a stored user exists, and the read-history upload runs only in that
        // case.
        val userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if(userInfo!=null){
            uid = userInfo.loginSid
            uploadReadHistory(source)
        }
        val findByMd5 = BaseApp.db.cloudClassItemDao().findByMd5(uid, fmd5) //清单信息
        // The prompt appears only when source is neither "1" nor "2" and no cloud list item
        // matches this uid and md5.
        if (!(source=="1"||source=="2") && findByMd5==null){

            showPromptDialog(filePath,".pdf")
        }

    }

    override fun getLayoutId(): Int {

        return R.layout.activity_pdfview
    }


    //检查打印条件
    private fun checkPrintInfo() {
        if (SystemUtils.isNetworkConnected(this)) {
            // Off Wi-Fi, printing continues only if the scan set the flag. Otherwise the user is
            // asked to check Wi-Fi.
            if (!NetworkUtil.isWifi(this) ) {
                if (!scanNetWorkPrint!!.isFlag){
                    ToolsUtil.showCheckWifi(this)
                    return
                }
            }
                // Below API 28 a print service must be installed, either the recommendation
                // service or the Mopria plugin. If neither is present, the download prompt is
                // shown.
                if (Build.VERSION.SDK_INT < 28) {
                    val flag = ToolsUtil.isInstallApp(
                        this,
                        "com.android.printservice.recommendation"
                    )
                    if (!flag) {
                        var mopriaFlag = ToolsUtil.isInstallApp(this, "org.mopria.printplugin")
                        if (!mopriaFlag) {
                            //显示下载
                            ToolsUtil.showCheckPrint(this)
                        }else{
                            checkPrint()
                        }
                    }else{

                        checkPrint()
                    }
                }else{
                    checkPrint()
                }
        } else {
            dismissDialog()
            toast("网络连接失败，请检查后重试")
        }
    }

    fun checkPrint(){

        // Dismisses the progress dialog first, so every exit path below leaves it closed.
        dismissDialog()
        if (!SystemUtils.isNetworkConnected(this)) {
            ToastUtil.showTipl(this, "网络连接失败，请检查网络后重试")
            return
        }
        val db = BaseApp.db
        val queryTopOneUserInfo = db.userInfoDao().queryTopOneUserInfo()
        //未登录
        if (queryTopOneUserInfo==null){
            ActivityUtils.toLoginActivity(this)
        }else{
            //开始打印
            try {

                // Failures while generating or sending the print job are only logged, with no
                // message to the user.
                var generatePdfUtils  = GenPdfManager(this)
                generatePdfUtils.printPdf(file.path)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        val userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if(userInfo!=null){
            // Repeats the cloud-list check when the activity returns to the front, using the uid
            // set in initView.
            val findByMd5 = BaseApp.db.cloudClassItemDao().findByMd5(uid, fmd5) //清单信息
            if (!(source=="1"||source=="2") && findByMd5==null){

                showPromptDialog(filePath,".pdf")
            }
        }

    }

    override fun createPresenter() {

        presenterImpl = PdfReadPresenterImpl()

    }


    private fun uploadReadHistory(readHistoryType:String){
        // The last four characters decide the branch. For example, "notes.PDF" gives ".PDF", which
        // matches ignoring case. The name needs at least four characters.
        var suffix = fileName.substring(fileName.length-4)
        if (suffix.equals(".pdf", true)) {
            var file1File: File = file
            val mFilePath = file1File.path
            sendReadHistoryBookInfo(null,mFilePath,readHistoryType,fileName,fmd5)
        } else {
            //ocs类型文件
            val file1File: File = file.getParentFile().getParentFile()
            var file1: Array<File>? = file1File.listFiles { it.exists() && it.isFile }
            var file: File?=null
            if (file1 != null&&file1.isNotEmpty()) {

                file = file1[0]
            }
            if (file != null) {
                val mFilePath : String = file.toString()
                sendReadHistoryBookInfo(null,mFilePath,readHistoryType,fileName,fmd5)
            }
        }
    }

    /**
     * 清单项
     */
    var source:String=""


    override fun uploadSuccess() {

        selectDialog.dismiss()
        // After a successful upload, the history is sent again with type "2".
        uploadReadHistory("2")


    }
    override fun recycle() {
    }

}
