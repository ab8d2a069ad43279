/*
 * Lists one row per book, showing its name, version string and note count. A click passes the item
 * and its position to click, if click has been set. notes must be assigned before the RecyclerView
 * asks for the item count.
 */
package com.renmevan.read.ui.nav.account.note_mark.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.base.data.entitiy_bean.NoteAndMarkIntent
import com.renmevan.read.R
import com.renmevan.read.inter.OnClickCallBack

class MyNoteAndMarkAdapter : RecyclerView.Adapter<MyNoteAndMarkAdapter.ViewHolder>() {
    lateinit var notes: List<NoteAndMarkIntent>
    lateinit var click: OnClickCallBack<NoteAndMarkIntent>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val noteBean = notes.get(position)
        holder.bindNote(noteBean)
        holder.itemView.setOnClickListener {
            // Clicks are ignored until a callback has been assigned.
            if (::click.isInitialized) {
                click.onClickView(noteBean,position)
            }
        }
    }

    override fun getItemCount(): Int = notes.size

    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.note_mark_item, parent, false)
    ) {
        var bookName: TextView
        var bookNum: TextView
        var bookNoteCount: TextView

        init {
            bookName = itemView.findViewById(R.id.id_rv_book_name)
            bookNum = itemView.findViewById(R.id.id_rv_num)
            bookNoteCount = itemView.findViewById(R.id.note_count)
        }

        fun bindNote(noteBean: NoteAndMarkIntent) {
            bookName.text = noteBean.bookName
            // The view named bookNum shows the book's version string.
            bookNum.text = noteBean.bookVersion
            // Converting to text keeps a numeric count from being read as a string resource id by
            // setText.
            bookNoteCount.text = noteBean.noteSize.toString()
        }
    }
}
