/*
 * Builds the inner content of three lock-screen buttons as a composable lambda over RowScope, a
 * composer and a change bitmask. The returned lambda captures classId and branches on it every
 * time it runs. The RowScope receiver is ignored, so the enclosing Row alone places the items.
 */
package pl.tornerio.app.ui.lock

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon_ww6aTOc
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.ComposerImpl
import pl.tornerio.app.ui.icons.Lucide

// Button contents of the lock screen; classId picks the button. Skips when nothing changed.
fun LockScreenRowContent(classId: Int): (RowScope, ComposerImpl, Int) -> Unit = { _: RowScope, composer: ComposerImpl, changed: Int ->
        when (classId) {
            0 -> {
                // The body runs unless changed masked with 0x11 equals 16 while the composer is
                // skipping. For example, changed = 16 masks to 16, so a skipping composer jumps to
                // skipToGroupEnd; changed = 17 masks to 17 and always redraws.
                if ((changed and 0x11) != 16 || !composer.skipping) {
                    // The icon has a null content description, so the text after it carries the
                    // meaning; the label's two leading spaces separate it from the icon.
                    Icon_ww6aTOc(imageVector = Lucide.Fingerprint, contentDescription = null, modifier = null, tint = 0L, composer, 48, 12)
                    Text__4IGK_g(text = "  Odblokuj biometrycznie", modifier = null, color = 0L, fontSize = 0L, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = 0L, textDecoration = null, textAlign = null, lineHeight = 0L, overflow = 0, softWrap = false, maxLines = 0, minLines = 0, onTextLayout = null, style = null, composer, 6, 0, 131070)
                } else {
                    // The skip path calls skipToGroupEnd so that the composer moves past this
                    // group's recorded content instead of leaving it unread.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if ((changed and 0x11) != 16 || !composer.skipping) {
                    Text__4IGK_g(text = "Użyj PIN-u lub wzoru telefonu", modifier = null, color = 0L, fontSize = 0L, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = 0L, textDecoration = null, textAlign = null, lineHeight = 0L, overflow = 0, softWrap = false, maxLines = 0, minLines = 0, onTextLayout = null, style = null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any classId other than 0 or 1, such as 2 or -1, lands here and shows the third
                // label.
                if ((changed and 0x11) != 16 || !composer.skipping) {
                    Text__4IGK_g(text = "Ustawienia blokady ekranu", modifier = null, color = 0L, fontSize = 0L, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = 0L, textDecoration = null, textAlign = null, lineHeight = 0L, overflow = 0, softWrap = false, maxLines = 0, minLines = 0, onTextLayout = null, style = null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
