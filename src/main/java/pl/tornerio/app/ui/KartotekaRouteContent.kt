/*
 * Body of the "facts" route's SimpleScreen above FactsScreen: it renders KartotekaContent; because
 * it reads now and data here, it recomposes whenever either state changes.
 */
package pl.tornerio.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import java.time.LocalDateTime
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.main.KartotekaContent

@Composable
fun KartotekaRouteContent(
    settings: Settings,
    registry: ParamRegistry,
    stack: MutableState<List<String>>,
    now: State<LocalDateTime>,
    data: State<HealthData>
) {
    // Only the date part of now is passed on. Keying remember on stack keeps one push lambda
    // across recompositions until a different stack object arrives.
    KartotekaContent(
        settings, registry, now.value.toLocalDate(),
        remember(stack) { { push(stack, "settings/profile") } },
        data.value.vision
    )
}
