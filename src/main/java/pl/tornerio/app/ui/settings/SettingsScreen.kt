/*
 * Builds the settings screen and its section cards in Compose. GROUPS sets which categories the
 * index shows, grouped and in order; each category id is also the key of an open subpage.
 * SettingsScreen keeps the open page id in saveable state, resolves it to a Cat for the top bar,
 * and hands it to SettingsContent together with a callback that changes it. Each card reads a
 * sub-object of Settings and falls back to defaults when that object is null. Edits go back
 * through the caller's update callback as whole Settings values.
 */
package pl.tornerio.app.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.model.CAL_TILES
import pl.tornerio.app.data.model.CAL_TILES_DEF_HIDDEN
import pl.tornerio.app.data.model.OVERVIEW_SECTIONS
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.Tab
import pl.tornerio.app.data.model.defaultHiddenTabs
import pl.tornerio.app.data.model.overviewDefHidden
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard
import pl.tornerio.app.ui.icons.Lucide

/**
 * Index groups, drawn in list order. Each Cat id is the value SettingsScreen stores in page, so a
 * renamed id must match what SettingsContent expects.
 */
val GROUPS: List<Pair<String, List<Cat>>> = listOf(
    "Personalizacja" to listOf(
        Cat("profile", "Profil i kartoteka", "Imię, płeć, rok urodzenia, grupa krwi, alergie, rozpoznania", Lucide.User),
        Cat("home", "Ekran główny", "Sekcje Przeglądu: widoczność i kolejność", Lucide.LayoutGrid),
        Cat("look", "Wygląd", "Motyw jasny, ciemny lub systemowy", Lucide.Palette),
        Cat("modules", "Moduły i nawigacja", "Zakładki, płodność, terminarz", Lucide.SlidersHorizontal),
        Cat("labels", "Etykiety terminów", "Nazwy, kolory, własne etykiety", Lucide.Tag),
    ),
    "Zdrowie" to listOf(
        Cat("ranges", "Zakresy wyników", "Optimum albo norma laboratoryjna", Lucide.Gauge),
        Cat("notify", "Powiadomienia", "Wizyty, zapas leków, stomatolog, szczoteczka", Lucide.Bell),
    ),
    "Bezpieczeństwo i dane" to listOf(
        Cat("lock", "Blokada aplikacji", "Odcisk palca, PIN telefonu, ochrona ekranu", Lucide.Lock),
        Cat("data", "Kopia zapasowa i import/eksport", "Eksport, przywracanie, kopia co miesiąc", Lucide.Database),
        Cat("about", "O aplikacji", "", Lucide.Info),
    ),
)

/** Terminarz: które kafelki są ukryte. */
@Composable
fun CalendarCard(s: Settings, u: (Settings) -> Unit) {
    // All calendar tile keys come from CAL_TILES, in its key order.
    val all = CAL_TILES.keys.toList()
    val cal = s.calTiles
    // When s.calTiles is null, nothing has been saved yet, so CAL_TILES_DEF_HIDDEN decides which
    // tiles start hidden.
    val hidden = cal?.hidden ?: CAL_TILES_DEF_HIDDEN
    SectionCard("Terminarz") {
        CalendarContent(s, u, all, hidden)
    }
}

@Composable
fun ProfileCard(s: Settings, u: (Settings) -> Unit) {
    // These drafts are seeded from s only on first composition, because remember has no key. A
    // later change to s from outside does not reset them, and typing does not reach u until
    // ProfileContent calls it.
    var name by remember { mutableStateOf(s.name) }
    var allergies by remember { mutableStateOf(s.allergies) }
    var diagnoses by remember { mutableStateOf(s.diagnoses) }
    SectionCard("Profil") {
        ProfileContent(u, s, name, { name = it }, allergies, { allergies = it }, diagnoses, { diagnoses = it })
    }
}

@Composable
fun MenuCard(s: Settings, u: (Settings) -> Unit) {
    val allIds = Tab.ids
    // The default hidden tabs depend on s and are recomputed on every recomposition, so a settings
    // change can change the defaults while s.nav is still null.
    val defaultHidden = defaultHiddenTabs(s)
    val nav = s.nav
    // A saved nav hidden list replaces the computed defaults entirely rather than merging with
    // them.
    val hidden = nav?.hidden ?: defaultHidden
    SectionCard("Menu", null, "Przeciągnij za kropki, żeby zmienić kolejność. 9 filarów zdrowia jest zawsze w „Więcej”.") {
        MenuContent(s, allIds, u, hidden)
    }
}

@Composable
fun OverviewCard(s: Settings, u: (Settings) -> Unit) {
    val allIds = OVERVIEW_SECTIONS.keys.toList()
    // Both the fallback and OverviewContent get these defaults, which lets the content tell the
    // saved state apart from the default state.
    val defaultHidden = overviewDefHidden(s)
    val ov = s.ov
    val hidden = ov?.hidden ?: defaultHidden
    SectionCard("Przegląd", null, "Sekcje na ekranie głównym. Przeciągnij za kropki, żeby zmienić kolejność.") {
        OverviewContent(s, allIds, u, hidden, defaultHidden)
    }
}

/** Blokada aplikacji; tryb biometryczny to lock.mode == "bio". */
@Composable
fun LockCard(
    s: Settings,
    u: (Settings) -> Unit,
    requiresBiometry: Boolean,
) {
    // This is false when s.lock is null or its mode is anything other than "bio".
    val bioMode = s.lock?.mode == "bio"
    SectionCard("Blokada aplikacji", null, "Odcisk palca, twarz albo blokada ekranu telefonu") {
        LockContent(requiresBiometry, bioMode, s) { f: (Settings) -> Settings -> u(f(s)) }
    }
}

/** Wiersz indeksu: ikona, tytuł, opcjonalny opis i strzałka. */
@Composable
fun SettingsRow(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icons have no content description, so accessibility services read only the title
        // text.
        Icon(icon, null, Modifier.size(22.dp), tint = MaterialTheme.colorScheme.primary)
        // With weight 1f the text column takes the leftover width, which pins the chevron to the
        // right edge.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            // isNotBlank also hides a subtitle made only of whitespace, so the row keeps just the
            // title.
            if (subtitle.isNotBlank()) {
                Muted(subtitle)
            }
        }
        Icon(Lucide.ChevronRight, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** Ekran Ustawień. */
@Composable
fun SettingsScreen(
    settings: Settings,
    onUpdate: ((Settings) -> Settings) -> Unit,
    onClose: () -> Unit,
    lockAvailableBiometric: Boolean,
    version: String,
    initialSection: String?,
    onOpenCsvImport: () -> Unit,
    onTestNotify: () -> Unit = {},
    labelCounts: Map<String, Int>,
    onDeleteLabel: (String, String) -> Unit,
) {
    // A deeper id such as "data/eksport" opens its category page.
    val initialPage = initialSection?.substringBefore("/")
    /** Otwarta podstrona (id kategorii). */
    val pageState = rememberSaveable { mutableStateOf(initialPage) }
    var page by pageState
    // Flattens every group's categories and finds the one whose id equals page. The result is null
    // when page is null or matches no Cat.
    val leaf = GROUPS.flatMap { it.second }.firstOrNull { it.id == page }

    BackHandler {
        // Back first closes a subpage and returns to the index. On the index, or on the
        // initialPage the screen opened with, it leaves through onClose. For example, with
        // initialPage "lock" and page "data", back sets page to null; with page "lock", back
        // calls onClose.
        if (page != null && page != initialPage) page = null else onClose()
    }

    Scaffold(
        topBar = { SettingsTopBar(leaf, pageState, initialPage, onClose) },
    ) { inner ->
        SettingsContent(pageState, settings, onUpdate, lockAvailableBiometric, version, onOpenCsvImport, onTestNotify, labelCounts, onDeleteLabel, Modifier.padding(inner))
    }
}

@Composable
fun UpdatesInfo(version: String) {
    val ctx = LocalContext.current
    Text("Masz wersję $version", style = MaterialTheme.typography.bodyLarge)
    Muted("Tornerio nie pochodzi ze Sklepu Play, więc nie aktualizuje się automatycznie. Nową wersję instalujesz ręcznie z pliku APK.")
    Muted("1. Pobierz plik tornerio-<wersja>.apk.\n2. Otwórz go i wybierz Aktualizuj.\n3. Dane zostają, nic nie trzeba przenosić.")
    // The download button appears only when a version string is given; otherwise the user is told
    // where the file comes from.
    if (version.isNotBlank()) {
        OutlinedButton(onClick = { openUpdate(ctx, version) }, modifier = Modifier.fillMaxWidth()) {
            Text("Pobierz aktualizację")
        }
    } else {
        Muted("Plik z nową wersją dostaniesz od osoby, która udostępniła Ci aplikację.")
    }
    Muted("Przed aktualizacją warto zrobić kopię: Ustawienia, Kopia zapasowa i import/eksport.")
}

@Composable
fun VisSwitch(checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // When enabled is false the switch is shown but cannot be toggled, so onCheckedChange is not
    // called.
    Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
}
