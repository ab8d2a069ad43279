/*
 * A RecyclerView adapter that shows home-screen category labels from a caller-owned string list as
 * rows with an icon and a title. onCreateViewHolder builds each row through ViewHolder.
 * onBindViewHolder picks the title and image for the label at that position and sets a tap
 * listener that reports the label and its position to onClickCallBack.
 */
package com.renmevan.read.ui.nav.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmevan.read.R
import com.renmevan.read.inter.OnClickCallBack

class HomeClassAdapter(
    var context: Context, var homeClass: MutableList<String>,
    var onClickCallBack: OnClickCallBack<String>
) : RecyclerView.Adapter<HomeClassAdapter.ViewHolder>() {
    /**
     * The count reads the mutable list directly, so a caller that edits homeClass must notify the
     * adapter afterwards.
     */
    override fun getItemCount() = homeClass.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent)


    override fun onBindViewHolder(holder: HomeClassAdapter.ViewHolder, position: Int) {
       // Only these five labels set the title and icon. Any other string leaves whatever a
       // recycled holder last showed.
       when(homeClass[position]){
           "标准专题"->{
               holder.tvClassItem.text = "专题标准"
               holder.ivClassItem.setImageResource(R.drawable.ic_thematic_standards)
           }
           "标准公告"->{
               holder.tvClassItem.text = "标准公告"
               holder.ivClassItem.setImageResource(R.drawable.ic_thematic_standards)
           }
           "法律专题"->{
               holder.tvClassItem.text = "法律专题"
               holder.ivClassItem.setImageResource(R.drawable.ic_thematic_standards)
           }
           "法律法规"->{
               holder.tvClassItem.text = "法律法规"
               holder.ivClassItem.setImageResource(R.drawable.ic_thematic_standards)
           }
           "规范标准"->{
               holder.tvClassItem.text = "规范标准"
               holder.ivClassItem.setImageResource(R.drawable.ic_thematic_standards)
           }
       }
       holder.itemView.setOnClickListener {
           onClickCallBack.onClickView(homeClass[position], position)
       }
    }
    /**
     * The row layout is inflated with attachToRoot false, since RecyclerView attaches item views
     * itself.
     */
    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.home_class_item,
                parent,
                false
            )
        ) {
         var ivClassItem = itemView.findViewById<ImageView>(R.id.iv_home_class)
         var tvClassItem = itemView.findViewById<TextView>(R.id.tv_class_item)
    }
}
