/*
 * Base horizontal, vertically centred LinearLayout that reads an optional background resource and
 * subject color from the ABSPluginView styleable and keeps them in protected fields for
 * subclasses. Only the constructor taking an AttributeSet runs init, so a view built from a
 * Context alone keeps both fields at zero and the default orientation.
 */
package com.renmevan.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.renmevan.read.R

abstract class ABSPluginView : LinearLayout {

    protected var mValueColor = 0

    protected var mSubjectColor: Int = 0

    protected var mBackgroundId: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet, 0)
    }

    /**
     * Zero means "not set" here, so a background is only applied when a non-zero resource id was
     * read.
     */
    open fun init(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ABSPluginView)
        if (typedArray.hasValue(R.styleable.ABSPluginView_plugin_background)) {
            mBackgroundId = typedArray.getResourceId(R.styleable.ABSPluginView_plugin_background, 0)
        }

        if (typedArray.hasValue(R.styleable.ABSPluginView_subject_color)) {
            mSubjectColor = typedArray.getColor(R.styleable.ABSPluginView_subject_color, 0)
        }
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        typedArray.recycle()
        if (mBackgroundId != 0) {
            setBackgroundResource(mBackgroundId)
        }
    }

    /**
     * Overridden so that mBackgroundId tracks the last resource applied through this method,
     * including the one applied from init.
     */
    override fun setBackgroundResource(backColorResourceId: Int) {
        mBackgroundId = backColorResourceId
        super.setBackgroundResource(backColorResourceId)
    }

    open fun setSubjectColor(subjectColorResourceId: Int) {
        mSubjectColor = subjectColorResourceId
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    fun dpToPx(dp: Int): Int {
        val displayMetric = resources.displayMetrics
        return (dp * displayMetric.density + 0.5f).toInt()
    }
}
