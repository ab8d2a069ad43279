/*
 * Lists search hits as rows in the same item layout as the chapter catalogue, with the marker
 * image hidden and the text grey. Binding sets the chapter name and attaches a click listener.
 * That listener reports the row position to itemViewClick once it has been assigned.
 */
package com.renmevan.read.ui.ocsread.ocs.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.OcsContent
import com.renmevan.read.ui.ocsread.inter.ItemViewClick

class OcsSearchAdapter(val ocsContentList: List<OcsContent>) :
    RecyclerView.Adapter<OcsSearchAdapter.ViewHolder>() {

    /**
     * Taps made before this is set are dropped rather than throwing, unlike in the catalogue
     * adapter.
     */
    lateinit var itemViewClick: ItemViewClick
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = ocsContentList[position]
        holder.bindTo(content)
        holder.itemView.setOnClickListener {
            // Clicks are ignored until a listener has been assigned
            if (this::itemViewClick.isInitialized) {
                // The position is fixed when the row is bound. No field of the hit itself is
                // passed, only its position.
                itemViewClick.onClick(it, position, "")
            }
        }
    }

    override fun getItemCount(): Int {
        return ocsContentList.size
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
        fun bindTo(ocsContent: OcsContent) {
            // This is set on every bind rather than relying on the layout's default visibility.
            rightImg.visibility = View.GONE
            catalogName.text = ocsContent.chapterName
            catalogName.setTextColor(Color.GRAY)
        }
    }
}
