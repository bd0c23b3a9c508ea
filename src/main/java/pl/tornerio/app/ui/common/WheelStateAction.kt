/*
 * Runs one of a fixed set of no-argument actions on a single mutable state, and classId picks the
 * branch. A given instance always runs the same branch because classId never changes. Depending on
 * the branch, it hands the state and a route string to Room.`_access$AppRoot$push`, sets or clears
 * a boolean flag, flips it, steps a month string back or forward, or resets the state to an empty
 * string or null.
 */
package pl.tornerio.app.ui.common

import androidx.compose.runtime.MutableState
import androidx.room.Room
import java.time.YearMonth

// Zero-argument actions on a single state, chosen by classId: route pushes, flag sets and toggles,
// month stepping and resets.
class WheelStateAction(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : () -> Unit {
    /**
     * Each call reads the current state only in the month and toggle branches; all others
     * overwrite it without reading.
     */
    override fun invoke() {
        when (classId) {
            0 -> state.value = true
            1 -> Room.`_access$AppRoot$push`(state, "ai-import")
            2 -> Room.`_access$AppRoot$push`(state, "settings")
            3 -> Room.`_access$AppRoot$push`(state, "add")
            4 -> Room.`_access$AppRoot$push`(state, "csv-import")
            5 -> Room.`_access$AppRoot$push`(state, "settings/data/eksport")
            6 -> Room.`_access$AppRoot$push`(state, "settings/data")
            7 -> Room.`_access$AppRoot$push`(state, "settings/profile")
            8 -> state.value = true
            9 -> state.value = false
            10 -> state.value = true
            11 -> state.value = false
            12 -> state.value = true
            13 -> state.value = false
            // The state must hold text that YearMonth.parse accepts, in uuuu-MM form; stepping
            // back from January gives December of the previous year, and the result is written
            // back as text in the same form.
            14 -> state.value = YearMonth.parse(state.value as String?).minusMonths(1L).toString()
            15 -> state.value = YearMonth.parse(state.value as String?).plusMonths(1L).toString()
            16 -> state.value = ""
            17 -> state.value = false
            18 -> state.value = true
            19 -> state.value = false
            20 -> state.value = false
            21 -> state.value = false
            22 -> state.value = false
            // The state must already hold a Boolean, since a null fails the cast.
            23 -> state.value = !(state.value as Boolean)
            24 -> state.value = false
            25 -> state.value = false
            26 -> state.value = null
            27 -> state.value = false
            28 -> state.value = false
            else -> state.value = false
        }
    }
}
