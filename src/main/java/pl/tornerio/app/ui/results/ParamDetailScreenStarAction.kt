/*
 * Places an IconButton in the top bar's action row that calls onToggleStar when clicked. Its icon
 * is built from ItemDialogLambda with the current starred flag.
 */
package pl.tornerio.app.ui.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButtonKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import pl.tornerio.app.ui.regimen.ItemDialogLambda

/**
 * Star toggle shown in the top app bar's actions.
 */
class ParamDetailScreenStarAction(
    val onToggleStar: Function0<*>,
    val starred: Boolean,
) : Function3<RowScope, ComposerImpl, Int, Unit> {

    override fun invoke(scope: RowScope, composer: ComposerImpl, changed: Int) {
        // Skips when the flags show no change and the composer is skipping, which leaves the
        // previous button in place.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The icon lambda is remembered under a fixed key, so recompositions reuse it.
            IconButtonKt.IconButton(onToggleStar, null, false, null, null, ThreadMap_jvmKt.rememberComposableLambda(-340805439, ItemDialogLambda(4, starred), composer), composer, 196608, 30)
        }
    }
}
