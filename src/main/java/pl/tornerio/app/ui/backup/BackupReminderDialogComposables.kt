package pl.tornerio.app.ui.backup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.ui.icons.Lucide

// Content of the "back up now" button of the backup reminder dialog.
internal val backupNowButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Lucide.Download, contentDescription = null, modifier = Modifier.size(20.dp))
    Spacer(modifier = Modifier.size(8.dp))
    Text(text = "Wykonaj kopię teraz", style = MaterialTheme.typography.titleMedium)
}
