/*
 * Lists CloudClassItem entries, with each row showing name, formatted size, update time and an
 * action button. The button's label depends on the item's type and on whether a local copy exists
 * under fileSavePath. The local copy is named fid followed by fileType. Long presses on a row and
 * taps on its button go to OnClickCallBack with the item and its position. cloudClassItemList must
 * be assigned before the list is shown.
 */
package com.renmevan.read.ui.nav.cloud.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.common.utils.FormatUtils
import com.renmevan.common.utils.Util
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.CloudClassItem
import com.renmevan.read.widget.ProgressButton
import java.io.File

class CloudListItemAdapter(onClickCallBack: OnClickCallBack<CloudClassItem>) : RecyclerView.Adapter<CloudListItemAdapter.CloudItemViewHolder>() {

    /**
     * If read before being assigned, getItemCount or onBindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cloudClassItemList: List<CloudClassItem>

    var onClickCallBack: OnClickCallBack<CloudClassItem> = onClickCallBack

    var fileSavePath = ""

    /**
     * Declared inner so that bindTo can read the adapter's fileSavePath.
     */
    inner class CloudItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cloud_item_data, parent, false)) {

        val cloudImg: ImageView
        val nameView: TextView
        val itemSize: TextView
        val itemTime: TextView
        val cloudDown: ProgressButton

        lateinit var cloudClassItem: CloudClassItem

        init {
            cloudImg = itemView.findViewById(R.id.cloud_img)
            nameView = itemView.findViewById(R.id.item_name)
            itemSize = itemView.findViewById(R.id.item_size)
            itemTime = itemView.findViewById(R.id.item_time)
            cloudDown = itemView.findViewById(R.id.cloud_down)
        }

        fun bindTo(cloudClassItem: CloudClassItem) {
            this.cloudClassItem = cloudClassItem
            nameView.text = cloudClassItem.fileName
            itemSize.text = "大小：" + Util.FormetFileSize(cloudClassItem.size.toLong())
            itemTime.text = "更新时间：" + cloudClassItem.updateDate
            // With fid "a1" and fileType ".pdf", the path checked is "a1.pdf" inside fileSavePath.
            val saveFile = File(fileSavePath, cloudClassItem.fid + cloudClassItem.fileType)
            // Checked with the item's md5, but the result only decides the label in the non-reader
            // branch below.
            val downloaded = Util.verifyInstallPackage(saveFile.toString(), cloudClassItem.md5)
            // Reader-only items show "更新" when the file exists as a regular file and showUp is 1,
            // and "阅读" otherwise.
            if (cloudClassItem.clientSupport == "1" && cloudClassItem.fileType == ".ocs") { //阅读专用
                cloudImg?.setImageResource(R.drawable.file_ocs)
                if (saveFile.exists() && saveFile.isFile && cloudClassItem.showUp == 1) {//可更新
                    cloudDown?.text = "更新"
                } else {
                    cloudDown?.text = "阅读"
                }
            } else {
                // Other types take their icon from fileType, and the label follows the downloaded
                // check.
                FormatUtils.initIcon(cloudImg, cloudClassItem.fileType)
                if (downloaded) { //已下载
                    cloudDown?.text = "查看"
                } else {
                    cloudDown?.text = "下载"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudItemViewHolder {
        return CloudItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CloudItemViewHolder, position: Int) {
        val data = cloudClassItemList[position]
        data?.let {
            holder.bindTo(it)
        }
        //绑定点击事件
        holder.itemView.setOnLongClickListener { v ->
            onClickCallBack?.onClickLongView(data, position, v)
            // Returns false, so the long press is reported to the view as not consumed.
            false
        }

        // Only the button forwards taps, and the listener is replaced on every bind, so the
        // position passed is the one at bind time.
        holder.cloudDown?.setOnClickListener { v -> onClickCallBack?.onClickView(data, position, v) }
    }

    override fun getItemCount(): Int {
        return cloudClassItemList.size
    }


    /**
     * v is the row's root view for long presses and the button for taps.
     */
    interface OnClickCallBack<T> {
        fun onClickLongView(data: T, position: Int, v: View)

        fun onClickView(data: T, position: Int, v: View)
    }
}
