/*
 * Draws one of four fixed pieces of main-screen content: a settings icon, the labels "Badanie" and
 * "Wynik", and a back-arrow icon. A single invoke switches on classId to choose which one. The
 * companion holds the only four instances, each with a fixed classId, so callers share them
 * instead of allocating new lambdas.
 */
package pl.tornerio.app.ui.main

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposerImpl
import pl.tornerio.app.ui.icons.Lucide

// One class backs several fixed composable lambdas; classId picks which one this instance draws.
class `ComposableSingletons$MainScreenKt$lambda_1$1`(@JvmField val classId: Int) : Function2<Any?, Any?, Unit> {
    /**
     * Takes the composer as p1 and the change flags as p2, and every branch casts both, so passing
     * anything else throws before drawing.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Unit = when (classId) {
        0 -> {
            val composer = p1 as ComposerImpl
            val changed = (p2 as Number).toInt()
            // The content is skipped only when the low two bits of changed equal 2 and the
            // composer is skipping. With changed 2 while skipping, it jumps to the group end; with
            // changed 0, or any value when not skipping, it draws.
            if ((changed and 3) != 2 || !composer.skipping) {
                Icon(Lucide.Settings, "Ustawienia", null, 0L, composer, 48, 12)
            } else {
                composer.skipToGroupEnd()
            }
        }
        1 -> {
            val composer = p1 as ComposerImpl
            val changed = (p2 as Number).toInt()
            if ((changed and 3) != 2 || !composer.skipping) {
                Text("Badanie", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
        }
        2 -> {
            val composer = p1 as ComposerImpl
            val changed = (p2 as Number).toInt()
            if ((changed and 3) != 2 || !composer.skipping) {
                Text("Wynik", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
        }
        else -> {
            val composer = p1 as ComposerImpl
            val changed = (p2 as Number).toInt()
            if ((changed and 3) != 2 || !composer.skipping) {
                Icon(Lucide.ArrowLeft, "Wróć", null, 0L, composer, 48, 12)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    /**
     * The classId is fixed at construction, so INSTANCE through INSTANCE$3 always map to 0 through
     * 3.
     */
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$MainScreenKt$lambda_1$1`(0)

        @JvmField
        val `INSTANCE$1` = `ComposableSingletons$MainScreenKt$lambda_1$1`(1)

        @JvmField
        val `INSTANCE$2` = `ComposableSingletons$MainScreenKt$lambda_1$1`(2)

        @JvmField
        val `INSTANCE$3` = `ComposableSingletons$MainScreenKt$lambda_1$1`(3)
    }
}
