/*
 * The parameter detail's top bar: back, the title with the specimen under it, and the star that
 * watches the parameter. The star is tinted while the parameter is watched, and a click calls
 * onToggleStar.
 */
package pl.tornerio.app.ui.results

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.icons.Lucide

/**
 * Star toggle shown in the top app bar's actions.
 */
@Composable
fun StarButton(onToggleStar: () -> Unit, starred: Boolean) {
    IconButton(onClick = onToggleStar) {
        Icon(
            Lucide.Star, if (starred) "Obserwowany" else "Obserwuj",
            tint = if (starred) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ParamTopBar(title: String, subtitle: String?, onBack: () -> Unit, starred: Boolean, onToggleStar: () -> Unit) {
    TopAppBar(
        title = { Column { Text(title); subtitle?.let { Muted(it) } } },
        navigationIcon = { IconButton(onClick = onBack, content = ResultsScreenLambdas.backIcon) },
        actions = { StarButton(onToggleStar, starred) },
    )
}
