/*
 * Draws the icon inside one history row's action button and chooses edit or delete by kind. Its
 * content description names the action and the point's date as formatted by fd.
 */
package pl.tornerio.app.ui.results

import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import pl.tornerio.app.domain.Point
import pl.tornerio.app.domain.fd
import pl.tornerio.app.ui.icons.Lucide

/**
 * Icon of a history row's action: kind 0 is the edit icon, any other kind the delete icon.
 */
class ParamDetailScreenHistoryIcon(
    val p: Point,
    val kind: Int,
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(composer: ComposerImpl, changed: Int) {
        if (kind != 0) {
            // Skips drawing only when the changed flags report no change and the composer is
            // currently skipping. Each branch checks this separately.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            // Any nonzero kind, such as 1 or -1, gets the trash icon.
            IconKt.Icon_ww6aTOc(Lucide.Trash, "Usuń wynik z " + fd(p.date), null, 0L, composer, 0, 12)
            return
        }
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        IconKt.Icon_ww6aTOc(Lucide.Pencil, "Edytuj wynik z " + fd(p.date), null, 0L, composer, 0, 12)
    }
}
