/*
 * Keeps one JSON string per string key in the config table and reads it back by key, all at once,
 * or as a Flow. put inserts and falls back to an update inside one transaction; delete reuses one
 * shared statement. get and observe run the same single-key query: get runs it once and releases
 * it, while observe keeps it bound for the Flow's lifetime.
 */
package pl.tornerio.app.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

public final class ConfigDao_Impl implements ConfigDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    /**
     * Pairs the insert adapter with the update adapter; put tries the first and falls back to the
     * second.
     */
    private final EntityUpsertionAdapter __upsertionAdapterOfConfigEntity;

    public ConfigDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM config WHERE `key` = ?";
            }
        };
        this.__upsertionAdapterOfConfigEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
                // Bridges the untyped bind to the typed overload; passing any other type fails
                // with ClassCastException.
                bind(supportSQLiteStatement, (ConfigEntity) entity);
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, ConfigEntity configEntity) {
                supportSQLiteStatement.bindString(1, configEntity.getKey());
                supportSQLiteStatement.bindString(2, configEntity.getJson());
            }

            @Override
            public String createQuery() {
                // A plain INSERT with no conflict clause, so a clash on an existing key raises
                // SQLiteConstraintException, which put catches.
                return "INSERT INTO `config` (`key`,`json`) VALUES (?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (ConfigEntity) entity);
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, ConfigEntity configEntity) {
                supportSQLiteStatement.bindString(1, configEntity.getKey());
                supportSQLiteStatement.bindString(2, configEntity.getJson());
                // The key is bound to both position 1 and position 3, so the key is rewritten to
                // itself and only json changes. Example: a second put of key "theme" becomes
                // UPDATE config SET key='theme', json=? WHERE key='theme'.
                supportSQLiteStatement.bindString(3, configEntity.getKey());
            }

            @Override
            public String createQuery() {
                return "UPDATE `config` SET `key` = ?,`json` = ? WHERE `key` = ?";
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object all(Continuation<? super List<ConfigEntity>> continuation) {
        // There is no ORDER BY, so the list comes back in whatever order the database returns the
        // rows.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM config", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<ConfigEntity>>() {
            @Override
            public List<ConfigEntity> call() {
                Cursor query = DBUtil.query(ConfigDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "key");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "json");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new ConfigEntity(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final String str, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement acquire = ConfigDao_Impl.this.__preparedStmtOfDelete.acquire();
                acquire.bindString(1, str);
                try {
                    ConfigDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        ConfigDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ConfigDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    ConfigDao_Impl.this.__preparedStmtOfDelete.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object get(String str, Continuation<? super String> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT json FROM config WHERE `key` = ?", 1);
        // The key is bound before the Callable is created, so the query is complete when
        // CoroutinesRoom.execute runs it.
        acquire.bindString(1, str);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<String>() {
            @Override
            public String call() {
                Cursor query = DBUtil.query(ConfigDao_Impl.this.__db, acquire, false, null);
                try {
                    // Returns null when no row matches, because moveToFirst is false, or when the
                    // stored json is NULL. Only the first row is read.
                    return (query.moveToFirst() && !query.isNull(0)) ? query.getString(0) : null;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<String> observe(String str) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT json FROM config WHERE `key` = ?", 1);
        acquire.bindString(1, str);
        // Runs the same single-key query as get, but the query is not released after each run,
        // because the Flow can run it again.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"config"}, new Callable<String>() {
            @Override
            public String call() {
                Cursor query = DBUtil.query(ConfigDao_Impl.this.__db, acquire, false, null);
                try {
                    return (query.moveToFirst() && !query.isNull(0)) ? query.getString(0) : null;
                } finally {
                    query.close();
                }
            }

            // The query stays bound for the lifetime of the flow and is released with it.
            protected void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public Object put(final ConfigEntity configEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // One transaction covers both the insert and the fallback update, so an error in
                // either leaves nothing written.
                ConfigDao_Impl.this.__db.beginTransaction();
                try {
                    // Insert first; on a uniqueness conflict upsert falls back to an update.
                    ConfigDao_Impl.this.__upsertionAdapterOfConfigEntity.upsert(configEntity);
                    ConfigDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ConfigDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
