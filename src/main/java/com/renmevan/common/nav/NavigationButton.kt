/*
 * Bottom navigation button that shows a centred title and records which Fragment class it opens.
 * init sets the title, the class and the tag together and makes the button visible. setSelected
 * copies the selection state onto the title view.
 */
package com.renmevan.common.nav

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * 底部导航按钮：标题 + 所属的Fragment
 */
class NavigationButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val titleView = TextView(context)
    var fragment: Fragment? = null
    lateinit var clx: Class<out Fragment>
        private set
    /**
     * clx and tag stay unset until init runs, and reading either one earlier throws
     * UninitializedPropertyAccessException. The tag is the fragment class name.
     */
    lateinit var tag: String
        private set

    init {
        titleView.gravity = Gravity.CENTER
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun init(@StringRes title: Int, clx: Class<out Fragment>) {
        titleView.setText(title)
        this.clx = clx
        this.tag = clx.name
        visibility = VISIBLE
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        titleView.isSelected = selected
    }
}
