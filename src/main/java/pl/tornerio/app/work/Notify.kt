/*
 * Posts the app's reminders on its own notification channel, created on first use; a tap on a
 * reminder opens the app.
 */
package pl.tornerio.app.work

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import pl.tornerio.app.R

/**
 * Stateless: every call to post creates the channel, builds the tap action and posts, so no state
 * is kept between calls.
 */
object Notify {
    /**
     * The channel is created with this id and the builder posts to it, so the two uses must stay
     * the same string.
     */
    private const val CHANNEL = "przypomnienia"

    fun post(ctx: Context, id: Int, title: String, text: String) {
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every post; creating a channel with an id that already exists adds no second
        // channel, so no first-use check is needed.
        nm.createNotificationChannel(NotificationChannel(CHANNEL, "Przypomnienia", NotificationManager.IMPORTANCE_DEFAULT))
        // getLaunchIntentForPackage can return null; open is then null and the reminder is posted
        // with no tap action.
        val open = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)?.let {
            PendingIntent.getActivity(ctx, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        // The caller's id decides replacement: a second post with the same id replaces the shown
        // reminder, and setAutoCancel removes it once tapped.
        nm.notify(id, NotificationCompat.Builder(ctx, CHANNEL)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build())
    }
}
