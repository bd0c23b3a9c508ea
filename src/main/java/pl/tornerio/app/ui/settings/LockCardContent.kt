/*
 * Builds the app-lock card "Blokada aplikacji": a switch that turns the lock on (mode "bio") or
 * removes the lock config, and, while the lock is on, a choice of relock delay. Every change goes
 * through onUpdate as a function of the current Settings, so on and s only describe what was on
 * screen at composition. The settings page invokes LockCardContent with its settings snapshot,
 * update callback and whether the phone can unlock at all.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.tornerio.app.data.model.LockCfg
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.ui.common.ChoiceChips
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard

class LockCardContent(
    private val settings: Settings,
    private val onUpdate: ((Settings) -> Settings) -> Unit,
    private val lockAvailable: Boolean,
) {
    @Composable
    operator fun invoke() {
        SectionCard("Blokada aplikacji", null, "Odcisk palca, twarz albo blokada ekranu telefonu") {
            LockContent(lockAvailable, settings.lock?.mode == "bio", settings, onUpdate)
        }
    }
}

/** Czas do ponownej blokady: minuty i etykieta. */
val RELOCK: List<Pair<Int, String>> =
    listOf(0 to "Od razu", 1 to "1 min", 5 to "5 min", 15 to "15 min", 60 to "1 h")

@Composable
internal fun LockContent(
    available: Boolean,
    on: Boolean,
    s: Settings,
    onUpdate: ((Settings) -> Settings) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Wymagaj odblokowania", Modifier.weight(1f))
        // Turning on keeps an existing relock value or starts a default LockCfg, with mode "bio";
        // turning off sets lock to null, which also drops the stored relock value.
        val onCheckedChange = remember(onUpdate) {
            { checked: Boolean ->
                onUpdate { it.copy(lock = if (checked) (it.lock ?: LockCfg()).copy(mode = "bio") else null) }
            }
        }
        // The switch can still be turned off when the phone lock is gone.
        Switch(checked = on, onCheckedChange = onCheckedChange, enabled = available || on)
    }
    // The hint shows only when the switch is both off and disabled.
    if (!available && !on) {
        Muted("Ustaw najpierw blokadę ekranu w telefonie (PIN, odcisk palca).")
    }
    if (on) {
        Text("Zablokuj ponownie po wyjściu z aplikacji")
        // Picking a delay creates a default LockCfg first if none exists.
        val onRelockChange = remember(onUpdate) {
            { minutes: Int ->
                onUpdate { it.copy(lock = (it.lock ?: LockCfg()).copy(relock = minutes)) }
            }
        }
        // With no lock config, 5 is shown as the selected delay.
        ChoiceChips(RELOCK, s.lock?.relock ?: 5, onRelockChange)
    }
}
