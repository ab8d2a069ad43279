/*
 * Lists HomeItem records as rows showing name, version, formatted size and an image loaded with
 * Glide. onBindViewHolder takes the item at the position and fills the row through
 * ViewHolder.bindTo. It then sets a click listener that reports the item and its position to
 * onClickCallBack.
 */
package com.renmevan.read.ui.nav.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.renmevan.base.data.dao.entity.HomeItem
import com.renmevan.base.utils.Util
import com.renmevan.read.R
import com.renmevan.read.inter.OnClickCallBack

class HomeItemAdapter(
    var context: Context, var homeItemList: List<HomeItem>,
    var onClickCallBack: OnClickCallBack<HomeItem>
) : RecyclerView.Adapter<HomeItemAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        homeItemList[position].let { item ->
            if (item != null){
                holder.bindTo(item)
            }
            // Each bind replaces the row's previous listener. The position is captured at bind
            // time, so it no longer matches the row if rows move without a rebind.
            holder.itemView.setOnClickListener {
                onClickCallBack.onClickView(item, position)
            }
        }

    override fun getItemCount() = homeItemList.size

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.home_item_data,
                parent,
                false
            )
        ) {
        val homeImg = itemView.findViewById<ImageView>(R.id.home_img)
        val bookName = itemView.findViewById<TextView>(R.id.bookName)
        val bookSize = itemView.findViewById<TextView>(R.id.bookSize)
        val bookNumber = itemView.findViewById<TextView>(R.id.bookNumber)
        val bookTime = itemView.findViewById<TextView>(R.id.bookTime)
        /**
         * This is set by bindTo, and reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var homeItem: HomeItem
        fun bindTo(homeItem: HomeItem) {
            this.homeItem = homeItem
            bookName.text = homeItem.name
            bookNumber.text = homeItem.version
            // fsize is converted to Long before Util.FormetFileSize formats it, and the result
            // gets a fixed size label prefix.
            bookSize.text = "大小：" + Util.FormetFileSize(homeItem.fsize.toLong())

            val image = Util.getImage(homeItem.img_sid)
            // This uses the adapter's context, which is reachable because ViewHolder is an inner
            // class. The nopic placeholder shows until the image returned by Util.getImage loads.
            Glide.with(context)
                .load(image)
                .placeholder(R.mipmap.nopic)
                .into(homeImg)
        }

    }
}
