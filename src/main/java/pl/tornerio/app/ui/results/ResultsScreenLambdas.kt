/*
 * Each field holds a composable lambda with no parameters that draws one Text label or one Lucide
 * icon. Because none captures state, each is built once and can be passed to any slot of type
 * @Composable () -> Unit.
 */
package pl.tornerio.app.ui.results

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import pl.tornerio.app.ui.icons.Lucide

// Fixed labels and icons shared by the results screen.
internal class ResultsScreenLambdas {
/**
 * Keeping the fields in the companion gives every call site the same lambda instance, and
 * JvmStatic exposes each getter as a static method to Java callers.
 */
companion object {
@JvmStatic
val searchPlaceholder: @Composable () -> Unit = {
    Text("Szukaj, np. ALT, tarczyca, witamina")
}

@JvmStatic
val addResultsLabel: @Composable () -> Unit = {
    Text("Dodaj wyniki")
}

@JvmStatic
val newParamLabel: @Composable () -> Unit = {
    Text("Nowy parametr")
}

@JvmStatic
val nameLabel: @Composable () -> Unit = {
    Text("Nazwa")
}

@JvmStatic
val unitLabel: @Composable () -> Unit = {
    Text("Jednostka")
}

@JvmStatic
val noUnitLabel: @Composable () -> Unit = {
    Text("Bez jednostki")
}

@JvmStatic
val otherUnitLabel: @Composable () -> Unit = {
    Text("Inna (wpisz)")
}

@JvmStatic
val customUnitLabel: @Composable () -> Unit = {
    Text("Własna jednostka")
}

@JvmStatic
val closeIcon: @Composable () -> Unit = {
    Icon(Lucide.X, "Zamknij")
}

@JvmStatic
val paramSearchPlaceholder: @Composable () -> Unit = {
    Text("Szukaj parametru we wszystkich grupach")
}

/**
 * A null content description marks the icon as decorative, so accessibility services skip it;
 * searchIcon draws the same icon.
 */
@JvmStatic
val paramSearchIcon: @Composable () -> Unit = {
    Icon(Lucide.Search, null)
}

/**
 * The description gives screen readers the button's action; clearSearchIcon renders identical
 * content.
 */
@JvmStatic
val paramClearSearchIcon: @Composable () -> Unit = {
    Icon(Lucide.X, "Wyczyść wyszukiwanie")
}

@JvmStatic
val backIcon: @Composable () -> Unit = {
    Icon(Lucide.ArrowLeft, "Wróć")
}

@JvmStatic
val csvTableLabel: @Composable () -> Unit = {
    Text("Tabela CSV")
}

@JvmStatic
val csvBackIcon: @Composable () -> Unit = {
    Icon(Lucide.ArrowLeft, "Wróć")
}

@JvmStatic
val editResultLabel: @Composable () -> Unit = {
    Text("Edytuj wynik")
}

@JvmStatic
val valueLabel: @Composable () -> Unit = {
    Text("Wartość")
}

/**
 * labFromLabel and labToLabel form the lab range's from/to pair, and optFromLabel and optToLabel
 * repeat that pair for the optimal range.
 */
@JvmStatic
val labFromLabel: @Composable () -> Unit = {
    Text("od")
}

@JvmStatic
val labToLabel: @Composable () -> Unit = {
    Text("do")
}

@JvmStatic
val rangeSourcePlaceholder: @Composable () -> Unit = {
    Text("Źródło normy (np. laboratorium)")
}

@JvmStatic
val optFromLabel: @Composable () -> Unit = {
    Text("od")
}

@JvmStatic
val optToLabel: @Composable () -> Unit = {
    Text("do")
}

@JvmStatic
val notePlaceholder: @Composable () -> Unit = {
    Text("np. co zalecił lekarz, kiedy powtórzyć")
}

@JvmStatic
val deleteResultTitle: @Composable () -> Unit = {
    Text("Usunąć wynik?")
}

@JvmStatic
val searchIcon: @Composable () -> Unit = {
    Icon(Lucide.Search, null)
}

@JvmStatic
val clearSearchIcon: @Composable () -> Unit = {
    Icon(Lucide.X, "Wyczyść wyszukiwanie")
}
}
}
