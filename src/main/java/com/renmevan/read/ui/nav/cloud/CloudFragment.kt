/*
 * Shows the signed-in user's cloud classes as swipeable tabs, or a login prompt when no logged-in
 * user is found. Startup, login events and the sync button all call p.queryUser, and the presenter
 * answers through showUser. With a user, showUser either asks the presenter for the stored class
 * list or, after a sync-button tap, has CloudSyncImpl fetch classes from the cloud; the sync
 * callbacks then reload the stored list. setUserCatalog receives the list and rebuilds the
 * ViewPager. The isSyncBtn flag decides which path showUser takes, and the sync callbacks clear
 * it.
 */
package com.renmevan.read.ui.nav.cloud

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.kennyc.view.MultiStateView
import com.renmevan.common.base.BaseFragment
import com.renmevan.common.constant.EventMsg
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.CloudClass
import com.renmevan.read.data.dao.entity.CloudClassItem
import com.renmevan.read.data.dao.entity.UserInfo
import com.renmevan.read.sync.cloud.CloudSyncImpl
import com.renmevan.read.sync.cloud.inter.CloudSyncView
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.nav.cloud.adapter.CloudItemAdapter
import com.renmevan.read.ui.nav.cloud.inter.CloudPresenter
import com.renmevan.read.ui.nav.cloud.inter.CloudView
import com.renmevan.read.ui.nav.cloud.item.CloudClassItemFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudFragment : BaseFragment<CloudPresenter>(), CloudView, CloudSyncView{

    lateinit var mContext: Context
    private var cloudClassLayout: LinearLayout? = null
    private var cloudClassContent: LinearLayout? = null
    lateinit var cloudClassLogin: Button

    private var multiStateView : MultiStateView? = null

    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    /**
     * Assigned only in showUser when the login sid is non-empty; faill and the sync callbacks read
     * it, so they expect showUser to have stored a user first.
     */
    lateinit var userInfo:UserInfo
    lateinit var pageTitles:ArrayList<String>
    lateinit var cloudSync:CloudSyncImpl
    private var cloudClassSync:ImageView? = null
    /**
     * True only from a sync-button tap until the next sync callback, so later queryUser results
     * take the local path.
     */
    var isSyncBtn = false
    lateinit var cloudClassItemFragments:ArrayList<Fragment>
    override fun getLayoutId(): Int {
        return R.layout.fragment_cloud
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun initView(v: View) {
        cloudClassLogin = v.findViewById(R.id.yunpan_login)
        cloudClassLayout = v.findViewById(R.id.yunpan_layout)
        cloudClassContent = v.findViewById(R.id.yunpan_content)
        tabLayout = v.findViewById(R.id.tabs)
        viewPager = v.findViewById(R.id.yunpan_viewPager)
        multiStateView = v.findViewById(R.id.multiStateView)
        cloudClassSync = v.findViewById(R.id.cloud_class_sync)

        cloudClassLogin.setOnClickListener(onClick)
        cloudClassSync?.setOnClickListener {
            showMultiStateView()
            isSyncBtn = true
            // A new sync object is made on each tap with this fragment as its callback receiver,
            // so showUser can call getCloudClass on it.
            cloudSync = CloudSyncImpl(this)
            p.queryUser()
        }
    }

    override fun createSuccess() {
        showMultiStateView()
        p.queryUser()
    }

    private val onClick = View.OnClickListener {
        if (it.id == R.id.yunpan_login) {
            val intent = Intent(activity, LoginActivity::class.java)
            startActivity(intent)
        }
    }

    override fun createPresenter(): CloudPresenter {
        return CloudPresenterImpl(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMainEventMsg(msg: EventMsg) {
        // Both login actions re-query the user, so the view switches from the login prompt to the
        // class tabs.
        when (msg.type) {
            "com.renmevan.action.loginSuccess" -> {
                p.queryUser()
            }
            "com.renmevan.action.otherLogin" -> {
                p.queryUser()
            }
        }
    }

    override fun showUser(userInfo: UserInfo?) {

        // An empty sid counts as logged out, the same as a null user.
        if(userInfo != null && userInfo!!.loginSid.length > 0){
            this.userInfo = userInfo
            cloudClassLayout?.visibility = View.GONE
            cloudClassContent?.visibility = View.VISIBLE
            if(isSyncBtn){
                cloudSync.getCloudClass(userInfo.loginSid)
            }else{
                p.loadLocalCloudClassList(userInfo.loginSid)
            }

        }else{
            cloudClassLayout?.visibility = View.VISIBLE
            cloudClassContent?.visibility = View.GONE
            // The pager is reset only if it already holds pages; the empty list clears the tabs
            // left from the previous user.
            if(::viewPager.isInitialized && ( viewPager!!.adapter != null  && viewPager!!.adapter?.count!! > 0)){
                initViewPager(listOf<CloudClass>())
            }
        }

    }

    override fun setCloudFileItem(cloudClassItemList: List<CloudClassItem>){}

    override fun loadLocalCloudClassItem() {
    }

    /**
     * Holds the last list passed to setUserCatalog.
     */
    lateinit var itemBeans: List<CloudClass>
    override fun setUserCatalog(cloudClassList: List<CloudClass>) {
        disMultiStateView()
        itemBeans = cloudClassList
        initViewPager(cloudClassList)
    }

    override fun faill(errMsg: String?) {
        // A presenter error falls back to the stored class list for the same sid.
        p.loadLocalCloudClassList(userInfo.loginSid)
    }

    /**
     * 初始化fragment 滑动切换
     */
    private fun initViewPager(cloudClassList: List<CloudClass>) {
        pageTitles = ArrayList<String>()
        cloudClassItemFragments = ArrayList<Fragment>()
        cloudClassList?.forEach {
            var name = it.name
            // Titles over 8 characters are cut: "ABCDEFGHIJ" (10 chars) becomes "ABCDEFGH...".
            if(it.name.length > 8){
                name = it.name.substring(0, 8) + "..."
            }
            pageTitles.add(name)
        }
        if(::viewPager.isInitialized){
            val adapter =
                object : CloudItemAdapter(childFragmentManager) {
                    override fun getItem(position: Int): Fragment {
                        // pageTitles has one entry per class, so positions up to getCount map
                        // directly into cloudClassList.
                        val cc = cloudClassList[position]
                        // Each page gets the class fid as a string, the user's sid and the class's
                        // needUpdate flag.
                        return CloudClassItemFragment.newInstance(cc.fid.toString(), userInfo.loginSid, cc.needUpdate)
                    }

                    override fun getCount(): Int {
                        return pageTitles.size
                    }

                    override fun getPageTitle(position: Int): CharSequence? {
                        return pageTitles[position]
                    }

                    override fun setPrimaryItem(
                        container: ViewGroup,
                        position: Int,
                        `object`: Any
                    ) {
                        super.setPrimaryItem(container, position, `object`)
                        // commitUpdate runs only while no current fragment has been recorded;
                        // afterwards mCurFragment tracks the page being shown.
                        if (mCurFragment == null) {
                            this.commitUpdate()
                        }
                        mCurFragment = `object` as Fragment
                    }

                    override fun getItemPosition(`object`: Any): Int {
                        // POSITION_NONE makes ViewPager treat every page as changed on a data
                        // change, so it recreates the pages instead of reusing them.
                        return PagerAdapter.POSITION_NONE
                    }

                }
            viewPager.adapter = adapter
            // ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
            // created.
            viewPager.offscreenPageLimit = 0
            // Builds one tab per page from getPageTitle and keeps tab selection and swiping in
            // step.
            tabLayout?.setupWithViewPager(viewPager)
        }
    }


    private fun showMultiStateView(){
        multiStateView?.viewState = MultiStateView.VIEW_STATE_LOADING
    }

    private fun disMultiStateView(){
        multiStateView?.viewState = MultiStateView.VIEW_STATE_CONTENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery to onMainEventMsg once the fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onSyncCloudSuccess() {
        // Success and failure both end a button-started sync by reloading the stored list;
        // callbacks that arrive with the flag cleared are ignored.
        if(isSyncBtn){
            isSyncBtn = false
            p.loadLocalCloudClassList(userInfo.loginSid)
        }
    }

    override fun onSyncfailure(msg: String?) {
        // A failed sync still shows whatever classes are stored for the user.
        if(isSyncBtn){
            isSyncBtn = false
            p.loadLocalCloudClassList(userInfo.loginSid)
        }
    }

    override fun onSubmitSuccess(str: String) {
    }

    override fun onShowUpdateBook() {
    }

    /**
     * Set by the pager adapter's setPrimaryItem to the page currently shown.
     */
    var mCurFragment: Fragment? = null

    override fun deleteFileSuccess(fids: String) {
    }

    override fun recycle() {
    }


}
