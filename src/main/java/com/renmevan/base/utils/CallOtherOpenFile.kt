/*
 * Opens a local file in another installed app. openOtherFile wraps the file in a content URI from
 * MyFileProvide, picks the MIME type with getMIMEType, and starts a view intent.
 */
package com.renmevan.base.utils

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import java.io.File

/**
 * 用其他应用打开文件
 */
class CallOtherOpenFile {

    fun getMIMEType(file: File): String {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        return type ?: "*/*"
    }

    fun openOtherFile(activity: Activity, path: String) {
        val file = File(path)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(MyFileProvide().getUriForFile(activity, file), getMIMEType(file))
        activity.startActivity(intent)
    }
}
