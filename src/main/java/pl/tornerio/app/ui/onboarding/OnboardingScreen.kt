/*
 * The first run: three steps in one layout (OnboardingStep: a header with the step, a scrolling
 * body and a fixed bottom row). Step 0 asks the name, step 1 the sex and the birth year, and the
 * last step greets by name and announces the guide. "Zaczynamy" hands the profile to onDone with
 * introSeen false, so the intro guide "9 filarów zdrowia" follows. An empty name is allowed: the
 * texts then go without it.
 */
package pl.tornerio.app.ui.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.tornerio.app.data.model.Settings
import pl.tornerio.app.ui.common.BirthYearField
import pl.tornerio.app.ui.common.ChoiceChips
import pl.tornerio.app.ui.common.LogoImage
import pl.tornerio.app.ui.common.Muted

private const val LAST_STEP = 2

@Composable
fun OnboardingScreen(onDone: (Settings) -> Unit) {
    var step by rememberSaveable { mutableIntStateOf(0) }
    var name by rememberSaveable { mutableStateOf("") }
    var sex by rememberSaveable { mutableStateOf("") }
    var birthYear by rememberSaveable { mutableStateOf<Int?>(null) }
    // Back goes one step back; on the first step it leaves the app as usual.
    BackHandler(step > 0) { step-- }
    OnboardingStep(
        step,
        body = {
            when (step) {
                0 -> {
                    LogoImage(Modifier.size(56.dp))
                    Text("Witaj w Tornerio", style = MaterialTheme.typography.headlineMedium)
                    Muted("Wyniki badań, wizyty, leki i zdrowie zębów w jednym miejscu. Dane zostają tylko na tym telefonie.")
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = { Text("Jak masz na imię?") },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                1 -> {
                    Text("O Tobie", style = MaterialTheme.typography.headlineMedium)
                    Muted("Płeć dobiera zakresy wyników, a rok urodzenia wskaźniki zależne od wieku. Możesz je pominąć.")
                    ChoiceChips(listOf("K" to "Kobieta", "M" to "Mężczyzna", "" to "Nie podaję"), sex) { sex = it }
                    BirthYearField(birthYear, LocalDate.now().year, { birthYear = it })
                }
                else -> OnboardingDone(name.trim())
            }
        },
        bottom = {
            Row(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (step > 0) OutlinedButton(onClick = { step-- }) { Text("Wstecz") }
                Button(
                    onClick = {
                        if (step < LAST_STEP) step++
                        else onDone(Settings(name = name.trim(), sex = sex, birthYear = birthYear, introSeen = false))
                    },
                    modifier = Modifier.weight(1f),
                ) { Text(if (step < LAST_STEP) "Dalej" else "Zaczynamy") }
            }
        },
    )
}

/** Układ kroku: nagłówek, przewijana treść i stały dół, z dala od pasków systemu i klawiatury. */
@Composable
fun OnboardingStep(step: Int, body: @Composable ColumnScope.() -> Unit, bottom: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().systemBarsPadding().imePadding()) {
        OnboardingHeader(step)
        // weight(1f, true) gives the body all the height left after the header and bottom, so
        // bottom stays on screen however long body is; the padding scrolls with the content.
        Column(
            Modifier.weight(1f, true).verticalScroll(rememberScrollState()).padding(16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content = body,
        )
        bottom()
    }
}

/** Pasek postępu z numerem kroku. */
@Composable
fun OnboardingHeader(step: Int) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Muted("Krok ${step + 1} z ${LAST_STEP + 1}")
        LinearProgressIndicator(progress = { (step + 1f) / (LAST_STEP + 1) }, modifier = Modifier.fillMaxWidth())
    }
}

/** Ostatni krok: „Gotowe, <imię>!” i zapowiedź przewodnika. */
@Composable
private fun OnboardingDone(name: String) {
    Column(
        modifier = Modifier.padding(bottom = 4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        LogoImage(modifier = Modifier.size(56.dp))
        Text(
            text = if (name.isNotBlank()) "Gotowe, $name!" else "Gotowe!",
            style = MaterialTheme.typography.headlineMedium,
        )
        Muted(
            "Zanim zaczniesz: 9 filarów zdrowia, czyli na czym naprawdę opiera się zdrowie. Wrócisz do nich w każdej chwili z menu."
        )
    }
}
