/*
 * Horizontal ProgressBar that takes its default style from the theme's progressBarStyleHorizontal
 * attribute. init fixes max at 100, so progress values read as percentages.
 */
package com.renmevan.updateutilslib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 升级下载进度条（横向，0-100）
 */
class CustomHorizontalProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    init {
        max = 100
    }
}
