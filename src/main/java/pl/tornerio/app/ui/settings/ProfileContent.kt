/*
 * Body of the settings card "Profil": the profile fields the Kartoteka card shows. Name, allergies
 * and diagnoses are ProfileCard's drafts; sex, birth year, blood group, glasses and the GP are
 * drafted here. Nothing reaches Settings until "Zapisz" hands the whole copy to u.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.time.LocalDate
import pl.tornerio.app.data.model.BLOOD_GROUPS
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.ui.common.BirthYearField
import pl.tornerio.app.ui.common.ChoiceChips
import pl.tornerio.app.ui.common.LabeledField
import pl.tornerio.app.ui.common.Muted

/**
 * Sex, birth year, blood group, glasses and both GP fields are drafted locally from s, while name,
 * allergies and diagnoses arrive from the caller with their setters. Zapisz merges both groups
 * into one copy of s and hands it to u. Only the five text fields are trimmed; sex, year, blood
 * and glasses pass unchanged.
 */
@Composable
fun ProfileContent(
    u: (Settings) -> Unit,
    s: Settings,
    name: String, onName: (String) -> Unit,
    allergies: String, onAllergies: (String) -> Unit,
    diagnoses: String, onDiagnoses: (String) -> Unit,
) {
    // remember has no key, so these drafts keep the values s had at first composition even if a
    // later s differs. They reset only when this composable leaves composition.
    var sex by remember { mutableStateOf(s.sex) }
    var year by remember { mutableStateOf(s.birthYear) }
    var blood by remember { mutableStateOf(s.bloodGroup) }
    var glasses by remember { mutableStateOf(s.glasses) }
    var pozName by remember { mutableStateOf(s.pozName) }
    var pozNo by remember { mutableStateOf(s.pozNo) }
    LabeledField("Imię", name, onName)
    Muted("Płeć")
    // The sex chips have no deselect branch, so once a sex is picked it can only be switched,
    // never cleared.
    ChoiceChips(listOf("K" to "Kobieta", "M" to "Mężczyzna"), sex) { sex = it }
    BirthYearField(year, LocalDate.now().year, { year = it })
    Muted("Grupa krwi")
    // Tapping the chip that is already selected sets the group to an empty string, so a chosen
    // group can be unset; tapping any other chip selects it.
    ChoiceChips(BLOOD_GROUPS.map { it to it }, blood) { blood = if (it == blood) "" else it }
    LabeledField("Alergie", allergies, onAllergies, singleLine = false)
    LabeledField("Rozpoznania", diagnoses, onDiagnoses, singleLine = false)
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Noszę okulary", Modifier.weight(1f))
        Switch(glasses, { glasses = it })
    }
    LabeledField("Lekarz POZ", pozName, { pozName = it })
    LabeledField("Telefon POZ", pozNo, { pozNo = it })
    // Every Settings field not named in copy keeps the value held by the s this composable last
    // received.
    Button(onClick = {
        u(
            s.copy(
                name = name.trim(), sex = sex, birthYear = year, bloodGroup = blood,
                allergies = allergies.trim(), diagnoses = diagnoses.trim(), glasses = glasses,
                pozName = pozName.trim(), pozNo = pozNo.trim(),
            ),
        )
    }) { Text("Zapisz") }
}
