/*
 * Holds shared composable lambdas as fixed object fields for the date field and the time field:
 * a calendar icon, a clear-time icon, dialog button labels and an empty-time placeholder (the
 * wheel dialog's "Gotowe"/"Anuluj" labels are in Wheel.kt). Each field is created once and
 * reused by every caller.
 */
package pl.tornerio.app.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import pl.tornerio.app.ui.icons.Lucide

// Współdzielone lambdy komponowalne pól daty i godziny.
internal object `ComposableSingletons$DateFieldKt` {
    val `lambda-1`: @Composable () -> Unit = {
        Icon(imageVector = Lucide.CalendarDays, contentDescription = null)
    }

    /**
     * The RowScope receiver lets these labels fill content slots that expect row content.
     */
    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text("OK")
    }

    val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text("Anuluj")
    }
}

internal object `ComposableSingletons$TimeFieldKt` {
    val `lambda-1`: @Composable () -> Unit = {
        Text("brak")
    }

    /**
     * Unlike the calendar icon, this icon has a content description, so it is announced on its
     * own.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Icon(imageVector = Lucide.X, contentDescription = "Usuń godzinę")
    }

    val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text("OK")
    }

    val `lambda-4`: @Composable RowScope.() -> Unit = {
        Text("Anuluj")
    }
}
