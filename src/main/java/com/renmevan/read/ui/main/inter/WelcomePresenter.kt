/*
 * Adds one status request on top of IBasePresenter.
 */
package com.renmevan.read.ui.main.inter

import android.content.Context

import com.renmevan.base.activity.presenter.IBasePresenter

interface WelcomePresenter : IBasePresenter {
    fun getStatus(mContext: Context)
}
