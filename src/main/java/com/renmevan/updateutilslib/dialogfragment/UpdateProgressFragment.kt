/*
 * Non-cancelable dialog that downloads the update package and installs it when the download
 * succeeds. newInstance stores six download values in the arguments, and onCreateView reads them
 * back. onViewCreated builds a DownUtil, attaches a DownListener and starts the download. Progress
 * and failure callbacks become Messages for MyHandler, which updates or dismisses the dialog. The
 * success callback verifies the file, installs it if it passes and deletes it otherwise, then
 * dismisses.
 */
package com.renmevan.updateutilslib.dialogfragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.renmevan.base.utils.ToolsUtils
import com.renmevan.updateutilslib.R
import com.renmevan.updateutilslib.intefaces.DownListener
import com.renmevan.updateutilslib.utils.DownUtil
import com.renmevan.updateutilslib.widget.CustomHorizontalProgressBar

import java.io.File

class UpdateProgressFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            isCdn: Boolean,
            downUrl: String?,
            fid: Int,
            total: Long,
            filePath: String?,
            md5: String?,
        ): UpdateProgressFragment {
            val bundle = Bundle()
            bundle.putBoolean("cdn", isCdn)
            bundle.putString("downUrl", downUrl)
            bundle.putInt("fid", fid)
            bundle.putLong("total", total)
            bundle.putString("filePath", filePath)
            bundle.putString("md5", md5)
            val fragment = UpdateProgressFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 进度条
     */
    private var progressBar: CustomHorizontalProgressBar? = null

    /**
     * 进度文本
     */
    private var progressTv: TextView? = null

    private var isCdn: Boolean = false

    private var downUrl: String? = null

    private var fid = 0

    private var total: Long = 0

    private var filePath: String? = null

    private var md5: String? = null

    private var myHandler: MyHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        // Created without a Looper argument, so it binds to the Looper of the thread running
        // onCreate and handles messages there.
        myHandler = MyHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bundle = arguments!!
        isCdn = bundle.getBoolean("cdn")
        downUrl = bundle.getString("downUrl")
        fid = bundle.getInt("fid")
        total = bundle.getLong("total")
        filePath = bundle.getString("filePath")
        md5 = bundle.getString("md5")
        // Back presses and outside taps cannot close the dialog while the download runs.
        setCancelable(false)
        return inflater.inflate(R.layout.down_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.down_progress)
        progressTv = view.findViewById(R.id.progress_size)
        // The label starts at zero of the total size before any progress arrives.
        progressTv!!.text = "0" + " / " + ToolsUtils.bytes2kb(total)
        // downUrl and filePath must be present in the arguments, since the !! throws when they are
        // null.
        val util = DownUtil(isCdn, downUrl!!, fid, total, filePath!!)
        util.downListener = object : DownListener {

            // Progress is packed into a Bundle with what = 1 so that MyHandler, not the download
            // callback, touches the views.
            override fun onProgress(progress: Long, total: Long) {
                val message = Message.obtain()
                val bundle = Bundle()
                bundle.putLong("progress", progress)
                bundle.putLong("total", total)
                message.what = 1
                message.data = bundle
                myHandler!!.sendMessage(message)
            }

            override fun onSuccess() {
                val file = File(filePath)
                // Same three checks as the local-file check in UpdateDialogFragment: the file
                // exists, its length equals total, and verifyInstallPackage passes against md5.
                if (file.exists() && file.length() == total && ToolsUtils.verifyInstallPackage(filePath, md5)) {
                    ToolsUtils.installApk(context, file)
                } else {
                    if (file.exists())
                        // A file that fails verification is removed, so the next attempt starts a
                        // fresh download.
                        ToolsUtils.deleteFile(file)
                }
                dismiss()
            }

            override fun onFail() {
                // what = 2 only makes MyHandler dismiss the dialog; no retry or message follows.
                myHandler!!.sendEmptyMessage(2)
            }
        }
        util.down()
    }

    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    val bundle = msg.data
                    val progress = bundle.getLong("progress")
                    val total = bundle.getLong("total")
                    // Integer percentage, e.g. 3 of 8 bytes gives 300 / 8 = 37.
                    val i = 100 * progress / total
                    progressTv!!.text = ToolsUtils.bytes2kb(progress) + "/" + ToolsUtils.bytes2kb(total)
                    // i is a Long, and converting it through its string yields the Int the bar
                    // takes; it stays within 0 to 100 while progress does not exceed total.
                    progressBar!!.progress = i.toString().toInt()
                }
                2 -> dismiss()
            }
        }
    }
}
