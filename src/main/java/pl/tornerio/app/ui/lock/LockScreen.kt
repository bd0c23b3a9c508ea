/*
 * The curtain shown while the app lock is on and the app is locked. Three buttons: "Odblokuj
 * biometrycznie" (onUnlock), "Użyj PIN-u lub wzoru telefonu" (onUnlockCredential) and "Ustawienia
 * blokady ekranu", which opens the phone's security settings. When unlocking cannot start, the
 * activity's lockIssue message is shown above them.
 */
package pl.tornerio.app.ui.lock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.tornerio.app.R
import pl.tornerio.app.ui.common.LogoImage
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.icons.Lucide

@Composable
fun LockScreen(
    onUnlock: () -> Unit,
    onUnlockCredential: () -> Unit,
    version: String,
    lockIssue: String?,
    onOpenSecurity: () -> Unit,
) {
    Column(
        Modifier.fillMaxSize().systemBarsPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LogoImage(Modifier.size(72.dp))
        Text("Tornerio", style = MaterialTheme.typography.headlineMedium)
        Muted(stringResource(R.string.brand_slogan))
        lockIssue?.let { Text(it, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center) }
        Button(onClick = onUnlock, modifier = Modifier.fillMaxWidth()) {
            // The icon has no description: the label after it carries the meaning.
            Icon(Lucide.Fingerprint, contentDescription = null)
            Text("  Odblokuj biometrycznie")
        }
        OutlinedButton(onClick = onUnlockCredential, modifier = Modifier.fillMaxWidth()) {
            Text("Użyj PIN-u lub wzoru telefonu")
        }
        TextButton(onClick = onOpenSecurity) { Text("Ustawienia blokady ekranu") }
        Muted("Wersja $version")
    }
}
