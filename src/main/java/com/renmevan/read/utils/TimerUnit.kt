/*
 * Disables a TextView for 60 seconds and shows the seconds left on each tick. It then restores the
 * original text and re-enables the view.
 */
package com.renmevan.read.utils

import android.os.CountDownTimer
import android.widget.TextView

/**
 * 获取验证码按钮倒计时
 */
class TimerUnit(private val textView: TextView) {
    private val text = textView.text

    private val timer = object : CountDownTimer(60_000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59400 ms left shows 59.
            textView.text = "${millisUntilFinished / 1000}秒后重新获取"
        }

        override fun onFinish() {
            textView.text = text
            textView.isEnabled = true
        }
    }

    fun startTime() {
        textView.isEnabled = false
        timer.start()
    }
}
