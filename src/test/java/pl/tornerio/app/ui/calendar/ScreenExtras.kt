/*
 * Additions to Screen for lazy lists (laid out while waiting), popups (their endless per-frame
 * polling is parked by withoutEndlessFrames, or idle() never ends), typing and ticking.
 */
package pl.tornerio.app.ui.calendar

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import kotlinx.coroutines.awaitCancellation
import pl.tornerio.app.ui.Screen

/** Lays the activity out (Compose does so on draw, which Robolectric skips) until [ok] holds, up to 5 s. */
@OptIn(ExperimentalComposeUiApi::class)
fun Screen.until(a: Activity, what: String, ok: Screen.() -> Boolean): Screen {
    repeat(100) {
        generateSequence(listOf<View>(a.window.decorView)) { l -> l.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().forEach { it.measureAndLayoutForTest() }
        if (ok()) return this
        Thread.sleep(50)
    }
    throw AssertionError("$what not on screen: ${texts()}")
}

fun Screen.await(a: Activity, text: String) = until(a, text) { has(text) }

@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
fun <R> withoutEndlessFrames(block: () -> R): R = WindowRecomposerPolicy.withFactory({
    it.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
        override suspend fun <T> onInfiniteOperation(block: suspend () -> T): T = awaitCancellation()
    })
}, block)

/** Types into the field whose label, placeholder or text shows [label]. */
fun Screen.type(label: String, text: String): Screen {
    nodes().filter { n -> (n.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).any { label in it.text } }
        .firstNotNullOf { n -> generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.SetText in it.config } }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    return this
}

/** Ticks the [i]-th checkbox and waits for it. */
fun Screen.tick(a: Activity, i: Int): Screen {
    val boxes = { nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
    boxes()[i].config[SemanticsActions.OnClick].action!!.invoke()
    return until(a, "tick $i") { boxes()[i].config[SemanticsProperties.ToggleableState] == ToggleableState.On }
}
