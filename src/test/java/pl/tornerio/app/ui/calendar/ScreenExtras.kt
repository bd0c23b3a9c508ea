/*
 * Additions to Screen for the calendar and labels tests: waiting for a condition, typing and
 * ticking.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import pl.tornerio.app.ui.Screen

/** Waits up to 30 s until [ok] holds. */
fun Screen.until(what: String, ok: Screen.() -> Boolean): Screen {
    repeat(300) {
        if (ok()) return this
        Thread.sleep(100)
    }
    throw AssertionError("$what not on screen: ${texts()}")
}

/** Types into the field whose label, placeholder or text shows [label]. */
fun Screen.type(label: String, text: String): Screen {
    nodes().filter { n -> (n.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).any { label in it.text } }
        .firstNotNullOf { n -> generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.SetText in it.config } }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    return this
}

/** Ticks the [i]-th checkbox and waits for it. */
fun Screen.tick(i: Int): Screen {
    val boxes = { nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
    boxes()[i].config[SemanticsActions.OnClick].action!!.invoke()
    return until("tick $i") { boxes()[i].config[SemanticsProperties.ToggleableState] == ToggleableState.On }
}
