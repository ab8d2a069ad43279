/*
 * Lists the user's feedback entries, reloading them on every resume and on pull-to-refresh, and
 * lets the user clear all entries or open FeedbackActivity to add one. setData shows the loading
 * state and calls the presenter's loadfeedback with 0 and 50. The presenter answers through
 * dispalyShow, clearFeedSuccess or failure, each of which ends in a Message code posted to
 * uiHandler. handMsg stops the refresh spinner and switches the MultiStateView to content, empty
 * or error. For content it refills mData, the same list the adapter reads, sorted newest first.
 */
package com.renmevan.read.ui.main.feed

import android.content.Intent
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kennyc.view.MultiStateView
import com.renmevan.base.bean.FeedbackInfo
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.inter.ItemClickCallback
import com.renmevan.read.ui.main.adapter.FeedbackViewAdapter
import com.renmevan.read.ui.main.feed.inter.FeedbackPresenter
import com.renmevan.read.ui.main.feed.inter.FeedbackView
import com.renmevan.read.utils.toast

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.util.ArrayList
import java.util.Collections

class FeedbackListActivity : AppBaseActivity(), FeedbackView {
    /**
     * Codes posted to uiHandler and matched in handMsg; they must stay distinct.
     */
    private val MSG_EMPTY = 1
    private val MSG_FAILED = 2
    private val MSG_ERROR = 3
    private var MSG_SUCCEED = 0
    lateinit var recyclerview: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var multiStateView: MultiStateView
    lateinit var addFeedback: FloatingActionButton
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place;
     * reassigning it would leave the adapter showing the old list.
     */
    private lateinit var mData: MutableList<FeedbackInfo>
    lateinit var p: FeedbackPresenter
    private lateinit var adapter: FeedbackViewAdapter
    override fun createPresenter() {
        p = FeedbackPresenterImpl(this)
    }

    override fun initView() {
        swipeRefresh = findViewById(R.id.swipeRefresh)
        multiStateView = findViewById(R.id.multiStateView)
        addFeedback = findViewById(R.id.add_feedback)
        recyclerview = findViewById(R.id.recyclerview)
        setTitleView()
        setRecyclerView()
    }

    /**
     * Reloading on every resume means an entry added in FeedbackActivity appears on return without
     * a manual refresh.
     */
    override fun onResume() {
        super.onResume()
        setData()
    }
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        val flag = msg.what
        if (flag == MSG_SUCCEED) {
            swipeRefresh.isRefreshing = false
            // dispalyShow sets obj only for a non-null, non-empty list, so this branch always
            // receives data.
            val datas = msg.obj as List<FeedbackInfo>
            mData!!.clear()
            // The incoming list is sorted before it is copied, so an entry created later appears
            // above an earlier one.
            Collections.sort(datas, DateSortComparator())
            mData!!.addAll((datas))
            adapter!!.notifyDataSetChanged()
            showComp(multiStateView)
            // 清除反馈更新提醒标记
            MMKVUtil.put("update_feedback", 0)
        }
        else if (flag == MSG_EMPTY) {
            swipeRefresh.isRefreshing = false
            showEmpty(multiStateView)
        }
        else if (flag == MSG_FAILED) {
            swipeRefresh.isRefreshing = false
            showError(multiStateView)
        }
        else if (flag == MSG_ERROR) {
            swipeRefresh.isRefreshing = false
            showError(multiStateView)
            toast(this,"获取反馈列表异常")
        }
    }
    private fun setTitleView() {
        title_text.setText(R.string.feedback_list)
        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.drawable.ic_delete)
        right_iv.contentDescription = "清空"
        iv_back.setOnClickListener{ finish() }
        right_iv.setOnClickListener {
            // Clearing needs confirmation; the presenter's answer arrives through clearFeedSuccess
            // or failure.
            MaterialDialog(this).show {
                message(text = "是否清空所有的意见反馈?")
                positiveButton(text = "确定") {
                    p!!.clearfeedback(this@FeedbackListActivity)
                }
                negativeButton(text = "取消")
            }
        }
        addFeedback.setOnClickListener { startActivity(Intent(this,FeedbackActivity::class.java)) }
        // 下拉刷新
        swipeRefresh.setOnRefreshListener { setData() }
    }

    private fun setRecyclerView() {
        // initView calls this, and onResume runs later in the lifecycle, so mData and the adapter
        // exist before setData or handMsg use them.
        mData = ArrayList()
        recyclerview.setHasFixedSize(true)
        val manager = LinearLayoutManager(this)
        recyclerview.setLayoutManager(manager)
        val itemClickCallback: ItemClickCallback<FeedbackInfo> = object : ItemClickCallback<FeedbackInfo> {
            override fun onClick(view: View, info: FeedbackInfo) {}
        }
        adapter = FeedbackViewAdapter(this, mData, itemClickCallback)
        recyclerview.setAdapter(adapter)
    }

    private fun setData() {
        showLoding(multiStateView)
        // This message is sent only if loadfeedback throws synchronously; otherwise the presenter
        // callbacks post their own messages.
        val msg = Message.obtain()
        try {
            p!!.loadfeedback(this@FeedbackListActivity, 0, 50)
        }catch (e:Exception) {
            e.printStackTrace()
            msg.what = MSG_FAILED
            uiHandler.sendMessage(msg)
        }
    }
    override fun dispalyShow(data: List<FeedbackInfo>?) {
        val msg = Message.obtain()
        // A null list and an empty list both lead to the empty view.
        if (data != null && !data.isEmpty()) {
            msg.what = MSG_SUCCEED
            msg.obj = data
        } else {
            msg.what = MSG_EMPTY
        }
        uiHandler.sendMessage(msg)
    }

    override fun submitSucceed() {
    }
    override fun clearFeedSuccess() {
        toast(this,"清除成功")
        // After clearing, passing null reuses the empty path and shows the empty view without
        // reloading.
        dispalyShow(null)
    }
    override fun failure(errorMsg: String?) {
        // The presenter's errorMsg is ignored here; the user sees the generic toast from the
        // MSG_ERROR branch.
        val msg = Message.obtain()
        msg.what = MSG_ERROR
        uiHandler.sendMessage(msg)
    }
    /**
     * 按反馈时间降序排序
     */
    class DateSortComparator : Comparator<Any> {
        override fun compare(lhs: Any?, rhs: Any?): Int {
            val info0 = lhs as FeedbackInfo
            val info1 = rhs as FeedbackInfo
            val date0 = ToolsUtil.stringToDate(info0.create_date!!)
            val date1 = ToolsUtil.stringToDate(info1.create_date!!)
            // It returns 1 when lhs is earlier, which places later entries first; equal dates
            // return -1.
            return if (date0.before(date1)) 1 else - 1
        }
    }

    override fun loadIntentData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_list
    }

    override fun recycle() {

    }

}
