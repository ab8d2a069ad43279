/*
 * Binds a list of strings into rows of the item_buy_vip layout. Each row shows one string in its
 * tv_vip_privilege view, which is made visible on bind.
 */
package com.renmevan.read.ui.pay.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.read.R

class VipPrivilegeAdapter(var mContext: Context) :
    RecyclerView.Adapter<VipPrivilegeAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Must be assigned before the adapter is attached. Otherwise getItemCount reads an
     * uninitialized lateinit property and Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var datas: List<String>



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_buy_vip, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvVipPrivilege.visibility = View.VISIBLE
        holder.tvVipPrivilege.text=datas[position]


    }

    override fun getItemCount(): Int {
        return datas.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvVipPrivilege: TextView = itemView.findViewById<View>(R.id.tv_vip_privilege) as TextView
    }

}
