/*
 * Callbacks through which a download reports byte progress against a total, success or failure.
 */
package com.renmevan.updateutilslib.intefaces

interface DownListener {

    fun onProgress(progress: Long, total: Long)
    fun onSuccess()
    fun onFail()
}
