/*
 * View contract with a single callback for a finished upload.
 */
package com.renmevan.ocsread.inter

interface UploadView {
    fun uploadSuccess()
}
