/*
 * The app's icon set: Lucide icons from com.composables:icons-lucide, under the names the screens
 * use, both PascalCase (Lucide.Settings) and camelCase (Lucide.layoutGrid). Lucide has no tooth,
 * so tooth is a plain placeholder: one solid circle. camelCase names whose getter would clash
 * with the PascalCase one on the JVM get their own JVM name.
 */
package pl.tornerio.app.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.Lucide as L
import com.composables.icons.lucide.*

object Lucide {
    val ArrowLeft get() = L.ArrowLeft
    val ArrowUpDown get() = L.ArrowUpDown
    val Ban get() = L.Ban
    val Bell get() = L.Bell
    val CalendarDays get() = L.CalendarDays
    val Check get() = L.Check
    val ChevronDown get() = L.ChevronDown
    val ChevronLeft get() = L.ChevronLeft
    val ChevronRight get() = L.ChevronRight
    val CircleAlert get() = L.CircleAlert
    val CircleCheck get() = L.CircleCheck
    val Clock get() = L.Clock
    val Database get() = L.Database
    val Download get() = L.Download
    val Ellipsis get() = L.Ellipsis
    val EllipsisVertical get() = L.EllipsisVertical
    val Fingerprint get() = L.Fingerprint
    val Gauge get() = L.Gauge
    val History get() = L.History
    val IdCard get() = L.IdCard
    val Info get() = L.Info
    val Keyboard get() = L.Keyboard
    val LayoutGrid get() = L.LayoutGrid
    val Lock get() = L.Lock
    val Palette get() = L.Palette
    val Pencil get() = L.Pencil
    val Plus get() = L.Plus
    val RotateCcw get() = L.RotateCcw
    val Search get() = L.Search
    val Settings get() = L.Settings
    val Shield get() = L.Shield
    val ShieldAlert get() = L.ShieldAlert
    val ShieldCheck get() = L.ShieldCheck
    val SlidersHorizontal get() = L.SlidersHorizontal
    val Star get() = L.Star
    val Tag get() = L.Tag
    val Trash get() = L.Trash
    val Upload get() = L.Upload
    val User get() = L.User
    val X get() = L.X

    val back get() = L.ArrowLeft
    val bookOpen get() = L.BookOpen
    @get:JvmName("calendarDaysIcon") val calendarDays get() = L.CalendarDays
    @get:JvmName("circleAlertIcon") val circleAlert get() = L.CircleAlert
    @get:JvmName("circleCheckIcon") val circleCheck get() = L.CircleCheck
    val circleMinus get() = L.CircleMinus
    val copy get() = L.Copy
    val dna get() = L.Dna
    val eye get() = L.Eye
    val flaskConical get() = L.FlaskConical
    val footprints get() = L.Footprints
    val gripVertical get() = L.GripVertical
    @get:JvmName("layoutGridIcon") val layoutGrid get() = L.LayoutGrid
    val leaf get() = L.Leaf
    val listChecks get() = L.ListChecks
    val pill get() = L.Pill
    val triangleAlert get() = L.TriangleAlert

    val tooth: ImageVector by lazy {
        ImageVector.Builder("Tooth", 24.dp, 24.dp, 24f, 24f).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(12f, 4f)
                arcToRelative(8f, 8f, 0f, true, true, 0f, 16f)
                arcToRelative(8f, 8f, 0f, true, true, 0f, -16f)
                close()
            }
        }.build()
    }
}
