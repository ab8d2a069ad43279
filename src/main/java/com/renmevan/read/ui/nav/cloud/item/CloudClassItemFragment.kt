/*
 * Shows the file list of one cloud catalog for one user and drives downloading, reading, updating
 * and deleting of those files through a CloudPresenter that answers through the CloudView
 * callbacks. Each resume loads the list from local storage. Pull-to-refresh and the no-data retry
 * load it from the network, and a network failure falls back to the local list. Taps on a row's
 * ProgressButton are routed by the button's current label text, so the labels written during
 * download progress decide what the next tap does. Download progress arrives as DownProgress
 * events on the EventBus, is matched to rows by fid, and is written straight into the visible row
 * views. Downloaded files and their extracted folders live under fileSavePath, and book records in
 * App.db are removed together with those files.
 */
package com.renmevan.read.ui.nav.cloud.item

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renmevan.common.base.LazyFragment
import com.renmevan.common.constant.DownEvent
import com.renmevan.common.constant.DownProgress
import com.renmevan.common.utils.CallOtherOpenFile
import com.renmevan.common.utils.FileUtil
import com.renmevan.common.utils.NetworkUtil
import com.renmevan.common.utils.Util
import com.renmevan.read.App
import com.renmevan.read.R
import com.renmevan.read.data.dao.BookInfoDao
import com.renmevan.read.data.dao.entity.CloudClass
import com.renmevan.read.data.dao.entity.CloudClassItem
import com.renmevan.read.data.dao.entity.UserInfo
import com.renmevan.read.ui.nav.cloud.CloudPresenterImpl
import com.renmevan.read.ui.nav.cloud.adapter.CloudListItemAdapter
import com.renmevan.read.ui.nav.cloud.inter.CloudPresenter
import com.renmevan.read.ui.nav.cloud.inter.CloudView
import com.renmevan.read.ui.ocsread.ocs.fragment.dialog.OperatingDialogFragment
import com.renmevan.read.utils.AppUtil
import com.renmevan.read.widget.CustomSwipeRefreshLayout
import com.renmevan.read.widget.ProgressButton
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 云目录界面 */

class CloudClassItemFragment : LazyFragment(), CloudView ,View.OnClickListener, CloudListItemAdapter.OnClickCallBack<CloudClassItem>{

    companion object {
        @JvmStatic
        fun newInstance(cloutClassId: String, uid: String, needUpdate:Int): CloudClassItemFragment {
            val fragment = CloudClassItemFragment()
            val bundle = Bundle()
            bundle.putString("cloutClassId", cloutClassId)
            bundle.putString("uid", uid)
            bundle.putInt("needUpdate", needUpdate)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Created in onCreate, so it exists before initView or any lifecycle callback uses it.
     */
    lateinit var p: CloudPresenter
    lateinit var cloudClassId: String
    lateinit var uid: String
    /**
     * Read from the arguments and reset to 0 once a non-empty list arrives; nothing else in this
     * class reads it.
     */
    var needUpdate = 0
    lateinit var recycelItemData: RecyclerView
    lateinit var customSwipeRefresh: CustomSwipeRefreshLayout
    lateinit var cloudNoDataLayout: LinearLayout
    lateinit var cloudNoDataRef: TextView
    lateinit var cloudListItemAdapter: CloudListItemAdapter
    lateinit var manager: LinearLayoutManager
    /**
     * Set in initView as the app root path plus "cloud/" plus the catalog id, with no separator
     * added here. Downloads, deletions and opening files all resolve paths against it.
     */
    private var fileSavePath: String = "" // 阅读文件缓存路径
    /**
     * True only after onShowUpdateBook. It stops the reload that follows from sending a second
     * update check. Every loadCloudItemData call clears it again.
     */
    private var isCheckUpdate = false
    /**
     * Holds the last non-empty list. updateRecycleDate tests whether it is initialized because
     * progress events can arrive before any list has loaded.
     */
    lateinit var cloudClassItemList:List<CloudClassItem>

    override fun getLayoutRes(): Int {
        return R.layout.fragment_cloud_item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so progress events are received across
        // pause and resume for the whole fragment lifetime.
        EventBus.getDefault().register(this)
        this.p = createPresenter()
    }

    override fun initView(v: View) {
        // A missing argument becomes an empty string, and needUpdate becomes 0.
        this.cloudClassId = requireArguments().getString("cloutClassId", "")
        this.uid = requireArguments().getString("uid", "")
        this.needUpdate = requireArguments().getInt("needUpdate")
        recycelItemData = v.findViewById(R.id.recycle_item)
        customSwipeRefresh = v.findViewById(R.id.custom_swipeRefresh)
        cloudNoDataLayout = v.findViewById(R.id.clout_no_data_layout)
        cloudNoDataRef = v.findViewById(R.id.cloud_no_data_ref)
        cloudNoDataRef.setOnClickListener(this)
        // A pull-to-refresh always reloads from the network, not from local storage.
        customSwipeRefresh.setOnRefreshListener {
            if (::cloudListItemAdapter.isInitialized) {
                cloudListItemAdapter.cloudClassItemList.toMutableList().clear()
            }
            loadCloudItemData(true)
        }
        manager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        recycelItemData.layoutManager = manager

        cloudListItemAdapter = CloudListItemAdapter(this)
        // Starts with an empty list so the RecyclerView can bind before any data callback arrives.
        cloudListItemAdapter.cloudClassItemList = listOf()
        recycelItemData.adapter = cloudListItemAdapter


        fileSavePath = FileUtil.getFileRootPath(App.INSTANCE) + "cloud/" + cloudClassId

        customSwipeRefresh.setColorSchemeResources(
            R.color.android_blue,
            R.color.android_green,
            R.color.android_orange
        )
    }

    /**
     * Pairs with onFragmentResume: the presenter is unattached on pause, and each resume triggers
     * a new local load.
     */
    override fun onFragmentPause() {
        p.unAttachView()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    override fun onFragmentResume() {
        lazyInit()
    }

    // 延时加载页面
    fun lazyInit() {
        // Shows the spinner until setCloudFileItem turns it off. That callback is also reached
        // after a network failure, through the fallback in faill.
        customSwipeRefresh.isRefreshing = true
        loadCloudItemData()
    }

    // 加载索引目录数据
    private fun loadCloudItemData(isNetWork: Boolean = false) {
        // Cleared on every explicit load, so the list that arrives next starts a fresh update
        // check.
        isCheckUpdate = false
        if (isNetWork) {
            p.loadNetCloudClassList(this.cloudClassId, this.uid)
        } else {
            p.loadLocalCloudClassListItem(this.cloudClassId, this.uid)
        }

    }

    override fun setUserCatalog(cloudClassList: MutableList<CloudClass>) {

    }

    override fun showUser(userInfo: UserInfo?) {
    }

    private fun createPresenter(): CloudPresenter {
        return CloudPresenterImpl(this)
    }

    override fun setCloudFileItem(cloudClassItemList: MutableList<CloudClassItem>) {
        // Called for both local and network results, so the spinner stops on either path.
        customSwipeRefresh.isRefreshing = false

        // An empty result only swaps in the no-data layout. cloudClassItemList and the adapter
        // keep their previous contents.
        if (cloudClassItemList.isNotEmpty()) {
            this.needUpdate = 0
            this.cloudClassItemList = cloudClassItemList
            recycelItemData.visibility = View.VISIBLE
            cloudNoDataLayout.visibility = View.GONE
            cloudListItemAdapter.cloudClassItemList = cloudClassItemList
            cloudListItemAdapter.fileSavePath = fileSavePath
            cloudListItemAdapter.notifyDataSetChanged()
            if (!isCheckUpdate) {// 检查电子书更新状态
                val checkUpdateLst: MutableList<ArrayMap<String, Any>> = ArrayList()
                for (cloudItem in cloudClassItemList) {
                    // Only the exact string "1" marks an item for checking.
                    if ("1" == cloudItem.needCheckUpdate) {
                        val checkUpdate: ArrayMap<String, Any> = ArrayMap()
                        checkUpdate["id"] = cloudItem.fid
                        checkUpdate["document_uuid"] = cloudItem.documentUuid
                        checkUpdate["document_version"] = cloudItem.documentVersion
                        checkUpdate["package_uuid"] = cloudItem.packageUuid
                        checkUpdateLst.add(checkUpdate)
                    }
                }
                // Two flagged items give a JSON array of two objects, each with id, document_uuid,
                // document_version and package_uuid. With none flagged, the array is empty but is
                // still sent.
                val params = JSON.toJSONString(checkUpdateLst)
                // Skipped once the fragment is detached, because requireActivity would throw.
                if (activity != null)
                    p.checkBookUpdate(requireActivity(), params)
            }
        } else {
            recycelItemData.visibility = View.GONE
            cloudNoDataLayout.visibility = View.VISIBLE
        }
    }

    override fun faill(errMsg: String?) {
        // Any error from the presenter shows the locally stored list instead.
        p.loadLocalCloudClassListItem(cloudClassId,uid)
    }


    override fun onShowUpdateBook() {
        /** 索引目录更新电子书提示 */
        isCheckUpdate = true
        // Reloads the local list on the main thread. Because isCheckUpdate is now true, that
        // reload does not start another check.
        GlobalScope.launch (Dispatchers.Main){
            p.loadLocalCloudClassListItem(this@CloudClassItemFragment.cloudClassId,this@CloudClassItemFragment.uid)
        }
    }

    override fun onSubmitSuccess(str: String) {
        /** 开始下载最新电子书 **/
        val updateBookItem = JSON.parseArray(str)[0] as JSONObject
        val fid = updateBookItem.getString("id")
        val documentUuid = updateBookItem.getString("document_uuid")
        val fileSid = updateBookItem.getString("file_sid")
        val md5 = updateBookItem.getString("md5")
        val size = updateBookItem.getString("size")
        // The file name is always fid plus ".ocs", whatever the item's fileType is.
        val file = File(fileSavePath.toString(), fid + ".ocs")
        // Removes the old copy before downloading: its book record by document uuid, the file
        // itself, and the folder named after the fid.
        if (file.isFile && file.exists()) {
            val bookInfoDao = App.db.bookInfoDao()
            bookInfoDao.delBookByUuid(documentUuid)
            file.delete()
            val path = File(fileSavePath.toString(), fid).path
            FileUtil.deleteFile(path)
        }
        downCloudFile(fid, fileSid, size, md5, file)
    }

    override fun loadLocalCloudClassItem() {
        GlobalScope.launch (Dispatchers.Main){
            p.loadLocalCloudClassListItem(this@CloudClassItemFragment.cloudClassId,this@CloudClassItemFragment.uid)
        }
    }


    override fun deleteFileSuccess(fids: String) {
        // For example, "a,b" gives two ids, and each one is looked up for the current uid.
        val fidArray = fids.split(",").toTypedArray() //让输入的字符串以逗号分开，生成字符串数组
        for (fid in fidArray) {
            val cloudClassItemDao = App.db.cloudClassItemDao()
            val cloudClassItem = cloudClassItemDao.queryCloudClassItemByFid(fid, uid)
            // Here the file name uses the stored fileType, unlike the fixed ".ocs" in
            // onSubmitSuccess.
            val file = File(fileSavePath, cloudClassItem.fid + cloudClassItem.fileType)
            if (file.isFile && file.exists()) {
                val bookInfoDao: BookInfoDao = App.db.bookInfoDao()
                bookInfoDao.delBookByUuid(cloudClassItem.documentUuid)
                file.delete()
                val path = File(fileSavePath.toString(), cloudClassItem.fid).path
                FileUtil.deleteFile(path)
            }
            // The database row is deleted whether or not a local file existed.
            App.db.cloudClassItemDao().deleteCloudClassItem(cloudClassItem)

        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cloud_no_data_ref -> {// 重新查询网络数据
                customSwipeRefresh.isRefreshing = true
                loadCloudItemData(true)
            }

        }
    }

    override fun onClickLongView(data: CloudClassItem, position: Int, v: View) {
        // Local cleanup is not done here. delClick only asks the presenter to delete, and the
        // files and rows are removed when it calls deleteFileSuccess.
        val dialog: OperatingDialogFragment = OperatingDialogFragment.newInstance(position, false, "删除" + data.fileName)
        dialog.show(childFragmentManager, null)
        dialog.setBtmOnClick(object : OperatingDialogFragment.BtmOnClick {
            override fun gotoClick(position: Int) {
                dialog.dismiss()
            }

            override fun delClick(position: Int) {
                p.deleteFile(data.fid, uid, cloudClassId)
                cloudListItemAdapter.notifyItemChanged(position)
                dialog.dismiss()

            }

        })
    }

    override fun onClickView(data: CloudClassItem, position: Int, v: View) {
        // Runs before every branch, so even opening an already downloaded file needs a network
        // connection.
        if(!NetworkUtil.isNetworkAvailable(requireActivity())){
            Toast.makeText(requireContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show()
            return
        }

        // Only taps on a ProgressButton are handled; taps on other views are ignored.
        if(v is ProgressButton){
            val bookInfoDao = App.db.bookInfoDao()
            val bookInfo = bookInfoDao.findByMd5(data.md5)
            // A book record found by md5 gives the stored path. Otherwise the expected download
            // path, fid plus fileType, is used.
            val file = if (bookInfo != null) File(bookInfo.filePath) else File(fileSavePath, data.fid + data.fileType)// 阅读的文件路径

            val ocsPath = file.toString()
            val verifyInstallPackage = Util.verifyInstallPackage(ocsPath, data.md5)
            // The branches are tested in order. "阅读" needs both a verified package and a book
            // record, and "查看" needs only verification. A label such as "阅读" whose package fails
            // verification falls through to a new download.
            if (v.text.toString().indexOf("阅读") > -1 && verifyInstallPackage && bookInfo != null) {// 已下载解压，开始阅读
                AppUtil.toOcsReadActivity(requireActivity() , bookInfo.filePath, bookInfo.bookUuid, "", "", -1, "2", false)
            } else if (v.text.toString().indexOf("查看") > -1 && verifyInstallPackage) {
                toReadOcs(ocsPath, data.fileName)
            } else if (v.text.toString().indexOf("%") > -1) {// 暂停下载
                // Pauses by posting a pause DownEvent with the fid and fileSid.
                val intent = DownEvent("com.renmevan.action.downpause", data.fid, data.fileSid, "", "", "")
                EventBus.getDefault().post(intent)
            } else if (v.text.toString().indexOf("更新") > -1) {
                // The update payload adds format_version, file_sid, size and md5 to the four keys
                // sent by the update check.
                val updateLst: MutableList<ArrayMap<String, Any>> = ArrayList()
                val checkUpdate: ArrayMap<String, Any> = ArrayMap()
                checkUpdate["id"] = data.fid
                checkUpdate["document_uuid"] = data.documentUuid
                checkUpdate["document_version"] = data.documentVersion
                checkUpdate["package_uuid"] = data.packageUuid
                checkUpdate["format_version"] = data.formatVersion
                checkUpdate["file_sid"] = data.fileSid
                checkUpdate["size"] = data.size
                checkUpdate["md5"] = data.md5
                updateLst.add(checkUpdate)
                val params = JSON.toJSONString(updateLst)
                p.submitBookUpdate(requireContext(),params)

            } else {// 开始下载
                // Removes any partial or old file before the download starts.
                if (file.isFile && file.exists()) {
                    file.delete()
                }
                downCloudFile(data.fid, data.fileSid, data.size, data.md5, file)
            }

        }
    }

    // 开始下载电子文件
    private fun downCloudFile(fid: String, fileSid: String, size: String, md5: String, f: File) {
        val progress = DownProgress()
        // Seeds the row with "0.1%" so its label contains "%" at once. A second tap before the
        // first real progress event is then routed to pause.
        progress.progressStr = "0.1%"
        progress.progress = 1
        progress.fid = fid
        updateRecycleDate(progress)
        AppUtil.startDownOcsFile(requireActivity() , fid, fileSid, size, md5, f)
    }

    /** 已下载解压完成，阅读电子文件 */
    private fun toReadOcs(ocsPath: String, fileName: String) {
        // Looks the book up by the md5 of the file on disk, not by the catalog item's md5.
        val fileMd5 = Util.getFileMd5(ocsPath)
        val bookInfo = App.db.bookInfoDao().findByMd5(fileMd5)
        if (bookInfo != null) {
            AppUtil.toOcsReadActivity(requireActivity() , bookInfo.filePath, bookInfo.bookUuid, "", "", -1, "2", false)
        } else {
            // Files with no book record open in the PDF reader when their MIME type contains
            // "application/pdf", and in another app otherwise.
            if (CallOtherOpenFile().getMIMEType(File(ocsPath)).toString().indexOf("application/pdf") > -1) {
                AppUtil.toPdfActivity(requireActivity() , ocsPath, fileName, fileMd5, "2", false)
            } else {
                CallOtherOpenFile().openOtherFile(requireActivity(), ocsPath)
            }
        }

    }


    // 下载进度监听，下载文件完成监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(progress: DownProgress) {
        // Events with an unknown type are ignored.
        when (progress.type) {
            "com.renmevan.action.downprogress" -> updateRecycleDate(progress) // 当前文件下载进度

            "com.renmevan.action.downsuccess" -> {
                // Waits one second before opening the file. isAdded guards against the fragment
                // being detached during that delay. Only fid plus ".ocs" is checked for.
                Handler().postDelayed({
                    val file = File(fileSavePath, progress.fid + ".ocs")
                    if (file.exists() && isAdded) {
                        val ocsPath = file.toString()
                        val fileName = file.name
                        toReadOcs(ocsPath, fileName)
                    }
                }, 1000) // 1秒后打开已下载的文件
            }
            "com.renmevan.action.downaill" -> {
                Toast.makeText(requireActivity(), "文件缓存失败了，请重新缓存！", Toast.LENGTH_SHORT).show()
                // -1 and -2 are markers that updatePosition maps to a row rebind and to the pause
                // label.
                progress.progress = -1
                updateRecycleDate(progress)
            }
            "com.renmevan.action.downCanceled" -> {// 取消下载
                progress.progress = -2
                updateRecycleDate(progress)
            }

        }

    }

    // 更新对应文件的下载进度
    private fun updateRecycleDate(progress: DownProgress) {
        if(::cloudClassItemList.isInitialized){
            // Every item with a matching fid is updated, so duplicate fids all receive the same
            // progress.
            for ((position, cloudItem) in cloudClassItemList.withIndex()) {
                if (cloudItem.fid == progress.fid) {
                    updatePosition(progress, cloudItem, position)
                }
            }
        }

    }

    // 更新下载文件进度
    private fun updatePosition(progress: DownProgress, cloudItem: CloudClassItem?, position: Int) {
        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition() //可见条目的第一条
        // Only rows above the first visible one are skipped here. For example, position 1 with
        // first visible 3 is skipped. Rows below the screen have no holder, so they return at the
        // next line.
        if (position - firstVisibleItemPosition >= 0) {// 可见条目中有要更新的子项
            val holder = recycelItemData.findViewHolderForAdapterPosition(position) ?: return
            when (progress.progress) {
                -1 -> cloudListItemAdapter.notifyItemChanged(position)
                -2 -> {//暂停下载
                    holder.itemView.findViewById<ProgressButton>(R.id.cloud_down).text = "暂停"
                }
                100 -> { // 下载完成
                    holder.itemView.findViewById<ProgressButton>(R.id.cloud_down).setProgress(100)
                    // An item shows "阅读" only when clientSupport is "1" and its type is ".ocs";
                    // every other item shows "查看". The label decides the next tap in onClickView.
                    val state = if (cloudItem?.clientSupport == "1" && cloudItem?.fileType == ".ocs") {
                        "阅读"
                    } else {
                        "查看"
                    }
                    holder.itemView.findViewById<ProgressButton>(R.id.cloud_down).text = state
                }

                else -> {// 更新下载进度
                    // Any other value, including the seeded 1, is drawn as a percentage with the
                    // progress text as the label.
                    holder.itemView.findViewById<ProgressButton>(R.id.cloud_down).setProgress(progress.progress)
                    holder.itemView.findViewById<ProgressButton>(R.id.cloud_down).text = progress.progressStr
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }
}
