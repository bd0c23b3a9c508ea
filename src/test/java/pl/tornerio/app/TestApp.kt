/*
 * The app under Robolectric (found by its "Test" name): a test WorkManager is set up before App
 * schedules its daily check, and the work it starts by itself does nothing, so only the workers a
 * test runs touch the database. Each window's recomposer runs on the current test's frame clock,
 * and, as Compose's own test rule does, endless frame work (a popup polling its place on every
 * frame) is suspended, so the main looper can go idle.
 */
package pl.tornerio.app

import android.content.Context
import android.view.Choreographer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.work.Configuration
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.Dispatchers

class TestApp : App() {
    private object NoEndless : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = kotlinx.coroutines.awaitCancellation()
    }

    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    override fun onCreate() {
        // Compose keeps the first test's Choreographer for the main thread; each window gets the
        // current one, or later tests would never get a frame.
        WindowRecomposerPolicy.setFactory {
            it.createLifecycleAwareWindowRecomposer(Dispatchers.Main + AndroidUiFrameClock(Choreographer.getInstance()) + NoEndless)
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(c: Context, name: String, p: WorkerParameters) =
                object : Worker(c, p) { override fun doWork() = Result.success() }
        }).build())
        super.onCreate()
    }
}
