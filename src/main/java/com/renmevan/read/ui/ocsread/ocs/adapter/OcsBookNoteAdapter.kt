/*
 * Lists a book's notes with chapter name, text and update time, and adds an expandable note body
 * for datatype "2" entries. Expand state is kept per adapter position in mPositionsAndStates. The
 * expand listener writes to it when the user expands or shrinks a body, and bind reads it back so
 * recycled rows restore the right state. Taps and long presses on a row go to itemViewClick with
 * the row's current adapter position.
 */
package com.renmevan.read.ui.ocsread.ocs.adapter

import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.renmevan.common.widget.ExpandableTextView
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.NotesBean
import com.renmevan.read.ui.ocsread.inter.ItemViewClick

class OcsBookNoteAdapter(var bookNotesList: List<NotesBean>?): RecyclerView.Adapter<OcsBookNoteAdapter.ViewHolder>()  {
    lateinit var itemViewClick: ItemViewClick
    // Width of the expandable text, measured once from the first bound item
    var etvWidth: Int = 0
    // Expand state of the note text, keyed by adapter position
    var mPositionsAndStates = SparseArray<Int>()
    inner class ViewHolder(parent: ViewGroup):
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.book_note_list, null, false)),
            ExpandableTextView.OnExpandListener {
        var noteTitle: TextView?
        var noteText: TextView?
        var noteContent: ExpandableTextView?
        var noteTime: TextView?
        init {
            noteTitle = itemView.findViewById(R.id.note_title)
            noteText = itemView.findViewById(R.id.note_txt)
            noteContent = itemView.findViewById(R.id.note_content)
            noteTime = itemView.findViewById(R.id.note_time)
        }
        fun bind(notesBean:NotesBean) {
            // The width is known only after layout, so it is read in a posted callback; rows bound
            // before that callback runs pass 0 to updateForRecyclerView.
            if (etvWidth == 0) {
                noteContent!!.post{
                    etvWidth = noteContent!!.width
                }
            }
            if(notesBean.datatype == "2") {
                // Parses the stored selection JSON and shows its contents field as the quoted
                // text.
                val str = JSON.parseObject(notesBean.selectObjStr).getString("contents")
                noteTitle?.text = notesBean.chaptername
                noteText?.text = str
                noteContent!!.text = if(TextUtils.isEmpty(notesBean.notecontent)) "" else notesBean.notecontent
                noteTime?.text = notesBean.updatetime
                // The tag carries the position so onExpand and onShrink know which key to update.
                noteContent!!.tag = this.adapterPosition
                noteContent!!.setExpandListener(this)
                // A position with no saved state defaults to 0.
                noteContent!!.updateForRecyclerView(if (!TextUtils.isEmpty(notesBean.notecontent))
                    notesBean.notecontent else "", etvWidth, mPositionsAndStates.get(this.adapterPosition)?:0)
            }else {
                // Other types show the chapter name in both text fields and hide the note body.
                noteTitle?.text = notesBean.chaptername
                noteText?.text = notesBean.chaptername
                noteTime?.text = notesBean.updatetime
                noteContent!!.visibility = View.GONE
            }


        }

        override fun onExpand(view: ExpandableTextView) {
            val position = view.tag
            if (position is Int) {
                mPositionsAndStates.put(position, view.expandState)
            }
        }

        override fun onShrink(view: ExpandableTextView) {

            val position = view.tag
            if (position is Int) {
                mPositionsAndStates.put(position, view.expandState)
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notesBean = bookNotesList?.get(position)
        notesBean?.let { holder.bind(it) }
        // Reads holder.adapterPosition at tap time instead of capturing position, so the index
        // stays current after items move.
        holder.itemView.setOnClickListener {
            itemViewClick.onClick(it, holder.adapterPosition, "")
        }
        holder.itemView.setOnLongClickListener {
            itemViewClick.onLongClick(it, holder.adapterPosition)
            // Returning false leaves the long press unconsumed, so the click listener can also
            // fire when the finger lifts.
            return@setOnLongClickListener false
        }
    }

    override fun getItemCount(): Int {
        return bookNotesList!!.size
    }

}
