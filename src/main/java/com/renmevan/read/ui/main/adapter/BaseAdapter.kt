/*
 * Shows a list of strings in a RecyclerView, one clickable text row each, inflated from
 * R.layout.base_item. Each bind sets the row's text and a click listener that hands the item view
 * and that text to the supplied ItemClickCallback.
 */
package com.renmevan.read.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmevan.read.R
import com.renmevan.read.inter.ItemClickCallback

class BaseAdapter(
    private val mContext: Context?,
    val mData: List<String>,
    private val callback: ItemClickCallback<String>
) : RecyclerView.Adapter<BaseAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = mInflater.inflate(R.layout.base_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bastText.text = mData[position]
        // The listener is set again on every bind, so a recycled holder always reports the item it
        // is showing now.
        holder.bastText.setOnClickListener {
            // The text is read from the TextView at click time, which matches mData[position] from
            // the last bind.
            this.callback.onClick(holder.itemView, holder.bastText.text.toString())
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bastText: TextView = itemView.findViewById(R.id.baseText)
    }
}
