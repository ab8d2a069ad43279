/*
 * Callback for a list item's tap, which also carries a file path, and for its long press.
 */
package com.renmevan.ocsread.inter

import android.view.View

interface ItemViewClick {

    fun onClick(view: View, position: Int, filePath:String)

    fun onLongClick(view: View, position: Int)
}
