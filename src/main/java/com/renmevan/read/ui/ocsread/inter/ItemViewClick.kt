/*
 * Item callbacks: a tap also passes a file path, and a long press does not.
 */
package com.renmevan.read.ui.ocsread.inter

import android.view.View

interface ItemViewClick {
    //点击item页面，进入阅读页

    fun onClick(view: View, position: Int,filePath:String)

    //item页长按，进入修改页面
    fun onLongClick(view: View, position: Int)

}
