/*
 * Callback through which the web bridge asks its host to reload.
 */
package com.renmevan.base.activity.base

interface WebViewItemClick {
    /**
     * 刷新页面
     */
    fun refersh()
}
