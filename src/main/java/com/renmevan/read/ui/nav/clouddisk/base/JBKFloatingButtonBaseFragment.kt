/*
 * Base fragment that wires a floating button to a menu of cloud-disk actions.
 * initFloatingActionButton must run on the inflated view first; until then fab and fabMenu stay
 * null and the other methods do nothing. Clicking the button toggles the menu. Clicking a menu
 * item hides the menu and passes that item's LaunchType to handleFAB.
 */
package com.renmevan.read.ui.nav.clouddisk.base

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.renmevan.base.activity.fragment.BaseFragment
import com.renmevan.read.R
import com.renmevan.read.utils.LaunchType

/**
 * 带悬浮按钮菜单的Fragment基类：点击悬浮按钮展开菜单（创建分类、同步、全部文件、OCS/OCF文件、PDF文件），
 * 选择菜单项后收起菜单并交给 handleFAB 处理
 */
abstract class JBKFloatingButtonBaseFragment : BaseFragment() {

    private var fab: FloatingActionButton? = null
    private var fabMenu: View? = null
    /**
     * Keys are view ids; dismissFAB looks ids up here, so an id not in the map, such as -1, only
     * hides the menu.
     */
    private val menuItems = mapOf(
        R.id.fab_create_class to LaunchType.createClass,
        R.id.fab_sync_cloud to LaunchType.synCloud,
        R.id.fab_all_file to LaunchType.allFile,
        R.id.fab_ocs_file to LaunchType.ocsFile,
        R.id.fab_pdf_file to LaunchType.pdfFile
    )

    fun initFloatingActionButton(view: View) {
        fab = view.findViewById(R.id.fab)
        fabMenu = view.findViewById(R.id.fab_menu)
        fab?.setOnClickListener {
            if (fabMenu?.visibility == View.VISIBLE) {
                dismissFAB(-1)
            } else if (finishActionModeIfNeed()) {
                fabMenu?.visibility = View.VISIBLE
            }
        }
        for (id in menuItems.keys) {
            // There is no null check, so every id in the map must exist in the given view.
            view.findViewById<View>(id).setOnClickListener { dismissFAB(id) }
        }
    }

    /**
     * 收起菜单；id 为菜单项时执行该项，-1 只收起
     */
    fun dismissFAB(id: Int) {
        fabMenu?.visibility = View.GONE
        menuItems[id]?.let { handleFAB(it) }
    }

    fun showFloatingBtnMenu() {
        fab?.visibility = View.VISIBLE
    }

    fun hideFloatingBtnMenu() {
        dismissFAB(-1)
        fab?.visibility = View.GONE
    }

    abstract fun handleFAB(launchType: LaunchType)

    /**
     * 展开菜单前结束正在进行的操作，返回 true 时展开菜单
     */
    open fun finishActionModeIfNeed(): Boolean {
        return true
    }
}
