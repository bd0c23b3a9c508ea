/*
 * Declares the Room database of six tables at schema version 4 and builds it over tornerio.db with
 * migrations that carry older files forward one version at a time. Room chains them, so a
 * version-1 file runs 1→2, 2→3 and 3→4 in order when the database is first opened.
 */
package pl.tornerio.app.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [
        ResultEntity::class,
        TaskEntity::class,
        ActivityEntity::class,
        EventEntity::class,
        ConfigEntity::class,
        BackupLogEntity::class,
    ],
    version = 4,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun results(): ResultDao
    abstract fun tasks(): TaskDao
    abstract fun activities(): ActivityDao
    abstract fun events(): EventDao
    abstract fun config(): ConfigDao
    abstract fun backupLog(): BackupLogDao

    companion object {
        /**
         * Every call returns a new instance over the same tornerio.db file.
         */
        fun create(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "tornerio.db")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                .build()

        /** v1→v2: zadania dostają `doneAt` (data wykonania), a aktywności pole tętna `hr`. */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // ADD COLUMN leaves the new column NULL in existing rows, so older tasks have no
                // doneAt and older activities no hr; the nullable hr in ActivityEntity matches
                // this.
                db.execSQL("ALTER TABLE tasks ADD COLUMN doneAt TEXT")
                db.execSQL("ALTER TABLE activities ADD COLUMN hr INTEGER")
            }
        }

        /** v2→v3: wynik zachowuje oryginalną wartość i jednostkę (origValue/origUnit).
         * Wiersze sprzed migracji: NULL. */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE results ADD COLUMN origValue REAL")
                db.execSQL("ALTER TABLE results ADD COLUMN origUnit TEXT")
            }
        }

        /** v3→v4: dziennik operacji kopii zapasowej (backup_log). Nowa tabela, stare dane nietknięte. */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // After migrating, Room checks each table against its entity, so this column list,
                // its types and its NOT NULL flags must match the backup_log entity exactly or
                // opening the database fails.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `backup_log` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`at` TEXT NOT NULL, `op` TEXT NOT NULL, `status` TEXT NOT NULL, " +
                        "`what` TEXT NOT NULL, `format` TEXT, `fileName` TEXT, " +
                        "`sizeBytes` INTEGER, `processed` INTEGER, `skipped` INTEGER, " +
                        "`rejected` INTEGER, `durationMs` INTEGER, `error` TEXT, " +
                        "`full` INTEGER NOT NULL)"
                )
            }
        }
    }
}
