/*
 * Drives the account tab: it shows the signed-in user's profile and membership, sends taps on its
 * menu rows to other screens, and turns scanned text into a web page, a login confirmation or a
 * document to download and open. A presenter built in createPresenter does the data work.
 * queryUser answers through showResultSuccess, and getShortUrlInfo answers through showText,
 * scanDown, scanLogin or openURL. EventBus messages handled on the main thread re-query the user
 * and report download progress. showText and scanDown store the target folder in downPath before a
 * download starts, and the download events later rebuild the file from that folder and the event's
 * file name.
 */
package com.renmevan.read.ui.nav.account

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.renmevan.base.BaseApp
import com.renmevan.base.activity.fragment.BaseFragment
import com.renmevan.base.bean.scan.ScanOscInfo
import com.renmevan.base.constant.AppConst
import com.renmevan.base.constant.DownProgress
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.base.utils.NetworkUtils
import com.renmevan.base.utils.ToastUtil
import com.renmevan.common.dialogfragment.PromptDialogFragment
import com.renmevan.read.R
import com.renmevan.read.sync.cloud.CloudSyncImpl
import com.renmevan.read.sync.cloud.inter.CloudSyncView
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.main.AboutUsActivity
import com.renmevan.read.ui.main.ConfirmActivity
import com.renmevan.read.ui.main.DefinedActivity
import com.renmevan.read.ui.main.SettingActivity
import com.renmevan.read.ui.main.UsingHelpActivity
import com.renmevan.read.ui.nav.account.inter.AccountPresent
import com.renmevan.read.ui.nav.account.inter.AccountView
import com.renmevan.read.ui.nav.account.note_mark.MyNoteAndMarkActivity
import com.renmevan.read.ui.pay.PurchaseAuthorizationActivity
import com.renmevan.read.ui.web.WebViewActivity
import com.renmevan.read.utils.AppUtil
import com.renmevan.read.utils.toast

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for every menu row and as the view for both the account presenter and
 * a cloud-sync helper, whose success and failure callbacks do nothing here.
 */
class AccountFragment : BaseFragment(),AccountView, View.OnClickListener, CloudSyncView {

    /**
     * Set in onAttach and used as the launch context for intents, so click handlers depend on the
     * fragment being attached.
     */
    lateinit var  mContext: Context
    lateinit var loginName: TextView
    lateinit var userInfoLayout: LinearLayout
    lateinit var myHeadimg: SimpleDraweeView
    lateinit var myVip: ImageView
    lateinit var myName: TextView
    lateinit var tvAccountNumber:TextView
    lateinit var tvMemberType:TextView
    lateinit var tvCloudVipExpiredDate:TextView
    lateinit var myBookmark: LinearLayout
    lateinit var myNote: LinearLayout
    lateinit var myUsingHelp:LinearLayout
    lateinit var myFeedback: LinearLayout
    lateinit var mySetting: LinearLayout
    lateinit var custServer: LinearLayout
    lateinit var openMember: LinearLayout
    lateinit var llScaner: LinearLayout
    lateinit var loginLayout: RelativeLayout
    /**
     * Written only by showResultSuccess; the open-member row reads it to choose between the
     * purchase screen and the login screen.
     */
    var isLogin: Boolean = false
    /**
     * Created lazily by showDialog and then reused; progress events update its text and the
     * success or failure events dismiss it, with null-safe calls because no download may have
     * started.
     */
    var promptDialogFragment: PromptDialogFragment? = null
    /**
     * Assigned in createPresenter; createSuccess, the event handlers, recycle and onActivityResult
     * all call it, so they depend on that assignment having happened first.
     */
    lateinit var p: AccountPresent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Wires each menu row to onClick and asks the presenter for the stored user, whose answer
     * arrives in showResultSuccess; the views it touches must already be bound by initView.
     */
    override fun createSuccess() {
        iv_back.visibility = View.INVISIBLE
        title_text.text = "账号"
        myBookmark.setOnClickListener(this)
        myNote.setOnClickListener(this)
        myUsingHelp.setOnClickListener(this)
        myFeedback.setOnClickListener(this)
        mySetting.setOnClickListener(this)
        custServer.setOnClickListener(this)
        loginLayout.setOnClickListener(this)
        openMember.setOnClickListener(this)
        llScaner.setOnClickListener(this)
        p.queryUser()
    }

    override fun createPresenter() {
        p = AccountPresentImpl(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account
    }

    /**
     * Binds the lateinit views; reading any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun initView(mView: View) {
        super.initView(mView)
        myHeadimg=mView.findViewById(R.id.my_headimg)
        myVip=mView.findViewById(R.id.my_vip)
        loginName=mView.findViewById(R.id.login_name)
        userInfoLayout=mView.findViewById(R.id.user_info_layout)
        myName=mView.findViewById(R.id.my_name)
        tvAccountNumber=mView.findViewById(R.id.tv_account_number)
        tvMemberType=mView.findViewById(R.id.tv_member_type)
        tvCloudVipExpiredDate =mView.findViewById(R.id.tv_cloud_vip_expired_date)
        myBookmark=mView.findViewById(R.id.my_bookmark)
        myNote=mView.findViewById(R.id.my_note)
        myUsingHelp=mView.findViewById(R.id.my_using_help)
        myFeedback=mView.findViewById(R.id.my_feedback)
        mySetting=mView.findViewById(R.id.my_setting)
        custServer=mView.findViewById(R.id.custServer)
        openMember=mView.findViewById(R.id.open_member)
        llScaner = mView.findViewById(R.id.ll_scaner)
        loginLayout=mView.findViewById(R.id.login_layout)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMainEventMsg(msg: EventMsg) {
        // Each handled action re-queries the user so the header follows login state; refUser also
        // starts a cloud-class fetch for the first stored user and skips it when no user is
        // stored.
        when (msg.type) {
            "com.renmevan.action.LOGOUT"       -> p.queryUser()
            "com.renmevan.action.refUser"      -> {
                p.queryUser()
                val cloudSync = CloudSyncImpl(this)
                BaseApp.db.userInfoDao().queryTopOneUserInfo()?.let {
                    cloudSync.getCloudClass(it.loginSid)
                }
            }
            "com.renmevan.action.loginSuccess" -> p.queryUser()
            "com.renmevan.action.otherLogin"   -> p.queryUser()
            else             -> {}


        }
    }

    /**
     * Folder of the current download, set by showText or scanDown; the success and failure
     * branches join it with the event's file name, so a newer scan changes where those branches
     * look.
     */
    var downPath: String = ""
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(progress: DownProgress) {
        // Progress updates the dialog text; success dismisses it and opens the file only if it
        // exists; failure dismisses it, shows a toast and deletes the partial file; cancel changes
        // nothing.
        when (progress.type) {
            "com.renmevan.action.downprogress" -> {
                promptDialogFragment?.showMsg("正在缓存资源：" + progress.progressStr)
            }
            "com.renmevan.action.downCanceled" -> {
            }
            "com.renmevan.action.downsuccess" -> {
                promptDialogFragment?.dismiss()
                val file = File(downPath, progress.fName)
                if (file.exists()) {
                        AppUtil.toReadFile(requireActivity(),file.toString(),"")
                }
            }
            "com.renmevan.action.downaill" -> {
                promptDialogFragment?.dismiss()
                toast("文件打开失败，请点击重试")
                File(downPath, progress.fName).delete()
                FileUtil.deleteFile(File(downPath, progress.fName).path)
            }
        }
    }


    override fun recycle() {
        p.unAttachView()
    }

    override fun showResult(result: Boolean) {

    }
    /**
     * A null bean means nobody is signed in, so the header shows the default head and a login
     * prompt, which gets its own click listener here because createSuccess does not register one.
     * A non-null bean fills in the name, account, avatar and membership.
     */
    override fun showResultSuccess(bean: UserInfo?) {
        if (bean != null) {
            isLogin =true
            loginName.visibility = View.GONE
            userInfoLayout.visibility = View.VISIBLE
            myName.visibility = View.VISIBLE

            var faceImage =bean.faceImage
            if (faceImage.isNotEmpty()){
                // faceImage is treated as a path relative to AppConst.baseUrl; an empty value
                // keeps whatever image was shown before.
                val  image:Uri =Uri.parse(AppConst.baseUrl +faceImage)
                myHeadimg.setImageURI(image)
            }
            myName.text = bean.nickName
            val loginNname=bean.loginNname
            if (loginNname.isNotEmpty()){
                tvAccountNumber.visibility = View.VISIBLE
                tvAccountNumber.text = loginNname
            }else{
                tvAccountNumber.visibility = View.GONE
            }
            // Types 1 and 2 set the tier label, show the expiry line and pick the badge icon; type
            // 3 only sets the label; any other value leaves the label, the expiry line and the
            // badge as they were.
            when(bean.member_type){
                1->{
                    tvMemberType.text = resources.getString(R.string.diamond_vip)
                    tvCloudVipExpiredDate.visibility=View.VISIBLE
                    myVip.visibility=View.VISIBLE
                    myVip.setImageResource(R.drawable.ic_vip_diamond)

                }
                2->{
                    tvMemberType.text = resources.getString(R.string.platinum_vip)
                    tvCloudVipExpiredDate.visibility=View.VISIBLE
                    myVip.visibility=View.VISIBLE
                    myVip.setImageResource(R.drawable.ic_vip_silver)
                }
                3->{
                    tvMemberType.text = resources.getString(R.string.ordinary_vip)
                }
            }
            val simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd")
            // An empty expiry string shows a fixed label instead. Any other value is parsed with
            // the yyyy-MM-dd pattern, where parse throws ParseException on text it cannot read,
            // and is shown again in a pattern that uses year, month and day characters.
            if (bean.cloud_vip_expired_date.isEmpty()){
                tvCloudVipExpiredDate.text = "普通会员"
            }else{
                val date: Date = simpleDateFormat.parse(bean.cloud_vip_expired_date)
                val sdf = SimpleDateFormat("yyyy年MM月dd日")
                tvCloudVipExpiredDate.text = "会员服务截止到:" +sdf.format(date)
            }
            openMember.visibility = View.VISIBLE
        } else {
            isLogin = false
            loginName.visibility = View.VISIBLE
            userInfoLayout.visibility = View.GONE
            val image = Uri.parse("res:///" + R.mipmap.ic_default_head)
            myHeadimg.setImageURI(image)
            loginName.text=getText(R.string.my_name)
            myVip.visibility = View.GONE
            loginName.setOnClickListener(this)
        }
    }


    override fun error(msg: String?) {
        ToastUtil.showTips(requireActivity(), msg!!)
    }

    /**
     * Rows that open screens start activities from mContext; typeView 1 and 2 tell
     * MyNoteAndMarkActivity to show bookmarks or notes.
     */
    override fun onClick(v: View) {
        when (v.id) {
            //点击登录
            R.id.login_name -> {
                val  intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)

            }
            //点击收藏
            R.id.my_bookmark -> {
                val  intent2 = Intent(mContext, MyNoteAndMarkActivity::class.java)
                intent2.putExtra("typeView",1)
                startActivity(intent2)
            }
            //点击笔记
            R.id.my_note -> {
                val  intent2 = Intent(mContext, MyNoteAndMarkActivity::class.java)
                intent2.putExtra("typeView",2)
                startActivity(intent2)
            }
            //点击使用帮助
            R.id.my_using_help -> {
                val  intentUsingHelp = Intent(mContext, UsingHelpActivity::class.java)
                startActivity(intentUsingHelp)
            }
            //点击意见反馈
            R.id.my_feedback -> {
                val  feedBackIntent = Intent(mContext, WebViewActivity::class.java)
                feedBackIntent.putExtra("url", AppConst.FEEDBACK)
                startActivity(feedBackIntent)
            }
            //点击系统设置
            R.id.my_setting -> {
                val settingIntent = Intent(mContext, SettingActivity::class.java)
                startActivity(settingIntent)
            }
            //客服中心
            R.id.custServer -> {
                val custIntent = Intent(mContext, AboutUsActivity::class.java)
                startActivity(custIntent)
            }
            //开通会员
            R.id.open_member -> {
                // Checks the network before anything else; then signed-in users go to the purchase
                // screen and everyone else goes to login.
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    if (isLogin){
                        val purchaseIntent = Intent(mContext, PurchaseAuthorizationActivity::class.java)
                        mContext.startActivity(purchaseIntent)
                    }else{
                        val intent = Intent(mContext, LoginActivity::class.java)
                        mContext.startActivity(intent)
                    }
                } else {
                    toast("网络连接失败，请检查网络后重试")
                }
            }
            // Only with a network does it go on to isCheckPermission with the camera permission
            // and its three prompt strings.
            R.id.ll_scaner ->{
                if (!NetworkUtils().isNetworkAvailable(mContext)) {
                    ToastUtil.showTips(requireActivity(), getString(R.string.not_network))
                } else {
                    isCheckPermission(
                        requireActivity(), Manifest.permission.CAMERA,
                        R.string.camera_tips, R.string.camera_tip_content, R.string.camera_error_tip
                    )
                }
            }
            else -> {}
        }

    }

    /**
     * Opens DefinedActivity with request code 0, the code that onActivityResult matches to pick up
     * the scanned text.
     */
    override fun showDate() {
        super.showDate()
        startActivityForResult(Intent(mContext,DefinedActivity::class.java),0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 0 is used; the scanned text goes to the presenter with the
        // first stored user's loginSid, or an empty sid when no user is stored.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            val str = data!!.getStringExtra("result").toString()
            Log.e("扫描结果--", str)
            p.getShortUrlInfo(requireActivity(),
                BaseApp.db.userInfoDao().queryTopOneUserInfo()?.loginSid?:"",str)
        }
    }


    /**
     * Sorts scanned text three ways: a string that fully matches Patterns.WEB_URL opens in
     * WebViewActivity; a string containing '{' is parsed as JSON that describes a document;
     * anything else is shown as a toast.
     */
    override fun showText(str: String?) {
        val p = Patterns.WEB_URL
        val m = p.matcher(str)
        if (m.matches()) {
            val intent =Intent(mContext,WebViewActivity::class.java)
            intent.putExtra("url",str)
            startActivity(intent)
        }else{
            if (str!!.indexOf('{') > -1) {
                val json = JSON.parseObject(str)

                val doc_id = json.getString("doc_id")
                val file_name = json.getString("name")
                val fileid = json.getString("fileid")
                json.getString("doc_uuid")
                val fmd5 = json.getString("fmd5")
                val fsize =json.getString("fsize")
                // The folder comes from fileid and the name comes from the JSON, so a name such as
                // ../x.pdf would resolve outside the folder; isInsideFolder rejects that before
                // any dialog or download starts.
                val mFile =  File(FileUtil.getFileRootPath(fileid), file_name)
                if (!isInsideFolder(FileUtil.getFileRootPath(fileid), mFile)) {
                    toast("文件打开失败")
                    return
                }
                // The dialog opens before the existence check and is dismissed at once when the
                // file is already on disk; downPath is stored before the download so the
                // DownProgress handler can rebuild the path.
                showDialog()
                downPath= FileUtil.getFileRootPath(fileid)
                if (mFile.exists()&&mFile.isFile){
                    promptDialogFragment?.dismiss()
                    AppUtil.toReadFile(mActivity,mFile.toString(),"")
                }else{
                    AppUtil.startDownOcsFile(mActivity, doc_id, fileid,fsize, fmd5,mFile, file_name)
                }

            } else {
                ToastUtil.showTips(requireActivity(),str)
            }
        }
    }

    override fun copyURL(url: String) {

    }

    /**
     * Opens the URL through a chooser only when some activity can handle ACTION_VIEW for it;
     * otherwise nothing happens.
     */
    override fun openURL(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            Log.e("浏览器", "componentName = " + intent.resolveActivity(requireActivity().packageManager).className)
            startActivity(Intent.createChooser(intent,"请选择浏览器"))
        }
    }

    /**
     * Passes the scanned sign to ConfirmActivity under the qcsign key.
     */
    override fun scanLogin(sign:String?) {
        startActivity(Intent(activity,ConfirmActivity::class.java).putExtra("qcsign",sign!!))
    }

    override fun locationBooks(bookInfo: BookInfo?) {

    }
    override fun onSyncCloudSuccess() {

    }
    override fun onSyncfailure(msg: String) {

    }
    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. Example:
     * base /a/b and file /a/b/../c.pdf give /a/c.pdf, which fails the prefix test. Appending the
     * separator also stops base /a/b from accepting /a/bc/f, and it rejects the base folder
     * itself.
     */
    private fun isInsideFolder(base: String, file: File): Boolean {
        val basePath = File(base).canonicalPath
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    /**
     * Creates the dialog once and afterwards only replaces its message, then shows it under the
     * tag down on every call.
     */
    fun  showDialog(){
        if (promptDialogFragment == null) {
            promptDialogFragment =
                PromptDialogFragment.newInstance("文件已在缓存中，请稍后")
        }else{
            promptDialogFragment?.showMsg("文件已在缓存中，请稍后")
        }
        promptDialogFragment!!.show(childFragmentManager, "down")
    }

    /**
     * Follows the same guard, dialog and open-or-download flow as the JSON branch of showText, but
     * reads a ScanOscInfo and passes "0" as the document id.
     */
    override fun scanDown(ocsInfo: ScanOscInfo) {
        ocsInfo.file_type
        val file_name = ocsInfo.file_name
        val file_sid = ocsInfo.file_sid
        val file_size = ocsInfo.file_size
        val file_md5 = ocsInfo.file_md5
        ocsInfo.document_uuid
        ocsInfo.document_version
        ocsInfo.format_version
        ocsInfo.package_version
        val mFile = File(FileUtil.getFileRootPath(file_sid), file_name)
        if (!isInsideFolder(FileUtil.getFileRootPath(file_sid), mFile)) {
            toast("文件打开失败")
            return
        }
        showDialog()
        downPath= FileUtil.getFileRootPath(file_sid)
        if (mFile.exists()&&mFile.isFile){
            promptDialogFragment?.dismiss()
            AppUtil.toReadFile(mActivity,mFile.toString(),"")
        }else{
            AppUtil.startDownOcsFile(mActivity,"0", file_sid,file_size,file_md5,mFile, file_name)
        }
    }
}
