/*
 * Draws a button that fills with a horizontal progress bar. setProgress stores the value, switches
 * the background to the track drawable and requests a redraw. onDraw then paints the filled part
 * under the text. When progress reaches the maximum, the plain button background returns and
 * mFinish is set. While mFinish is set, later setProgress calls are ignored until reset clears it.
 */
package com.renmevan.read.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.renmevan.read.R

class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {

    private val mDrawableButton = GradientDrawable()
    private val mDrawableProgressBackground = GradientDrawable()
    private val mDrawableProgress = GradientDrawable()
    var mProgress = 0

    private var mMinProgress = 0
    private var mMaxProgress = 100
    private var showProgressNum = false

    private var btnCornerRadius = 0f

    var mFinish = false

    /**
     * 初始化一系列变量属性
     */
    init {
        var btnColor = resources.getColor(R.color.color_primary)
        var progressColor = resources.getColor(R.color.color_primary)
        var progressBackgroundColor = resources.getColor(R.color.appShallowTextColor)

        // 读取布局属性文件
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton)
        try {
            // Attributes are read by index within the ProgressButton styleable: 0 is the corner
            // radius and 1 is the number flag. An unset radius keeps square corners.
            btnCornerRadius = typedArray.getDimension(0, btnCornerRadius)
            showProgressNum = typedArray.getBoolean(1,showProgressNum)

            mDrawableButton.setColor(btnColor)
            mDrawableProgress.setColor(progressColor)
            mDrawableProgressBackground.setColor(progressBackgroundColor)

            mDrawableProgress.cornerRadius = btnCornerRadius
            mDrawableButton.cornerRadius = btnCornerRadius
            mDrawableProgressBackground.cornerRadius = btnCornerRadius

            background = mDrawableButton
            mFinish = false
        }finally {
            //销毁资源
            typedArray.recycle()
        }
    }

    /**
     * 绘制
     */
    override fun onDraw(canvas: Canvas) {
        // A progress at the minimum or above the maximum draws no fill.
        if(mProgress > mMinProgress && mProgress <= mMaxProgress && !mFinish){
            // For example, a 300 px width at progress 40 of 100 gives a 120 px fill.
            val width = measuredWidth *(mProgress.toFloat() / mMaxProgress)

            //Rect(left,top,right,bottom) left,top点，right,bottom点，通过这四个点坐标画矩形
            mDrawableProgress.setBounds(0,0,width.toInt(),measuredHeight)
            mDrawableProgress.draw(canvas)

            // Reaching the maximum ends the run: the button look comes back and setProgress is
            // locked.
            if (mProgress == mMaxProgress){
                background = mDrawableButton
                mFinish = true
            }

        }
        // The superclass draws the text after the fill, so the label stays on top of the bar.
        super.onDraw(canvas)
    }

    /**
     * 控制进度条
     */
    fun setProgress(progress:Int){
        if(!mFinish) {
            mProgress = progress
            background = mDrawableProgressBackground
            invalidate()
        }
    }

    /**
     * 重置进度
     */
    fun reset(){
        // Clearing mFinish lets setProgress work again.
        mFinish = false
        mProgress = mMinProgress
    }
}
