/*
 * Maps an integer id to a settings card and draws it from the shared settings snapshot. Ids 2, 5
 * and 9 put the bodies of ids 1, 4 and 8 inside a SectionCard by building and invoking another
 * instance, so each body can also be drawn alone. Ids 0, 3, 6 and 7 delegate straight to their
 * cards, and every other id falls through to NotifyCard.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.tornerio.app.ui.common.ChoiceChips
import pl.tornerio.app.ui.common.SectionCard
import pl.tornerio.app.data.model.Settings

// Renders one settings card, or the body of one, chosen by [id].
class SettingsCardContent(
    private val settings: Settings,
    private val onUpdate: ((Settings) -> Settings) -> Unit,
    private val id: Int,
) {

    // The cards hand back a whole Settings; it replaces the stored one.
    private val whole: (Settings) -> Unit = { n -> onUpdate { n } }

    @Composable
    operator fun invoke() {
        when (id) {
            0 -> {
                ProfileCard(settings, whole)
            }
            1 -> {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the label all the width the switch does not need, which
                    // pushes the switch to the row's end.
                    Text(
                        text = "Chroń ekran (FLAG_SECURE)",
                        modifier = Modifier.weight(1f)
                    )
                    // The callback is remembered per onUpdate, so it is rebuilt only when onUpdate
                    // changes. Turning the switch on sends copy(secure = true), which replaces
                    // only that field in whatever settings the caller applies it to.
                    Switch(
                        settings.secure,
                        remember(onUpdate) { { secure: Boolean -> onUpdate { it.copy(secure = secure) } } }
                    )
                }
            }
            2 -> {
                SectionCard(
                    "Ochrona ekranu",
                    null,
                    "Ukrywa zawartość w podglądzie ostatnich aplikacji i blokuje zrzuty ekranu."
                ) {
                    SettingsCardContent(settings, onUpdate, 1)()
                }
            }
            3 -> {
                OverviewCard(settings, whole)
            }
            4 -> {
                // Each pair joins a stored value to its label. The remembered callback writes the
                // chosen value, for example "dark", into theme.
                ChoiceChips(
                    listOf("system" to "Systemowy", "light" to "Jasny", "dark" to "Ciemny"),
                    settings.theme,
                    remember(onUpdate) { { theme: String -> onUpdate { it.copy(theme = theme) } } }
                )
            }
            5 -> {
                SectionCard("Motyw") {
                    SettingsCardContent(settings, onUpdate, 4)()
                }
            }
            6 -> {
                MenuCard(settings, whole)
            }
            7 -> {
                CalendarCard(settings, whole)
            }
            8 -> {
                // Range mode is stored as "opt" or "lab", matching these two options, using the
                // same remembered-callback pattern as the theme chips.
                ChoiceChips(
                    listOf("opt" to "Optimum (cel indywidualny)", "lab" to "Norma laboratoryjna"),
                    settings.rangeMode,
                    remember(onUpdate) { { rangeMode: String -> onUpdate { it.copy(rangeMode = rangeMode) } } }
                )
            }
            9 -> {
                SectionCard(
                    "Zakresy wyników",
                    null,
                    "Według czego oceniać wyniki. Zakres optymalny to cel indywidualny, nie norma kliniczna."
                ) {
                    SettingsCardContent(settings, onUpdate, 8)()
                }
            }
            else -> {
                // Any id not listed above lands here, whether negative or above 9.
                NotifyCard(settings, onUpdate)
            }
        }
    }
}
