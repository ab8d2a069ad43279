/*
 * A single-method fun interface, so Kotlin callers can pass a lambda for synCloudDiskAll.
 */
package com.renmevan.read.ui.nav.clouddisk.clouditem.inter

/**
 * 云盘分类页通知云盘页重新同步全部分类
 */
fun interface DiskItemCallBack {
    fun synCloudDiskAll()
}
