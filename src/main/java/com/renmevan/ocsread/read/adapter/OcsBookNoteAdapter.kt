/*
 * Shows a book's notes and bookmarks in a RecyclerView. Rows with datatype "2" or "3" show the
 * chapter, the selected text and an expandable note body; other rows show the mark name and the
 * chapter. Taps and long presses go to the ItemViewClick. Expand or collapse state is kept per
 * adapter position in mPositionsAndStates: the holder's expand listener writes it and rebinding
 * reads it back, so a recycled view shows the right state.
 */
package com.renmevan.ocsread.read.adapter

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
import com.renmevan.ocsread.R
import com.renmevan.ocsread.inter.ItemViewClick

class OcsBookNoteAdapter(var bookNotesList:List<NotesBean>?): RecyclerView.Adapter<OcsBookNoteAdapter.ViewHolder>() {
    lateinit var itemViewClick: ItemViewClick
    /**
     * Maps each adapter position to its ExpandableTextView expandState; a position that was never
     * stored reads as 0 on bind.
     */
    var mPositionsAndStates = SparseArray<Int>()
    /**
     * Width of the note body, captured once after the first bound row is laid out; any bind that
     * runs before then passes 0.
     */
    var etvWidth:Int=0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = bookNotesList?.get(position)
        if (bean != null) {
            holder.bind(bean)
        }
        holder.itemView.setOnClickListener {
            // adapterPosition is read at click time, so it reflects moves made since binding;
            // filePath is always empty here.
            itemViewClick.onClick(it,holder.adapterPosition,"")
        }
        holder.itemView.setOnLongClickListener {
            itemViewClick.onLongClick(it,holder.adapterPosition)
            // Returning false leaves the long press unconsumed, so the plain click can still fire
            // on release.
            false
        }
    }

    override fun getItemCount(): Int {
        // The list must be non-null whenever the RecyclerView asks for the count.
        return bookNotesList!!.size
    }

    inner class ViewHolder(parent: ViewGroup):RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.book_note_list,null,false)),
            ExpandableTextView.OnExpandListener{
        var noteTitle:TextView? =itemView.findViewById(R.id.note_title)
        var noteText: TextView? = itemView.findViewById(R.id.note_txt)
        var noteContent = itemView.findViewById<ExpandableTextView>(R.id.note_content)
        var noteTime: TextView? = itemView.findViewById(R.id.note_time)
        fun bind(notesBean:NotesBean) {
            if (etvWidth==0)noteContent.post {
                etvWidth = noteContent.width
            }
            when (notesBean.datatype) {
                "2","3" ->{
                    val selectObjBean = JSON.parseObject(notesBean.selectObjStr)
                    val selText = selectObjBean.getString("contents")
                    noteTitle?.text=notesBean.chaptername//章节名
                    noteText?.text=selText//选中的文本
                    noteContent.visibility = View.VISIBLE
                    noteContent.text = if(TextUtils.isEmpty(notesBean.notecontent))"" else notesBean.notecontent//笔记内容
                    noteTime?.text=notesBean.updatetime
                    // The tag lets onExpand and onShrink find which position to record. For
                    // example, expanding the row at position 4 stores its state under key 4, and
                    // that state is restored when position 4 is bound again.
                    noteContent.tag=adapterPosition
                    noteContent.setExpandListener(this)//状态保持
                    //设置状态
                    noteContent.updateForRecyclerView(if(!TextUtils.isEmpty(notesBean.notecontent)) notesBean.notecontent else "",etvWidth,mPositionsAndStates.get(adapterPosition) ?: 0)
                }
                else -> {
                    noteTitle?.text=notesBean.markname
                    noteText?.text=notesBean.chaptername
                    noteTime?.text=notesBean.updatetime
                    noteContent.visibility = View.GONE
                }
            }
        }

        override fun onExpand(view: ExpandableTextView) {
            val tag = view.tag
            if (tag != null&&tag is Int){
                mPositionsAndStates.put((tag as Int).toInt(),view.expandState)
            }
        }

        override fun onShrink(view: ExpandableTextView) {
            val tag = view.tag
            if (tag != null&&tag is Int){
                mPositionsAndStates.put((tag as Int).toInt(),view.expandState)
            }
        }
    }
}
