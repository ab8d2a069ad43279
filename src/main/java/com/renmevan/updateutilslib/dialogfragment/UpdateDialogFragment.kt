/*
 * Dialog that presents an available update and starts either installation or a download.
 * newInstance packs nine values into the arguments Bundle, and onViewCreated reads them back,
 * fills the version, size and changelog views, and wires the two buttons. The confirm button
 * dismisses the dialog and checks connectivity. It then calls checkLocalDownFile, which either
 * installs a matching package already on disk or deletes the file and shows UpdateProgressFragment
 * with the same download values.
 */
package com.renmevan.updateutilslib.dialogfragment

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.renmevan.base.utils.ToolsUtils
import com.renmevan.updateutilslib.R

import java.io.File

class UpdateDialogFragment : DialogFragment() {

    companion object {
        /**
         * Values go into arguments rather than constructor parameters, so they survive the system
         * recreating the fragment.
         */
        fun newInstance(
            isCdn: Boolean,
            downUrl: String?,
            fid: Int,
            total: Long,
            filePath: String?,
            md5: String?,
            version: String?,
            upLog: String?,
            code: Int
        ): UpdateDialogFragment {
            val bundle = Bundle()
            bundle.putBoolean("cdn", isCdn)
            bundle.putString("downUrl", downUrl)
            bundle.putInt("fid", fid)
            bundle.putLong("total", total)
            bundle.putString("filePath", filePath)
            bundle.putString("md5", md5)
            bundle.putString("version", version)
            bundle.putString("upLog", upLog)
            bundle.putInt("code", code)
            val fragment = UpdateDialogFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * 判断是否有网络连接
         *
         * @param ctx 上下文
         */
        fun isNetworkAvailable(ctx: Context?): Boolean {
            // ctx must be non-null, because the !! throws otherwise.
            val connectivityManager =
                ctx!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when no network is active, and that case counts as
            // unavailable.
            val netInfo = connectivityManager.activeNetworkInfo
            return netInfo != null && netInfo.isConnected
        }
    }

    /**
     * 更新地址
     */
    private val DOWN_URL = "http://m.reader-portal.example/content/appAndroid.aspx?app_soft=calnolia"

    /**
     * 版本号
     */
    private var tvVersion: TextView? = null

    /**
     * 更新内容
     */
    private var tvContent: TextView? = null

    /**
     * Tips
     */
    private var tvTips: TextView? = null

    /**
     * 文件大小
     */
    private var tvSize: TextView? = null

    /**
     * 取消
     */
    private var tvCancel: TextView? = null

    /**
     * 更新
     */
    private var tvOK: TextView? = null


    private var isCdn: Boolean = false

    private var downUrl: String? = null

    private var fid = 0

    private var total = 0L

    private var filePath: String? = null

    private var md5: String? = null

    private var version: String? = null

    private var upLog: String? = null

    private var code = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments!!
        // Each field's current value is the fallback for a missing key, so absent entries keep the
        // defaults declared below the companion.
        isCdn = bundle.getBoolean("cdn", isCdn)
        downUrl = bundle.getString("downUrl", downUrl)
        fid = bundle.getInt("fid", fid)
        total = bundle.getLong("total", total)
        filePath = bundle.getString("filePath", filePath)
        md5 = bundle.getString("md5", md5)
        version = bundle.getString("version", version)
        upLog = bundle.getString("upLog", upLog)
        code = bundle.getInt("code", code)

        tvVersion = view.findViewById(R.id.tv_version)
        tvContent = view.findViewById(R.id.tv_content)
        tvTips = view.findViewById(R.id.tv_tips)
        tvSize = view.findViewById(R.id.soft_size)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvOK = view.findViewById(R.id.tv_ok)

        setContent()

        tvCancel!!.setOnClickListener {
            dismiss()
        }
        tvOK!!.setOnClickListener {
            // The dialog closes before the network check, so when there is no connection only the
            // toast remains and the user has to start the update again.
            dismiss()
            //判断是否有网络连接
            if (!isNetworkAvailable(activity)) {
                Toast.makeText(
                    activity, "网络连接失败，请连接后重试",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            checkLocalDownFile()
        }
    }

    /**
     * 检测本地是否已经下载安装包
     */
    private fun checkLocalDownFile() {
        val file = File(filePath)
        // An existing file is reused only when all three hold: it exists, its length equals the
        // expected total, and ToolsUtils.verifyInstallPackage accepts it against md5.
        if (file.exists() && file.length() == total && ToolsUtils.verifyInstallPackage(
                filePath,
                md5
            )
        ) {
            ToolsUtils.installApk(context, file)
        } else {
            // A stale or partial file is removed first, so the download writes to an empty path.
            file.delete()
            val fragment =
                UpdateProgressFragment.newInstance(isCdn, downUrl, fid, total, filePath, md5)
            // The progress dialog is shown through this fragment's manager under the tag
            // "progress".
            val manager = requireFragmentManager()
            fragment.show(manager, "progress")
        }

    }


    /**
     * Needs the views bound in onViewCreated. Size is shown via ToolsUtils.bytes2kb of the byte
     * total, and the changelog is rendered as HTML.
     */
    fun setContent() {
        tvVersion!!.text = "版本：$version"
        tvSize!!.text = "包大小：" + ToolsUtils.bytes2kb(total)
        tvContent!!.text = Html.fromHtml(upLog)
        // Tips show only when code exceeds 16: code 17 gives 6 > 5 and shows them, while code 16
        // gives 5 and hides them.
        if (code - 11 > 5) {
            tvTips!!.visibility = View.VISIBLE
        } else {
            tvTips!!.visibility = View.GONE
        }
    }
}
