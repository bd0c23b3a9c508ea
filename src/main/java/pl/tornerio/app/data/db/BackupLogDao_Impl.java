/*
 * Stores rows in the backup_log table and reads them back, newest first. The constructor builds
 * one insertion adapter and two reusable delete statements, and the suspending methods share them.
 * Each write wraps its statement in a transaction inside a Callable handed to CoroutinesRoom.execute with
 * the caller's continuation. all() runs its query once and releases it. flow() keeps its query
 * bound for as long as the Flow lives. prune() keeps the newest rows using the same ordering the
 * reads use, so the rows listed first are the ones pruning keeps.
 */
package pl.tornerio.app.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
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

public final class BackupLogDao_Impl implements BackupLogDao {
    /**
     * The single database that every statement, query and transaction in this DAO runs against.
     */
    private final RoomDatabase __db;
    /**
     * Writes one BackupLogEntity per call; insert() uses it to get the new row id back.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBackupLogEntity;
    /**
     * Shared statements are acquired per call and released in a finally block, so one instance can
     * be reused across calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final SharedSQLiteStatement __preparedStmtOfPrune;

    /**
     * Builds the insert adapter and both delete statements once per DAO instance, so every later
     * call reuses them.
     */
    public BackupLogDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfBackupLogEntity = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
                // Bridges the untyped bind to the typed overload below; passing anything other
                // than a BackupLogEntity fails with ClassCastException.
                bind(supportSQLiteStatement, (BackupLogEntity) entity);
            }

            // Parameter positions 1 to 14 follow the column list in createQuery. Positions 1 to 5
            // and 14 are always bound. Positions 6 to 13 are bound as NULL whenever the getter
            // returns null.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, BackupLogEntity backupLogEntity) {
                // This id becomes the argument of nullif in the INSERT, so an id of 0 is handled
                // differently from every other value.
                supportSQLiteStatement.bindLong(1, backupLogEntity.getId());
                supportSQLiteStatement.bindString(2, backupLogEntity.getAt());
                supportSQLiteStatement.bindString(3, backupLogEntity.getOp());
                supportSQLiteStatement.bindString(4, backupLogEntity.getStatus());
                supportSQLiteStatement.bindString(5, backupLogEntity.getWhat());
                if (backupLogEntity.getFormat() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, backupLogEntity.getFormat());
                }
                if (backupLogEntity.getFileName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, backupLogEntity.getFileName());
                }
                if (backupLogEntity.getSizeBytes() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    // sizeBytes and durationMs are Long values and are bound as they are; the
                    // Integer counts below are widened with intValue() to a long.
                    supportSQLiteStatement.bindLong(8, backupLogEntity.getSizeBytes().longValue());
                }
                if (backupLogEntity.getProcessed() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, backupLogEntity.getProcessed().intValue());
                }
                if (backupLogEntity.getSkipped() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, backupLogEntity.getSkipped().intValue());
                }
                if (backupLogEntity.getRejected() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, backupLogEntity.getRejected().intValue());
                }
                if (backupLogEntity.getDurationMs() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, backupLogEntity.getDurationMs().longValue());
                }
                if (backupLogEntity.getError() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, backupLogEntity.getError());
                }
                // full is stored as 1 or 0. The read paths turn it back with getInt != 0, so any
                // non-zero stored value reads as true.
                supportSQLiteStatement.bindLong(14, backupLogEntity.getFull() ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which leaves the id to the table's own
                // key assignment; an id of 42 is written as 42. OR ABORT makes a constraint
                // conflict, such as an id that already exists, end the statement with an error
                // rather than replace the row.
                return "INSERT OR ABORT INTO `backup_log` (`id`,`at`,`op`,`status`,`what`,`format`,`fileName`,`sizeBytes`,`processed`,`skipped`,`rejected`,`durationMs`,`error`,`full`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM backup_log";
            }
        };
        this.__preparedStmtOfPrune = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The subquery picks the ids of the newest keep rows, and every other row is
                // deleted. Example: with 5 rows and keep 3, the 2 oldest go. With keep 0, all rows
                // go. SQLite treats a negative LIMIT as no limit, so a negative keep deletes
                // nothing.
                return "DELETE FROM backup_log WHERE id NOT IN (SELECT id FROM backup_log ORDER BY at DESC, id DESC LIMIT ?)";
            }
        };
    }

    /**
     * Returns an empty list, because every field maps directly to a text, integer or NULL column
     * with no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object all(Continuation continuation) {
        // at is compared as stored text, and rows with equal at are ordered by higher id first.
        // For example, ids 7 and 9 with the same at come out 9, then 7.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM backup_log ORDER BY at DESC, id DESC", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<BackupLogEntity>>() {
            @Override
            public List<BackupLogEntity> call() {
                Long l;
                Cursor query = DBUtil.query(BackupLogDao_Impl.this.__db, acquire, false, null);
                try {
                    // Each column index is resolved by name once, before the loop, so the column
                    // order of SELECT * does not matter.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "at");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "op");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "what");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "format");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "sizeBytes");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "processed");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "skipped");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "rejected");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "durationMs");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "error");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "full");
                    // The list is presized from getCount(); an empty table gives an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long j = query.getLong(columnIndexOrThrow);
                        String string = query.getString(columnIndexOrThrow2);
                        String string2 = query.getString(columnIndexOrThrow3);
                        String string3 = query.getString(columnIndexOrThrow4);
                        String string4 = query.getString(columnIndexOrThrow5);
                        // Nullable columns are checked with isNull first, so a NULL comes back as
                        // null rather than being read as a number or string.
                        String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        Long valueOf = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                        Integer valueOf2 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                        Integer valueOf3 = query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10));
                        Integer valueOf4 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                        if (query.isNull(columnIndexOrThrow12)) {
                            l = null;
                        } else {
                            l = Long.valueOf(query.getLong(columnIndexOrThrow12));
                        }
                        arrayList.add(new BackupLogEntity(j, string, string2, string3, string4, string5, string6, valueOf, valueOf2, valueOf3, valueOf4, l, query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13), query.getInt(columnIndexOrThrow14) != 0));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the single-use query released even when reading a
                    // row throws.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object clear(Continuation continuation) {
        // Deletes every row in one transaction and completes with Unit.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Taken from the shared statement before the transaction begins. The outer finally
                // returns it even if beginTransaction throws.
                SupportSQLiteStatement acquire = BackupLogDao_Impl.this.__preparedStmtOfClear.acquire();
                try {
                    BackupLogDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // Marking success is what lets endTransaction commit. If
                        // executeUpdateDelete throws, this step is skipped and endTransaction
                        // rolls the delete back.
                        BackupLogDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        BackupLogDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    BackupLogDao_Impl.this.__preparedStmtOfClear.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Flow flow() {
        // Same SQL and ordering as all(), so the Flow emits lists in the same order.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM backup_log ORDER BY at DESC, id DESC", 0);
        // backup_log is named as the table the Flow depends on, and the Callable below produces
        // each emitted list.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"backup_log"}, new Callable<List<BackupLogEntity>>() {
            @Override
            public List<BackupLogEntity> call() {
                Long l;
                Cursor query = DBUtil.query(BackupLogDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "at");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "op");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "what");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "format");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "sizeBytes");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "processed");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "skipped");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "rejected");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "durationMs");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "error");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "full");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long j = query.getLong(columnIndexOrThrow);
                        String string = query.getString(columnIndexOrThrow2);
                        String string2 = query.getString(columnIndexOrThrow3);
                        String string3 = query.getString(columnIndexOrThrow4);
                        String string4 = query.getString(columnIndexOrThrow5);
                        String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        Long valueOf = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                        Integer valueOf2 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                        Integer valueOf3 = query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10));
                        Integer valueOf4 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                        if (query.isNull(columnIndexOrThrow12)) {
                            l = null;
                        } else {
                            l = Long.valueOf(query.getLong(columnIndexOrThrow12));
                        }
                        arrayList.add(new BackupLogEntity(j, string, string2, string3, string4, string5, string6, valueOf, valueOf2, valueOf3, valueOf4, l, query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13), query.getInt(columnIndexOrThrow14) != 0));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here, because the Callable can run again with the
                    // same bound query.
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
    public Object insert(final BackupLogEntity backupLogEntity, Continuation continuation) {
        // Completes with the row id returned by insertAndReturnId. With the nullif rule, an entity
        // whose id is 0 gets the id that the insert assigns.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                BackupLogDao_Impl.this.__db.beginTransaction();
                try {
                    Long valueOf = Long.valueOf(BackupLogDao_Impl.this.__insertionAdapterOfBackupLogEntity.insertAndReturnId(backupLogEntity));
                    // The single insert is still wrapped in a transaction. An abort from OR ABORT
                    // skips this line, so endTransaction rolls back.
                    BackupLogDao_Impl.this.__db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    BackupLogDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object prune(final int keep, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement acquire = BackupLogDao_Impl.this.__preparedStmtOfPrune.acquire();
                // keep is bound before the try block, so the statement is fully bound before the
                // transaction starts; the int is widened to long.
                acquire.bindLong(1, keep);
                try {
                    BackupLogDao_Impl.this.__db.beginTransaction();
                    try {
                        // The number of rows removed is returned by executeUpdateDelete but
                        // ignored, so prune completes with Unit whether it deleted 0 rows or many.
                        acquire.executeUpdateDelete();
                        BackupLogDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        BackupLogDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    BackupLogDao_Impl.this.__preparedStmtOfPrune.release(acquire);
                }
            }
        }, continuation);
    }
}
