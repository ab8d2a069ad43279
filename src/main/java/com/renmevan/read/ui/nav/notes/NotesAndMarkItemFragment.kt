/*
 * Shows one tab of a user's notes or bookmarks as a list, and switches to an empty-state message
 * when there are none. newInstance stores a uid and a tab position in the arguments. initView
 * reads them, picks typeView and the matching empty-state strings, and creates the presenter.
 * onFragmentResume asks the presenter to load items for uid and typeView, and the presenter
 * answers through showNoteAndMark, which rebuilds the adapter on the main thread. Tapping an item
 * opens the detail screen only when the network is available.
 */
package com.renmevan.read.ui.nav.notes

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kennyc.view.MultiStateView
import com.renmevan.base.activity.fragment.LazyFragment
import com.renmevan.base.bean.BooksEntity
import com.renmevan.base.bean.api.NoteResponseWrapper
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.data.entitiy_bean.NoteAndMarkIntent
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.base.utils.loge
import com.renmevan.read.R
import com.renmevan.read.inter.OnClickCallBack
import com.renmevan.read.ui.nav.account.note_mark.MyNoteAndMarkPresenterImpl
import com.renmevan.read.ui.nav.account.note_mark.MyNoteDetailActivity
import com.renmevan.read.ui.nav.account.note_mark.adapter.MyNoteAndMarkAdapter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteAndMarkPresenter
import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteAndMarkView

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotesAndMarkItemFragment : LazyFragment(),MyNoteAndMarkView{
    override fun getLayoutRes(): Int = R.layout.fragment_note_mark
    lateinit var adapter: MyNoteAndMarkAdapter
    /**
     * Tab index from the arguments: 0 selects notes (typeView 2), and any other value selects
     * marks (typeView 1).
     */
    var position = 0
    var uid :String = ""
    /**
     * Sent to the presenter as a string and passed on to the detail screen; it is set only in
     * initView.
     */
    var typeView = 0
    /**
     * Both empty-state texts are chosen in initView to match typeView and are shown by isShowTips.
     */
    var noTextTipsStr:String = ""
    var noTextStr: String = ""

    var recyclerView: RecyclerView? = null
    var text_layout: LinearLayout? = null
    var no_text: TextView? = null
    var no_text_tips: TextView? = null
    lateinit var rootView : View


    companion object {
        @JvmStatic
        fun newInstance(uid: String,position:Int): NotesAndMarkItemFragment {
            val fragment = NotesAndMarkItemFragment()
            val bundle = Bundle()
            bundle.putString("uid", uid)
            bundle.putInt("position",position)
            fragment.arguments = bundle
            return fragment
        }
    }

    //列表回调
    private val onClickCallBack = object : OnClickCallBack<NoteAndMarkIntent> {
        // Passes the item's bookUuid and this tab's typeView to MyNoteDetailActivity; without
        // network it only shows a toast and does not navigate.
        override fun onClickView(data: NoteAndMarkIntent, position: Int) {
            if(NetworkUtil.isNetworkAvailable(requireActivity())) {
                val intent = Intent(requireActivity(), MyNoteDetailActivity::class.java)
                intent.putExtra("uuid", data.bookUuid)
                intent.putExtra("typeView", typeView)
                startActivity(intent)
            } else {
                Toast.makeText(requireActivity(),getString(R.string.network_error), Toast.LENGTH_SHORT).show()

            }


        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // The presenter stays null until initView has run, so the safe call skips the load before
        // then; typeView 2 is sent as "2".
        presenter?.loadNoteAndMark(uid,typeView.toString())
    }


    override fun onFragmentPause() {

    }
    private fun createPresenter(): MyNoteAndMarkPresenter? {
        return MyNoteAndMarkPresenterImpl(requireContext(),this,uid)

    }

    var presenter: MyNoteAndMarkPresenter? = null
    override fun initView(rootView: View) {
        presenter = createPresenter()


        recyclerView = rootView.findViewById(R.id.note_mark_recycle)

        text_layout = rootView.findViewById(R.id.text_layout)
        no_text = rootView.findViewById(R.id.no_text)
        no_text_tips = rootView.findViewById(R.id.no_text_tips)
        //从Activity传递进来的是什么类型数据
        position = requireArguments().getInt("position")
        uid = requireArguments().getString("uid","")
        // Example: position 0 gives typeView 2 with the no_note strings, and position 1 gives
        // typeView 1 with the no_mark strings.
        typeView = if(position == 0) 2 else 1
        if(typeView == 1){
            noTextStr = getString(R.string.no_mark)
            noTextTipsStr = getString(R.string.no_mark_tips)
        } else {
            noTextStr = getString(R.string.no_note)
            noTextTipsStr = getString(R.string.no_note_tips)
        }
        recyclerView?.layoutManager = LinearLayoutManager(requireActivity(),RecyclerView.VERTICAL,false)

    }
    /**
     * Failures are only logged, so the screen keeps whatever it showed before; a null message is
     * logged as "null".
     */
    override fun syncFailure(errorMsg: String?) {
        loge(errorMsg.toString())

    }



    /**
     * The view work is switched to Dispatchers.Main, so the presenter may call this from any
     * thread; each non-empty result builds a new adapter that replaces the previous one.
     */
    override fun showNoteAndMark(notes:List<NoteAndMarkIntent>){
        GlobalScope.launch {
            //切换到主线程更新界面
            withContext(Dispatchers.Main) {
                if (notes.isEmpty()) {
                    isShowTips( 0)
                
                    
                } else {
                    isShowTips( notes.size )

                    adapter = MyNoteAndMarkAdapter()
                    adapter.click = onClickCallBack
                    adapter.notes = notes
                    recyclerView?.adapter = adapter

                }
            }
        }



    }

    /**
     * A size of zero or less shows the empty layout with this tab's texts and hides the list; a
     * positive size hides the layout and shows the list.
     */
    fun isShowTips( listSize: Int){
        if(listSize <= 0 ){
            text_layout?.visibility = View.VISIBLE
            no_text?.text = noTextStr
            no_text_tips?.text = noTextTipsStr
            recyclerView?.visibility = View.GONE


        } else {
            text_layout?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE

        }
    }
    /**
     * This and the three helpers below each make the given MultiStateView visible and set one
     * state on it, and a null view is ignored.
     */
    private fun showError(multiStateView: MultiStateView?) {
        multiStateView?.let {
            it.visibility = View.VISIBLE
            it.viewState = MultiStateView.VIEW_STATE_ERROR
        }
    }

    private fun showEmpty(multiStateView: MultiStateView?) {
        multiStateView?.let {
            it.visibility = View.VISIBLE
            it.viewState = MultiStateView.VIEW_STATE_EMPTY
        }
    }

    private fun showContent(multiStateView: MultiStateView?) {
        multiStateView?.let {
            it.visibility = View.VISIBLE
            it.viewState = MultiStateView.VIEW_STATE_CONTENT
        }
    }

    private fun showLoading(multiStateView: MultiStateView?) {
        multiStateView?.let {
            it.visibility = View.VISIBLE
            it.viewState = MultiStateView.VIEW_STATE_LOADING
        }
    }

    /**
     * This and the sync callbacks below have empty bodies, so those presenter results change
     * nothing on this screen.
     */
    override fun showUser(userInfo: UserInfo?) {

    }

    override fun syncNoteNoData() {
    }

    override fun syncDownNoteSuccess() {
    }

    override fun syncUpNoteSuccess() {
    }

    override fun syncNoteListSuccess(data: NoteResponseWrapper<List<BooksEntity>>?) {
    }
}
