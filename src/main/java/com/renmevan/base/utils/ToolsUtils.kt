/*
 * Helpers for an update flow: compare dotted version strings, check a package through Util, hand
 * an APK to the system installer through a MyFileProvide content URI, delete a file through
 * FileUtil, and format byte counts as progress text.
 */
package com.renmevan.base.utils

import android.content.Context
import android.content.Intent
import java.io.File
import java.text.DecimalFormat

/**
 * 升级用工具
 */
object ToolsUtils {

    /**
     * 比较版本号：local 低于 remote 返回 -1，相同 0，高于 1
     */
    fun compareVersion(local: String?, remote: String?): Int {
        val a = (local ?: "").split(".")
        val b = (remote ?: "").split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            // Missing or non-numeric parts count as 0, so null equals "0" and "1.2" equals
            // "1.2.0". Parts compare as numbers, not text, so comparing "1.10" with "1.9" gives 1.
            val x = a.getOrNull(i)?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.toIntOrNull() ?: 0
            if (x != y) return if (x < y) -1 else 1
        }
        return 0
    }

    fun verifyInstallPackage(path: String?, md5: String?): Boolean = Util.verifyInstallPackage(path ?: "", md5 ?: "")

    /**
     * 交给系统安装
     */
    fun installApk(context: Context?, file: File) {
        if (context == null) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(MyFileProvide().getUriForFile(context, file), "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    fun deleteFile(file: File) = FileUtil.deleteFile(file.path)

    fun bytes2kb(bytes: Long): String {
        val format = DecimalFormat("0.00")
        // Example: 1536 bytes gives "1.50KB" and 3145728 gives "3.00MB". Anything under 1048576
        // bytes stays in KB.
        return if (bytes >= 1024 * 1024) format.format(bytes / 1048576.0) + "MB" else format.format(bytes / 1024.0) + "KB"
    }

    fun numFormat(current: Long, total: Long): String = bytes2kb(current) + "/" + bytes2kb(total)
}
