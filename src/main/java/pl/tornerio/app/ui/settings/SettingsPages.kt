/*
 * The settings screen's frame and the page bodies its cards call: the top bar, the lazy page list,
 * the reorderable lists of tabs, overview sections and calendar tiles, the notification card, the
 * about header and the update opener.
 */
package pl.tornerio.app.ui.settings

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import pl.tornerio.app.data.model.CAL_TILES
import pl.tornerio.app.data.model.OVERVIEW_SECTIONS
import pl.tornerio.app.data.model.OrderCfg
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.ui.common.LogoImage
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard
import pl.tornerio.app.ui.icons.Lucide

/** Tytuł strony (albo „Ustawienia” na indeksie) i strzałka wstecz. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsTopBar(leaf: Cat?, page: MutableState<String?>, initialPage: String?, onBack: () -> Unit) {
    // With leaf null the index is showing and the title reads Ustawienia. The arrow's handler is
    // built by SettingsScreenClickLambda from initialPage, onBack and page.
    TopAppBar(
        title = { Text(leaf?.title ?: "Ustawienia") },
        navigationIcon = {
            IconButton(onClick = SettingsScreenClickLambda(initialPage, onBack, page, 0)) { Icon(Lucide.ArrowLeft, "Wróć") }
        },
    )
}

/** Indeks albo otwarta strona jako jedna leniwa lista. */
@Composable
fun SettingsContent(
    page: MutableState<String?>, s: Settings, onUpdate: ((Settings) -> Settings) -> Unit,
    lockAvailable: Boolean, version: String, onOpenCsvImport: () -> Unit, onTestNotify: () -> Unit,
    labelCounts: Map<String, Int>, onDeleteLabel: (String, String) -> Unit, modifier: Modifier,
) {
    // This function adds only 16 dp padding and 12 dp spacing. All page state and callbacks go to
    // SettingsLazyContent, which supplies the items.
    LazyColumn(
        modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = SettingsLazyContent(page, s, onUpdate, version, onOpenCsvImport, onTestNotify, lockAvailable, labelCounts, onDeleteLabel),
    )
}

/** Kolejność z zapisanej konfiguracji, potem identyfikatory, których jeszcze nie zna. */
private fun ordered(cfg: OrderCfg?, ids: List<String>) = (cfg?.order.orEmpty().filter { it in ids } + ids).distinct()

/** Zakładki modułów: wyłączenie zakładki wyłącza też moduł, który czyta modOn. */
private val MODULE_TABS = mapOf("aktywnosc" to "act", "stomatologia" to "dent", "plodnosc" to "fert", "wzrok" to "eye")

@Composable
fun MenuContent(s: Settings, allIds: List<String>, u: (Settings) -> Unit, hidden: List<String>) {
    // Saved ids no longer in allIds drop out, and unknown ones are appended in allIds order. For
    // example, saved [b, x, a] with ids [a, b, c] filters to [b, a], appends to [b, a, a, b, c],
    // and distinct gives [b, a, c].
    val order = ordered(s.nav, allIds)
    // A drag saves the new order with the hidden list passed in. Hiding a tab saves the current
    // order with the new list h, a fresh ArrayList copy of hidden goes to the item, and mods gets
    // one pair per module tab, true only when that tab is not in h.
    ReorderList(order, { Tab.of(it)?.label ?: it }, { u(s.copy(nav = OrderCfg(it, hidden))) }) { id ->
        MenuTabItem(hidden, s, { h ->
            u(s.copy(nav = OrderCfg(order, h), mods = s.mods + MODULE_TABS.map { (tab, mod) -> mod to (tab !in h) }))
        }, ArrayList(hidden), id)
    }
}

@Suppress("UNUSED_PARAMETER")
@Composable
fun OverviewContent(s: Settings, allIds: List<String>, u: (Settings) -> Unit, hidden: List<String>, defaultHidden: List<String>) {
    val order = ordered(s.ov, allIds)
    // MenuGroupItem gets an updater applied to the current s, so it can change any Settings field,
    // not just ov.
    ReorderList(order, { OVERVIEW_SECTIONS[it] ?: it }, { u(s.copy(ov = OrderCfg(it, hidden))) }) { id ->
        MenuGroupItem(hidden, { f -> u(f(s)) }, hidden, order, id)
    }
}

@Composable
fun CalendarContent(s: Settings, u: (Settings) -> Unit, all: List<String>, hidden: List<String>) {
    val order = ordered(s.calTiles, all)
    // Hiding or showing a tile keeps the current merged order and replaces only the hidden list.
    ReorderList(order, { CAL_TILES[it] ?: it }, { u(s.copy(calTiles = OrderCfg(it, hidden))) }) { id ->
        CalendarCardItemContent(hidden, { h -> u(s.copy(calTiles = OrderCfg(order, h))) }, hidden, id)
    }
}

/** Powiadomienia: przełącznik (na API 33+ najpierw zgoda POST_NOTIFICATIONS) i próba. */
@Composable
fun NotifyCard(s: Settings, onUpdate: ((Settings) -> Settings) -> Unit, onTest: () -> Unit = {}) {
    val ctx = LocalContext.current
    // Only a granted result turns notify on; a denial leaves it unchanged.
    val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onUpdate { it.copy(notify = true) }
    }
    // The permission is checked again at each composition, so a grant made in system settings
    // shows up on the next recomposition.
    val granted = ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    SectionCard("Powiadomienia", null, "Wizyty, zapas leków, stomatolog, szczoteczka") {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Przypomnienia", Modifier.weight(1f))
            // On API 33 and above, switching on without the grant launches the request instead of
            // saving. Switching off, or switching on below API 33, saves directly: on API 30, z
            // true stores notify true without asking.
            Switch(s.notify, { z ->
                if (z && !granted && Build.VERSION.SDK_INT >= 33) ask.launch(Manifest.permission.POST_NOTIFICATIONS)
                else onUpdate { it.copy(notify = z) }
            })
        }
        // The test button works only while reminders are on.
        OutlinedButton(onClick = onTest, enabled = s.notify) { Text("Wyślij powiadomienie próbne") }
    }
}

@Composable
fun AboutHeader() {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        LogoImage(Modifier.size(48.dp))
        Text("Tornerio", style = MaterialTheme.typography.titleLarge)
    }
}

/**
 * Nie ma serwera aktualizacji: plik tornerio-<wersja>.apk trafia do Pobranych, więc przycisk
 * otwiera listę pobranych plików, skąd instaluje się go ręcznie.
 */
@Suppress("UNUSED_PARAMETER")
fun openUpdate(ctx: Context, version: String) {
    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the downloads list. runCatching
    // drops any failure, such as no app handling ACTION_VIEW_DOWNLOADS, so the tap then simply
    // does nothing.
    runCatching { ctx.startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}
