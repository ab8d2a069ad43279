/*
 * Appends timestamped lines to a per-day log file in the ocs/log folder. On first use it deletes
 * entries in that folder that were last modified seven or more days ago. The file name is fixed
 * from the date when the object is initialized, so a process that runs past midnight keeps writing
 * to the earlier day's file. Each logMsg call opens the file in append mode, writes one line, and
 * closes it.
 */
package com.renmevan.base.utils

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

object LogWrite {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val logFileDate = SimpleDateFormat("yyyy-MM-dd")

    /**
     * The file name is the date in yyyy-MM-dd format followed by "_log".
     */
    private var tmpLogFile =
        File(FileUtil.getFileRootPath() + "log/" + logFileDate.format(Date()) + "_log")

    init {
        if (!tmpLogFile.parentFile.exists()) {
            tmpLogFile.parentFile.mkdirs()
        }
        if (tmpLogFile.exists()) {
            try {
                tmpLogFile.createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        autoDel()
    }

    private fun autoDel() {
        // listFiles returns null if the folder cannot be listed. The resulting exception is raised
        // inside the try below and is caught there, along with any parse errors.
        val files = File(FileUtil.getFileRootPath() + "log/").listFiles()
        try {
            val list = ArrayList<File>()
            if (files.isNotEmpty()) {
                for (file in files) {
                    list.add(file)
                }
            }

            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val parse = format.parse(format.format(Date(System.currentTimeMillis())))
            for (file in list) {
                val parse2 = format.parse(format.format(Date(file.lastModified())))
                // Both times are truncated to the minute, and the gap is integer-divided into
                // whole days. A file modified 6 days and 23 hours ago is kept, while one 7 or more
                // days old is deleted.
                if ((parse.time - parse2.time) / (1000 * 60 * 60 * 24) >= 7) {
                    deleteFile(file)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /** * 递归删除文件和文件夹 * * @param file 要删除的根目录 */

    private fun deleteFile(file: File) {
        // Contents are removed before the directory itself, because only an empty directory can be
        // deleted.
        if (file.isDirectory) {

            // If listing fails, this throws, and autoDel's catch absorbs the exception.
            val files = file.listFiles()!!
            for (f in files) {

                deleteFile(f)

            }

            file.delete()//如要保留文件夹，只删除文件，请注释这行

        } else if (file.exists()) {

            file.delete()

        }

    }

    fun logMsg(msg: String) {
        try {

            val logFile = tmpLogFile ?: throw IOException("logFile can not be null !!!")
            // The writer is flushed and closed on every call, so each line reaches the file at
            // once. Any I/O failure is printed and that message is lost.
            val fileWriter = FileWriter(logFile, true)
            val strBuf = StringBuilder()
            strBuf.append(dateFormat.format(Date()))
            strBuf.append("\t")

            strBuf.append(msg)
            strBuf.append("\n")

            fileWriter.write(strBuf.toString())
            fileWriter.flush()
            fileWriter.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
