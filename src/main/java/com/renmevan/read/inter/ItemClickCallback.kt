/*
 * Generic click callback that passes the clicked view and its item.
 */
package com.renmevan.read.inter

import android.view.View

interface ItemClickCallback<T> {
    fun onClick(view: View, info: T)
}
