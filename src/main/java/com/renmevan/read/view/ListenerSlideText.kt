/*
 * Callbacks for Line_SlideText: onSlideClick gets the row or its open button, and onCheckSwitch
 * gets switch changes.
 */
package com.renmevan.read.view

import android.view.View
import android.widget.CompoundButton

interface ListenerSlideText {
    /**
     * 点击
     */
    fun onSlideClick(v: View)

    /**
     * switch 按钮点击事件
     */
    fun onCheckSwitch(buttonView: CompoundButton, isChecked: Boolean)
}
