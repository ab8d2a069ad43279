/*
 * Shows cloud notes and bookmarks in two tabbed pages for a user with a login sid, or a login
 * prompt for anyone else. Creation and the login, logout and other-login events query the user,
 * and showUser rebuilds the presenter for that uid and starts a sync. The sync callbacks run from
 * the note list to an optional upload, then to per-book downloads counted in pendingDownloads.
 * syncUpNoteSuccess, syncDownNoteSuccess once the count drains, syncFailure and syncNoteNoData all
 * post message 0 to handler. That message rebuilds the pager and closes the loading dialog on the
 * main thread.
 */
package com.renmevan.read.ui.nav.notes

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.renmevan.base.BaseApp
import com.renmevan.base.activity.fragment.BaseFragment
import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.data.dao.entity.BookVersion
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.data.entitiy_bean.NoteAndMarkIntent
import com.renmevan.base.utils.loge
import com.renmevan.base.utils.NetworkUtils
import com.renmevan.base.utils.ToastUtil
import com.renmevan.read.R
import com.renmevan.read.dialog.LoginDialog
import com.renmevan.read.ui.account.LoginActivity
import com.renmevan.read.ui.nav.account.note_mark.MyNoteAndMarkPresenterImpl
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteAndMarkPresenter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteAndMarkView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicInteger

class NotesAndBookmarkFragment : BaseFragment(),MyNoteAndMarkView, View.OnClickListener {

    lateinit var  pageTitles:ArrayList<String>
    lateinit var cloudClassItemFragments:ArrayList<Fragment>
    var mCurFragment: Fragment? = null



    /**
     * Set only in showUser for a user with a non-empty login sid, and every page in initViewPager
     * reads its loginSid.
     */
    lateinit var userInfo:UserInfo
    /**
     * An empty value means logged out; the sync button checks it, and it keys the BookVersion
     * query.
     */
    var uid: String= ""
    /**
     * Book downloads still outstanding in one sync round: set in syncUpNoteSuccess and counted
     * down in syncDownNoteSuccess.
     */
    private val pendingDownloads = AtomicInteger()


    lateinit var loginLayout: LinearLayout
    lateinit var noteContent: LinearLayout
    lateinit var yunIcon:ImageView
    lateinit var yunText:TextView
    lateinit var yunpanLogin:Button
    lateinit var noteClassSync:ImageView
    lateinit var yunpanViewPager:ViewPager
    lateinit var tabs:TabLayout
    /**
     * Replaced in showUser so that later sync calls run with the current user's uid.
     */
    lateinit var p:MyNoteAndMarkPresenter

    // Message 0: rebuild the pages and close the loading dialog
    var handler = Handler(Looper.getMainLooper()){
        if (it.what == 0){
            initViewPager()
            dismissDialog()
        }
        false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMainEventMsg(msg: EventMsg) {
        // Any of the three account actions queries the user again so the screen follows the new
        // account state.
        when (msg.type) {
            "com.renmevan.action.loginSuccess","com.renmevan.action.LOGOUT","com.renmevan.action.otherLogin" -> {//登录成功  退出登录
                Log.e("initViewPager", "---------")
                p.queryUser()
            }
        }
    }

    override fun initView(v: View) {
        loginLayout = v.findViewById(R.id.login_layout)
        noteContent = v.findViewById(R.id.note_content)
        yunIcon = v.findViewById(R.id.yun_icon)
        yunText = v.findViewById(R.id.yun_text)
        yunpanLogin = v.findViewById(R.id.yunpan_login)
        noteClassSync = v.findViewById(R.id.note_class_sync)
        yunpanViewPager = v.findViewById(R.id.yunpan_viewPager)
        tabs = v.findViewById(R.id.tabs)

        yunIcon.setImageResource(R.drawable.nodata_login)
        yunText.text = "OCS云阅读批注书签"


        yunpanLogin.setOnClickListener(this)
        noteClassSync.setOnClickListener(this)


    }

    override fun createSuccess() {
        p.queryUser()
    }
    override fun createPresenter() {
        // Reads the top stored user so the first presenter gets its sid; with no stored user, uid
        // stays empty.
        val user = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if (user != null) {
            uid = user.loginSid
        }
        this.p = MyNoteAndMarkPresenterImpl(requireContext(), this, uid)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_note_bookmark
    }



    override fun syncNoteListSuccess(data: NoteResponseWrapper<List<BooksEntity>>?) {
        // A non-empty book list triggers an upload with syncUpNote(1); an empty one goes straight
        // to the version check by calling syncUpNoteSuccess directly.
        if (data?.books!!.isNotEmpty()) {
            p.syncUpNote(1)
        } else {
            this.syncUpNoteSuccess()
        }
    }


    override fun syncUpNoteSuccess() {
        // Only books whose newVersion differs from oldVersion are downloaded.
        val list = BaseApp.db.bookVersionDao().queryBookVersion(uid)
        if (list.isNotEmpty()) {
            var isNoLoadDbdata = true
            // The count is set before any download starts, so an early syncDownNoteSuccess cannot
            // reach zero too soon; 5 versions with 3 changed sets it to 3.
            pendingDownloads.set(list.count { it.newVersion != it.oldVersion })
            for (version: BookVersion in list) {
                if (version.newVersion != version.oldVersion) {
                    p.synDownNote(version.sid.toString(), version.uuid)
                    isNoLoadDbdata = false
                }
            }
            // Nothing changed means no download callback will come, so the pages are rebuilt here.
            if (isNoLoadDbdata) {
                handler.sendEmptyMessage(0)
            }
        } else {
            handler.sendEmptyMessage(0)
        }

    }

    override fun syncDownNoteSuccess() {
        loge("syncDownNoteSuccess")
        // With 3 pending, the third success reaches 0 and rebuilds; <= 0 also covers callbacks
        // that arrive after the count has drained.
        if (pendingDownloads.decrementAndGet() <= 0) {
            handler.sendEmptyMessage(0)
        }
    }

    override fun syncFailure(errorMsg: String?) {
        // A failure still ends the loading state by rebuilding the pages and closing the dialog.
        handler.sendEmptyMessage(0)
        loge("syncFailure:$errorMsg")
    }

    override fun showNoteAndMark(notes: List<NoteAndMarkIntent>) {
        loge("showNoteAndMark:${notes.size}")
    }

    override fun showUser(userInfo: UserInfo?) {
        // A null user or a blank sid shows the login prompt.
        if (userInfo != null && userInfo.loginSid.isNotEmpty()) {
            this.userInfo = userInfo
            showDialog("正在加载数据,请稍后...")
            uid = userInfo.loginSid
            loginLayout.visibility = View.GONE
            noteContent.visibility = View.VISIBLE
            // The presenter is rebuilt with this user's uid before syncNoteList runs.
            this.p = MyNoteAndMarkPresenterImpl(requireContext(), this, uid)
            p.syncNoteList()
        } else {
            uid = ""
            loginLayout.visibility = View.VISIBLE
            noteContent.visibility = View.GONE
            // Pages are rebuilt only if the pager already holds some, so a first logged-out view
            // leaves it empty.
            if (yunpanViewPager.adapter != null && yunpanViewPager.adapter?.count!! > 0) {
                initViewPager()
            }
        }
    }

    override fun syncNoteNoData() {
        handler.sendEmptyMessage(0)
    }


    private fun initViewPager() {
        // Two fixed pages, and positions 0 and 1 go to NotesAndMarkItemFragment.newInstance with
        // the user's login sid.
        val mTitles = ArrayList<String>()
        mTitles.add("云批注")
        mTitles.add("云书签")
        val fragmentManager: FragmentManager = childFragmentManager
        // A new adapter on each call replaces the old pages; this behaviour keeps only the visible
        // page resumed.
        val adapter: FragmentStatePagerAdapter = object : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getPageTitle(position: Int): CharSequence? {
                return mTitles[position]
            }

            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getItem(position: Int): Fragment {
                return NotesAndMarkItemFragment.newInstance(userInfo.loginSid, position)
            }

            // Returning null keeps no page state, so pages are created fresh instead of restored.
            override fun saveState(): Parcelable? {
                return null
            }
        }
        yunpanViewPager.adapter = adapter
        yunpanViewPager.offscreenPageLimit = 0
        tabs.setupWithViewPager(yunpanViewPager)
    }



    override fun onClick(v: View) {
        when (v.id) {
             R.id.yunpan_login -> {
                 startActivity(Intent(activity, LoginActivity::class.java))
            }
            R.id.note_class_sync ->{
                // When the device is offline, a tip is shown and the sync stops.
                val isNetworkAvailable = NetworkUtils().isNetworkAvailable(requireActivity())
                if (!isNetworkAvailable) {
                    ToastUtil.showTips(requireActivity(), getString(R.string.not_network))
                    return
                }
                // Without a uid, the login dialog is shown instead of a sync.
                if (TextUtils.isEmpty(uid)) {
                    LoginDialog.showLoginDialog(requireContext(), "请登录后同步云书签、云批注！")
                } else {
                    showDialog("正在同步数据,请稍后...")
                    p.syncNoteList()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, account events no longer reach onMainEventMsg.
        EventBus.getDefault().unregister(this)
    }

    override fun recycle() {

    }
}
