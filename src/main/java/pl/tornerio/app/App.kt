/*
 * The application object: one database and one repository for the whole process, read by the
 * activity, the workers and the settings data card. On start it schedules the daily check once
 * as unique periodic work, so restarts keep the one already queued.
 */
package pl.tornerio.app

import android.app.Application
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import pl.tornerio.app.data.Repository
import pl.tornerio.app.data.db.AppDatabase
import pl.tornerio.app.work.DailyWorker

open class App : Application() {
    val database: AppDatabase by lazy { AppDatabase.create(this) }
    val repository: Repository by lazy { Repository(database, this) }

    override fun onCreate() {
        super.onCreate()
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "daily", ExistingPeriodicWorkPolicy.KEEP, PeriodicWorkRequestBuilder<DailyWorker>(1, TimeUnit.DAYS).build())
    }
}
