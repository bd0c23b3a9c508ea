/*
 * Builds the app-lock card: a switch that creates or removes the lock config, and, while the lock
 * is on, a choice of relock delay. Every change goes through onUpdate as a function of the current
 * Settings, so on and s only describe what was on screen at composition.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.tracing.Trace
import pl.tornerio.app.data.model.LockCfg
import pl.tornerio.app.data.model.Settings

internal class LockCardContent(
    private val available: Boolean,
    private val on: Boolean,
    private val s: Settings,
    private val onUpdate: ((Settings) -> Settings) -> Unit
) : @Composable (ColumnScope.() -> Unit) {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Wymagaj odblokowania", Modifier.weight(1f))
            // Turning on keeps an existing lock config or starts a default LockCfg; turning off
            // sets lock to null, which also drops the stored relock value.
            val onCheckedChange = remember(onUpdate) {
                { checked: Boolean ->
                    onUpdate { it.copy(lock = if (checked) it.lock ?: LockCfg() else null) }
                }
            }
            // The switch can still be turned off when the phone lock is gone.
            Switch(checked = on, onCheckedChange = onCheckedChange, enabled = available || on)
        }
        // The hint shows only when the switch is both off and disabled.
        if (!available && !on) {
            Trace.Muted("Ustaw najpierw blokadę ekranu w telefonie (PIN, odcisk palca).")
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
            Trace.ChoiceChips(RELOCK, s.lock?.relock ?: 5, onRelockChange)
        }
    }
}
