/*
 * Starts MMKV before the base class's onCreate and Fresco after it, so the base setup can already
 * use MMKV.
 */
package com.renmevan.read

import com.facebook.drawee.backends.pipeline.Fresco
import com.renmevan.base.BaseApp
import com.tencent.mmkv.MMKV

/**
 * 应用入口：设置存储（MMKV）先于数据库初始化
 */
class App : BaseApp() {
    override fun onCreate() {
        MMKV.initialize(this)
        super.onCreate()
        Fresco.initialize(this)
    }
}
