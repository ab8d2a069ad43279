/*
 * Reports whether a click comes within 500 ms of the previous one, using a single timestamp shared
 * by all callers.
 */
package com.renmevan.base.utils

class ClickUtil {

    companion object {
        private var mLastClickTime: Long = 0
        // 两次点击按钮之间的点击间隔不能少于500毫秒
        private const val MIN_CLICK_DELAY_TIME = 500
        /**
         * 判断当前按钮是否快速点击
         */
        fun checkFastClick(): Boolean {
            var flag = true
            val currentClickTime: Long = System.currentTimeMillis()
            // For example, a last click at 1000 and a new one at 1300 gives a gap of 300, so the
            // result is true. A gap of zero or less counts as not fast. Both branches store the
            // new time, so a steady run of fast clicks keeps being reported as fast.
            if (currentClickTime - mLastClickTime > 0 && currentClickTime - mLastClickTime < MIN_CLICK_DELAY_TIME) {
                flag = true
                mLastClickTime = currentClickTime
            } else {
                flag = false
                mLastClickTime = currentClickTime
            }
            return flag
        }
    }
}
