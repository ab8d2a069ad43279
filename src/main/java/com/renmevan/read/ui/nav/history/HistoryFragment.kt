/*
 * Shows the signed-in user's cloud reading history as a paged list and lets each row be opened,
 * downloaded or paused. Loading starts from a user query: showUser resets the page and calls
 * setData, the presenter answers through onShowHistoryList, and uiHandler applies the rows to the
 * shared list on the main thread. A row click records downPath, fileName and downType and asks the
 * presenter for cache data. getCachedDataSuccess then either opens a verified local file or starts
 * a download. Progress arrives as DownProgress events that rewrite the matching row's button, so
 * these fields must be set before the callbacks read them.
 */
package com.renmevan.read.ui.nav.history

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.kennyc.view.MultiStateView
import com.renmevan.base.BaseApp
import com.renmevan.base.activity.fragment.BaseFragment
import com.renmevan.base.bean.HistoryBookInfo
import com.renmevan.base.constant.DownEvent
import com.renmevan.base.constant.DownProgress
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.data.dao.BookInfoDao
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.utils.Util
import com.renmevan.ocsread.fragment.dialog.OperatingDialogFragment
import com.renmevan.read.R
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.nav.history.adapter.HistoryRecyclerViewAdapter
import com.renmevan.read.ui.nav.history.inter.HistoryPresenter
import com.renmevan.read.ui.nav.history.inter.historyView
import com.renmevan.read.utils.AppUtil
import com.renmevan.read.widget.ProgressButton
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * Acts as the history view for the presenter and as the click listener for the login button and
 * the clear-history icon.
 */
class HistoryFragment : BaseFragment(), historyView, View.OnClickListener {
    /**
     * Message codes for uiHandler: 0 replaces the list with a first page, and the init block gives
     * 1 to 4 to the other cases so each code is distinct.
     */
    private var MSG_IF = 0
    private val MSG_MORE: Int
    private val MSG_EMPTY: Int
    private val MSG_FAILED: Int
    private val MSG_ERROR: Int
    lateinit var multiStateView: MultiStateView
    private lateinit var adapter: HistoryRecyclerViewAdapter
    /**
     * The same list instance is handed to the adapter, so it is only changed in place and then the
     * adapter is notified.
     */
    private lateinit var historItemList: MutableList<HistoryBookInfo>
    lateinit var p: HistoryPresenter
    lateinit var yunIcon: ImageView
    lateinit var loginLayout: LinearLayout
    lateinit var yunpanLogin: Button
    lateinit var yunpanContent: LinearLayout
    lateinit var manager: LinearLayoutManager
    lateinit var recyclerview: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var yunText: TextView
    lateinit var cloudClassSync: ImageView
    lateinit var userInfo: UserInfo
    /**
     * downPath, downType, fileName and fileType hold the last clicked row's state and are read
     * later by the cache, download and success callbacks; a second click before those callbacks
     * arrive replaces them.
     */
    var downPath = ""
    var downType = ""
    var fid = ""
    var fileType = ""
    var fileName = ""
    /**
     * The page number starts at 1; page 1 means the response replaces the list, and any higher
     * page appends to it.
     */
    private var page = 1
    /**
     * Maps a file md5 to the row's source value; it is filled on each row click.
     */
    private val sourceMap = HashMap<String, Int>()
    init {
        MSG_MORE = 1
        MSG_EMPTY = 2
        MSG_FAILED = 3
        MSG_ERROR = 4
    }
    /**
     * Each of the four listed actions re-queries the user, which either reloads page 1 or shows
     * the login panel through showUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMainEventMsg(msg: EventMsg) {
        when(msg.type){
            "com.renmevan.action.refreshHistory", "com.renmevan.action.loginSuccess", "com.renmevan.action.LOGOUT", "com.renmevan.action.otherLogin"-> p?.queryUser()
        }
    }
    /**
     * The first load also goes through the user query, so history is only fetched once a login
     * session is known.
     */
    override fun createSuccess() {
        p?.queryUser()
    }
    override fun createPresenter() {
        p = HistoryPresenterImpl(this)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_history
    }
    override fun recycle() {}

    /**
     * Bound to the main looper, so list and adapter changes run on the UI thread whichever thread
     * posted the message.
     */
    var  uiHandler : Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when(msg.what){
                    MSG_IF ->{
                        refreshLayout.finishRefresh()
                        // Replaces all rows, so a refresh never leaves stale items behind.
                        val historItems = msg.obj as MutableList<HistoryBookInfo>
                        historItemList.clear()
                        historItemList.addAll(historItems)
                        adapter.notifyDataSetChanged()
                        showComp(multiStateView)
                    }
                    MSG_MORE ->{
                        val historItems = msg.obj as MutableList<HistoryBookInfo>
                        historItemList.addAll(historItems)
                        // Fewer than 10 rows marks the last page, matching the page size of 10
                        // sent by setData; for example, page 3 returning 7 rows stops further
                        // load-more.
                        if (historItems.size < 10){
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        refreshLayout.finishLoadMore()
                        adapter.notifyDataSetChanged()
                    }
                    MSG_EMPTY ->{
                        // An empty first page clears the rows and switches the container to its
                        // empty state.
                        historItemList.clear()
                        refreshLayout.finishRefreshWithNoMoreData()
                        showEmpty(multiStateView)
                    }
                    MSG_FAILED ->{
                        showError(multiStateView)
                    }
                    MSG_ERROR ->{
                        showError(multiStateView)
                    }
                }
            }
        }
    override fun initView(v: View) {
        multiStateView = v.findViewById(R.id.multiStateView)
        yunpanLogin = v.findViewById(R.id.yunpan_login)
        yunpanContent = v.findViewById(R.id.yunpan_content)
        cloudClassSync = v.findViewById(R.id.cloud_class_sync)
        recyclerview = v.findViewById(R.id.recyclerview)
        refreshLayout = v.findViewById(R.id.refreshLayout)
        loginLayout = v.findViewById(R.id.login_layout)
        yunIcon = v.findViewById(R.id.yun_icon)
        yunText = v.findViewById(R.id.yun_text)
        yunIcon.setImageResource(R.drawable.nodata_login)
        yunText.text = "OCS云阅读历史"
        // 1 is the error state view
        val view: View = multiStateView.getView(1)!!
        val stop = view.findViewById<View>(R.id.retry)
        // Retry reloads using the current page value and shows the loading state meanwhile.
        stop.setOnClickListener {
            showLoding(multiStateView)
            setData()
        }
        showLoding(multiStateView)
        refreshLayout.setRefreshHeader(MaterialHeader(requireContext()))
        refreshLayout.setRefreshFooter(ClassicsFooter(requireContext()))
        refreshLayout.setOnRefreshListener {
            // Resetting to 1 makes onShowHistoryList send MSG_IF, so the refreshed page replaces
            // the list.
            page = 1
            setData()
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is raised before the request, so onShowHistoryList sees a value above 1 and
            // appends.
            page++
            setData()
        }
        yunpanLogin.setOnClickListener(this)
        cloudClassSync.setOnClickListener(this)
        // Created before the adapter so the adapter receives this list.
        historItemList = ArrayList()
        recyclerview.setHasFixedSize(true)
        manager = LinearLayoutManager(requireActivity())
        recyclerview.layoutManager = manager
        adapter =
            HistoryRecyclerViewAdapter(
                historItemList,
                object : HistoryRecyclerViewAdapter.OnClickCallBack<HistoryBookInfo> {
                    override fun onClickView(
                        data: HistoryBookInfo,
                        position: Int,
                        view: View
                    ) {
                        // Per-item download directory, used when the database holds no record for
                        // the file's md5.
                        downPath = FileUtil.getFileRootPath(data.id.toString())
                        sourceMap[data.file_md5] = data.source
                        // Keeps the dot, so "a.pdf" gives ".pdf"; a name without a dot leaves
                        // fileType from the previous click.
                        if (data.file_name.lastIndexOf(".") > -1) {
                            fileType = data.file_name.substring(data.file_name.lastIndexOf("."))
                        }
                        fileName = data.file_name
                        // The row button's label chooses the action: a read label opens the file,
                        // a percent label pauses, and the not-cached label shows only a tip.
                        val onCloudClick = view.findViewById<ProgressButton>(R.id.cloud_down)
                        if (onCloudClick != null) {
                            //有缓存的且存在把文件
                            if (onCloudClick.text
                                    .toString().indexOf("阅读") > -1
                            ) {
                                downType = "com.renmevan.action.readocs"
                                // Rows with source 1 carry a local path, which is opened directly
                                // only if it exists as a file and passes the md5 check; otherwise
                                // the cache lookup decides.
                                if (data.source ==1){
                                    val file = File(data.local_path)
                                    val filePath = file.toString()
                                    //校验安装包
                                    val apk = Util.verifyInstallPackage(filePath, data.file_md5)
                                    if (file.exists() && file.isFile && apk) {
                                        AppUtil.toReadFile(requireActivity(), file.path, "3")
                                    }else{
                                        getcachedata(data.is_cached, data.id.toString())
                                    }
                                }else{
                                    getcachedata(data.is_cached, data.id.toString())
                                }

                            } else if (onCloudClick.text.toString()
                                    .indexOf("查看") > -1
                            ) { //有缓存的且存在把文件
                                downType = "com.renmevan.action.readocs"
                                if (data.source ==1){
                                    val file = File(data.local_path)
                                    val filePath = file.toString()
                                    //校验安装包
                                    val apk = Util.verifyInstallPackage(filePath, data.file_md5)
                                    if (file.exists() && file.isFile && apk) {
                                        AppUtil.toReadFile(requireActivity(), file.path, "3")
                                    }else{
                                        getcachedata(data.is_cached, data.id.toString())
                                    }
                                }else{
                                    getcachedata(data.is_cached, data.id.toString())
                                }

                            } else if (onCloudClick.text.toString().indexOf("未缓存") > -1) {
                                    ToastUtil.showTips(requireContext(), "找不到原路径文件")
                            } else if (onCloudClick.text
                                    .toString().indexOf("%") > -1
                            ) { //暂停
                                // A percent label means a download is running, so downType makes
                                // downHistoryFile post a pause event instead of restarting.
                                downType = "com.renmevan.action.downpause"
                                getcachedata(data.is_cached, data.id.toString())
                            } else {
                                // Any other label falls back to the read flow through the cache
                                // lookup.
                                downType = "com.renmevan.action.readocs"
                                getcachedata(data.is_cached, data.id.toString())
                            }

                        }

                    }

                    override fun onClickLongView(data: HistoryBookInfo, position: Int, v: View) {
                        //菜单长按事件
                        val name = "删除" + data.file_name + "阅读历史"
                        // The dialog instance is wrapped in a reference so it can be handed, with
                        // the fragment and the item, to the button handler set on btmOnClick.
                        val dialogFragment =
                            AtomicReference<OperatingDialogFragment?>(
                                OperatingDialogFragment.newInstance(position, false, name)
                            )
                        dialogFragment.get()!!.show(childFragmentManager, null)
                        dialogFragment.get()!!.btmOnClick =
                            HistoryFragmentInitViewOnClickLongViewClosure4x1(
                                dialogFragment,
                                this@HistoryFragment,
                                data
                            )
                    }
                })
        recyclerview.adapter = adapter
    }
    /**
     * Only items flagged as cached reach the presenter; its answer arrives in
     * getCachedDataSuccess.
     */
    private fun getcachedata(cached: Boolean, fid: String) {
        if (cached) {
            p?.getcachedata(requireActivity(),fid)
        } else {
            ToastUtil.showTips(requireContext(), "书籍不存在")
        }
    }
    /**
     * Asks for one page of 10 rows for the current page; the message is only sent if the call
     * throws, switching to the error state.
     */
    private fun setData() {
       var message = Message.obtain()
        try {
            p?.downloadHistory(requireContext(), page,10)
        } catch (e: Exception) {
            e.printStackTrace()
            message.what = MSG_FAILED
            uiHandler.sendMessage(message)
        }
    }
    /**
     * Empty data on page 1 gives the empty state, and empty data on a later page only ends
     * load-more. Otherwise page 1 sends MSG_IF and later pages send MSG_MORE; for example, page 2
     * with 10 rows appends them.
     */
    override fun onShowHistoryList(data: List<HistoryBookInfo>?) {
        var message = Message.obtain()
        if (data == null || data.isEmpty()) {
            if (page == 1) {
                message.what = MSG_EMPTY
                uiHandler.sendMessage(message)
            } else {
                // Called directly rather than through uiHandler.
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            if (page==1){
                message.what = MSG_IF
            }else{
                message.what = MSG_MORE
            }
            message.obj = data
            uiHandler.sendMessage(message)
        }
    }
    override fun error(errorMsg: String?) {
        showError(multiStateView)
    }
    override fun showUser(userInfo: UserInfo?) {
        // A user counts as logged in only with a non-empty loginSid; then the cloud panel is shown
        // and the first page is loaded.
        if (userInfo != null && userInfo.loginSid.length > 0) {
            this.userInfo = userInfo
            loginLayout.visibility = View.GONE
            yunpanContent.visibility = View.VISIBLE
            page = 1
            setData()
        } else {
            loginLayout.visibility = View.VISIBLE
            yunpanContent.visibility = View.GONE
        }
    }

    /**
     * The returned list is not used; the first page is fetched again instead.
     */
    override fun clearHistorySuccess(data: List<HistoryBookInfo>?) {
        page = 1
        setData()
    }

    override fun getCachedDataSuccess(data: String) {
        // The JSON must carry fid, fmd5 and fsize; fmd5 selects both the database record and the
        // checksum used for verification.
        val obj: JSONObject = JSON.parseObject(data)
        val fid = obj.getString("fid")
        val fmd5 = obj.getString("fmd5")
        val Fsize = obj.getString("fsize")
        val dao: BookInfoDao = BaseApp.db.bookInfoDao()
        val info: BookInfo? = dao.findByMd5(fmd5)
        // Prefers the stored path from the database record and otherwise builds one from the last
        // clicked row's downPath and fileName.
        val file = if (info != null) File(info.filePath) else File(
            downPath, fileName
        )
        val apk = Util.verifyInstallPackage(file.toString(), fmd5)
        if (file.exists() && file.isFile && apk) {
            AppUtil.toReadFile(requireActivity(), file.path, "3")
            //直接打开
        } else {
            // With no network only a toast is shown, and no download is started.
            if (!NetworkUtil.isNetworkAvailable(requireActivity())) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.network_error),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                downHistoryFile(fid, file, Fsize, fmd5, fileName)
            }
        }
    }
    /**
     * Stores an md5-to-fid entry, then shows "0.1%" on every row with that md5 at once, before
     * either pausing or starting the download.
     */
    private fun downHistoryFile(fid: String, file: File, size: String, fmd5: String, fileName: String) {
        MMKVUtil.put(fmd5, fid)
        val progressData = DownProgress()
        progressData.progressStr = "0.1%"
        progressData.progress = 1
        progressData.fid = fid
        progressData.fName = fileName
        progressData.fmd5 = fmd5
        updateRecycleDate(progressData)
        if (downType == "com.renmevan.action.downpause") {
            val downEvent = DownEvent(
                "com.renmevan.action.downpause",
                fid,
                fid,
                "",
                "",
                fmd5,
                fileName
            )
            EventBus.getDefault().post(downEvent)
            //暂停下载
        } else {
            //开始下载
            run {
                // Deletes any existing file at the target path so the new download does not reuse
                // a copy that failed verification.
                if (file != null) {
                    if (file.isFile && file.exists()) {
                        file.delete()
                    }
                }
            }
            // The fid is passed twice, matching the two fid slots of the pause DownEvent above.
            AppUtil.startDownOcsFile(
                requireActivity(),
                fid,
                fid,
                size,
                fmd5,
                file,
                fileName
            )
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(progressData: DownProgress) {
        when(progressData.type){
            "com.renmevan.action.downsuccess" -> {
                // Waits one second, then opens the file under downPath with the event's name, but
                // only if it exists and the fragment is still attached.
                Handler().postDelayed({
                    val file = File(downPath, progressData.fName)
                    if (file.exists() && isAdded) {
                        AppUtil.toReadFile(requireActivity(), file.path, "3")
                    }
                }, 1000)
            }
            "com.renmevan.action.downprogress" -> {
                //下载进度提示
                updateRecycleDate(progressData)
            }
            "com.renmevan.action.downaill" -> {
                //下载异常，下载失败
                    Toast.makeText(requireActivity(), "文件缓存失败了，请重新缓存！", Toast.LENGTH_SHORT).show()
                    // Progress -1 makes updatePosition rebind the whole row.
                    progressData.progress = -1
                    updateRecycleDate(progressData)

            }
            "com.renmevan.action.downCanceled" -> {
                //下载取消
                progressData.progress = -2
                updateRecycleDate(progressData)
            }
            else -> {
            }
        }
    }
    //更新文件下载进度
    private fun updateRecycleDate(progressData: DownProgress) {
        // Progress events can arrive before initView has created the list, so updates are skipped
        // until then.
        if (::historItemList.isInitialized) {
            for (i in historItemList.indices) {
                val historyItem = historItemList[i]
                // Every row whose md5 matches is updated, not just the first.
                if (historyItem.file_md5 == progressData.fmd5) {
                   updatePosition(progressData,historyItem,i)
                }
            }
        }
    }

    private fun updatePosition(progressData: DownProgress,historyItem: HistoryBookInfo,position:Int) {
        //当前可见的第一个条目的索引
        if (position - manager.findFirstVisibleItemPosition() >= 0) {
            //得到要更新的item的view
            val view = recyclerview.findViewHolderForAdapterPosition(position) ?: return
            when (progressData.progress) {
                -2 -> {
                    //暂停
                    (view.itemView
                        .findViewById<View>(R.id.cloud_down) as ProgressButton)
                        .text = "暂停"
                }
                -1 -> {
                    adapter.notifyItemChanged(position)
                    //失败

                }
                // At 100 the label depends on the text after the last dot: "x.pdf" gives the view
                // label and other names give the read label, and both labels lead back into the
                // read branch on the next click.
                100 -> {
                    (view.itemView
                        .findViewById<View>(R.id.cloud_down) as ProgressButton)
                        .setProgress(100)
                    val extName: String = historyItem.file_name.substring(
                        historyItem.file_name.lastIndexOf(".") + 1
                    )
                    val Fname = if (extName == "pdf") "查看" else "阅读"
                    (view.itemView
                        .findViewById<View>(R.id.cloud_down) as ProgressButton)
                        .text = Fname
                }
                else -> {
                    (view.itemView
                        .findViewById<View>(R.id.cloud_down) as ProgressButton)
                        .setProgress(progressData.progress)
                    (view.itemView
                        .findViewById<View>(R.id.cloud_down) as ProgressButton)
                        .text = progressData.progressStr
                }
            }
        }
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.yunpan_login -> startActivity(
                Intent(
                    activity,
                    LoginActivity::class.java
                )
            )
            R.id.cloud_class_sync ->                 //清除所有历史
                if (historItemList.size > 0) {
                    val sids = ""
                    val type = 1
                    MaterialDialog(requireActivity()).show {
                        title(text = "提示")
                        message(text = "是否清除所有阅读历史？")
                        positiveButton(text = "确定") { dialog ->
                            p?.deleteHistory(requireContext(), sids, type)
                        }
                        negativeButton(text = "取消")
                    }
                } else {
                    ToastUtil.showTipl(requireContext(), "暂无阅读历史数据")
                }
            else -> {}
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops EventMsg and DownProgress delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
