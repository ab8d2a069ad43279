/*
 * Generic click callback that passes an item and its list position.
 */
package com.renmevan.read.inter

interface OnClickCallBack<T> {
    fun onClickView(data: T, position: Int)
}
