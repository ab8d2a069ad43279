/*
 * A settings row that shows a subject label, an optional value line under it, and either a switch
 * or an open button on the right. The subject setters restyle the row each time they run, and they
 * choose the row height from whether a value is present. Row clicks, open-button clicks and switch
 * changes all go to the one ListenerSlideText set through setListenerSlideText1.
 */
package com.renmevan.read.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.renmevan.read.R

class Line_SlideText @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null
) : ABSPluginView(context!!, attributeSet) {


    /**
     * Left padding for the subject text, applied in setViewStyle; 0 leaves the subject's own
     * padding unchanged.
     */
    private var paddingleft = 0
    var switchCompat: SwitchCompat? = null
        private set
    var rightOpenBtn: TextView? = null
        private set
    /**
     * Row clicks skip a null listener, but the switch and open-button handlers dereference it with
     * !!, so it must be set before they fire.
     */
    protected var listenerSlideText: ListenerSlideText? = null
    private var subject: TextView? = null
    private var value: TextView? = null

    override fun init(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(R.layout.plugin_view_slide_text, this)
        super.init(context, attributeSet, defStyleAttr)
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        val ta = context.obtainStyledAttributes(
            attributeSet, R.styleable.ABSPluginView
        )
        // Index 3 of the ABSPluginView styleable overrides the value color; a 0 color counts as
        // unset, so the value text keeps its layout color.
        if (ta.hasValue(3)) {
            mValueColor = ta.getColor(3, 0)
        }

        subject = findViewById<View>(R.id.plugin_subject) as TextView?
        value = findViewById<View>(R.id.plugin_subject_value) as TextView?
        switchCompat = findViewById<SwitchCompat>(R.id.right_switch)
        rightOpenBtn = findViewById<TextView>(R.id.right_open_btn)
        if (mSubjectColor != 0) {
            subject!!.setTextColor(mSubjectColor)
        }
        if (mValueColor != 0) {
            value!!.setTextColor(mValueColor)
        }
        ta.recycle()
    }

    /**
     * 设置paddingleft
     */
    fun setPadding(paddingleft: Int) {
        this.paddingleft = paddingleft
    }

    fun setSubjectAndValueDefaultHeight(subjectStr: String?, valueStr: String?) {
        setSubjectAndValue(
            subjectStr,
            valueStr,
            resources
                .getDimensionPixelSize(R.dimen.about_item_height)
        )
    }

    fun setSubjectAndValue(subjectStr: String?, valueStr: String?, height: Int) {
        setViewStyle()
        subject!!.text = subjectStr
        value!!.text = valueStr
        // A null or empty value gives the row the passed height and takes the value line out of
        // layout; otherwise the height becomes 72 dp and the passed height is ignored.
        if (TextUtils.isEmpty(valueStr)) {
            setLayoutHeight(height)
            value!!.visibility = GONE
        } else {
            setDefaultLayoutHeight()
            value!!.visibility = VISIBLE
        }
    }

    private fun setDefaultLayoutHeight() {
        // Does nothing until the view has layout params, and they must be MarginLayoutParams or
        // the cast throws; reassigning layoutParams requests a new layout.
        if (layoutParams != null) {
            val lp = (layoutParams as MarginLayoutParams)
                .apply {
                    height =
                        dipToPixel(context, 72)
                }
            layoutParams = lp
        }
    }

    /**
     * 没有value时设置高度
     *
     * @param newHeight 替换默认高度的高度
     */
    private fun setLayoutHeight(newHeight: Int) {
        if (layoutParams != null) {
            val lp = (layoutParams as MarginLayoutParams)
                .apply {
                    height = newHeight
                }
            layoutParams = lp
        }
    }

    fun setListenerSlideText1(listenerSlideText: ListenerSlideText) {
        this.listenerSlideText = listenerSlideText
    }

    fun setSubjectText(text: String?) {
        setViewStyle()
        subject!!.text = text
        value!!.visibility = GONE
    }

    /**
     * Runs from each subject setter, so the background and row click listener are attached only
     * once text has been set.
     */
    private fun setViewStyle() {
        if (mBackgroundId != 0) {
            setBackgroundResource(mBackgroundId)
        }
        setOnClickListener(onClickListener)
        if (paddingleft != 0) subject!!.setPadding(paddingleft, 0, 0, 0)
    }

    private val onClickListener = OnClickListener {
        listenerSlideText?.onSlideClick(this@Line_SlideText)
    }

    /**
     * 设置是否选择了弹窗
     */
    fun showSwitch(closePopup: Int) {
        rightOpenBtn!!.visibility = GONE
        switchCompat!!.visibility = VISIBLE
        // A value of 1 checks the switch; any other value leaves it unchecked.
        switchCompat!!.isChecked = closePopup == 1
        // Attached after the checked state is set, so the initial state from the first call does
        // not reach onCheckSwitch.
        switchCompat!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                listenerSlideText!!.onCheckSwitch(buttonView, isChecked)
            }
        })
    }

    fun showOpenPermissionBtn() {
        switchCompat!!.visibility = GONE
        rightOpenBtn!!.visibility = VISIBLE
        rightOpenBtn!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Passes the open button itself, not the row, so the listener can tell the two
                // clicks apart by view.
                listenerSlideText!!.onSlideClick(v)
            }
        })
    }

    /**
     * 设置权限
     *
     * @param isOpen true为打开，关闭相反
     */
    fun setPermission(isOpen: Boolean) {
        // Only true changes anything: the button gets a fixed label, a transparent background and
        // the shallow text color.
        if (isOpen) {
            rightOpenBtn!!.text = "关闭"
            rightOpenBtn!!.setBackgroundColor(0)
            rightOpenBtn!!.setTextColor(context.getColor(R.color.appShallowTextColor))
        }
    }

    /**
     * 设置标题位置
     */
    fun setBoxTitleGravity(gravity: Int) {
        subject!!.gravity = gravity
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
    }

    override fun setSubjectColor(color: Int) {
        super.setSubjectColor(color)
        // subject?. skips the text update when this runs before init has found the view.
        if (mSubjectColor != 0) {
            subject?.setTextColor(mSubjectColor)
        }
    }

    companion object {
        fun dipToPixel(context: Context, dip: Int): Int {
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip.toFloat(),
                context.resources.displayMetrics
            )
            // Adds one before truncating: 72 dp at density 2.0 gives 144 + 1 = 145 px, and at
            // density 1.5 gives 108 + 1 = 109 px.
            return (px + 1).toInt()
        }
    }
}
