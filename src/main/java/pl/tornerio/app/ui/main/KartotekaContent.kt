/*
 * The medical ID card ("Kartoteka"): what Settings holds of the person (name, sex, birth year with
 * the age on today's date, blood group, allergies, diagnoses, glasses, the GP) and the latest eye
 * prescription from config vision. The pencil leads to the profile page of the settings. The
 * "facts" route shows it above FactsScreen's key results.
 */
package pl.tornerio.app.ui.main

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.data.model.VisionCfg
import pl.tornerio.app.domain.CORRECTIONS
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.fd
import pl.tornerio.app.domain.latestRx
import pl.tornerio.app.domain.plural
import pl.tornerio.app.domain.rxText
import pl.tornerio.app.ui.common.Muted
import pl.tornerio.app.ui.common.SectionCard
import pl.tornerio.app.ui.icons.Lucide

@Suppress("UNUSED_PARAMETER")
@Composable
fun KartotekaContent(settings: Settings, registry: ParamRegistry, today: LocalDate, onEdit: () -> Unit, vision: VisionCfg) {
    val age = settings.birthYear?.let { today.year - it }
    SectionCard(settings.name.ifBlank { "Kartoteka" }, right = { IconButton(onClick = onEdit) { Icon(Lucide.Pencil, "Edytuj profil") } }) {
        Fact("Płeć", when (settings.sex) { "K" -> "Kobieta"; "M" -> "Mężczyzna"; else -> "" })
        Fact("Rok urodzenia", settings.birthYear?.let { "$it ($age ${plural(age!!, "rok", "lata", "lat")})" } ?: "")
        Fact("Grupa krwi", settings.bloodGroup)
        Fact("Alergie", settings.allergies)
        Fact("Rozpoznania", settings.diagnoses)
        Fact("Okulary", if (settings.glasses) "tak" else "nie")
        Fact("Lekarz POZ", listOf(settings.pozName, settings.pozNo).filter { it.isNotBlank() }.joinToString(", "))
    }
    latestRx(vision)?.let { e ->
        Spacer(Modifier.height(12.dp))
        SectionCard("Wzrok", "Badanie z ${fd(e.date)}") {
            Fact("Oko prawe", rxText(e.r))
            Fact("Oko lewe", rxText(e.l))
            CORRECTIONS[e.correction]?.let { Fact("Korekcja", it) }
        }
    }
}

// Wiersz karty: etykieta po lewej, wartość po prawej; pusta wartość jako „brak danych”.
@Composable
private fun Fact(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Muted(label, Modifier.weight(1f))
        Text(value.ifBlank { "brak danych" }, Modifier.weight(2f), textAlign = TextAlign.End)
    }
}
