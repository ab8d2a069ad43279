/*
 * Hosts the home screen, where a presenter's reply fills one shared RecyclerView with either home
 * items or article links, and swipe-to-refresh or the empty view asks for the data again. Views
 * are bound in initView and wired in createSuccess. createPresenter must set p before getManData
 * runs, or the lateinit access throws. Tapping a home item either opens a file already on disk or
 * starts a download. Download results then arrive as DownProgress events, which are matched to the
 * file through the shared downPath field. The search header and text links start SearchActivity or
 * WebViewActivity.
 */
package com.renmevan.read.ui.nav.home

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.renmevan.base.activity.fragment.BaseFragment
import com.renmevan.base.constant.AppConst
import com.renmevan.base.constant.DownProgress
import com.renmevan.base.data.dao.entity.HomeItem
import com.renmevan.base.data.dao.entity.OcsArticle
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.read.R
import com.renmevan.read.inter.OnClickCallBack
import com.renmevan.read.ui.nav.home.adapter.HomeClassAdapter
import com.renmevan.read.ui.nav.home.adapter.HomeItemAdapter
import com.renmevan.read.ui.nav.home.adapter.OcsArticleListAdapter
import com.renmevan.read.ui.nav.home.inter.HomePresenter
import com.renmevan.read.ui.nav.home.inter.HomeView
import com.renmevan.read.ui.search.SearchActivity
import com.renmevan.read.ui.web.WebViewActivity
import com.renmevan.read.utils.AppUtil
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.indicator.CircleIndicator
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the HomeView that the presenter reports to, the click callback for HomeItemAdapter rows,
 * and the single click listener for the header and link views.
 */
class HomeFragment : BaseFragment(), HomeView, OnClickCallBack<HomeItem>, View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    lateinit var rvHomeConfig: RecyclerView
    lateinit var banner: Banner<Int, BannerImageAdapter<Int>>
    /**
     * Four drawable resource IDs shown by the banner, in this order.
     */
    private val imgList = listOf(
        R.mipmap.sync, R.mipmap.night, R.mipmap.storge, R.mipmap.compar
    )
    lateinit var homeSwipe: SwipeRefreshLayout
    lateinit var homeNodata: TextView
    lateinit var p: HomePresenter
    /**
     * Assigned only when setMainConfig gets a non-empty list, so it stays uninitialised after an
     * empty or failed first load.
     */
    lateinit var homeBookList: List<HomeItem>
    lateinit var homeListItemAdapter: HomeItemAdapter
    lateinit var homeClassAdapter: HomeClassAdapter

    lateinit var ocsArticleListAdapter: OcsArticleListAdapter
    lateinit var ocsArticle: List<OcsArticle>

    lateinit var ivDelete: ImageView
    /**
     * Set by onClickView to the folder of the last tapped item and read later by onMessageEvent. A
     * download event is resolved against the most recently tapped item's folder, not the folder
     * that was current when that download started.
     */
    var downPath: String = ""


    /**
     * 1 for the first tab and 2 for the second. It is passed to SearchActivity when the header is
     * clicked, and stays 1 until the user switches tabs.
     */
    var searchType = 1

    lateinit var titleLayout: LinearLayout
    lateinit var tvThematicStandards: TextView
    lateinit var tvStandardEncyclopedia: TextView
    lateinit var tvStandardAnnouncement: TextView
    lateinit var tvLawsAndRegulations: TextView
    lateinit var tvLegalTopics: TextView
    lateinit var viewFlipper: ViewFlipper
    lateinit var tabLayout: TabLayout
    lateinit var searchHint: TextView

    override fun initView(view: View) {
        super.initView(view)
        titleLayout = view.findViewById(R.id.title_layout)
        rvHomeConfig = view.findViewById(R.id.rv_home_config)
        banner = view.findViewById(R.id.banner)
        homeSwipe = view.findViewById(R.id.home_swipe)
        ivDelete = view.findViewById(R.id.iv_delete)
        homeNodata = view.findViewById(R.id.home_nodata)
        tvThematicStandards = view.findViewById(R.id.tv_thematic_standards)
        tvStandardEncyclopedia = view.findViewById(R.id.tv_standard_encyclopedia)
        tvStandardAnnouncement = view.findViewById(R.id.tv_standard_announcement)
        tvLawsAndRegulations = view.findViewById(R.id.tv_laws_and_regulations)
        tvLegalTopics = view.findViewById(R.id.tv_Legal_Topics)
        viewFlipper = view.findViewById(R.id.viewFlipper)
        // Flipping starts as soon as the views are bound, before any data is loaded.
        viewFlipper.startFlipping()
        tabLayout = view.findViewById(R.id.tabLayout)
        searchHint = view.findViewById(R.id.tv_search_hint)
        searchHint.text = "请输入搜索内容"
        // The tabs are added before createSuccess attaches the selection listener. So when
        // TabLayout auto-selects the first tab, no listener runs, and the hint set above stays
        // until the user picks a tab.
        tabLayout.addTab(tabLayout.newTab().setText("搜索"))
        tabLayout.addTab(tabLayout.newTab().setText("高级搜索"))
    }

    override fun createSuccess() {
        getManData()
        val manager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvHomeConfig.layoutManager = manager
        rvHomeConfig.overScrollMode = View.OVER_SCROLL_NEVER
        rvHomeConfig.setHasFixedSize(true)
        rvHomeConfig.isNestedScrollingEnabled = false
        rvHomeConfig.isFocusable = false

        // Adds the lifecycle observer so the banner follows this fragment's lifecycle, and uses a
        // circle indicator with one dot per image.
        banner.setAdapter(HomeFragmentCreateSuccessClosure(imgList))
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(requireContext()))

        homeSwipe.setColorSchemeResources(
            R.color.android_blue,
            R.color.android_green,
            R.color.android_orange
        )
        // A pull goes through getManData, which sets isRefreshing to true again before asking the
        // presenter.
        homeSwipe.setOnRefreshListener {
            getManData()
        }

        ivDelete.setOnClickListener(this)
        titleLayout.setOnClickListener(this)
        tvThematicStandards.setOnClickListener(this)
        tvStandardEncyclopedia.setOnClickListener(this)
        tvStandardAnnouncement.setOnClickListener(this)
        tvLawsAndRegulations.setOnClickListener(this)
        tvLegalTopics.setOnClickListener(this)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        searchType = 1
                        searchHint.text = "请输入 AI 搜索内容"
                        ToastUtil.showTips(requireActivity(), "请输入 AI 搜索内容")
                    }

                    1 -> {
                        searchType = 2
                        searchHint.text = "请输入 高级搜索内容"
                        ToastUtil.showTips(requireActivity(), "请输入 高级搜索内容")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }


    /**
     * Shows the spinner and requests the home config. The spinner is only cleared by the presenter
     * calling back into setMainConfig, setOcaArticle or onFailure.
     */
    fun getManData() {
        homeSwipe.isRefreshing = true
        p.getmainconfig(requireActivity())
    }

    override fun createPresenter() {
        p = HomePresenterImpl(this)
    }

    /**
     * With null or an empty list, it hides the list and makes the no-data view a retry button.
     * Otherwise it builds a new adapter on every call and replaces whatever adapter the
     * RecyclerView held.
     */
    override fun setMainConfig(homeItemList: List<HomeItem>?) {
        homeSwipe.isRefreshing = false
        if (homeItemList.isNullOrEmpty()) {
            rvHomeConfig.visibility = View.GONE
            homeNodata.visibility = View.VISIBLE
            homeNodata.setOnClickListener {
                getManData()
            }

        } else {
            homeBookList = homeItemList
            rvHomeConfig.visibility = View.VISIBLE
            homeNodata.visibility = View.GONE
            homeListItemAdapter = HomeItemAdapter(requireContext(), homeItemList, this)
            rvHomeConfig.adapter = homeListItemAdapter
        }
    }

    /**
     * Shares rvHomeConfig and homeNodata with setMainConfig, so whichever callback runs last
     * decides what the list shows. Each article click opens its url in WebViewActivity.
     */
    override fun setOcaArticle(ocsArticleList: List<OcsArticle>?) {
        homeSwipe.isRefreshing = false
        if (ocsArticleList.isNullOrEmpty()) {
            rvHomeConfig.visibility = View.GONE
            homeNodata.visibility = View.VISIBLE
            homeNodata.setOnClickListener {
                getManData()
            }
        } else {
            ocsArticle = ocsArticleList
            rvHomeConfig.visibility = View.VISIBLE
            homeNodata.visibility = View.GONE
            ocsArticleListAdapter = OcsArticleListAdapter(
                requireContext(),
                ocsArticle,
                object : OnClickCallBack<OcsArticle> {
                    override fun onClickView(data: OcsArticle, position: Int) {
                        val intent = Intent(requireContext(), WebViewActivity::class.java)
                        intent.putExtra("url", data.url)
                        startActivity(intent)
                    }
                })
            rvHomeConfig.adapter = ocsArticleListAdapter
        }
    }

    /**
     * The error message is not used. Any failure is shown as the same empty state with
     * tap-to-retry.
     */
    override fun onFailure(errorMsg: String) {
        setMainConfig(null)
    }

    override fun recycle() {
    }

    /**
     * Returns early when there is no network, before the local file is checked. The file lives at
     * File(FileUtil.getFileRootPath(id), name). For example, id 42 and name "a.pdf" give a file
     * named "a.pdf" inside the root path built from "42". If that path is an existing regular file
     * it is opened at once. Otherwise a loading dialog is shown and the download is started, and
     * its outcome comes back through onMessageEvent.
     */
    override fun onClickView(data: HomeItem, position: Int) {
        if (!NetworkUtil.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.network_error), Toast.LENGTH_SHORT)
                .show()
            return
        }
        downPath = FileUtil.getFileRootPath(data.id.toString())
        val downFile = File(downPath, data.name)
        if (downFile.exists() && downFile.isFile) {
            val path: String = downFile.path
            AppUtil.toReadFile(requireActivity(), path, "5")
        } else {
            showDialog("正在加载本书内容，请稍后。。。")
            AppUtil.startDownOcsFile(
                requireActivity(),
                data.fid,
                data.fid,
                data.fsize,
                data.fmd5,
                downFile,
                data.name
            )
        }
    }

    /**
     * Runs on the main thread, so dialogs, toasts and activity starts here are made from the UI
     * thread. Only the success and failure types act, while progress and cancel events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(progress: DownProgress) {
        when (progress.type) {
            "com.renmevan.action.downprogress" -> {
            }

            "com.renmevan.action.downsuccess" -> {
                // After a 1000 ms delay it closes the dialog and opens the downloaded file. The
                // isAdded check is there because requireActivity would throw if the fragment were
                // detached during the delay.
                val handler = Handler()
                handler.postDelayed({
                    dismissDialog()
                    val downFile = File(downPath, progress.fName)
                    if (downFile.exists() && isAdded) {
                        val path: String = downFile.path
                        AppUtil.toReadFile(requireActivity(), path, "5")
                    }
                }, 1000)
            }

            "com.renmevan.action.downaill" -> {
                // On failure it closes the dialog, tells the user, and removes the file at
                // downPath/fName, both with File.delete and through FileUtil.deleteFile.
                dismissDialog()
                Toast.makeText(requireContext(), "文件缓存失败了，请重新缓存！", Toast.LENGTH_SHORT)
                    .show()
                File(downPath, progress.fName).delete()
                val path: String = File(downPath, progress.fName).path
                FileUtil.deleteFile(path)
            }

            "com.renmevan.action.downCanceled" -> {
            }
        }
    }

    /**
     * Working fields that onClick overwrites on every click. They hold nothing between clicks.
     */
    var url: String = ""
    lateinit var intent: Intent

    /**
     * The header opens SearchActivity with the current searchType. Each text link reads its URL
     * from MMKV under its own key and falls back to the matching AppConst value when the key is
     * absent. That URL is passed as the "url" extra to WebViewActivity. Clicks on other views,
     * such as ivDelete, fall through to the empty else branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_layout -> {
                intent = Intent(requireActivity(), SearchActivity::class.java)
                intent.putExtra("searchType", searchType)
                startActivity(intent)
            }

            R.id.tv_thematic_standards -> {
                url = MMKVUtil.get("home_article_url", AppConst.homeArticleUrl).toString()
                intent = Intent(requireActivity(), WebViewActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }

            R.id.tv_standard_encyclopedia -> {
                url = MMKVUtil.get("standard_info_url", AppConst.standardInfoUr).toString()
                intent = Intent(requireActivity(), WebViewActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }

            R.id.tv_standard_announcement -> {
                url = MMKVUtil.get("notice_url", AppConst.noticeUrl).toString()
                intent = Intent(requireActivity(), WebViewActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }

            R.id.tv_laws_and_regulations -> {
                url = MMKVUtil.get("regulation_info_url", AppConst.regulationInfoUrl).toString()
                intent = Intent(requireActivity(), WebViewActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }

            R.id.tv_Legal_Topics -> {
                url = MMKVUtil.get("faguizhuanti", AppConst.faGuiZhuanTi).toString()
                intent = Intent(requireActivity(), WebViewActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }
            else -> {}
        }
    }
}
