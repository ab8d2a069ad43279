/*
 * RecyclerView adapter that shows a fixed list of BookInfo items, each row inflated from book_item
 * with a cover image and a name. onBindViewHolder fills the holder and sets a click listener that
 * reports the book and its position through the callback. The adapter reads the list only by index
 * and size, so the list must not change without the adapter being notified.
 */
package com.renmevan.read.ui.nav.book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.read.R
import com.renmevan.read.inter.OnClickCallBack

class LocalBookAdapter(
    val bookList: List<BookInfo>,
    val clickCallBack: OnClickCallBack<BookInfo>
) :
    RecyclerView.Adapter<LocalBookAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val nav = bookList[position]
        holder.bindTo(nav)
        // A new listener is set on every bind so that a recycled row reports its current book. The
        // position is captured at bind time and can be out of date if items move without a rebind.
        holder.itemView.setOnClickListener {
            clickCallBack.onClickView(nav, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return bookList.size
    }

    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.book_item, parent, false)
    ) {

        /**
         * Views are found once for each holder and reused across binds.
         */
        var bookImg: ImageView = itemView.findViewById(R.id.book_img)
        var bookName: TextView = itemView.findViewById(R.id.book_name)

        fun bindTo(book: BookInfo) {
            Glide.with(bookImg)
                .load("").placeholder(R.mipmap.nopic)
            bookName.text = book.bookName
        }
    }
}
