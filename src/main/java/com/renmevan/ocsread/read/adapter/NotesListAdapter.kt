/*
 * Lists NotesBean entries, each showing its selected text as the title, the note body and the
 * update time. Edit and delete taps are forwarded to a NoteShowFragment.NoteClickListener. Each
 * bind parses the note's stored selectObjStr JSON into a SelectObjBean and caches it on the bean
 * before the holder reads it.
 */
package com.renmevan.ocsread.read.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.ocsread.R
import com.renmevan.ocsread.fragment.dialog.NoteShowFragment

class NotesListAdapter(val list:List<NotesBean>):RecyclerView.Adapter<NotesListAdapter.ViewHolder>(){
    /**
     * Must be assigned before any edit or delete icon is tapped, or the lateinit access throws.
     */
    lateinit var noteClickListener : NoteShowFragment.NoteClickListener
     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder{
        return  ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        // This parse runs on every bind, not once, and its result overwrites bean.selectobj, so
        // bind always sees the current selectObjStr.
        val o = JSON.parseObject(bean.selectObjStr,SelectObjBean::class.java)
        bean.selectobj = o
        holder.bind(bean)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(parent: ViewGroup) :RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.note_list_item,null,false)){
        var noteTitle:TextView = itemView.findViewById(R.id.note_title)
        var noteContent:TextView = itemView.findViewById(R.id.note_content)
        var noteDate:TextView = itemView.findViewById(R.id.note_date)
        var noteEdit:ImageView = itemView.findViewById(R.id.note_edit)
        var noteDel:ImageView = itemView.findViewById(R.id.note_delete)
        fun bind(notesBean: NotesBean){
            val selectobj = notesBean.selectobj
            // The safe call leaves the title empty when selectobj is null.
            noteTitle.text = selectobj?.contents
            noteContent.text = notesBean.notecontent
            noteDate.text = notesBean.updatetime
            noteEdit.setOnClickListener {
                noteClickListener.onEditClick(notesBean)
            }
            noteDel.setOnClickListener {
                noteClickListener.onDelClick(notesBean)
            }
        }
    }
}
