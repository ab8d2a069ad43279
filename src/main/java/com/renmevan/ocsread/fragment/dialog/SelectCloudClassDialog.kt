/*
 * Shows a dialog that lists the cloud classes stored for a given uid and passes the row the user
 * taps to the hosting activity. newInstance puts the uid in the fragment arguments. onViewCreated
 * reads it, queries the database and keeps the result in clouds, which the inner adapter uses for
 * both the item count and each row. onStart then sizes the window relative to the display. The
 * host must be a ReadBaseActivity, because a row tap casts the activity to that type to call
 * sendCloud.
 */
package com.renmevan.ocsread.fragment.dialog

import android.app.Dialog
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
import com.renmevan.base.BaseApp
import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.ocsread.R
import com.renmevan.ocsread.base.ReadBaseActivity

class SelectCloudClassDialog : DialogFragment() {
    /**
     * Assigned in onViewCreated before the adapter is attached, so the adapter never reads it
     * uninitialized.
     */
    lateinit var clouds: List<CloudClass>
    lateinit var cloudList: RecyclerView
    lateinit var cloudTitle: TextView
    lateinit var closeDialog: ImageView
    lateinit var cloudSelect: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the title bar; theme 0 leaves the default dialog theme in place.
        setStyle(STYLE_NO_TITLE, 0)
    }


    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        // The dialog is null when the fragment is shown embedded rather than as a dialog, so
        // sizing is skipped then.
        if (dialog != null) {
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            // For example, a 1080 x 2340 display gives a 1058 x 1287 pixel window, since the
            // fractions are truncated by toInt.
            dialog.window?.setLayout(
                (metrics.widthPixels * 0.98).toInt(),
                (metrics.heightPixels * 0.55).toInt()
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
        // A missing uid becomes the literal string "null" through toString, and that string is
        // what gets queried.
        val uid=requireArguments().getString("uid").toString()
        clouds =
            BaseApp.db.cloudClassDao().queryAllCloudClass(uid)
        cloudList = view.findViewById(R.id.add_cloud_list)
        cloudTitle = view.findViewById(R.id.add_clout_title)
        closeDialog = view.findViewById(R.id.close_cloud_dialog)
        cloudSelect = view.findViewById(R.id.add_clout_select)
        cloudList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        cloudList.adapter = AddCloutAdapter()
        closeDialog.setOnClickListener { dismiss() }
        cloudTitle.text =
            Html.fromHtml("<strong><font color='red'>该书未在云盘中，上传云盘后，方便您添加云批注、云书签，多平台可同步，更换设备不丢失！</font></strong>")
        cloudSelect.text = "请选择上传到云盘的分类："
    }

    inner class AddCloutAdapter : RecyclerView.Adapter<AddCloutAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Captured per row so the click listener sends the cloud bound at this position.
            val cloud = clouds[position]
            holder.bindTo(cloud.name)
            holder.itemView.setOnClickListener {
                val readBaseActivity = getActivity() as ReadBaseActivity
                readBaseActivity.sendCloud(cloud)
            }
        }

        override fun getItemCount(): Int {
            return clouds.size
        }

        inner class ViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.ocs_catalog_item, parent, false)
            ) {
            private val rightImg: ImageView
            private val nameTv: TextView
            fun bindTo(name: String) {
                // The shared catalog row layout is reused here, with its right-hand image hidden
                // so only the name shows.
                rightImg.visibility = View.GONE
                nameTv.text = name
            }

            /**
             * Runs after the superclass constructor has inflated itemView, so the lookups can find
             * their views.
             */
            init {
                rightImg = itemView.findViewById(R.id.right_img)
                nameTv = itemView.findViewById(R.id.catalog_name)
            }
        }
    }


    companion object {
        /**
         * Storing uid in the arguments lets it survive fragment recreation, which a constructor
         * parameter would not.
         */
        fun newInstance(uid: String): SelectCloudClassDialog {
            val dialog = SelectCloudClassDialog()
            val args = Bundle()
            args.putString("uid", uid)
            dialog.arguments = args
            return dialog
        }
    }
}
