/*
 * Fills process-wide statics in onCreate: device id, database and application reference, all read
 * through the companion.
 */
package com.renmevan.base

import androidx.multidex.MultiDexApplication

import com.renmevan.base.data.db.AppDb
import com.renmevan.base.utils.Util

open  class BaseApp : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        did = Util.getDeviceId(this)
        db = AppDb.getInstance(this)
        INSTANCE=this
    }

    companion object {
        @Volatile lateinit var INSTANCE: BaseApp
        lateinit var did:String
        /**
         * Set once when the companion object is first initialized, not in onCreate.
         */
        var APP_UUID = Util.getUUID()
        @JvmStatic lateinit var db:AppDb
            private set
    }
}
