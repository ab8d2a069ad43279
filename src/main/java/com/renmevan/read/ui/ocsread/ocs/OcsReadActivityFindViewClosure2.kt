/*
 * Tracks the reading activity's drawer. On a close while firstCatalog is set, it toggles system UI
 * and schedules the menu to close. Each open of the start drawer runs the catalog selection.
 */
package com.renmevan.read.ui.ocsread.ocs

import android.view.Gravity
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

class OcsReadActivityFindViewClosure2(private val activity: OcsReadActivity) : DrawerLayout.DrawerListener{

    override fun onDrawerStateChanged(newState: Int) {

    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    override fun onDrawerClosed(drawerView: View) {
        if (activity.firstCatalog) {
            activity.toggleSystemUI()
            // closeMenu runs about 1000 ms later on uiHandler. firstCatalog is cleared at once, so
            // later closes skip this branch.
            activity.uiHandler.postDelayed({
                activity.closeMenu()
            }, 1000)
            activity.firstCatalog = false
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        // A clickable drawer consumes touches, so taps do not reach views behind it.
        drawerView.isClickable = java.lang.Boolean.TRUE
        // An end-side drawer opening leaves the catalog selection untouched.
        if (activity.drawer.isDrawerOpen(Gravity.START)) {
            activity.setCatalogSelect()
        }
    }
 }
