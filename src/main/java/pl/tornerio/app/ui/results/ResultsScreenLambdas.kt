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
val lambda2: @Composable () -> Unit = {
    Text("Nowy parametr")
}

@JvmStatic
val lambda3: @Composable () -> Unit = {
    Text("Nazwa")
}

@JvmStatic
val lambda4: @Composable () -> Unit = {
    Text("Jednostka")
}

@JvmStatic
val lambda5: @Composable () -> Unit = {
    Text("Bez jednostki")
}

@JvmStatic
val lambda6: @Composable () -> Unit = {
    Text("Inna (wpisz)")
}

@JvmStatic
val lambda7: @Composable () -> Unit = {
    Text("Własna jednostka")
}

@JvmStatic
val lambda8: @Composable () -> Unit = {
    Icon(Lucide.X, "Zamknij")
}

@JvmStatic
val lambda9: @Composable () -> Unit = {
    Text("Szukaj parametru we wszystkich grupach")
}

/**
 * A null content description marks the icon as decorative, so accessibility services skip it;
 * searchIcon draws the same icon.
 */
@JvmStatic
val lambda10: @Composable () -> Unit = {
    Icon(Lucide.Search, null)
}

/**
 * The description gives screen readers the button's action; clearSearchIcon renders identical
 * content.
 */
@JvmStatic
val lambda11: @Composable () -> Unit = {
    Icon(Lucide.X, "Wyczyść wyszukiwanie")
}

@JvmStatic
val backIcon: @Composable () -> Unit = {
    Icon(Lucide.ArrowLeft, "Wróć")
}

@JvmStatic
val lambda13: @Composable () -> Unit = {
    Text("Tabela CSV")
}

@JvmStatic
val lambda14: @Composable () -> Unit = {
    Icon(Lucide.ArrowLeft, "Wróć")
}

@JvmStatic
val lambda15: @Composable () -> Unit = {
    Text("Edytuj wynik")
}

@JvmStatic
val lambda16: @Composable () -> Unit = {
    Text("Wartość")
}

/**
 * lambda17 and lambda18 form a from/to pair, and lambda20 and lambda21 repeat that pair.
 */
@JvmStatic
val lambda17: @Composable () -> Unit = {
    Text("od")
}

@JvmStatic
val lambda18: @Composable () -> Unit = {
    Text("do")
}

@JvmStatic
val lambda19: @Composable () -> Unit = {
    Text("Źródło normy (np. laboratorium)")
}

@JvmStatic
val lambda20: @Composable () -> Unit = {
    Text("od")
}

@JvmStatic
val lambda21: @Composable () -> Unit = {
    Text("do")
}

@JvmStatic
val lambda22: @Composable () -> Unit = {
    Text("np. co zalecił lekarz, kiedy powtórzyć")
}

@JvmStatic
val lambda23: @Composable () -> Unit = {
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
