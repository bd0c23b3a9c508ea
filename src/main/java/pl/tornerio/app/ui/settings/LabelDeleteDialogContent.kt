/*
 * Composable bodies chosen by kind, with the untyped fields onConfirm and toDelegate cast to
 * whatever each kind needs. Kind 1 is a full-screen column with a header, a scrolling body and a
 * fixed bottom. Kind 2 is a group title with an optional count.
 */
package pl.tornerio.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.ui.onboarding.OnboardingHeader

/**
 * The meaning of onConfirm, toDelegate and count depends on kind. A value of the wrong type throws
 * at its cast when invoke runs.
 */
class LabelDeleteDialogContent(
    val count: Int,
    val onConfirm: Any,
    val toDelegate: Any,
    val kind: Int
) {
    /**
     * Same fields with count passed last.
     */
    constructor(onConfirm: Any, toDelegate: Any, count: Int, kind: Int) :
        this(count, onConfirm, toDelegate, kind)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            1 -> {
                // Insets for the system bars and the keyboard are applied to the outer column, so
                // both the scrolling body and the bottom slot stay clear of them.
                val modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
                    .imePadding()
                val verticalArrangement = Arrangement.Top
                val horizontalAlignment = Alignment.Start
                // body must be a ColumnScope composable and bottom a plain composable.
                val body = onConfirm as @Composable ColumnScope.() -> Unit
                val bottom = toDelegate as @Composable () -> Unit
                // weight(1f, true) gives the inner column all the height left after the header and
                // bottom, so bottom stays on screen however long body is. The padding comes after
                // verticalScroll, so it scrolls with the content.
                Column(
                    modifier = modifier,
                    verticalArrangement = verticalArrangement,
                    horizontalAlignment = horizontalAlignment,
                    content = {
                        OnboardingHeader(count)
                        val modifier1 = Modifier
                            .weight(1f, true)
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp, 8.dp)
                        val verticalArrangement1 = Arrangement.spacedBy(14.dp)
                        val horizontalAlignment1 = Alignment.Start
                        Column(
                            modifier = modifier1,
                            verticalArrangement = verticalArrangement1,
                            horizontalAlignment = horizontalAlignment1,
                            content = {
                                body()
                            }
                        )
                        bottom()
                    }
                )
            }

            2 -> {
                val name = (onConfirm as ParamRegistry).groupName(
                    toDelegate as String
                )
                // A positive count is appended, so count 3 shows the name followed by " (3)". Zero
                // or less shows the name alone.
                val text = if (count > 0) "$name ($count)" else name
                Text(text)
            }
        }
    }
}
