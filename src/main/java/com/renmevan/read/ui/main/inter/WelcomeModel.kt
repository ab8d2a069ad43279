/*
 * Declares a single status request that takes a context and returns nothing.
 */
package com.renmevan.read.ui.main.inter

import android.content.Context

interface WelcomeModel {
    fun getStatus(mContext: Context)
}
