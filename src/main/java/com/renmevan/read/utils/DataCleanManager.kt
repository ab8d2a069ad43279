/*
 * Measures and deletes cache directories. getCacheSize adds up file lengths recursively and
 * formats the total with two decimals in the largest unit that stays at or above 1.
 */
package com.renmevan.read.utils

import com.renmevan.base.utils.FileUtil
import java.io.File
import java.math.BigDecimal

/**
 * 缓存清理：缓存目录大小与删除
 */
object DataCleanManager {

    /**
     * 删除目录（含其中所有文件）
     */
    fun deleteDir(dir: File) = FileUtil.deleteFile(dir.path)

    /**
     * 目录大小，格式化为 B/KB/MB/GB
     */
    fun getCacheSize(dir: File): String = getFormatSize(getFolderSize(dir).toDouble())

    /**
     * listFiles can return null, for example for an unreadable directory; that case counts as
     * empty and adds 0.
     */
    private fun getFolderSize(file: File): Long =
        if (file.isDirectory) (file.listFiles() ?: emptyArray()).sumOf { getFolderSize(it) } else file.length()

    private fun getFormatSize(size: Double): String {
        val kiloByte = size / 1024
        // Anything under 1024 bytes shows "0K". For example, 1536 bytes gives kiloByte 1.5, so
        // "1.50KB", and 3145728 bytes gives "3.00MB".
        if (kiloByte < 1) return "0K"
        val megaByte = kiloByte / 1024
        if (megaByte < 1) return BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) return BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        return BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
    }
}
