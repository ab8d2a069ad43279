/*
 * View contract with one callback for a successful upload.
 */
package com.renmevan.read.ui.ocsread.ocs.inter

interface UploadView {

    fun uploadSuccess()
}
