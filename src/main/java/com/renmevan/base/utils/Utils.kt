/*
 * Shows short toasts from an activity, a fragment or any context through one shared field, so each
 * new message cancels the previous toast instead of queueing behind it.
 */
package com.renmevan.base.utils

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

private var toast: Toast? = null

fun AppCompatActivity.toast(message: CharSequence) {
    toast?.cancel()
    toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
}

fun Fragment.toast(message: CharSequence) {
    toast?.cancel()
    // requireContext throws if the fragment is not attached.
    toast = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).apply { show() }
}

fun toast(context: Context, message: CharSequence) {
    toast?.cancel()
    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT).apply { show() }
}
