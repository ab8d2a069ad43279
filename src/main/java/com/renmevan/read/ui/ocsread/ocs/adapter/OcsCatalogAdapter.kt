/*
 * Shows a book's chapter list as rows and highlights the row whose position equals readIndex.
 * onBindViewHolder takes the chapter and has the holder style it against readIndex. It then
 * attaches a listener that reports the position and that chapter's strogeFileJson to
 * itemViewClick.
 */
package com.renmevan.read.ui.ocsread.ocs.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmevan.common.entity.ocs_bean.BookChapteInfo
import com.renmevan.read.R
import com.renmevan.read.ui.ocsread.inter.ItemViewClick

class OcsCatalogAdapter(val ls: List<BookChapteInfo>) :
    RecyclerView.Adapter<OcsCatalogAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bookChapteInfo = ls[position]
        holder.bindTo(bookChapteInfo, position)
        // The listener keeps the position and chapter from bind time. itemViewClick must be
        // assigned before any row is tapped, since reading an unset lateinit throws.
        holder.itemView.setOnClickListener { itemViewClick.onClick(it, position, bookChapteInfo.strogeFileJson) }
    }

    override fun getItemCount(): Int {
        return ls.size
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ocs_catalog_item,
                parent,
                false
            )
        ) {
        val catalogName = itemView.findViewById<TextView>(R.id.catalog_name)
        val rightImg = itemView.findViewById<ImageView>(R.id.right_img)
        fun bindTo(bookChapterInfo: BookChapteInfo, position: Int) {
            catalogName.text = bookChapterInfo.chapterName
            // Both branches set visibility and colour because a recycled holder keeps the previous
            // row's styling.
            if (readIndex == position) {
                rightImg.visibility = View.VISIBLE
                // The hex literal is beyond Int range, so Kotlin types it as Long and toInt is
                // required.
                catalogName.setTextColor(ColorStateList.valueOf(0xFF996B1B.toInt()))
            } else {
                rightImg.visibility = View.GONE
                catalogName.setTextColor(Color.GRAY)
            }
        }
    }

    /**
     * It is read only while binding, so a new value restyles rows only after they are rebound. The
     * default of 0 highlights the first chapter.
     */
    var readIndex: Int = 0
    lateinit var itemViewClick: ItemViewClick
}
