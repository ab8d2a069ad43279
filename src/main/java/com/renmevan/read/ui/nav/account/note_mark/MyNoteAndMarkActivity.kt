/*
 * Shows the user's cloud bookmarks or cloud annotations in a list and runs a cloud sync on demand.
 * The presenter made in createPresenter loads the entries on every onResume and answers through
 * the view callbacks. showNoteAndMark then fills the RecyclerView or the empty-state texts. The
 * sync button starts a chain: syncNoteList, then either an upload or a direct jump to
 * syncUpNoteSuccess, then a download for each book whose two versions differ, then a reload. A
 * progress dialog stays open until that chain ends or fails.
 */
package com.renmevan.read.ui.nav.account.note_mark

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.base.BaseApp
import com.renmevan.base.activity.base.BaseActivity
import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.data.entitiy_bean.NoteAndMarkIntent
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.read.R
import com.renmevan.read.dialog.LoginDialog
import com.renmevan.read.ui.nav.account.note_mark.adapter.MyNoteAndMarkAdapter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteAndMarkPresenter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteAndMarkView
import com.renmevan.read.utils.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人中心 云书签|云批注页
 */

class MyNoteAndMarkActivity : BaseActivity(), MyNoteAndMarkView, View.OnClickListener {

    lateinit var presenter: MyNoteAndMarkPresenter

    /**
     * Made once and attached to each new adapter that showNoteAndMark builds.
     */
    private val onClickCallBack = MyNoteAndMarkClickCallBack(this)

    lateinit var adapter: MyNoteAndMarkAdapter

    /**
     * A missing extra defaults to 1, so the page opens on cloud bookmarks.
     */
    override fun loadIntentData() {// 加载前一页传递过来的参数
        typeView = intent.getIntExtra("typeView", 1)
    }

    /**
     * Chooses the title and empty-state texts in initView and the type string sent to
     * loadNoteAndMark. The click callback also passes it on to the detail page.
     */
    var typeView = 0
    //注：typeView==1：显示：云书签；其他值：显示：云批注
    lateinit var noteMark: LinearLayout
    lateinit var noteMarkRecycle: RecyclerView
    lateinit var textLayout: LinearLayout

    override fun initView() {

        noteMark = findViewById(R.id.note_mark)
        noteMarkRecycle = findViewById(R.id.note_mark_recycle)
        textLayout = findViewById(R.id.text_layout)
        noText = findViewById(R.id.no_text)
        noTextTips = findViewById(R.id.no_text_tips)
        iv_back.setOnClickListener(this)
        right_iv.setOnClickListener(this)
        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.drawable.ic_yun_sync_back)//云同步按钮
        right_iv.contentDescription = "云同步"
        // The title and empty-state strings are chosen once here. isShowTips reads noTextStr and
        // noTextTipsStr later.
        if (typeView == 1)
        {
            title_text.text = "我的云书签"  //云书签TITLE
            noTextStr=getString(R.string.no_mark)
            noTextTipsStr=getString(R.string.no_mark_tips)
        }
        else
        {
            title_text.text = "我的云批注" //云批注TITLE
            noTextStr=getString(R.string.no_note)
            noTextTipsStr=getString(R.string.no_note_tips)
        }
        noteMarkRecycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    }

    override fun createPresenter() {
        // Reads the first stored user row and assigns its loginSid inside apply before the
        // presenter gets uid. With no row, nothing is assigned.
        BaseApp.db.userInfoDao().queryTopOneUserInfo()?.apply { uid = loginSid }
        presenter = MyNoteAndMarkPresenterImpl(this, this, uid)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_note_mark
    }

    override fun recycle() {

    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is fetched again each time the page comes back to the
        // front.
        presenter.loadNoteAndMark(uid, typeView.toString())
    }

    override fun showUser(userInfo: UserInfo?) {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.right_iv -> {//云同步
                // The network is checked before login, so an offline user gets the toast and not
                // the login dialog.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    toast(this, getString(R.string.network_error))
                    return
                }
                if (TextUtils.isEmpty(uid)) {
                    LoginDialog.showLoginDialog(this, "请登录后同步云书签、云批注！")
                } else {
                    // The dialog stays open until syncFailure, syncNoteNoData, an empty version
                    // list, an unchanged version list, or showNoteAndMark closes it.
                    showDialog("正在同步书签，批注中，请稍后。。。")
                    presenter.syncNoteList()
                }
            }
        }
    }

    override fun syncNoteListSuccess(data: NoteResponseWrapper<List<BooksEntity>>?) {
        val books = data?.books
        if (books!!.isNotEmpty()) {
            presenter.syncUpNote(1)
        } else {
            // An empty list goes straight to the version check in syncUpNoteSuccess.
            syncUpNoteSuccess()//列表为空时跳过上传，直接进入下载同步
        }
    }

    override fun syncUpNoteSuccess() {
        // Each row pairs a book's sid and uuid with a newVersion and an oldVersion. Books whose
        // two versions differ are downloaded again.
        val list = BaseApp.db.bookVersionDao().queryBookVersion(uid)//获取书籍版本信息，并判断是否需要更新书籍
        if (list.isNullOrEmpty()) {
            dismissDialog()
        } else {
            // Stays true only when every row's versions match. For example, with three rows of
            // which two differ, synDownNote runs twice and the dialog is left for the later reload
            // to close.
            var hasUpdate = true
            list.forEach {
                if (it.newVersion != it.oldVersion) {
                    val sid = it.sid.toString()
                    presenter.synDownNote(sid, it.uuid)
                    hasUpdate = false
                }
            }
            if (hasUpdate) {
                dismissDialog()
            }
        }

    }

    lateinit var noText: TextView
    lateinit var noTextTips: TextView
    var noTextStr: String = ""
    var noTextTipsStr: String = ""
    /**
     * Each finished download starts a full reload, so two differing books mean two reloads.
     */
    override fun syncDownNoteSuccess() {
        presenter.loadNoteAndMark(uid, typeView.toString())
    }

    override fun syncFailure(errorMsg: String?) {
        dismissDialog()
    }

    override fun showNoteAndMark(notes: List<NoteAndMarkIntent>) {
        // Moves to the main dispatcher so the views are changed on the main thread, whatever
        // thread the presenter calls from.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                dismissDialog()
                if (notes.isEmpty()) {
                    isShowTips(0)
                } else {
                    isShowTips(notes.size)
                }
                // A new adapter is built on each load instead of updating the old one.
                adapter = MyNoteAndMarkAdapter()
                adapter.click = onClickCallBack
                adapter.notes = notes
                noteMarkRecycle.adapter = adapter
            }
        }

    }

    override fun syncNoteNoData() {
        dismissDialog()
    }

    fun isShowTips(size: Int) {

        // A size of zero or below shows the empty texts and hides the list.
        if (size <= 0) {
            textLayout.visibility = View.VISIBLE
            noText.text = noTextStr
            noTextTips.text = noTextTipsStr
            noteMarkRecycle.visibility = View.GONE
        } else {
            textLayout.visibility = View.GONE
            noteMarkRecycle.visibility = View.VISIBLE
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMainEventMsg(msg: EventMsg) {
        when (msg.type) {// 根据不同 tag 执行不同的操作
            "com.renmevan.action.otherLogin"//其他设备登录
            , "com.renmevan.action.LOGOUT"//登出
            , "com.renmevan.action.loginSuccess" -> {//登录成功
                // Login, logout and login on another device re-read the stored user row, so later
                // loads and syncs use the current login id.
                BaseApp.db.userInfoDao().queryTopOneUserInfo()?.apply { uid = loginSid }
            }
        }
    }

}
