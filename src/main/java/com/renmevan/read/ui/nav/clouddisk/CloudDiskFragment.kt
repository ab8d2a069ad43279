/*
 * Shows the signed-in user's cloud-disk classes as tabs in a ViewPager, or a login prompt when no
 * user is signed in. The flow runs createPresenter, then createSuccess (loading state, queryUser),
 * then onShowUser, which loads the cached class list, then showCloudDiskClass, which rebuilds the
 * pager. A network sync or a new class ends in the presenter reporting back, and the fragment then
 * reloads the local list. The chosen file filter is saved under "showFileType" and pushed to the
 * pages the pager keeps alive. Any method that reads userInfo.loginSid needs onShowUser to have
 * stored a user first, or the lateinit access throws.
 */
package com.renmevan.read.ui.nav.clouddisk

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.tabs.TabLayout
import com.kennyc.view.MultiStateView
import com.renmevan.base.BaseApp
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.NetworkUtils
import com.renmevan.base.utils.ToastUtil
import com.renmevan.read.R
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.nav.clouddisk.base.JBKFloatingButtonBaseFragment
import com.renmevan.read.ui.nav.clouddisk.clouditem.CloudDiskItemFragment
import com.renmevan.read.ui.nav.clouddisk.clouditem.inter.DiskItemCallBack
import com.renmevan.read.ui.nav.clouddisk.inter.CloudDiskPresenter
import com.renmevan.read.ui.nav.clouddisk.inter.CloudDiskView
import com.renmevan.read.ui.nav.clouddisk.inter.CloudSyncView
import com.renmevan.read.ui.nav.clouddisk.inter.impl.CloudDiskPresenterImpl
import com.renmevan.read.utils.LaunchType
import com.renmevan.read.utils.toast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudDiskFragment :
    JBKFloatingButtonBaseFragment(), CloudDiskView,
    CloudSyncView {

    /**
     * Set in createPresenter. Every event, click and callback below depends on it already being
     * set.
     */
    lateinit var p: CloudDiskPresenter
    /**
     * Rebuilt on each initViewPager call. getNextFragment uses its size as the page count.
     */
    lateinit var pageTitles: ArrayList<String>
    lateinit var title: TextView
    lateinit var nodataLoginLayout: LinearLayout
    lateinit var yunpanLogin: Button
    lateinit var cloudDiskContent: RelativeLayout

    lateinit var cloudDiskSync: ImageView
    lateinit var cloudDiskViewPager: ViewPager
    lateinit var cloudDiskTabs: TabLayout

    lateinit var multiStateView: MultiStateView

    /**
     * Assigned only in the logged-in branch of onShowUser. It keeps its old value after a logout.
     */
    lateinit var userInfo :UserInfo

    lateinit var cloudClassItemFragments :ArrayList<Fragment>

    override fun getLayoutId(): Int {
        return R.layout.fragment_cloud_disk
    }

    /**
     * Only the logout, other-login and login-success events re-query the user, so the layout
     * follows the account state. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMainEventMsg(msg : EventMsg){
        when(msg.type){
            "com.renmevan.action.LOGOUT","com.renmevan.action.otherLogin","com.renmevan.action.loginSuccess" -> p.queryUser()
        }
    }

    override fun initView(view: View) {
        title = view.findViewById(R.id.title)
        nodataLoginLayout = view.findViewById(R.id.nodata_login_layout)
        yunpanLogin = view.findViewById(R.id.yunpan_login)
        cloudDiskSync = view.findViewById(R.id.cloud_disk_sync)
        cloudDiskContent = view.findViewById(R.id.cloud_disk_content)
        cloudDiskViewPager = view.findViewById(R.id.cloud_disk_viewPager)
        cloudDiskTabs = view.findViewById(R.id.cloud_disk_tabs)
        multiStateView = view.findViewById(R.id.multiStateView)
        initFloatingActionButton(view)

        title.text = resources.getText(R.string.bottom_nav_cloud)
        yunpanLogin.setOnClickListener(onClick)
        // Returning true consumes the long press, so no click or sync follows it.
        cloudDiskSync.setOnLongClickListener {
            toast("同步")
            true
        }

        cloudDiskSync.setOnClickListener (View.OnClickListener {
            syncDiskData()
        })

    }

    override fun createPresenter() {
        p = CloudDiskPresenterImpl(this)
    }

    /**
     * The loading state stays up until showCloudDiskClass, showDiskItemData or onFailure switches
     * to content.
     */
    override fun createSuccess() {
        showMultiStateView()
        p?.queryUser()
    }

    override fun recycle() {}

    override fun onShowUser(userInfo: UserInfo?) {
        // An empty loginSid counts as logged out, the same as a null user.
        if(userInfo != null && userInfo.loginSid.isNotEmpty()){
            this.userInfo = userInfo
            cloudDiskContent.visibility = View.VISIBLE
            nodataLoginLayout.visibility = View.GONE

            // The floating menu is offered only while a user is signed in.
            showFloatingBtnMenu()
            // 先加载本地缓存的分类列表
            p.loadLocalCloudDiskClassList(userInfo.loginSid)
        }else{
            cloudDiskContent?.let {
                cloudDiskContent.visibility = View.GONE
            }
            nodataLoginLayout.visibility = View.VISIBLE
            hideFloatingBtnMenu()
        }
    }

    private val onClick= View.OnClickListener {v :View->
        when(v.id){
            R.id.yunpan_login->{
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        dismissFAB(-1)
    }

    /**
     * Every delivery of the class list replaces the whole adapter rather than updating the
     * existing pages.
     */
    override fun showCloudDiskClass(cloudClassList: List<CloudClass>) {
        disMultiStateView()
        initViewPager(cloudClassList)
    }

    /**
     * Only the page at the current index is reloaded.
     */
    override fun showDiskItemData() {
        val currentFragment = getCurrentFragment()
        disMultiStateView()
        currentFragment.loadCloudItemData(false)
    }

    /**
     * After a full network fetch, the UI is rebuilt from the local list rather than from the
     * response directly.
     */
    override fun getCloudDiskAllSuccess() {
        p.loadLocalCloudDiskClassList(userInfo.loginSid)
    }


    override fun onFailure(error: String) {
        disMultiStateView()
        ToastUtil.showTips(requireActivity(), error)
    }

    /**
     * Titles longer than 8 characters keep their first 8 characters plus "...". A 10-character
     * name becomes 11 characters, and an 8-character name stays whole.
     */
    private fun initViewPager(cloudList:List<CloudClass>){
        pageTitles = ArrayList();
        cloudClassItemFragments = ArrayList()
        for (cc in cloudList) {
            var title = cc.name
            if(cc.name.length > 8){
                title = cc.name.substring(0,8) + "..."
            }
            pageTitles.add(title)
        }

        // The pages are built with childFragmentManager, so they live under this fragment.
        val diskPagerAdapter = CloudDiskFragmentInitViewPagerDiskPagerAdapterClosure(cloudList,this,childFragmentManager,pageTitles)
        cloudDiskViewPager.adapter = diskPagerAdapter
        // ViewPager raises a limit below 1 to 1, so one neighbour on each side stays alive.
        // updateFragment relies on this.
        cloudDiskViewPager.offscreenPageLimit = 0
        // The tabs are created from the adapter's pages and their titles.
        cloudDiskTabs.setupWithViewPager(cloudDiskViewPager)
     }

    /**
     * Fetches the class list from the network when connected. Unlike syncDiskData, it does not
     * show the loading state first.
     */
    internal val diskItemCallBack = DiskItemCallBack {
        val isNetConnected = NetworkUtils().isNetworkAvailable(requireActivity())
        if (!isNetConnected) {
            ToastUtil.showTips(requireActivity(),getString(R.string.not_network))
        } else{
            p.loadNetCloudDiskClassList(userInfo.loginSid)
        }
    }

    /**
     * Each filter choice saves a type key and refreshes the pages. Launch types not listed are
     * ignored.
     */
    override fun handleFAB(launchType : LaunchType) {
        when(launchType){
            LaunchType.createClass ->{
                createDiskClass()
            }
            LaunchType.synCloud ->{
                syncDiskData()
            }
            LaunchType.allFile ->{
                toast("显示全部文件")
                updateFragment("ALL")
            }
            LaunchType.ocsFile ->{
                toast("仅显示OCS、OCF文件")
                updateFragment("OCS/OCF")
            }
            LaunchType.pdfFile ->{
                toast("仅显示PDF文件")
                updateFragment("PDF")
            }
            else ->{}
        }
    }

    /**
     * Success and failure both end in reloading the local class list. The empty message is not
     * used.
     */
    override fun onSyncCloudSuccess() {
        onSyncFailure("")
    }

    override fun onSyncFailure(msg: String) {
        p?.loadLocalCloudDiskClassList(userInfo.loginSid)
    }

    private fun showMultiStateView(){
        multiStateView?.let {
            // 3: loading state
            multiStateView.viewState = 3
        }
    }

    private fun disMultiStateView(){
        multiStateView?.let {
            // 0: content state
            multiStateView.viewState = 0
        }
    }

    /**
     * Without a network connection, only a tip is shown and the loading state is left unchanged.
     */
    private fun syncDiskData(){
        val isNetConnected = NetworkUtils().isNetworkAvailable(requireActivity())
        if (!isNetConnected) {
            ToastUtil.showTips(requireActivity(),getString(R.string.not_network))
        } else{
            showMultiStateView()
            p.loadNetCloudDiskClassList(userInfo.loginSid)
        }
    }

    private fun createDiskClass(){
        val isNetConnected = NetworkUtils().isNetworkAvailable(requireActivity())
        if (!isNetConnected) {
            ToastUtil.showTips(requireActivity(),getString(R.string.not_network))
            return
        }
        // noAutoDismiss keeps the dialog open after a rejected name. It closes only once
        // createClass has been called.
        MaterialDialog(requireContext()).show {
            title(text = "创建分类")
            cancelable(false)
            cancelOnTouchOutside(false)
            customView(R.layout.layout_create_class)
            noAutoDismiss()

            positiveButton(text = "确定"){
                val className = it.findViewById<EditText>(R.id.et_new_class_name).text.toString()
                // The emptiness test uses the trimmed text, but the duplicate lookup and the
                // creation use the name as typed.
                if(className.trim().isEmpty()){
                    toast("分类名称不能为空")
                } else if (BaseApp.db.cloudClassDao().queryByNameCloudClass(userInfo.loginSid, className) !=null) {
                    toast("分类名字已存在")
                }else{
                    p?.createClass(userInfo.loginSid,className)
                    it.dismiss()
                }
            }

            negativeButton(text = "取消", click = CloudDiskFragmentCreateDiskClassClosure1x2)
        }
    }


    private fun updateFragment(fileType : String){
        // The choice is saved before the adapter check, so it persists even when no pages exist
        // yet.
        MMKVUtil.put("showFileType", fileType)
        val pagerAdapter = cloudDiskViewPager.adapter
        if (pagerAdapter == null || pagerAdapter.count == 0) {
            return
        }
        // Only the three pages around the current one are told to refresh here.
        getPreviousFragment()?.updateShowType()
        getCurrentFragment()?.updateShowType()
        getNextFragment()?.updateShowType()
    }

    /**
     * The adapter must be set, or the !! calls throw. The page at the current index is cast to
     * CloudDiskItemFragment.
     */
    private fun getCurrentFragment() : CloudDiskItemFragment{
        val i = cloudDiskViewPager!!.currentItem
        return cloudDiskViewPager!!.adapter!!.instantiateItem(cloudDiskViewPager!!,i) as CloudDiskItemFragment
    }

    private fun getPreviousFragment() : CloudDiskItemFragment{
        // The index is clamped to 0. On the first page, previous and current are the same page, so
        // updateFragment refreshes it twice.
        var i = cloudDiskViewPager!!.currentItem - 1
        if(i < 0){
            i = 0
        }
        return cloudDiskViewPager!!.adapter!!.instantiateItem(cloudDiskViewPager!!,i) as CloudDiskItemFragment
    }

    private fun getNextFragment() : CloudDiskItemFragment{
        // The index wraps past the last page to 0. With 3 titles and currentItem 2, index 3 is
        // above 2, so page 0 is returned.
        var i = cloudDiskViewPager!!.currentItem + 1
        if(i > pageTitles.size - 1){
            i = 0
        }
        return cloudDiskViewPager!!.adapter!!.instantiateItem(cloudDiskViewPager!!,i) as CloudDiskItemFragment
    }

    /**
     * Always reports true, whatever the current state.
     */
    override fun finishActionModeIfNeed(): Boolean {
        return true
    }
}
