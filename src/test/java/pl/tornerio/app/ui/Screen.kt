package pl.tornerio.app.ui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf

/** Reads and drives the Compose screen of an activity under Robolectric, as a person would. */
class Screen(private val activity: Activity, private val layout: Boolean = true) {
    // Every window of the process: the activity's and those of sheets and dialogs above it.
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        @Suppress("UNCHECKED_CAST")
        c.getMethod("getWindowViews").invoke(c.getMethod("getInstance").invoke(null)) as List<View>
    }

    private fun roots(v: View): List<RootForTest> = when (v) {
        is RootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    fun nodes(): List<SemanticsNode> {
        // One frame on the main looper's clock: Compose recomposes and lays out (lazy lists too).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        return windows().flatMap { roots(it) }.onEach { if (layout) it.measureAndLayoutForTest() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** Waits up to 30 s for a node showing [text] (Room and DataStore answer on their own threads). */
    fun waitFor(text: String): Screen {
        repeat(300) {
            if (texts().any { text in it }) return this
            Thread.sleep(100)
        }
        throw AssertionError("\"$text\" not on screen: ${texts()}")
    }

    fun has(text: String) = texts().any { text in it }

    /** Waits up to 30 s until no node shows [text] (a folding section animates out). */
    fun waitGone(text: String): Screen {
        repeat(300) {
            if (!has(text)) return this
            Thread.sleep(100)
        }
        throw AssertionError("\"$text\" still on screen")
    }

    fun click(text: String): Screen {
        // A node showing exactly the text wins over one that only contains it.
        val all = nodes()
        val node = (all.filter { n -> text in n.texts() } + all.filter { n -> n.texts().any { text in it } })
            .firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
            ?: throw AssertionError("no clickable \"$text\": ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    /** Waits up to 30 s until [ok] holds. */
    fun until(what: String, ok: Screen.() -> Boolean): Screen {
        repeat(300) {
            if (ok()) return this
            Thread.sleep(100)
        }
        throw AssertionError("$what not on screen: ${texts()}")
    }

    /** Types into the field whose label, placeholder or text shows [label]. */
    fun type(label: String, text: String): Screen {
        nodes().filter { n -> (n.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).any { label in it.text } }
            .firstNotNullOf { n -> generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.SetText in it.config } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        return this
    }

    /** Ticks (or with [on] false unticks) the [i]-th checkbox or switch and waits for it. */
    fun tick(i: Int, on: Boolean = true): Screen {
        val boxes = { nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        boxes()[i].config[SemanticsActions.OnClick].action!!.invoke()
        return until("tick $i") { boxes()[i].config[SemanticsProperties.ToggleableState] == ToggleableState(on) }
    }

    /** Presses and releases a real touch on the field labelled [label]: a wheel field opens only on that. */
    fun tap(label: String): Screen {
        val field = nodes().first { label in it.texts() }.let { n -> generateSequence(n) { it.parent }.first { SemanticsProperties.EditableText in it.config } }
        val c = field.boundsInWindow.center
        val t = SystemClock.uptimeMillis()
        for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) activity.dispatchTouchEvent(MotionEvent.obtain(t, t, a, c.x, c.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }
}
