/*
 * Shows chapter titles in a RecyclerView and marks the row whose position equals readIndex with a
 * visible right image and a highlight color, while the other rows are gray with no image. Tapping
 * a row sends the view, its position and the chapter's strogeFileJson to itemViewClick, which must
 * be assigned before any row is tapped.
 */
package com.renmevan.ocsread.read.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.ocsread.R
import com.renmevan.ocsread.inter.ItemViewClick

class OcsCatalogAdapter(val ls: List<BookChapteInfo>) :
    RecyclerView.Adapter<OcsCatalogAdapter.ViewHolder>() {


    lateinit var itemViewClick: ItemViewClick
    /**
     * Compared with the adapter position, so it is a zero-based index into ls; a new value only
     * shows on rows that are bound again.
     */
    var readIndex = 0

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.ocs_catalog_item, parent, false)
    ) {
        val catalogName: TextView = itemView.findViewById(R.id.catalog_name)
        val rightImg: ImageView = itemView.findViewById(R.id.right_img)


        fun bindTo(bookChapterInfo: BookChapteInfo, position: Int) {
            catalogName.text = bookChapterInfo.chapterName

            // Highlight the chapter currently being read
            if (readIndex == position) {
                rightImg.visibility = View.VISIBLE
                catalogName.setTextColor(ColorStateList.valueOf(0xff996B1B.toInt()))
            } else {
                // Both branches set the visibility and the color because a recycled holder keeps
                // the previous row's state.
                rightImg.visibility = View.GONE
                catalogName.setTextColor(Color.GRAY)
            }

        }


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = ls[position]
        holder.bindTo(info, position)
        //再调用adapter里面的点击事件
        holder.itemView.setOnClickListener {
            itemViewClick.onClick(it, position, info.strogeFileJson)

        }
    }

    override fun getItemCount() = ls.size


}
