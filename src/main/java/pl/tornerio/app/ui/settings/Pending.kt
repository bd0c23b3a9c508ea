/*
 * Interim: screens of modules whose issue has not landed yet show the first commit's
 * PlaceholderScreen, each declared as its callers call them. Each module's issue replaces its entry
 * here with the real screen.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.runtime.Composable
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.ui.common.Muted

// The lock card's body comes with the first-run and lock issue.
@Suppress("UNUSED_PARAMETER")
@Composable
fun LockContent(requiresBiometry: Boolean, bioMode: Boolean, s: Settings, u: (Settings) -> Unit) =
    Muted("Ten moduł powstaje w osobnym etapie.")
