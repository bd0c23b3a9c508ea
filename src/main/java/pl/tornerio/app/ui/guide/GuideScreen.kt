/*
 * The guide "9 filarów zdrowia", read from assets/guide.json. GuideScreen is the tab "Instrukcja";
 * IntroGuideScreen shows the same list once after onboarding, under a greeting, with a "Gotowe"
 * button that calls onFinish. guideItems fills the list: the optional header, the hero card with
 * the golden rules, the pillar-list card with "Otwórz wszystko"/"Zwiń wszystko", one row per
 * pillar that opens on a tap, and the "Bezpiecznik systemu" card last. The set of open pillars is
 * kept by title in one state shared by the rows and the card.
 */
package pl.tornerio.app.ui.guide

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import pl.tornerio.app.data.model.AppJson
import pl.tornerio.app.ui.common.HealthCard
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.icons.Lucide

/** Treść przewodnika z assets/guide.json. */
fun loadGuide(ctx: Context): Guide =
    ctx.assets.open("guide.json").bufferedReader().use { AppJson.decodeFromString(Guide.serializer(), it.readText()) }

@Composable
private fun rememberGuide(): Guide {
    val ctx = LocalContext.current
    return remember { loadGuide(ctx) }
}

/** Zakładka „Instrukcja”. */
@Composable
fun GuideScreen() {
    val guide = rememberGuide()
    val open = remember { mutableStateOf(setOf<String>()) }
    LazyColumn(
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) { guideItems(null, guide, open) }
}

/** Przewodnik po onboardingu; „Gotowe” kończy go przez onFinish. */
@Composable
fun IntroGuideScreen(name: String, onFinish: () -> Unit) {
    val guide = rememberGuide()
    val open = remember { mutableStateOf(setOf<String>()) }
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        LazyColumn(
            Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            guideItems({
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        if (name.isNotBlank()) "Zanim zaczniesz, $name" else "Zanim zaczniesz",
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Muted("Na czym naprawdę opiera się zdrowie. Wrócisz tu w każdej chwili z menu.")
                }
            }, guide, open)
        }
        Button(onClick = onFinish, modifier = Modifier.fillMaxWidth().padding(16.dp), content = DONE)
    }
}

/** Elementy listy w kolejności: nagłówek (opcjonalny), złote zasady, karta filarów, filary, bezpiecznik. */
internal fun LazyListScope.guideItems(header: (@Composable () -> Unit)?, guide: Guide, open: MutableState<Set<String>>) {
    if (header != null) item { HeaderItem(header)(this) }
    item { HeroItem(guide)(this) }
    item { SectionItem(open, guide)(this) }
    items(guide.pillars, key = { it.t }) { PillarRow(it, open) }
    item(content = SECTION_CARD)
}

/** Karta złotych zasad na górze przewodnika. */
@Composable
fun HeroCard(gold: List<String>) {
    Surface(
        color = MaterialTheme.colorScheme.primaryContainer,
        shape = MaterialTheme.shapes.large,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Złote zasady", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            gold.forEachIndexed { i, g -> Text("${i + 1}. $g", style = MaterialTheme.typography.bodyLarge) }
        }
    }
}

/** Filar: ikona, tytuł i podtytuł; po dotknięciu rozwija „dlaczego”, „rób” i „unikaj”. */
@Composable
private fun PillarRow(p: Pillar, open: MutableState<Set<String>>) {
    val isOpen = p.t in open.value
    // The chevron turns half a circle as the pillar opens.
    val rot = animateFloatAsState(if (isOpen) 180f else 0f, label = "pillar")
    HealthCard(Modifier.fillMaxWidth().clickable(onClick = PillarToggle(isOpen, p, open))) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(p.ic, style = MaterialTheme.typography.titleLarge)
                Column(Modifier.weight(1f)) {
                    Text(p.t, style = MaterialTheme.typography.titleMedium)
                    if (p.s.isNotEmpty()) Muted(p.s)
                }
                Icon(Lucide.ChevronDown, contentDescription = null, modifier = Modifier.graphicsLayer(RotationLayer(rot)))
            }
            if (isOpen) {
                if (p.why.isNotEmpty()) Text(p.why, style = MaterialTheme.typography.bodyMedium)
                PointList("Rób", p.doList)
                PointList("Unikaj", p.noList)
            }
        }
    }
}

@Composable
private fun PointList(title: String, points: List<String>) {
    if (points.isEmpty()) return
    Text(title, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
    points.forEach { Text("• $it", style = MaterialTheme.typography.bodyMedium) }
}
