/*
 * Shows feedback entries in a RecyclerView as cards with content, creation date and a reply area,
 * and passes card clicks with the bound FeedbackInfo to the callback. Each bind rebuilds the reply
 * area through addReplayView. When reply_content is non-null it holds an inflated row with the
 * reply text and date. When reply_content is null it holds a plain placeholder TextView instead.
 */
package com.renmevan.read.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.renmevan.base.bean.FeedbackInfo
import com.renmevan.read.R
import com.renmevan.read.inter.ItemClickCallback

class FeedbackViewAdapter(
    private val mContext: Context?,
    private val mData: MutableList<FeedbackInfo>,
    private val callback: ItemClickCallback<FeedbackInfo>
) : RecyclerView.Adapter<FeedbackViewAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = mInflater.inflate(R.layout.feedback_list_item, parent, false)
        return ViewHolder(itemView)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]
        holder.content.text = data.content
        holder.datetime.text = data.create_date
        // The reply area is rebuilt on every bind rather than in onCreateViewHolder, because
        // whether a reply exists differs per item.
        addReplayView(holder, data)
        holder.cardView.setOnClickListener {
            // The lambda captures this bind's data, so a recycled card reports its current entry.
            callback.onClick(it, data)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    private fun addReplayView(holder: ViewHolder, data: FeedbackInfo) {
        // Holders are reused, so without clearing, reply views from earlier items would pile up in
        // the same LinearLayout.
        holder.view_replay.removeAllViews()
        // Only reply_content decides the branch; reply_date is copied as it is, even if empty.
        if(data.reply_content!=null){
            val replay = mInflater.inflate(R.layout.feedback_list_item_replay, null)
            val replayContent = replay.findViewById<TextView>(R.id.feadback_content)
            val replayDateTime=replay.findViewById<TextView>(R.id.feadback_datetime)
            replayContent.text=data.reply_content
            replayDateTime.text=data.reply_date
            holder.view_replay.addView(replay)
        }else{
            // The placeholder is built in code rather than inflated, and gets the app text color
            // so it matches the other text.
            val noReplay = TextView(mContext)
            noReplay.text="暂无回复"
            noReplay.setTextColor(mContext!!.resources.getColor(R.color.appTextColor))
            holder.view_replay.addView(noReplay)
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var content: TextView = view.findViewById(R.id.content)
        var datetime: TextView = view.findViewById(R.id.datetime)
        var cardView: CardView = view.findViewById(R.id.card_view)
        var view_replay: LinearLayout = view.findViewById(R.id.view_replay)

    }
}
