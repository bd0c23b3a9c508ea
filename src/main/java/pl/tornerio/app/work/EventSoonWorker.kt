/*
 * The second reminder of a timed event, queued by DailyWorker to run two hours before it: posts
 * "Za 2 godziny: <title>" from the title, time and id it was given.
 */
package pl.tornerio.app.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class EventSoonWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        val title = inputData.getString("title") ?: return Result.success()
        // +2 keeps it apart from the "Jutro" (+0) and "Dziś" (+1) notifications of the same event.
        Notify.post(applicationContext, inputData.getString("id").hashCode() + 2,
            "Za 2 godziny: $title", "godz. ${inputData.getString("time")}")
        return Result.success()
    }
}
