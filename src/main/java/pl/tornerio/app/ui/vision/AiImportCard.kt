/*
 * Shows a section card that invites bulk import of paper records through an AI chat, with the
 * import button from AiImportContent as its body.
 */
package pl.tornerio.app.ui.vision

import androidx.compose.runtime.Composable
import pl.tornerio.app.ui.common.SectionCard

@Composable
internal fun AiImportCard(onAiImport: () -> Unit) {
      SectionCard(title = "Masz dużo kartek?", note = "Zrób zdjęcia recept i kart z badań, a dowolny czat AI (np. ChatGPT, Claude, Gemini lub inny) przepisze je wszystkie naraz. Aplikacja poda gotowe polecenie.", content = { AiImportContent(onAiImport) })
}
