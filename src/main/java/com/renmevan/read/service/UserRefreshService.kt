/*
 * Queues refresh jobs for a JobIntentService; each handled job disposes the previous refresh
 * subscription and stores the presenter's new one in the companion, so it outlives the service
 * instance.
 */
package com.renmevan.read.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import io.reactivex.disposables.Disposable

class UserRefreshService : JobIntentService() {
    lateinit var presenter: UserServicePresenter
    companion object {
        /**
         * JobIntentService needs one stable job id for each service class passed to enqueueWork.
         */
        private const val JOB_ID = 1000
        // the one refresh timer of the process: a new start replaces it
        private var refresh: Disposable? = null

        fun enqueueWorkStart(context: Context, work:Intent) {
            enqueueWork(context,  UserRefreshService::class.java, JOB_ID, work)
        }

    }
    override fun onCreate() {
        presenter= UserServicePresenter()
        super.onCreate()
    }


    override fun onHandleWork(intent: Intent) {
        refresh?.dispose()
        refresh = presenter.getRefreshstatus(applicationContext,5,5)
    }
}
