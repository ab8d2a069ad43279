/*
 * Callback the view implements to learn that an upload has completed successfully.
 */
package com.renmevan.read.ui.ocsread.ocs.inter

/**
 * @ClassName : UpCloudView
 */

interface UpCloudView {
    fun uploadSuccess()
}
