/*
 * Builds paths under the app's internal files directory and its external files directory, deletes
 * whole file trees, and formats byte counts for display.
 */
package com.renmevan.base.utils

import android.content.Context

import com.renmevan.base.BaseApp

import java.io.File
import java.text.DecimalFormat

object FileUtil {

    fun getFileRootPath(fileId: String): String {
        // Appends "/ocs/" and the id to the path returned for an empty file name. No directory is
        // created here.
        return BaseApp.INSTANCE.getFileStreamPath("").toString() + File.separator + "ocs/" + fileId
    }

    fun getFileRootPath(): String {
        return BaseApp.INSTANCE.getFileStreamPath("").toString() + File.separator + "ocs/"
    }

    //获取私有文件缓存目录路径
    fun getFileNamePath(context: Context, path: String): String {
        // Unlike getFileRootPath, this creates the directory when it is missing, and it returns
        // the path with a trailing separator.
        val context = context.getExternalFilesDir("")
        val absolutePath = "$context${File.separator}$path${File.separator}"
        val file = File(absolutePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return absolutePath
    }

    /**
     * 删除文件
     *
     * @param filePath 待删除文件
     */
    @Synchronized
    fun deleteFile(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            return
        }

        // 如果当前是文件夹，递归处理
        if (file.isDirectory) {
            // listFiles can return null, hence the check. Children are deleted first because a
            // directory can only be deleted once it is empty.
            val files = file.listFiles()
            if (files != null) {
                for (f in files) {
                    val path = f.path
                    deleteFile(path)
                }
            }
        }
        file.delete()
    }

    fun toFileSize(fileS: Long): String {
        val df = DecimalFormat("#.00")
        // The thresholds are 1024, 1024² and 1024³, and results keep two decimals. For example,
        // 500 becomes "500.00B" and 1536 becomes "1.50KB". Zero is special-cased as "0B".
        return if (fileS == 0L) "0B" else if (fileS < 1024) df.format(fileS.toDouble()) + "B" else if (fileS < 1048576) df.format(
            fileS.toDouble() / 1024
        ) + "KB" else if (fileS < 1073741824) df.format(
            fileS.toDouble() / 1048576
        ) + "MB" else df.format(fileS.toDouble() / 1073741824) + "GB"
    }
}
