/*
 * Builds the lazy list for one parameter's detail screen by appending items in a fixed order: a
 * summary card, history-based cards, upcoming markers, choice chips, an optional note, a second
 * chip row, an add row, and then one row per history point. Sections that depend on history or
 * markers are left out when those lists are empty, so an empty history yields only the items that
 * are always present. The MutableState holders are handed to the item lambdas and are not read
 * here.
 */
package pl.tornerio.app.ui.results

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import pl.tornerio.app.data.BackupLambda
import pl.tornerio.app.domain.EffParam
import pl.tornerio.app.domain.ParamRegistry
import pl.tornerio.app.domain.Point
import pl.tornerio.app.ui.common.ChoiceChipsLambda
import pl.tornerio.app.ui.dental.ItemsContentTypeLambda
import pl.tornerio.app.ui.dental.ItemsKeyLambda
import pl.tornerio.app.ui.main.NextCardLambda
import pl.tornerio.app.ui.settings.NotifyCardLambda
import pl.tornerio.app.ui.tasks.TaskRowLambda
import pl.tornerio.app.ui.vision.ExamRowLambda

/**
 * Content of the param detail list: summary cards, then the history newest first.
 */
class ParamDetailScreenContentLambda(
    val showChoice: MutableState<*>,
    val editing: MutableState<*>,
    val showEvidence: MutableState<*>,
    val paramName: String,
    val history: List<Point>,
    val tasks: List<*>,
    val regimens: List<*>,
    val onAdd: Function0<*>,
    val onChoice: Function1<*, *>,
    val param: EffParam,
    val registry: ParamRegistry,
    val latest: Point,
) : Function1<LazyListIntervalContent, Unit> {

    override fun invoke(content: LazyListIntervalContent) {
        // The summary card is always first, even when there is no history.
        content.item(content = ComposableLambdaImpl(913723178, NotifyCardLambda(registry, param, latest, paramName, 5), true))
        // These two history cards share the same condition but are separate items, so each gets
        // its own slot in the list.
        if (!history.isEmpty()) {
            content.item(content = ComposableLambdaImpl(959113583, ExamRowLambda(param, 3, history), true))
        }
        if (!history.isEmpty()) {
            content.item(content = ComposableLambdaImpl(1612976408, TaskRowLambda(history, param, tasks, regimens, registry, paramName, 3), true))
        }
        // markersFor is queried every time the list content is built. An empty result drops that
        // card.
        val futureDoses = registry.markersFor(paramName)
        if (!futureDoses.isEmpty()) {
            content.item(content = ComposableLambdaImpl(-1628954121, NextCardLambda(3, futureDoses), true))
        }
        content.item(content = ComposableLambdaImpl(942470163, ChoiceChipsLambda(registry, param, showChoice, 5), true))
        val note = param.note
        // A note that is null, empty or only whitespace, such as " ", adds no item.
        if (note != null && !note.isBlank()) {
            content.item(content = ComposableLambdaImpl(-575917354, ParamNoteLambda(param, 0), true))
        }
        content.item(content = ComposableLambdaImpl(1995506930, ChoiceChipsLambda(paramName, registry, onChoice, 6), true))
        content.item(content = ComposableLambdaImpl(-1246423599, ExamRowLambda(onAdd, 4, showChoice), true))
        // The header appears only above history rows. With no history there are no rows for it to
        // label.
        if (!history.isEmpty()) {
            content.item(content = ComposableSingletonsParamDetailScreen.historyHeader)
        }
        // History is reversed so the newest point is on top: points A, B, C stored oldest first
        // appear as C, B, A.
        val reversedHistory = history.reversed()
        // The same reversed list feeds the keys, the content types and the row lambda, so index i
        // means the same point in all three.
        content.items(
            reversedHistory.size,
            ItemsKeyLambda(BackupLambda(26), reversedHistory, 9),
            ItemsContentTypeLambda(6, reversedHistory),
            ComposableLambdaImpl(-632812321, ParamItemLambda(reversedHistory, registry, paramName, param, editing, showEvidence), true),
        )
    }
}
