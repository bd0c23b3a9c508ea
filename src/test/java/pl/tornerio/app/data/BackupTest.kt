/*
 * Checks backup round trips against the real App database under Robolectric: a JSON export
 * restored into an emptied database, a restore point that undoes a restore, password encryption of
 * an export, rejection of foreign text, and CSV import of lab results with unit conversion. The
 * tests fill the same rows through fill and compare whole Parsed snapshots, so any field lost
 * between export and restore fails an equality check.
 */
package pl.tornerio.app.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.tornerio.app.App
import pl.tornerio.app.data.db.ActivityEntity
import pl.tornerio.app.data.db.ConfigEntity
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.db.TaskEntity

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val db get() = app.database
    private val catalog get() = app.repository.catalog

    /**
     * Carries a comparator, a non-default src and a unit with a comma and a superscript, so each
     * round trip must keep all three.
     */
    private val egfr = ResultEntity("2024-03-05_egfr", "2024-03-05", "egfr", "eGFR", 95.5, "ml/min/1,73m²", ">", "reczne")

    private suspend fun fill() {
        db.results().upsert(listOf(egfr))
        db.events().upsert(listOf(EventEntity("e1", "2024-04-01", "10:00", title = "Kardiolog", planned = true)))
        db.tasks().upsert(listOf(TaskEntity("t1", "Skierowanie", due = "2024-05-01")))
        db.activities().upsert(listOf(ActivityEntity("a1", "2024-03-06", type = "bieg", km = 5.2)))
        db.config().put(ConfigEntity("settings", """{"name":"Ala"}"""))
        db.config().put(ConfigEntity("dental", """{"care":["nić"]}"""))
    }

    /**
     * Export, then parse again; exported is cleared so comparisons ignore that field and look only
     * at the content.
     */
    private suspend fun snapshot() = Backup.parse(Backup.export(db))!!.copy(exported = null)

    @Test
    fun exportRestoredIntoEmptiedDatabaseGivesEverythingBack() = runBlocking {
        fill()
        val saved = snapshot()
        // An empty Parsed with replace clears the stored records; the config rows are then deleted
        // one by one, so the snapshot is fully empty before the restore.
        Backup.apply(db, Backup.Parsed(), replace = true, resetPreferences = false, extensions = false)
        db.config().all().forEach { db.config().delete(it.key) }
        assertEquals(Backup.Parsed(), snapshot())
        // With resetPreferences true and extensions left at its default, the saved config rows
        // come back too, which the equality on the next line checks.
        Backup.apply(db, saved, replace = true, resetPreferences = true)
        assertEquals(saved, snapshot())
    }

    @Test
    fun restorePointUndoesRestore() = runBlocking {
        fill()
        val before = snapshot()
        val other = egfr.copy(id = "2025-01-01_egfr", date = "2025-01-01")
        // restoreSafely replaces the results with the one other row; the test takes the first
        // entry of Files.list as the restore point this call made, and undo must bring back the
        // whole filled state.
        Files.restoreSafely(app, db, Backup.Parsed(results = listOf(other)), replace = true, extensions = true)
        assertEquals(listOf(other), db.results().all())
        assertTrue(Files.undo(db, Files.list(app).first()))
        assertEquals(before, snapshot())
    }

    @Test
    fun encryptedExportNeedsItsPassword() = runBlocking {
        fill()
        val json = Backup.export(db)
        val enc = BackupCrypto.encrypt(json, "tajne hasło".toCharArray())
        assertTrue(BackupCrypto.isEncrypted(enc))
        assertEquals(json, BackupCrypto.decrypt(enc, "tajne hasło".toCharArray()))
        assertThrows(BackupCrypto.WrongPassword::class.java) { BackupCrypto.decrypt(enc, "inne".toCharArray()) }
        // runBlocking returns its last expression and assertThrows returns the exception, so Unit
        // makes the test method void, as JUnit 4 requires.
        Unit
    }

    @Test
    fun foreignFileIsNoBackup() {
        // parse gives null both for JSON without backup content and for a CSV header.
        assertNull(Backup.parse("""{"foo":1}"""))
        assertNull(Backup.parse("Year,Month,Day"))
    }

    @Test
    fun csvAnswerSplitsKnownUnknownAndBroken() {
        val csv = """
            ```csv
            Year,Month,Day,Item Name,Item Abbr,Value,Unit
            2026,4,2,Magnez,Mg,0.74,mmol/l
            2026,4,2,Hb,,"13,9",g/dl
            2026,4,2,Lipoproteina (a),,<30,mg/dl
            2026,13,2,Potas,potas,4.1,mmol/l
            2026,4,2,Sód,,brak,mmol/l
            ```
        """.trimIndent()
        // Of the five rows, Mg resolves to magnez, Hb with no abbreviation to hgb with "13,9" read
        // as 13.9, and <30 keeps < in cmp; month 13 and the value brak are the 2 bad rows, while
        // the fence and header lines count as neither. Lipoproteina (a) is both kept and listed in
        // unknown.
        val r = Backup.parseCsv(csv, catalog, setOf())
        assertEquals(listOf("magnez", "hgb", "lipoproteina_a"), r.results.map { it.key })
        // The id is the ISO date joined to the key by an underscore.
        assertEquals("2026-04-02_hgb", r.results[1].id)
        assertEquals(13.9, r.results[1].value, 0.0)
        assertEquals("<", r.results[2].cmp)
        assertEquals(2, r.bad)
        assertEquals(listOf("Lipoproteina (a)"), r.unknown)
    }

    @Test
    fun otherUnitIsConvertedAndKept() {
        // 5 mmol/l is stored as 90.08 mg/dl, a factor of 18.016, while origValue and origUnit keep
        // the value as typed.
        val r = Backup.parseCsv("2026,4,2,Glukoza,glukoza,5,mmol/l", catalog, setOf()).results.single()
        assertEquals(90.08, r.value, 1e-9)
        assertEquals("mg/dl", r.unit)
        assertEquals(5.0, r.origValue!!, 0.0)
        assertEquals("mmol/l", r.origUnit)
    }

    @Test
    fun exportedCsvImportsBackTheSameValues() = runBlocking {
        fill()
        // A name with a comma and quotes exercises CSV quoting; with lpa in the third argument,
        // every row must come back equal except src, which the import sets to csv.
        db.results().upsert(listOf(ResultEntity("2024-03-05_lpa", "2024-03-05", "lpa", "Lp(a), \"nowe\"", 30.0, "mg/dl")))
        val stored = db.results().all()
        val back = Backup.parseCsv(Backup.resultsCsv(stored), catalog, setOf("lpa")).results
        assertEquals(stored.map { it.copy(src = "csv") }, back)
    }
}
