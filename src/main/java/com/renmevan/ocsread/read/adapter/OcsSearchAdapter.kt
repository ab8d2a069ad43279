/*
 * Lists the chapter names of search results in a RecyclerView, using the catalog row layout with
 * the right image always hidden and gray text. Tapping a row passes the view and its position to
 * itemViewClick, and taps are ignored while that listener is still unassigned.
 */
package com.renmevan.ocsread.read.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmevan.base.data.dao.entity.OcsContent
import com.renmevan.ocsread.R
import com.renmevan.ocsread.inter.ItemViewClick

class OcsSearchAdapter(val ocsContentList: List<OcsContent>) :
    RecyclerView.Adapter<OcsSearchAdapter.ViewHolder>() {


    lateinit var itemViewClick: ItemViewClick

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.ocs_catalog_item, parent, false)
    ) {
        val catalogName: TextView = itemView.findViewById(R.id.catalog_name)
        val rightImg: ImageView = itemView.findViewById(R.id.right_img)


        fun bindTo(ocsContent: OcsContent) {
            // Hidden for every row, so no search result is marked as the current chapter.
            rightImg.visibility = View.GONE
            catalogName.text = ocsContent.chapterName
            catalogName.setTextColor(Color.GRAY)


        }


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindTo(ocsContentList[position])
        //再调用adapter里面的点击事件
        holder.itemView.setOnClickListener {
            // Reading a lateinit property before it is set throws
            // UninitializedPropertyAccessException, so this check keeps taps harmless until a
            // listener is set.
            if (this::itemViewClick.isInitialized)
                itemViewClick.onClick(it, position, "")

        }
    }

    override fun getItemCount() = ocsContentList.size
}
