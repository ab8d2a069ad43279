/*
 * Shows a book's notes and bookmarks in a RecyclerView. Rows with datatype "2" or "3" show the
 * chapter, the selected text and an expandable note body. Every other row shows only the mark
 * name. Each row's expand state is stored by adapter position when it expands or shrinks, and is
 * read back on bind so reused views show the right state. notes must be set before the adapter is
 * used, and clickCallBack is optional.
 */
package com.renmevan.read.ui.nav.account.note_mark.adapter

import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.common.widget.ExpandableTextView
import com.renmevan.read.R
import com.renmevan.read.inter.OnClickCallBack

class MyDetailNoteAdapter : RecyclerView.Adapter<MyDetailNoteAdapter.ViewHolder>() {

    /**
     * Stays 0 until the first note view has been laid out, so rows bound before then pass width 0.
     */
    var etvWidth = 0
    /**
     * Positions with no stored entry are passed as state 0 when bound.
     */
    var mPositionsAndStates = SparseArray<Int>()

    lateinit var notes: MutableList<NotesBean>
    lateinit var clickCallBack: OnClickCallBack<NotesBean>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val note = notes.get(position)
        holder.bindTo(note)
        holder.itemView.setOnClickListener {
            // Clicks do nothing until a callback has been assigned.
            if (::clickCallBack.isInitialized) {
                clickCallBack.onClickView(note, position)
            }
        }
    }

    override fun getItemCount() = notes.size

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.note_detail_item, parent, false)
    ), ExpandableTextView.OnExpandListener {
        var catalogName: TextView = itemView.findViewById(R.id.catalog_name)
        var catalogTxt: TextView = itemView.findViewById(R.id.catalog_txt)
        var noteCon: ExpandableTextView = itemView.findViewById(R.id.note_con)
        var addTime: TextView = itemView.findViewById(R.id.add_time)

        fun bindTo(note: NotesBean) {
            var contents: String? = null
            // post runs after layout, when the view has a real width to capture.
            if (etvWidth == 0) noteCon.post { etvWidth = noteCon.width }
            if (note.datatype == "2" || note.datatype == "3") {

                // The selection JSON is parsed again on every bind; a missing "contents" key
                // leaves the text null.
                contents = JSON.parseObject(note.selectObjStr).getString("contents")

                var notecontent = "";
                // A null or empty note body becomes "", so the expandable view always gets a
                // string.
                if (!TextUtils.isEmpty(note.notecontent)) {
                    notecontent = note.notecontent?:""
                }
                // Views are reused across row kinds, so a view hidden by the bookmark branch must
                // be shown again here.
                catalogName.visibility = View.VISIBLE
                noteCon.visibility = View.VISIBLE
                catalogName.text = note.chaptername
                catalogTxt.text = contents
                noteCon.text = notecontent
                addTime.text = note.updatetime
                // The tag records which position this view holds, so the expand and shrink
                // callbacks know which entry to update.
                noteCon.tag = adapterPosition
                noteCon.setExpandListener(this)
                // For example, if row 4 was expanded earlier, the map holds its state under key 4,
                // and that state is restored when row 4 is bound again.
                noteCon.updateForRecyclerView(notecontent, etvWidth, mPositionsAndStates.get(adapterPosition) ?: 0)
            } else {

                catalogName.visibility = View.GONE
                noteCon.visibility = View.GONE

                catalogTxt.text = note.markname
                addTime.text = note.updatetime
            }
        }

        override fun onExpand(view: ExpandableTextView) {
            val tag = view.tag
            if (tag is Int) {
                mPositionsAndStates.put(tag, view.expandState)
            }
        }

        override fun onShrink(view: ExpandableTextView) {
            val tag = view.tag
            if (tag is Int) {
                mPositionsAndStates.put(tag, view.expandState)
            }
        }
    }
}
