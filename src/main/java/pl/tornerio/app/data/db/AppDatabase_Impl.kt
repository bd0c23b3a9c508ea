/*
 * Sets up and opens the SQLite database behind AppDatabase through Room: it creates the six tables
 * on a fresh install, checks that an existing file still has exactly the expected columns, and
 * hands out one lazily built DAO per table. Room drives the flow. createOpenHelper wraps a
 * RoomOpenHelper delegate whose callbacks run in the order create or migrate, then validate, then
 * open, and onOpen stores the open database and starts change tracking. The DAOs share this
 * instance, and with it the invalidation tracker and transaction methods that clearAllTables also
 * uses.
 */
package pl.tornerio.app.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "CanBeVal", "RemoveRedundantQualifierName", "RedundantVisibilityModifier", "CanConvertToMultiDollarString", "ConvertSecondaryConstructorToPrimary")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO field holds a Kotlin lazy, so its implementation is built on first use and then
   * reused; the default lazy mode is synchronized, so concurrent first calls still get a single
   * instance.
   */
  private var _resultDao: Lazy<ResultDao>

  private var _eventDao: Lazy<EventDao>

  private var _taskDao: Lazy<TaskDao>

  private var _activityDao: Lazy<ActivityDao>

  private var _configDao: Lazy<ConfigDao>

  private var _backupLogDao: Lazy<BackupLogDao>

  /**
   * The DAOs take this database rather than a connection, so building them here opens nothing; the
   * database is touched only when a DAO method runs.
   */
  init {
    this._resultDao = lazy {
      ResultDao_Impl(this)
    }
    this._eventDao = lazy {
      EventDao_Impl(this)
    }
    this._taskDao = lazy {
      TaskDao_Impl(this)
    }
    this._activityDao = lazy {
      ActivityDao_Impl(this)
    }
    this._configDao = lazy {
      ConfigDao_Impl(this)
    }
    this._backupLogDao = lazy {
      BackupLogDao_Impl(this)
    }
  }

  /**
   * Room calls this once while building the database; it returns the SQLite helper, and the helper
   * calls the delegate below when the file is first opened.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 4 is the schema version. An existing file with a lower stored version goes through
    // migration and then onValidateSchema, and a brand-new file goes through createAllTables. The
    // first hash string passed after the delegate must equal the one written into
    // room_master_table, and the second is a legacy hash that RoomOpenHelper also accepts.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(4) {
      // Runs only for a brand-new file, or after dropAllTables on a destructive migration, so
      // every table uses IF NOT EXISTS and each column must match its entry in onValidateSchema.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `results` (`id` TEXT NOT NULL, `date` TEXT NOT NULL, `key` TEXT NOT NULL, `name` TEXT NOT NULL, `value` REAL NOT NULL, `unit` TEXT NOT NULL, `cmp` TEXT, `src` TEXT, `origValue` REAL, `origUnit` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` TEXT NOT NULL, `date` TEXT NOT NULL, `time` TEXT, `kind` TEXT NOT NULL, `title` TEXT NOT NULL, `note` TEXT, `topic` TEXT, `dental` TEXT, `planned` INTEGER NOT NULL, `questionsJson` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `done` INTEGER NOT NULL, `due` TEXT, `created` TEXT, `sortOrder` INTEGER NOT NULL, `doneAt` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `activities` (`id` TEXT NOT NULL, `date` TEXT NOT NULL, `time` TEXT, `type` TEXT NOT NULL, `duration` TEXT, `km` REAL, `note` TEXT, `hr` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `config` (`key` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`key`))")
        // AUTOINCREMENT makes SQLite hand out increasing ids that are never reused, even after
        // rows are deleted; this is the only table whose key is not supplied by the app.
        db.execSQL("CREATE TABLE IF NOT EXISTS `backup_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `at` TEXT NOT NULL, `op` TEXT NOT NULL, `status` TEXT NOT NULL, `what` TEXT NOT NULL, `format` TEXT, `fileName` TEXT, `sizeBytes` INTEGER, `processed` INTEGER, `skipped` INTEGER, `rejected` INTEGER, `durationMs` INTEGER, `error` TEXT, `full` INTEGER NOT NULL)")
        // room_master_table stores the identity hash under the fixed id 42. INSERT OR REPLACE
        // keeps it at one row, so when the entities change, a reopened file's hash no longer
        // matches and Room will not open it as if unchanged.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f8a46254c09b6ac9af4b982afa4857b7')")
      }

      // Used for destructive migration. It drops only the six entity tables, and createAllTables
      // then rebuilds them and overwrites the master row.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `results`")
        db.execSQL("DROP TABLE IF EXISTS `events`")
        db.execSQL("DROP TABLE IF EXISTS `tasks`")
        db.execSQL("DROP TABLE IF EXISTS `activities`")
        db.execSQL("DROP TABLE IF EXISTS `config`")
        db.execSQL("DROP TABLE IF EXISTS `backup_log`")
        // mCallbacks is read into a local once and checked for null, because a builder with no
        // callbacks leaves it null.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i: Int in 0..<_callbacks.size) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      // Fires after createAllTables on a new file only, so callbacks can seed initial rows into
      // the empty tables.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i: Int in 0..<_callbacks.size) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      // Runs on every open, after any create or migration and after validation has passed.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set first, so the invalidation tracker and user onOpen callbacks already
        // see an open database.
        mDatabase = db
        // Sets up the change tracking that createInvalidationTracker configured, so that writes to
        // the listed tables notify observers.
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i: Int in 0..<_callbacks.size) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      // Runs before migrations are applied, removing FTS sync triggers so that migrations can
      // alter tables freely.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Runs after a migration. For each table it builds the expected TableInfo and compares it
      // with what SQLite reports, returning at the first mismatch, so only one broken table is
      // reported at a time even if several differ.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each Column takes the name, the declared type, a not-null flag, the position in the
        // primary key (0 when the column is not part of it) and the default value; the map size is
        // the column count.
        val _columnsResults: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        // Position 1 marks id as the sole primary-key column, matching PRIMARY KEY(`id`) in
        // createAllTables.
        _columnsResults.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("date", TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("key", TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("value", TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("cmp", TableInfo.Column("cmp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("src", TableInfo.Column("src", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("origValue", TableInfo.Column("origValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("origUnit", TableInfo.Column("origUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysResults: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesResults: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoResults: TableInfo = TableInfo("results", _columnsResults, _foreignKeysResults,
            _indicesResults)
        // read queries SQLite for the table's actual columns, foreign keys and indices. An empty
        // set for either is expected here.
        val _existingResults: TableInfo = read(db, "results")
        // TableInfo equality compares the columns, foreign keys and indices. Example: if a
        // migration left origUnit out of results, the read info has 9 columns against the expected
        // 10, equals is false, and the result below carries both descriptions.
        if (!_infoResults.equals(_existingResults)) {
          // A false result makes Room reject the migration and report this message, which names
          // the table and its entity followed by the expected and the found layouts.
          return RoomOpenHelper.ValidationResult(false, """
              |results(pl.tornerio.app.data.db.ResultEntity).
              | Expected:
              |""".trimMargin() + _infoResults + """
              | Found:
              |""".trimMargin() + _existingResults)
        }
        val _columnsEvents: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        _columnsEvents.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("date", TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("time", TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("note", TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("topic", TableInfo.Column("topic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("dental", TableInfo.Column("dental", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("planned", TableInfo.Column("planned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("questionsJson", TableInfo.Column("questionsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEvents: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesEvents: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoEvents: TableInfo = TableInfo("events", _columnsEvents, _foreignKeysEvents,
            _indicesEvents)
        val _existingEvents: TableInfo = read(db, "events")
        if (!_infoEvents.equals(_existingEvents)) {
          return RoomOpenHelper.ValidationResult(false, """
              |events(pl.tornerio.app.data.db.EventEntity).
              | Expected:
              |""".trimMargin() + _infoEvents + """
              | Found:
              |""".trimMargin() + _existingEvents)
        }
        val _columnsTasks: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsTasks.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTasks.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTasks.put("done", TableInfo.Column("done", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTasks.put("due", TableInfo.Column("due", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTasks.put("created", TableInfo.Column("created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTasks.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTasks.put("doneAt", TableInfo.Column("doneAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTasks: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTasks: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTasks: TableInfo = TableInfo("tasks", _columnsTasks, _foreignKeysTasks, _indicesTasks)
        val _existingTasks: TableInfo = read(db, "tasks")
        if (!_infoTasks.equals(_existingTasks)) {
          return RoomOpenHelper.ValidationResult(false, """
              |tasks(pl.tornerio.app.data.db.TaskEntity).
              | Expected:
              |""".trimMargin() + _infoTasks + """
              | Found:
              |""".trimMargin() + _existingTasks)
        }
        val _columnsActivities: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsActivities.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivities.put("date", TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivities.put("time", TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivities.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivities.put("duration", TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivities.put("km", TableInfo.Column("km", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivities.put("note", TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivities.put("hr", TableInfo.Column("hr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysActivities: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesActivities: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoActivities: TableInfo = TableInfo("activities", _columnsActivities, _foreignKeysActivities,
            _indicesActivities)
        val _existingActivities: TableInfo = read(db, "activities")
        if (!_infoActivities.equals(_existingActivities)) {
          return RoomOpenHelper.ValidationResult(false, """
              |activities(pl.tornerio.app.data.db.ActivityEntity).
              | Expected:
              |""".trimMargin() + _infoActivities + """
              | Found:
              |""".trimMargin() + _existingActivities)
        }
        val _columnsConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsConfig.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfig.put("json", TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfig: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoConfig: TableInfo = TableInfo("config", _columnsConfig, _foreignKeysConfig,
            _indicesConfig)
        val _existingConfig: TableInfo = read(db, "config")
        if (!_infoConfig.equals(_existingConfig)) {
          return RoomOpenHelper.ValidationResult(false, """
              |config(pl.tornerio.app.data.db.ConfigEntity).
              | Expected:
              |""".trimMargin() + _infoConfig + """
              | Found:
              |""".trimMargin() + _existingConfig)
        }
        // Sized 14 for the backup_log columns, the largest table here.
        val _columnsBackupLog: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
        // id is INTEGER here, unlike the TEXT keys of the other tables, because createAllTables
        // declares it as the autoincrement row key.
        _columnsBackupLog.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("at", TableInfo.Column("at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("op", TableInfo.Column("op", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("what", TableInfo.Column("what", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("format", TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("fileName", TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("processed", TableInfo.Column("processed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("skipped", TableInfo.Column("skipped", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("rejected", TableInfo.Column("rejected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("durationMs", TableInfo.Column("durationMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("error", TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBackupLog.put("full", TableInfo.Column("full", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBackupLog: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesBackupLog: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBackupLog: TableInfo = TableInfo("backup_log", _columnsBackupLog,
            _foreignKeysBackupLog, _indicesBackupLog)
        val _existingBackupLog: TableInfo = read(db, "backup_log")
        if (!_infoBackupLog.equals(_existingBackupLog)) {
          return RoomOpenHelper.ValidationResult(false, """
              |backup_log(pl.tornerio.app.data.db.BackupLogEntity).
              | Expected:
              |""".trimMargin() + _infoBackupLog + """
              | Found:
              |""".trimMargin() + _existingBackupLog)
        }
        // Reached only when all six tables match, which lets onOpen proceed.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "f8a46254c09b6ac9af4b982afa4857b7", "001499c728cee9a61641113d44594362")
    // The database name comes from the Room configuration. With a null name, the SQLite helper
    // keeps the database in memory.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory comes from the configuration, so the kind of SQLite helper in use is chosen when
    // the database is built, not here.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Both maps are empty because the schema has no FTS shadow tables and no views. Observers can
   * therefore watch only the six table names listed in the return statement.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "results", "events", "tasks",
        "activities", "config", "backup_log")
  }

  /**
   * Deletes every row but keeps the tables and the schema version. Because sqlite_sequence is not
   * cleared, new backup_log ids continue past the highest id ever used.
   */
  public override fun clearAllTables() {
    // Refuses to run on the main thread, since the deletes and VACUUM below do blocking disk I/O.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All six deletes share one transaction, so either every table is emptied or, if one delete
      // throws, none are.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `results`")
      _db.execSQL("DELETE FROM `events`")
      _db.execSQL("DELETE FROM `tasks`")
      _db.execSQL("DELETE FROM `activities`")
      _db.execSQL("DELETE FROM `config`")
      _db.execSQL("DELETE FROM `backup_log`")
      // Without this mark, endTransaction in the finally block rolls all six deletes back.
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full checkpoint copies the write-ahead log back into the main file so that the following
      // VACUUM can reclaim the freed pages. The cursor is closed at once because only the side
      // effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller has an outer
      // transaction still open; the rows are gone either way.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * No automatic migrations are declared, so an upgrade to version 4 must come from migrations
   * supplied through the configuration or from destructive fallback.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * at build time that each required converter has been supplied.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(ResultDao::class.java, ResultDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EventDao::class.java, EventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TaskDao::class.java, TaskDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ActivityDao::class.java, ActivityDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConfigDao::class.java, ConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BackupLogDao::class.java, BackupLogDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because there are no automatic migrations, so Room needs no spec instances.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Each accessor returns the shared lazy instance, so repeated calls yield the same DAO object
   * for the life of this database.
   */
  public override fun results(): ResultDao = _resultDao.value

  public override fun events(): EventDao = _eventDao.value

  public override fun tasks(): TaskDao = _taskDao.value

  public override fun activities(): ActivityDao = _activityDao.value

  public override fun config(): ConfigDao = _configDao.value

  public override fun backupLog(): BackupLogDao = _backupLogDao.value
}
