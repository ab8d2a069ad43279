/*
 * Download lifecycle callbacks, each naming the file by its md5 string.
 */
package com.renmevan.read.inter

interface DownListener {
    fun onProgress(md5: String,progress: Int)
    fun onSuccess(md5: String)
    fun onFailed(md5: String)
    fun onPaused(md5: String)
    fun onCanceled(md5: String)

}
