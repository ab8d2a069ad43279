/*
 * Stateless callback object that dismisses whichever MaterialDialog it is invoked with; a single
 * shared instance handles every call.
 */
package com.renmevan.read.ui.nav.clouddisk

import com.afollestad.materialdialogs.MaterialDialog

internal object CloudDiskFragmentCreateDiskClassClosure1x2 : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
