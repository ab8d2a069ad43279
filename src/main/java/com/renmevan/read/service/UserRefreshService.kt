/*
 * JobIntentService whose enqueued work starts UserServicePresenter's status polling, first after 5
 * minutes and then every 5.
 */
package com.renmevan.read.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

class UserRefreshService : JobIntentService() {
    lateinit var presenter: UserServicePresenter
    companion object {
        private const val JOB_ID = 1000

        fun enqueueWorkStart(context: Context, work:Intent) {
            enqueueWork(context,  UserRefreshService::class.java, JOB_ID, work)
        }

    }
    override fun onCreate() {
        presenter= UserServicePresenter()
        super.onCreate()
    }


    /**
     * Returns right after subscribing, and the ticks then run on the io scheduler.
     */
    override fun onHandleWork(intent: Intent) {
        presenter.getRefreshstatus(this,5,5)
    }
}
