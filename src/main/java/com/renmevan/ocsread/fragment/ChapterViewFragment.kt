/*
 * Shows one tab of a reader's side panel, either the book's table of contents or the user's
 * bookmarks or annotations, in a single RecyclerView. newInstance packs the tab index, the
 * selected chapter and the BookCatalog into arguments, and initView reads them before binding
 * views. Each onFragmentResume loads the book's content rows from the local Room store and then
 * lets getData build the catalog or the note list. Row clicks resolve a chapter index and pass it
 * to gotoChapter on whichever of the two reader activities hosts the fragment. Deleting a note
 * marks it in the database and asks the host to refresh and sync.
 */
package com.renmevan.ocsread.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.base.BaseApp
import com.renmevan.base.activity.fragment.LazyFragment
import com.renmevan.base.bean.ocs_bean.BookCatalog
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.data.dao.entity.OcsContent
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.ocsread.R
import com.renmevan.ocsread.base.ReadBaseActivity
import com.renmevan.ocsread.fragment.dialog.OperatingDialogFragment
import com.renmevan.ocsread.inter.ItemViewClick
import com.renmevan.ocsread.read.adapter.OcsBookNoteAdapter
import com.renmevan.ocsread.read.adapter.OcsCatalogAdapter
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.ocsread.read.ocs.OcsReadPicActivity

class ChapterViewFragment : LazyFragment() {

    lateinit var ocsCatalogAdapter: OcsCatalogAdapter//目录
    lateinit var ocsBookNoteAdapter: OcsBookNoteAdapter//笔记

    lateinit var dataRecycleView: RecyclerView

    lateinit var textLayoutTips: LinearLayout
    lateinit var noText: TextView
    lateinit var noTextTips: TextView
    lateinit var ocsActivity: ReadBaseActivity

    /**
     * Content rows of this book, reloaded on every resume; the picbook catalog click uses them to
     * turn a chapter into a content position.
     */
    lateinit var ocsContentList: List<OcsContent>

    /**
     * Selected catalog row, highlighted through the adapter's readIndex and scrolled to when the
     * catalog is built.
     */
    var checkIndex = 0
    lateinit var bookNotesList: List<NotesBean>
    lateinit var bookChapteList: List<BookChapteInfo>
    lateinit var bookUuid: String

    /**
     * Tab index from the "position" argument: 0 catalog, 1 bookmarks, 2 annotations.
     */
    var indexCurrent = 0
    var bookCatalog: BookCatalog? = null
    var showMandatory = false

    /**
     * The fragment must be attached to OcsReadActivity or OcsReadPicActivity; under any other host
     * ocsActivity stays unset and the access in onFragmentResume throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is OcsReadActivity) {
            ocsActivity = (activity as OcsReadActivity)
        } else if (activity is OcsReadPicActivity) {
            ocsActivity = (activity as OcsReadPicActivity)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.common_tab_item_layout
    }

    override fun initView(v: View?) {
        initData()
        dataRecycleView = v!!.findViewById(R.id.content_recycle)
        textLayoutTips = v.findViewById(R.id.text_layout)
        noText = v.findViewById(R.id.no_text)
        noTextTips = v.findViewById(R.id.no_text_tips)
        var layoutManager: LinearLayoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        dataRecycleView.layoutManager = layoutManager
        val dividerItemDecoration =
            DividerItemDecoration(dataRecycleView.context, layoutManager.orientation)
        dataRecycleView.addItemDecoration(dividerItemDecoration)
    }

    /**
     * The list is rebuilt on every resume. An empty note adapter is set first, so the RecyclerView
     * still has an adapter when initBookNote finds no user and returns without setting one.
     */
    override fun onFragmentResume() {
        var localRequestManager = LocalRoomRequestManager.getInstance()
        val ocsContentDao = localRequestManager.ocsContentDao
        ocsContentList = ocsContentDao!!.getOcsContentByBookUuid(bookUuid)
        ocsBookNoteAdapter = OcsBookNoteAdapter(ArrayList())
        dataRecycleView.adapter = ocsBookNoteAdapter
        if (ocsActivity is OcsReadActivity) {
            // The host's flag overrides the argument value, which newInstance never puts in the
            // bundle and so reads as false.
            showMandatory = (ocsActivity as OcsReadActivity).showMandatory
        }
        getData(indexCurrent)
    }

    private fun initData() {
        indexCurrent = requireArguments().getInt("position")
        checkIndex = requireArguments().getInt("checkIndex")
        bookCatalog = requireArguments().getParcelable<BookCatalog>("bookCatalog")
        showMandatory = requireArguments().getBoolean("showMandatory")
        bookUuid = bookCatalog!!.uuid
    }

    //设置数据流程(目录，书签，批注) 0目录，1书签，2批注
    private fun getData(indexCurrent: Int) {
        // Indexes 1 to 3 all load notes, but initBookNote chooses the note type from the field
        // indexCurrent, not from this parameter. The parameter therefore only decides between
        // catalog and notes.
        when (indexCurrent) {
            0 -> {
                initCatalog()
            }
            1 -> {
                initBookNote()
            }
            2 -> {
                initBookNote()
            }
            3 -> {
                initBookNote()
            }
            else -> {
            }
        }
    }

    //目录
    private fun initCatalog() {
        // showMandatory picks the catalog's mandatory chapter list instead of the full one.
        bookChapteList = if (showMandatory) {
            bookCatalog!!.mandatoryCatalog
        } else {
            bookCatalog!!.catalog
        }
        ocsCatalogAdapter = OcsCatalogAdapter(bookChapteList)
        ocsCatalogAdapter.readIndex = checkIndex
        dataRecycleView.adapter = ocsCatalogAdapter
        ocsCatalogAdapter.itemViewClick = object : ItemViewClick {
            override fun onClick(view: View, position: Int, filePath: String) {
                // In a picbook several content rows can share a chapter name. For every row that
                // matches, scrollP becomes that row's index and matchCount counts the matches
                // minus one, so the jump goes to the first row of a contiguous run. Example: names
                // A,B,B,B,C and a click on B give scrollP 3 and matchCount 2, so the jump is to 1.
                // With no match the result is position + 1.
                if ("picbook" == (bookCatalog!!.documentType)) {
                    var scrollP = position
                    var contentIndex = 0
                    var matchCount = -1
                    for (data in ocsContentList) {
                        if (data.chapterName == bookChapteList[position].chapterName) {
                            scrollP = contentIndex
                            matchCount++
                        }
                        contentIndex++
                    }
                    gotoChapterPosition(scrollP - matchCount)
                } else {
                    gotoChapterPosition(position)
                }
                checkIndex = position
                updateSelectCatalog(position)
            }

            override fun onLongClick(view: View, position: Int) {
            }
        }
        // Row 0 is already visible, so scrolling happens only for later rows.
        if (checkIndex > 0) {
            dataRecycleView.scrollToPosition(checkIndex)
        }
    }

    /**
     * Loads notes only when a stored user exists, using that user's loginSid. Datatype "1" is a
     * bookmark, "2" a richtxt annotation and "3" a picbook annotation.
     */
    fun initBookNote() {
        //笔记
        val user = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if (user != null) {
            val loginSid = user.loginSid
            var noteTips = ""
            var noteTipsInfo = ""
            when (indexCurrent) {
                1 -> {
                    bookNotesList =
                        BaseApp.db.notesBeanDao().queryNotesAll(bookUuid, loginSid, "1")
                    noteTips = "暂无云书签"
                    noteTipsInfo = "呼出阅读菜单，点击右上角书签图标"
                }
                2 -> {
                    if ("richtxt" == (bookCatalog!!.documentType)) {
                        bookNotesList =
                            BaseApp.db.notesBeanDao().queryNotesAll(bookUuid, loginSid, "2")
                    } else if ("picbook" == (bookCatalog!!.documentType)) {
                        bookNotesList =
                            BaseApp.db.notesBeanDao().queryNotesAll(bookUuid, loginSid, "3")
                    }
                    noteTips = "暂无云批注"
                    noteTipsInfo = "阅读时长按文字添加批注"
                }
            }
            // Both branches behave the same, because isShowTips treats any size of 0 or less as
            // empty.
            if (bookNotesList.isEmpty()) {
                isShowTips(0, noteTips, noteTipsInfo)
            } else {
                isShowTips(bookNotesList.size, noteTips, noteTipsInfo)
            }
            ocsBookNoteAdapter = OcsBookNoteAdapter(bookNotesList)
            ocsBookNoteAdapter.itemViewClick = object : ItemViewClick {
                override fun onClick(view: View, position: Int, filePath: String) {
                    clickNoteGoToChapter(position)
                }

                override fun onLongClick(view: View, position: Int) {
                    initBtmOperationDialog(position)

                }
            }
            dataRecycleView.adapter = ocsBookNoteAdapter
        }
    }

    /**
     *  Bottom Operation Dialog
     */
    private fun initBtmOperationDialog(position: Int) {
        // The dialog gets the row position and returns it to gotoClick or delClick. The callback
        // is assigned after show, which works because those clicks happen later.
        val bookBtmDialogFragment: OperatingDialogFragment =
            OperatingDialogFragment.newInstance(position)
        bookBtmDialogFragment.show(childFragmentManager, null)
        bookBtmDialogFragment.btmOnClick = (object : OperatingDialogFragment.BtmOnClick {
            override fun gotoClick(i: Int) {
                clickNoteGoToChapter(i)
                bookBtmDialogFragment.dismiss()
            }

            override fun delClick(i: Int) {
                delNoteItem(i)
                bookBtmDialogFragment.dismiss()
            }
        })
    }

    /**
     * The note is updated, not removed from the database: it is marked operatetype "delete" with
     * uploadState 0 so syncNote can report the deletion.
     */
    private fun delNoteItem(position: Int) {
        val deleteData = bookNotesList[position]
        // minus returns a new list without the first element equal to deleteData; the adapter then
        // receives that list before the removal animation is triggered.
        bookNotesList = bookNotesList.minus(deleteData)
        ocsBookNoteAdapter.bookNotesList = bookNotesList
        ocsBookNoteAdapter.notifyItemRemoved(position)
        //告知 service 删除
        deleteData.operatetype = "delete"
        deleteData.uploadState = 0
        BaseApp.db.notesBeanDao().updateNotes(deleteData)
        // Reloads the current tab from the database and replaces the adapter that was just
        // notified.
        getData(indexCurrent)
        // Each host is asked to refresh its own fragment, bookmark icon and note display and then
        // to sync. The text reader hides the note by guid, while the picture reader redraws its
        // view.
        if (activity != null) {
            if (activity is OcsReadActivity) {
                (activity as OcsReadActivity).updateChapterViewFragment()
                (activity as OcsReadActivity).hideOrShowBookMark()
                (activity as OcsReadActivity).hideNoteId(deleteData.guid)
                (activity as OcsReadActivity).syncNote()
            } else if (activity is OcsReadPicActivity) {
                (activity as OcsReadPicActivity).updateChapterViewFragment()
                (activity as OcsReadPicActivity).hideOrShowBookMark()
                (activity as OcsReadPicActivity).refOcsView()
                (activity as OcsReadPicActivity).syncNote()
            }
        }
    }

    /**
     * A note is located through the content row whose start unit matches the note's
     * startOcsUnitSign. Datatype "2" also passes the note guid. Richtxt notes use the content
     * index. Other notes use the catalog position with the same chapteruuid.
     */
    private fun clickNoteGoToChapter(position: Int) {
        val noteBean = bookNotesList[position]
        val ocsContent =
            BaseApp.db.ocsContentDao().queryOcsContentByStartOcsUnit(noteBean.startOcsUnitSign)
        if (ocsContent != null) {
            val chapterIndex = ocsContent.index
            if (noteBean.datatype == "2") {
                gotoChapterPosition(chapterIndex, noteBean.guid)
            } else if ("richtxt" == bookCatalog!!.documentType) {
                gotoChapterPosition(chapterIndex)
            } else {
                var i = 0
                // The loop does not stop at the first match, so every matching catalog entry
                // triggers a jump.
                for (bookChapteInfo in bookCatalog!!.catalog) {
                    if (noteBean.chapteruuid == bookChapteInfo.chapterUuid) {
                        gotoChapterPosition(i)
                    }
                    i++
                }
            }
        } else if ("picbook" == bookCatalog!!.documentType) {
            var i = 0
            for (bookChapteInfo in bookCatalog!!.catalog) {
                if (noteBean.chaptername == bookChapteInfo.chapterName) {
                    gotoChapterPosition(i)
                }
                i++
            }
        }
    }

    /**
     * An empty list hides the RecyclerView and shows the two tip texts; otherwise the tips are
     * hidden.
     */
    private fun isShowTips(size: Int, noTextStr: String, noTextTipsStr: String) {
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
     * Catalog and chapter jumps pass an empty note id; only annotation jumps supply a guid.
     */
    fun gotoChapterPosition(position: Int) {
        gotoChapterPosition(position, "")
    }

    /**
     * Nothing happens when the fragment is detached or hosted elsewhere.
     */
    private fun gotoChapterPosition(position: Int, noteId: String) {
        if (activity != null) {
            if (activity is OcsReadActivity) {
                (activity as OcsReadActivity).gotoChapter(position, noteId)
            } else if (activity is OcsReadPicActivity) {
                (activity as OcsReadPicActivity).gotoChapter(position, noteId)
            }
        }
    }

    /**
     * checkIndex is always stored. The adapter and scroll are updated only if the catalog tab has
     * already been built; otherwise initCatalog applies the stored index later.
     */
    fun updateSelectCatalog(position: Int) {
        checkIndex = position
        if (::ocsCatalogAdapter.isInitialized && ::dataRecycleView.isInitialized) {
            ocsCatalogAdapter.readIndex = (checkIndex)
            dataRecycleView.scrollToPosition(checkIndex)
            ocsCatalogAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Reloads the tab shown, but the note type still comes from the field indexCurrent.
     */
    fun updateNote(indexCurrent: Int) {
        getData(indexCurrent)
    }

    override fun onFragmentPause() {
    }

    fun initbookGiff() {

    }

    companion object {
        /**
         * Builds the argument bundle that initData reads under the same keys. showMandatory is not
         * included in the bundle.
         */
        fun newInstance(
            position: Int,
            bookCatalog: BookCatalog,
            checkIndex: Int
        ): ChapterViewFragment {
            val fragment = ChapterViewFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putInt("checkIndex", checkIndex)
            args.putParcelable("bookCatalog", bookCatalog)
            fragment.arguments = args
            return fragment
        }
    }
}
