/*
 * Shows reading-history records in a RecyclerView. Each row is inflated from cloud_item_data and
 * filled by ViewHolder.bindTo. onBindViewHolder takes the record at the given position from
 * historyItemList, binds it, and attaches tap and long-press listeners. These listeners pass the
 * record, position and view to the OnClickCallBack given at construction. The adapter keeps the
 * list it was given, so later changes to that list appear only once RecyclerView is notified and
 * rebinds rows.
 */
package com.renmevan.read.ui.nav.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmevan.base.BaseApp
import com.renmevan.base.bean.HistoryBookInfo
import com.renmevan.base.utils.FormatUtils
import com.renmevan.base.utils.Util
import com.renmevan.read.R
import com.renmevan.read.widget.ProgressButton

class HistoryRecyclerViewAdapter(// 数据源
        var historyItemList: MutableList<HistoryBookInfo>, // 回调接口
        var onClickCallBack: OnClickCallBack<HistoryBookInfo>) : RecyclerView.Adapter<HistoryRecyclerViewAdapter.ViewHolder?>() {

    /**
     * Receives row taps and long presses. The row's long-press listener always reports the press
     * as handled, so a long press never also produces a tap.
     */
    interface OnClickCallBack<T> {
        fun onClickView(data: T, position: Int, v: View)
        fun onClickLongView(data: T, position: Int, v: View)
    }
    var fileSavePath: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Listeners are set again on every bind, so each closure holds the record and position from
     * the latest bind of this row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = historyItemList!![position]
        if (info != null) holder.bindTo(info)
        //长按事件处理
        holder.itemView.setOnLongClickListener { v: View ->
            if (onClickCallBack != null) {
                onClickCallBack!!.onClickLongView(info, position, v)
                // Returning true consumes the long press, so the click listener below does not
                // fire for the same touch.
                return@setOnLongClickListener true
            } else {
                return@setOnLongClickListener false
            }
        }

        //点击事件处理
        holder.itemView.setOnClickListener { v: View -> if (onClickCallBack != null) onClickCallBack!!.onClickView(info, position, v) }
    }

    override fun getItemCount(): Int {
        return historyItemList!!.size
    }

    //自定义ViewHolder
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cloud_item_data, parent, false)) {
        /**
         * Assigned in bindTo; reading it before the first bind throws, as with any unset lateinit
         * property.
         */
        lateinit var historyBookInfo: HistoryBookInfo
        val cloudImg: ImageView
        val nameView: TextView
        val itemSize: TextView
        val itemTime: TextView
        val itemSource: TextView
        val cloudDown: ProgressButton
        fun bindTo(historyBookInfo: HistoryBookInfo) {
            this.historyBookInfo = historyBookInfo
            nameView.setText(historyBookInfo.file_name)
            // The size is converted to Long for Util.FormetFileSize and shown after a fixed label.
            itemSize.setText("大小：" + Util.FormetFileSize(historyBookInfo.file_size.toLong()))
            itemTime.setText(historyBookInfo.date)
            itemSource.setVisibility(View.VISIBLE)
            // Source code 1 means local, split by whether the record's device_sign matches
            // BaseApp.did. Codes 2 to 5 have fixed labels, and any other value is shown as
            // unknown.
            when (historyBookInfo.source) {
                1 -> if (historyBookInfo.device_sign == BaseApp.did) {
                    itemSource.setText("来源：本地")
                } else {
                    itemSource.setText("来源：本地(其他设备)")
                }
                2 -> itemSource.setText("来源：我的云盘")
                3 -> itemSource.setText("来源：阅读历史缓存")
                4 -> itemSource.setText("来源：搜索")
                5 -> itemSource.setText("来源：首页推荐")
                else -> itemSource.setText("来源：未知")
            }
            if (historyBookInfo.is_cached) {
                // The type is the text after the last dot, for example "book.ocs" gives "ocs". A
                // name with no dot gives lastIndexOf -1, so the whole name is used.
                val type = historyBookInfo.file_name.substring(historyBookInfo.file_name.lastIndexOf(".") + 1)
                // Cached ocs and ocf files get fixed icons and a read label. Other cached files
                // get their icon from FormatUtils and a view label. Uncached files also get a
                // FormatUtils icon but show the not-cached label.
                if (type == "ocs") {
                    cloudImg.setImageResource(R.drawable.file_ocs)
                    cloudDown.setText("阅读")
                } else if (type == "ocf") {
                    cloudImg.setImageResource(R.drawable.file_ocf)
                    cloudDown.setText("阅读")
                } else {
                    FormatUtils.initIcon(cloudImg, historyBookInfo.file_name)
                    cloudDown.setText("查看")
                }
            } else {
                FormatUtils.initIcon(cloudImg, historyBookInfo.file_name)
                cloudDown.setText("未缓存")
            }
        }

        /**
         * Runs once when the holder is built, so the child views are looked up once and reused for
         * every later bind.
         */
        init {
            cloudImg = itemView.findViewById(R.id.cloud_img)
            nameView = itemView.findViewById(R.id.item_name)
            itemSize = itemView.findViewById(R.id.item_size)
            itemTime = itemView.findViewById(R.id.item_time)
            itemSource = itemView.findViewById(R.id.item_source)
            cloudDown = itemView.findViewById(R.id.cloud_down)
        }
    }
}
