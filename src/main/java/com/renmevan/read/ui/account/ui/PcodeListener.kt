/*
 * Callback a form uses to request a verification code for a phone number.
 */
package com.renmevan.read.ui.account.ui

interface PcodeListener {
    fun getPcode(phone: String, type: Int)
}
