/*
 * Forwards status requests from the welcome screen to a WelcomeModelImpl created once when the
 * presenter is built.
 */
package com.renmevan.read.ui.main

import android.content.Context

import com.renmevan.read.ui.main.inter.WelcomePresenter
import com.renmevan.read.ui.main.inter.WelcomeView

class WelcomePresenterImpl(val welcomeView: WelcomeView) : WelcomePresenter {
    var model: WelcomeModelImpl

    init {
        model = WelcomeModelImpl()
    }

    override fun unAttachView() {
    }

    override fun getStatus(mContext: Context) {
        model.getStatus(mContext)
    }
}
