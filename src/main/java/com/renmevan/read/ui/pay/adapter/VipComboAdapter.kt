/*
 * Shows Member names as selectable tiles in a RecyclerView, with at most one row highlighted. A
 * click stores that row's position, redraws every row, and then forwards the click to the
 * listener, so the red style follows the latest tap.
 */
package com.renmevan.read.ui.pay.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.base.bean.pay.Member
import com.renmevan.read.R

class VipComboAdapter(
        var mContext: Context, datas: List<Member>, mOnItemClickListener: OnRecyclerViewItemClickListener
) : RecyclerView.Adapter<VipComboAdapter.ViewHolder>() {
    var datas: List<Member>? = datas
    private var mOnItemClickListener: OnRecyclerViewItemClickListener? = mOnItemClickListener
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Position of the highlighted row. It starts at 0, so the first item appears selected before
     * any tap.
     */
    private var layoutPosition = 0
    interface OnRecyclerViewItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_buy_vip, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvVipType.visibility = View.VISIBLE
        holder.tvVipType.text = datas!![position].name
        holder.itemView.setOnClickListener { // remember the selected item and redraw the highlight
            layoutPosition=holder.layoutPosition
            // Rebinding every row is what clears the old highlight. The listener is then told the
            // new position.
            notifyDataSetChanged()
            mOnItemClickListener!!.onItemClick(holder.itemView, layoutPosition)
        }
        // Example: after a tap on row 2, layoutPosition is 2, so only that row gets the red
        // background and red text while all other rows turn gray.
        if (position == layoutPosition) {
            holder.tvVipType.setBackgroundResource(R.drawable.textview_red_selector)
            holder.tvVipType.setTextColor(mContext.resources.getColor(R.color.holo_red_light))
        } else {
            holder.tvVipType.setBackgroundResource(R.drawable.textview_black_unselector)
            holder.tvVipType.setTextColor(Color.GRAY)
        }
    }

    override fun getItemCount(): Int {
        return datas!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvVipType: TextView = itemView.findViewById(R.id.tv_vip_type)
    }



}
