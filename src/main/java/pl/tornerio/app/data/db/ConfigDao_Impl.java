/*
 * Keeps one JSON string per string key in the config table and reads it back by key, all at once,
 * or as a Flow. put inserts and falls back to an update inside one transaction; delete reuses one
 * shared statement. get and observe run the same single-key query: get runs it once and releases
 * it, while observe keeps it bound for the Flow's lifetime.
 */
package pl.tornerio.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.tracing.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.HexFormatKt;

import kotlinx.coroutines.flow.Flow;

import okio.Okio;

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
                supportSQLiteStatement.bindString(configEntity.getKey(), 1);
                supportSQLiteStatement.bindString(configEntity.getJson(), 2);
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
                supportSQLiteStatement.bindString(configEntity.getKey(), 1);
                supportSQLiteStatement.bindString(configEntity.getJson(), 2);
                // The key is bound to both position 1 and position 3, so the key is rewritten to
                // itself and only json changes. Example: a second put of key "theme" becomes
                // UPDATE config SET key='theme', json=? WHERE key='theme'.
                supportSQLiteStatement.bindString(configEntity.getKey(), 3);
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
    public Object all(Continuation continuation) {
        // There is no ORDER BY, so the list comes back in whatever order the database returns the
        // rows.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM config", 0);
        return Trace.execute(this.__db, new CancellationSignal(), new Callable<List<ConfigEntity>>() {
            @Override
            public List<ConfigEntity> call() {
                Cursor query = HexFormatKt.query(ConfigDao_Impl.this.__db, acquire);
                try {
                    int columnIndexOrThrow = Okio.getColumnIndexOrThrow(query, "key");
                    int columnIndexOrThrow2 = Okio.getColumnIndexOrThrow(query, "json");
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
    public Object delete(final String str, Continuation continuation) {
        return Trace.execute(this.__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement acquire = ConfigDao_Impl.this.__preparedStmtOfDelete.acquire();
                acquire.bindString(str, 1);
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
    public Object get(String str, Continuation continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT json FROM config WHERE `key` = ?", 1);
        // The key is bound before the Callable is created, so the query is complete when
        // Trace.execute runs it.
        acquire.bindString(str, 1);
        return Trace.execute(this.__db, new CancellationSignal(), new Callable<String>() {
            @Override
            public String call() {
                Cursor query = HexFormatKt.query(ConfigDao_Impl.this.__db, acquire);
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
    public Flow observe(String str) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT json FROM config WHERE `key` = ?", 1);
        acquire.bindString(str, 1);
        // Runs the same single-key query as get, but the query is not released after each run,
        // because the Flow can run it again.
        return Trace.createFlow(this.__db, new String[]{"config"}, new Callable<String>() {
            @Override
            public String call() {
                Cursor query = HexFormatKt.query(ConfigDao_Impl.this.__db, acquire);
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
    public Object put(final ConfigEntity configEntity, Continuation continuation) {
        return Trace.execute(this.__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // One transaction covers both the insert and the fallback update, so an error in
                // either leaves nothing written.
                ConfigDao_Impl.this.__db.beginTransaction();
                try {
                    EntityUpsertionAdapter adapter = ConfigDao_Impl.this.__upsertionAdapterOfConfigEntity;
                    // Insert first; on a uniqueness conflict fall back to an update.
                    try {
                        adapter.insertionAdapter.insert(configEntity);
                    } catch (SQLiteConstraintException e) {
                        // The update is attempted only after checkUniquenessException returns
                        // normally for the caught exception.
                        EntityUpsertionAdapter.checkUniquenessException(e);
                        adapter.updateAdapter.handle(configEntity);
                    }
                    ConfigDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ConfigDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
