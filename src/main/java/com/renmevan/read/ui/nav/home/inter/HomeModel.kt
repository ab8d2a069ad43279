/*
 * Contract for loading the home main configuration and reporting it to a listener.
 */
package com.renmevan.read.ui.nav.home.inter

import android.content.Context

interface HomeModel {
    fun getmainconfig(context:Context,listener:HomePresenter.HomeResponseListener)
}
