/*
 * Click callback for a MaterialDialog: it closes the dialog captured at construction rather than
 * the one passed in, then calls the activity's paymentModel.
 */
package com.renmevan.read.ui.pay

import com.afollestad.materialdialogs.MaterialDialog

internal class PurchaseAuthorizationActivityOnClickClosure2x1(private val dialog: MaterialDialog, private val activity: PurchaseAuthorizationActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
        activity.paymentModel()
    }
}
