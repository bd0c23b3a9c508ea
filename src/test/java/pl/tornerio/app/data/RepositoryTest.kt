/*
 * Checks Repository against the real App database: settings written through updateSettings are
 * read back from the settings flow, a result replaced under a new id leaves only the new row, a
 * config row with broken JSON is kept aside while settings fall back to SETTINGS_RECOVERY, and a
 * database file at version 1 is opened through migration.
 */
package pl.tornerio.app.data

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.tornerio.app.App
import pl.tornerio.app.data.db.ConfigEntity
import pl.tornerio.app.data.db.ResultEntity
import pl.tornerio.app.data.model.LockCfg

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun settingsWrittenAreReadBack() = runBlocking {
        // updateSettings takes a transform of the current settings; the first value of the
        // settings flow must already show both changes.
        app.repository.updateSettings { it.copy(name = "Ala", lock = LockCfg("bio", 1)) }
        val s = app.repository.settings.first()
        assertEquals("Ala", s.name)
        assertEquals("bio", s.lock?.mode)
    }

    @Test
    fun replacedResultMovesToItsNewId() = runBlocking {
        val old = ResultEntity("2024-01-01_alt", "2024-01-01", "alt", "ALT", 30.0, "U/l")
        app.repository.replaceResults(listOf(old), null)
        val moved = old.copy(id = "2024-02-01_alt", date = "2024-02-01", value = 41.0)
        // With old as the second argument the row under old's id goes away, so the flow holds only
        // moved, not both ids.
        app.repository.replaceResults(listOf(moved), old)
        assertEquals(listOf(moved), app.repository.results.first())
    }

    @Test
    fun damagedConfigRowIsKeptAndSettingsRecover() = runBlocking {
        val db = app.database
        // Broken JSON under the settings key: the settings flow must yield SETTINGS_RECOVERY
        // instead of failing.
        db.config().put(ConfigEntity("settings", "{niepoprawny"))
        assertEquals(Repository.SETTINGS_RECOVERY, app.repository.settings.first())
        // The first write after the damage keeps the broken text under settings.uszkodzone, where
        // damagedKeys finds it; lock mode bio is expected after this write although the transform
        // only changes the name.
        app.repository.updateSettings { it.copy(name = "Ola") }
        assertEquals("{niepoprawny", db.config().get("settings.uszkodzone"))
        assertEquals(listOf("settings.uszkodzone"), app.repository.damagedKeys())
        assertEquals("bio", app.repository.settings.first().lock?.mode)
    }

    @Test
    fun versionOneFileIsMigrated() = runBlocking {
        // Writes a raw version 1 file at the path of tornerio.db, with the old tables and one task
        // row, so the App's database has to open it through migration.
        val file = app.getDatabasePath("tornerio.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE results (id TEXT NOT NULL, date TEXT NOT NULL, key TEXT NOT NULL, name TEXT NOT NULL, value REAL NOT NULL, unit TEXT NOT NULL, cmp TEXT, src TEXT, PRIMARY KEY(id))")
            db.execSQL("CREATE TABLE events (id TEXT NOT NULL, date TEXT NOT NULL, time TEXT, kind TEXT NOT NULL, title TEXT NOT NULL, note TEXT, topic TEXT, dental TEXT, planned INTEGER NOT NULL, questionsJson TEXT NOT NULL, PRIMARY KEY(id))")
            db.execSQL("CREATE TABLE tasks (id TEXT NOT NULL, text TEXT NOT NULL, done INTEGER NOT NULL, due TEXT, created TEXT, sortOrder INTEGER NOT NULL, PRIMARY KEY(id))")
            db.execSQL("CREATE TABLE activities (id TEXT NOT NULL, date TEXT NOT NULL, time TEXT, type TEXT NOT NULL, duration TEXT, km REAL, note TEXT, PRIMARY KEY(id))")
            db.execSQL("CREATE TABLE config (key TEXT NOT NULL, json TEXT NOT NULL, PRIMARY KEY(key))")
            // done is 1 here, yet doneAt is asserted null after migration: no completion time is
            // filled in.
            db.execSQL("INSERT INTO tasks VALUES ('t1', 'Skierowanie', 1, NULL, '2023-05-01', 1000)")
            db.version = 1
        }
        val task = app.database.tasks().all().single()
        assertEquals("Skierowanie", task.text)
        assertNull(task.doneAt)
        // backupLog, missing from the version 1 tables, must exist and be empty.
        assertEquals(emptyList<Any>(), app.database.backupLog().all())
    }
}
