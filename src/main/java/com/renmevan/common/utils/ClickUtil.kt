/*
 * Flags fast clicks with one companion-object timestamp shared by all callers, so any two clicks
 * under 500 ms apart count.
 */
package com.renmevan.common.utils

class ClickUtil {

    companion object{
        private var mLastClickTime: Long = 0

        /**
         * 过滤快速点击事件
         * @return Boolean 是否为快速点击事件
         */
        fun checkFastClick(): Boolean {
            val currentTime = System.currentTimeMillis()
            val timeInterval = currentTime - mLastClickTime
            // Every call moves the timestamp: clicks at 1000, 1300 and 1600 ms give true twice,
            // while equal times give an interval of 0 and so false.
            if (0 < timeInterval && timeInterval < 500) {
                mLastClickTime = currentTime
                return true
            }
            mLastClickTime = currentTime
            return false
        }
    }
}
