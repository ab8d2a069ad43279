/*
 * A lazily loaded tab inside the reading activity that lists the chapter catalog, the underlines
 * or the notes of one book, chosen by the "position" argument. initView reads the arguments, then
 * each resume reloads the book's content rows from Room and rebuilds the list through getData.
 * Taps on catalog or note rows become chapter indices passed to the host activity's gotoChapter.
 * Long presses on notes open a bottom dialog to jump or delete. A deletion marks the note for
 * upload sync and asks the activity to refresh its marks.
 */
package com.renmevan.read.ui.ocsread.ocs.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.common.base.LazyFragment
import com.renmevan.common.entity.ocs_bean.BookCatalog
import com.renmevan.common.entity.ocs_bean.BookChapteInfo
import com.renmevan.read.App
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.NotesBean
import com.renmevan.read.data.dao.entity.OcsContent
import com.renmevan.read.data.model.LocalRoomRequestManager
import com.renmevan.read.ui.ocsread.inter.ItemViewClick
import com.renmevan.read.ui.ocsread.ocs.OcsReadActivity
import com.renmevan.read.ui.ocsread.ocs.adapter.OcsBookNoteAdapter
import com.renmevan.read.ui.ocsread.ocs.adapter.OcsCatalogAdapter
import com.renmevan.read.ui.ocsread.ocs.fragment.dialog.OperatingDialogFragment

class ChapterViewFragment : LazyFragment() {
    lateinit var dataRecycleView: RecyclerView
    lateinit var textLayoutTips: LinearLayout
    lateinit var noText: TextView
    lateinit var noTextTips: TextView
    /**
     * Taken from the parcelled catalog in initData and used as the key for content and note
     * queries.
     */
    lateinit var bookUuid: String

    var bookCatalog: BookCatalog? = null
    /**
     * Tab selector read from the "position" argument: 0 catalog, 1 underlines, 2 notes, 3
     * animation.
     */
    var indexCurrent = 0
    /**
     * Catalog row shown as being read; it is the scroll target when the catalog opens.
     */
    var checkIndex = 0
    var showMandatory: Boolean = false

    lateinit var ocsCatalogAdapter: OcsCatalogAdapter
    lateinit var ocsBookNoteAdapter: OcsBookNoteAdapter

    lateinit var ocsContentList: List<OcsContent>
    lateinit var bookChapteList: List<BookChapteInfo>
    lateinit var bookNotesList: List<NotesBean>
    lateinit var ocsActivity: OcsReadActivity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val mActivity = activity
        // The field stays unset when the host is another activity, and onFragmentResume reads it.
        if (mActivity is OcsReadActivity) {
            ocsActivity = activity as OcsReadActivity
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.common_tab_item_layout
    }

    override fun initView(v: View?) {
        // Arguments are read first because bookUuid and indexCurrent must be set before any resume
        // loads data.
        initData()
        dataRecycleView = v!!.findViewById(R.id.content_recycle)
        textLayoutTips = v.findViewById(R.id.text_layout)
        noText = v.findViewById(R.id.no_text)
        noTextTips = v.findViewById(R.id.no_text_tips)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        dataRecycleView.layoutManager = layoutManager
        dataRecycleView.addItemDecoration(
            DividerItemDecoration(
                dataRecycleView.context,
                layoutManager.orientation
            )
        )
    }

    override fun onFragmentResume() {
        // Content rows are fetched again on every resume, so picbook catalog taps see the current
        // chapter layout.
        ocsContentList = LocalRoomRequestManager.getInstance().ocsContentDao!!
            .getOcsContentByBookUuid(bookUuid)

        // An empty adapter is attached first, so tab 3 and the no-user case still show an empty
        // list.
        ocsBookNoteAdapter = OcsBookNoteAdapter(ArrayList())
        dataRecycleView.adapter = ocsBookNoteAdapter
        // The activity's current catalog mode overrides the value read from the arguments.
        showMandatory = ocsActivity.showMandatory
        getData(indexCurrent)
    }

    private fun initData() {
        indexCurrent = requireArguments().getInt("position")
        checkIndex = requireArguments().getInt("checkIndex")
        bookCatalog = requireArguments().getParcelable("bookCatalog")
        showMandatory = requireArguments().getBoolean("showMandatory")
        bookUuid = bookCatalog!!.uuid
    }

    private fun getData(index: Int) {
        // Index 3 calls an empty method, so that tab shows nothing beyond the empty adapter.
        when (index) {
            0 -> {
                // 目录
                initCatalog()
            }
            1, 2 -> {
                //笔记 划线
                initBookNote()
            }
            3 -> {
                //动效
                initbookGiff()
            }
        }
    }

    /**
     * 初始化动效
     */
    fun initbookGiff() {

    }

    /**
     * 初始化目录
     */
    private fun initCatalog() {
        // Mandatory mode shows the reduced catalog instead of the full one, and the same list is
        // indexed on taps.
        if (showMandatory) {
            bookChapteList = bookCatalog!!.mandatoryCatalog
        } else {
            bookChapteList = bookCatalog!!.catalog
        }

        ocsCatalogAdapter = OcsCatalogAdapter(bookChapteList)
        ocsCatalogAdapter.readIndex = checkIndex
        dataRecycleView.adapter = ocsCatalogAdapter
        //目录点击
        ocsCatalogAdapter.itemViewClick = object : ItemViewClick {
            override fun onClick(v: View, pos: Int, content: String) {
                // In picbook documents one chapter can span several content rows, so the catalog
                // position is mapped to a content index.
                if (bookCatalog!!.documentType == "picbook") {
                    var realIndex = pos
                    var start: Int = -1
                    // The loop finds the last row with a matching chapter name and counts the
                    // extra matches. For names [A, A, B, B, B] and a tap on B, start ends at 2 and
                    // realIndex at 4, so 4 - 2 jumps to index 2, the first B row.
                    ocsContentList.forEachIndexed { index, ocsContent ->
                        if (ocsContent.chapterName == bookChapteList[pos].chapterName) {
                            start++
                            realIndex = index
                        }
                    }
                    gotoChapterPosition(realIndex - start)
                } else {
                    gotoChapterPosition(pos)
                }
                // updateSelectCatalog sets checkIndex again, moves the highlight and redraws the
                // list.
                checkIndex = pos
                updateSelectCatalog(pos)

            }

            override fun onLongClick(v: View, pos: Int) {
            }
        }
        // Row 0 is already on screen, so scrolling is only needed for later rows.
        if (checkIndex > 0) {
            dataRecycleView.scrollToPosition(checkIndex)
        }
    }

    /**
     * 笔记 划线初始化
     */
    fun initBookNote() {
        val mPerson = App.getDb().userInfoDao().queryTopOneUserInfo()

        var noTextStr = ""
        var noTextTipsStr = ""
        // Nothing is loaded without a logged-in user, and the empty adapter from resume stays in
        // place.
        if (mPerson != null) {
            if (indexCurrent == 1) {
                //划线
                bookNotesList = App.getDb().notesBeanDao().queryNotesAll(bookUuid, mPerson.loginSid, "1")
                noTextStr = getString(R.string.no_mark)
                noTextTipsStr = getString(R.string.no_mark_tips)
            } else if (indexCurrent == 2) {
                //笔记
                bookNotesList = App.getDb().notesBeanDao().queryNotesAll(bookUuid, mPerson.loginSid, "2")
                noTextStr = getString(R.string.no_note)
                noTextTipsStr = getString(R.string.no_note_tips)
            }

            // isShowTips treats any size of zero or less as empty, so both branches reach the same
            // tip logic.
            if (bookNotesList.isEmpty()) {
                isShowTips(0, noTextStr, noTextTipsStr)
            } else {
                isShowTips(bookNotesList.size, noTextStr, noTextTipsStr)
            }
            ocsBookNoteAdapter = OcsBookNoteAdapter(bookNotesList)
            // A long press opens the jump/delete dialog, while a plain tap jumps straight to the
            // note.
            ocsBookNoteAdapter.itemViewClick = object : ItemViewClick {
                override fun onLongClick(v: View, pos: Int) {
                    initBtmOperationDialog(pos)
                }

                override fun onClick(v: View, pos: Int, content: String) {
                    clickNoteGoToChapter(pos)
                }
            }
            dataRecycleView.adapter = ocsBookNoteAdapter
        }
    }


    /**
     * 底部操作弹框
     */
    private fun initBtmOperationDialog(position: Int) {
        val btmOperatingDialogFragment = OperatingDialogFragment.newInstance(position)
        // The listener is attached after show; its callbacks only run on later button taps.
        btmOperatingDialogFragment.show(childFragmentManager, null)
        btmOperatingDialogFragment.setBtmOnClick(object : OperatingDialogFragment.BtmOnClick {
            override fun gotoClick(pos: Int) {
                clickNoteGoToChapter(pos)
                btmOperatingDialogFragment.dismiss()
            }

            override fun delClick(pos: Int) {
                delNoteItem(pos)
                btmOperatingDialogFragment.dismiss()
            }
        })

    }

    /**
     * 删除笔记
     */
    private fun delNoteItem(position: Int) {
        val notesBean = bookNotesList[position]
        // minus builds a new list without the first equal element, so the adapter must get the new
        // reference before notifyItemRemoved.
        bookNotesList -= notesBean
        ocsBookNoteAdapter.bookNotesList = bookNotesList
        ocsBookNoteAdapter.notifyItemRemoved(position)

        // The row is kept and flagged as a pending delete with uploadState 0, leaving removal to
        // the sync step.
        notesBean.operatetype = "delete"
        notesBean.uploadState = 0
        App.getDb().notesBeanDao().updateNotes(notesBean)

        // The current tab is rebuilt from the database after the local removal.
        getData(indexCurrent)


        if (activity != null ) {
            if (activity is OcsReadActivity) {
                //跟新全书是否有笔记和划线
                (activity as OcsReadActivity).updateChapterViewFragment()
                //隐藏显示书签
                (activity as OcsReadActivity).hideOrShowBookMark()
                //通知前端隐藏当前划线
                (activity as OcsReadActivity).hideNoteId(notesBean.guid)
            }
        }
        if (activity != null )  {
            (activity as OcsReadActivity).syncNote()
        }


    }

    /**
     * 笔记转跳
     */
    private fun clickNoteGoToChapter(position: Int) {
        val bookNotesBean = bookNotesList[position]
        //通过开始位置查询章节
        val ocsContent = App.getDb().ocsContentDao().queryOcsContentByStartOcsUnit(bookNotesBean.startOcsUnitSign)
        var index = 0

        if (ocsContent != null) {
            val ocsContentIndex = ocsContent.index
            // Datatype "2" notes pass their guid, so the reader can highlight the exact note.
            if (bookNotesBean.datatype == "2") {
                gotoChapterPosition(ocsContentIndex,bookNotesBean.guid)
            } else {
                //全书连载模式
                if (bookCatalog!!.documentType == "richtxt") {
                    gotoChapterPosition(ocsContentIndex)
                } else {
                    //章节模式
                    //从头找到显示真实章节转跳
                    bookCatalog!!.catalog.forEach {
                        if (bookNotesBean.chaptername == it.chapterName) {
                            gotoChapterPosition(index)
                        }
                        index++
                    }

                }
            }
        } else {
            // Without a matching content row only picbook books fall back to a catalog name match,
            // and other types do nothing.
            if (bookCatalog!!.documentType == "picbook") {
                bookCatalog!!.catalog.forEach { it ->
                    if (bookNotesBean.chaptername == it.chapterName) {
                        gotoChapterPosition(index)
                    }
                    index++
                }
            }
        }

    }

    private fun isShowTips(size: Int, noTextStr: String, noTextTipsStr: String) {
        // Tip texts are set only when the list is hidden, so the empty-state view never shows
        // stale counts.
        if (size <= 0) {
            textLayoutTips.visibility = View.VISIBLE
            noText.text = noTextStr
            noTextTips.text = noTextTipsStr
            dataRecycleView.visibility = View.GONE
        } else {
            textLayoutTips.visibility = View.GONE
            dataRecycleView.visibility = View.VISIBLE
        }
    }

    /**
     * 跳转章节 默认跳转整个章节
     */
    fun gotoChapterPosition(pos: Int) {
        // An empty note id asks the activity to open the chapter without highlighting anything.
        gotoChapterPosition(pos, "")
    }

    /**
     * 跳转章节 带id 实现画线效果
     */
    private fun gotoChapterPosition(pos: Int, noteId: String) {
        // Nothing happens when the fragment is detached or hosted elsewhere.
        if (activity != null && activity is OcsReadActivity) {
            (activity as OcsReadActivity).gotoChapter(pos, noteId)
        }
    }

    /**
     * 更新目录选中区别
     */
    fun updateSelectCatalog(position: Int) {
        // The catalog is redrawn in full because the old and new highlighted rows both change.
        this.checkIndex = position
        if (ocsCatalogAdapter != null && dataRecycleView != null) {
            ocsCatalogAdapter!!.readIndex = checkIndex
            dataRecycleView!!.scrollToPosition(checkIndex)
            ocsCatalogAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 更新画笔记
     */
    fun updateNote(indexCurrent: Int) {
        // Called from outside to reload a tab, for example after marks change in the reader.
        getData(indexCurrent)
    }

    override fun onFragmentPause() {

    }

    companion object {
        /**
         * Only position, checkIndex and bookCatalog are bundled, and initData reads them back
         * under the same keys.
         */
        fun newInstance(index: Int, bookCatalog: BookCatalog, checkIndex: Int): ChapterViewFragment {
            val fragment = ChapterViewFragment()
            val bundle = Bundle()
            bundle.putInt("position", index)
            bundle.putInt("checkIndex", checkIndex)
            bundle.putParcelable("bookCatalog", bookCatalog)
            fragment.arguments = bundle
            return fragment
        }
    }
}
