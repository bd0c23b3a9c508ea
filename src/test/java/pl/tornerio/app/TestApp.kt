/*
 * The app under Robolectric (found by its "Test" name): a test WorkManager is set up before App
 * schedules its daily check, and the work it starts by itself does nothing, so only the workers a
 * test runs touch the database.
 */
package pl.tornerio.app

import android.content.Context
import androidx.work.Configuration
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.WorkManagerTestInitHelper

class TestApp : App() {
    override fun onCreate() {
        WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(c: Context, name: String, p: WorkerParameters) =
                object : Worker(c, p) { override fun doWork() = Result.success() }
        }).build())
        super.onCreate()
    }
}
