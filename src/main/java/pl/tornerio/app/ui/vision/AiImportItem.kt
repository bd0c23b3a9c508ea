/*
 * Shows a section card that invites bulk import of paper records through an AI chat, with the
 * import button from AiImportContent as its body.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.tornerio.app.ui.common.SectionCard

internal class AiImportItem(
    private val onAiImport: () -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
      // The card's column scope is passed to AiImportContent as this.
      SectionCard(title = "Masz dużo kartek?", note = "Zrób zdjęcia recept i kart z badań, a dowolny czat AI (np. ChatGPT, Claude, Gemini lub inny) przepisze je wszystkie naraz. Aplikacja poda gotowe polecenie.", content = { AiImportContent(onAiImport)(this) })
  }
}
