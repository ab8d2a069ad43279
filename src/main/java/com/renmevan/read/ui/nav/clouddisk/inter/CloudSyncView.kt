/*
 * Callbacks a screen implements to hear whether cloud syncing succeeded or failed.
 */
package com.renmevan.read.ui.nav.clouddisk.inter

interface CloudSyncView {

    fun onSyncCloudSuccess()

    fun onSyncFailure(msg:String)

}
