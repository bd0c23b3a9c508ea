/*
 * Draws the pillar-list card with two buttons that open or close every pillar at once. They do
 * this by overwriting openState, the shared set of open pillar keys that PillarToggle edits one
 * key at a time. Keys are each pillar's t value, so pillars sharing a t count once.
 */
package pl.tornerio.app.ui.guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import pl.tornerio.app.ui.common.SectionCard

internal class SectionItem(
    private val openState: MutableState<Set<String>>,
    private val guide: Guide,
) {
    /**
     * Reading openState.value here subscribes this item to recomposition, so the collapse button
     * enables as soon as any pillar opens.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionCard(
            title = "9 filarów zdrowia",
            subtitle = "Dotknij filaru, żeby zobaczyć zasady.",
        ) {
            // Labels are single-line and non-wrapping, so neither button grows taller than the
            // other.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Expands every pillar
                OutlinedButton(
                    onClick = { openState.value = guide.pillars.map { it.t }.toSet() },
                    shape = MaterialTheme.shapes.small,
                ) {
                    Text(
                        "Otwórz wszystko",
                        maxLines = 1,
                        softWrap = false,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // Collapses every pillar
                OutlinedButton(
                    onClick = { openState.value = emptySet() },
                    enabled = openState.value.isNotEmpty(),
                    shape = MaterialTheme.shapes.small,
                ) {
                    Text(
                        "Zwiń wszystko",
                        maxLines = 1,
                        softWrap = false,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }
}
