/*
 * Shows a dialog listing the cloud categories stored locally for a user id and passes the tapped
 * category to the host reading activity's sendCloud. newInstance stores the uid in the arguments.
 * onViewCreated reads it back, loads the categories into clouds and only then attaches the
 * adapter, which reads clouds for its count and rows. onStart sizes the window from the display
 * metrics.
 */
package com.renmevan.read.ui.ocsread.ocs.fragment.dialog

import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.read.App
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.CloudClass
import com.renmevan.read.ui.ocsread.ocs.ReadBaseActivity

class SelectCloudClassDialog : DialogFragment() {
    companion object {
        /**
         * The uid goes in under key "uid", which onViewCreated reads back. Creating the dialog any
         * other way leaves the arguments null, and requireArguments then throws.
         */
        fun newInstance(uid: String) : SelectCloudClassDialog {
            val dialog = SelectCloudClassDialog()
            val bundle = Bundle()
            bundle.putString("uid", uid)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Stays unset until onViewCreated, so the adapter must not be attached before that assignment.
     */
    lateinit var clouds: List<CloudClass>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
//      设置大小：利用屏幕大小，控制宽度
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            // The width is 98% and the height 55% of the display, truncated to whole pixels. For
            // example, 1080x2340 gives 1058x1287.
            it.window?.setLayout(
                    (dm.widthPixels * 0.98).toInt(),
                    (dm.heightPixels * 0.55).toInt()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.add_cloud_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // String?.toString() turns a missing value into the text "null" rather than failing.
        val uid = requireArguments().getString("uid").toString()
        clouds = App.db.cloudClassDao().queryAllCloudClass(uid)
        requireView().findViewById<RecyclerView>(R.id.add_cloud_list).layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Attached after clouds is loaded, since getItemCount reads it at once.
        requireView().findViewById<RecyclerView>(R.id.add_cloud_list).adapter = AddCloutAdapter()
        requireView().findViewById<ImageView>(R.id.close_cloud_dialog).setOnClickListener {
           dismiss()
        }
        requireView().findViewById<TextView>(R.id.add_clout_title)?.let {
            // The HTML renders the notice as bold red text.
            it.text = Html.fromHtml("<strong><font color='red'>该书未在云盘中，上传云盘后，方便您添加云批注、云书签，多平台可同步，更换设备不丢失！</font></strong>")
        }
        requireView().findViewById<TextView>(R.id.add_clout_select)?.let {
            it.text = "请选择上传到云盘的分类："
        }
    }

    inner class AddCloutAdapter : RecyclerView.Adapter<AddCloutAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val cloud = clouds[position]
            holder.bindTo(cloud.name)
            // The cast throws ClassCastException if the host activity is not a ReadBaseActivity.
            // The dialog is not dismissed here.
            holder.itemView.setOnClickListener {
                (activity as ReadBaseActivity<*>).apply {
                    sendCloud(cloud)
                }
            }
        }

        override fun getItemCount(): Int {
            return clouds.size
        }


        /**
         * Each row reuses the ocs_catalog_item layout; its arrow image is hidden in bindTo.
         */
        inner class ViewHolder(
            parent: ViewGroup
        ) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ocs_catalog_item,
                parent,
                false
            )
        ) {

            private var nameTv: TextView
            private var rightImg: ImageView

            init {
                rightImg = itemView.findViewById(R.id.right_img)
                nameTv = itemView.findViewById(R.id.catalog_name)
            }

            fun bindTo(name: String) {
                // Hidden on every bind, so recycled rows never show it.
                rightImg.visibility = View.GONE
                nameTv.text = name
            }
        }
    }
}
