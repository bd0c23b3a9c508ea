/*
 * Keeps whole-database snapshot strings as files named pp-<ms>.json in the app's files directory
 * and restores the newest one on request. create writes a point and prunes old ones. Both the
 * pruning and undo rely on list, which rebuilds each point's time from its file name and sorts
 * newest first, so the name, not the file's modification time, decides order.
 */
package pl.tornerio.app.data

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileFilter

/**
 * Punkty przywracania: migawka całej bazy zapisana w pliku, którą można cofnąć jednym ruchem.
 * Trzymamy ostatnie 3 (najstarsze usuwamy).
 */
object RestorePoint {

    data class Point(
        val file: File,        // punkty-przywracania/pp-<ms>.json
        val createdAt: Long,
    )

    suspend fun create(ctx: Context, snap: String, now: Long = System.currentTimeMillis()): Point =
        withContext(Dispatchers.IO) {
            val dir = File(ctx.filesDir, "punkty-przywracania").apply { mkdirs() }
            val pointFile = File(dir, "pp-$now.json")
            // Zapis atomowy: zapiszemy do tmp, zweryfikujemy re-odczytem, dopiero potem rename.
            val tmp = File(dir, "pp-$now.tmp")
            /**
             * The .tmp extension keeps a half-written file out of list, whose filter accepts only
             * names ending in .json.
             */
            tmp.writeText(snap)
            if (tmp.readText() != snap) throw IllegalStateException("Punkt przywracania zapisał się niepoprawnie")
            if (!tmp.renameTo(pointFile)) throw IllegalStateException("Nie zapisano punktu przywracania")
            // Rotacja: tylko 3 najnowsze.
            val all = list(ctx)
            /**
             * Because list sorts newest first, drop(3) keeps the three newest, including the one
             * just written, and deletes the rest; with points at 100, 200, 300 and 400 ms only
             * pp-100.json goes.
             */
            for (x in all.drop(3)) x.file.delete()
            Point(pointFile, now)
        }

    /** Wylista istniejące punkty (najnowsze pierwsze). */
    fun list(ctx: Context): List<Point> {
        val dir = File(ctx.filesDir, "punkty-przywracania")
        if (!dir.exists()) return emptyList()
        return dir.listFiles(JsonFileFilter())
            ?.mapNotNull { it.parseRestorePoint() }
            ?.sortedByDescending { it.createdAt }
            ?: emptyList()
    }

    /**
     * Przywraca najnowszy punkt przez [apply], a potem go usuwa.
     * Zwraca false, gdy nie ma czego cofnąć.
     */
    suspend fun undo(ctx: Context, apply: suspend (String) -> Unit): Boolean {
        val f = list(ctx).firstOrNull()?.file ?: return false
        val text = withContext(Dispatchers.IO) {
            f.takeIf { it.exists() }?.readText()
        } ?: return false
        // If apply throws, the delete below is never reached and the point stays on disk for
        // another attempt.
        apply(text)
        return withContext(Dispatchers.IO) { f.delete() }
    }
}

private class JsonFileFilter : FileFilter {
    override fun accept(pathname: File): Boolean = pathname.name.endsWith(".json")
}

/** Parsuje nazwę pliku `pp-<ms>.json` na `RestorePoint.Point`. Zwraca null dla nieprawidłowych nazw. */
private fun File.parseRestorePoint(): RestorePoint.Point? {
    // A name like pp-1700.json yields 1700, while a name such as notes.json leaves "notes", which
    // fails toLongOrNull and is skipped.
    val ms = name.removePrefix("pp-").removeSuffix(".json").toLongOrNull() ?: return null
    return RestorePoint.Point(this, ms)
}
