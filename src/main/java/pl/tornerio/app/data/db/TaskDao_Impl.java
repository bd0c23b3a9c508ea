/*
 * Stores and reads TaskEntity rows in the tasks table through one RoomDatabase. The constructor
 * builds an upsert adapter, a delete-by-id adapter and a shared statement that empties the table.
 * Each write method runs its adapter or statement in its own transaction inside a Callable passed
 * to CoroutinesRoom.execute with the caller's continuation. Reads map cursor rows back into TaskEntity
 * objects, storing done as 1 or 0 and turning NULL into null for due, created and doneAt.
 * observeAll gives an ordered Flow tied to the tasks table, while all runs one unordered query.
 */
package pl.tornerio.app.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl implements TaskDao {
  // The database shared by every adapter, statement and query below.
  private final RoomDatabase __db;

  // Matches on id alone, so only the entity's id matters for delete.
  private final EntityDeletionOrUpdateAdapter<TaskEntity> __deletionAdapterOfTaskEntity;

  // Whole-table delete that clear acquires and releases on every call.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Insert adapter and update adapter bundled together; upsert passes whole lists to it.
  private final EntityUpsertionAdapter<TaskEntity> __upsertionAdapterOfTaskEntity;

  public TaskDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TaskEntity entity) {
        // The id goes to position 1, the only placeholder; an id with no row deletes nothing.
        statement.bindString(1, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `tasks` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Without a WHERE clause, every task row is removed.
        final String _query = "DELETE FROM tasks";
        return _query;
      }
    };
    this.__upsertionAdapterOfTaskEntity = new EntityUpsertionAdapter<TaskEntity>(new EntityInsertionAdapter<TaskEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TaskEntity entity) {
        // id and text are bound with no null check, so the entity must supply them.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getText());
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp = entity.getDone() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // due, created and doneAt may be null and are then bound as SQL NULL.
        if (entity.getDue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDue());
        }
        if (entity.getCreated() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreated());
        }
        // sortOrder is bound as a long with no null check.
        statement.bindLong(6, entity.getSortOrder());
        if (entity.getDoneAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDoneAt());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // Seven columns and seven placeholders; the position numbers in bind follow this order.
        return "INSERT INTO `tasks` (`id`,`text`,`done`,`due`,`created`,`sortOrder`,`doneAt`) VALUES (?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TaskEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getText());
        final int _tmp = entity.getDone() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getDue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDue());
        }
        if (entity.getCreated() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreated());
        }
        statement.bindLong(6, entity.getSortOrder());
        if (entity.getDoneAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDoneAt());
        }
        // Position 8 repeats the id for WHERE `id` = ?, so the row with this id is updated and its
        // id is rewritten with the same value.
        statement.bindString(8, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // Eight placeholders: seven for SET, in insert order, then one for WHERE.
        return "UPDATE `tasks` SET `id` = ?,`text` = ?,`done` = ?,`due` = ?,`created` = ?,`sortOrder` = ?,`doneAt` = ? WHERE `id` = ?";
      }
    });
  }

  @Override
  public Object upsert(final List<TaskEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // One transaction covers the whole list, so a failure on any item skips
        // setTransactionSuccessful and endTransaction rolls back all of them.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfTaskEntity.upsert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final TaskEntity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds only the id and runs the delete inside the open transaction.
          __deletionAdapterOfTaskEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, so the statement is
        // returned even if the transaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<TaskEntity>> observeAll() {
    // done sorts first, so open tasks (0) come before finished ones (1). Within each group rows
    // sort by sortOrder, then by created text, and SQLite puts NULL created values first in
    // ascending order.
    final String _sql = "SELECT * FROM tasks ORDER BY done, sortOrder, created";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The "tasks" table name is passed to createFlow with the query callable.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tasks"}, new Callable<List<TaskEntity>>() {
      @Override
      @NonNull
      public List<TaskEntity> call() throws Exception {
        // Indices are looked up by column name once per run, so the mapping does not depend on
        // SELECT * column order.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDone = CursorUtil.getColumnIndexOrThrow(_cursor, "done");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfDoneAt = CursorUtil.getColumnIndexOrThrow(_cursor, "doneAt");
          // getCount only sets the starting capacity; an empty table gives an empty list.
          final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TaskEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final boolean _tmpDone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            // Any nonzero value counts as done. For example, a stored 2 reads back as true, even
            // though writes only ever store 1 or 0.
            _tmpDone = _tmp != 0;
            final String _tmpDue;
            // SQL NULL becomes Java null rather than a default string.
            if (_cursor.isNull(_cursorIndexOfDue)) {
              _tmpDue = null;
            } else {
              _tmpDue = _cursor.getString(_cursorIndexOfDue);
            }
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final long _tmpSortOrder;
            // Read as a primitive long without an isNull check.
            _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
            final String _tmpDoneAt;
            if (_cursor.isNull(_cursorIndexOfDoneAt)) {
              _tmpDoneAt = null;
            } else {
              _tmpDoneAt = _cursor.getString(_cursorIndexOfDoneAt);
            }
            // The argument order matches the seven-column insert order.
            _item = new TaskEntity(_tmpId,_tmpText,_tmpDone,_tmpDue,_tmpCreated,_tmpSortOrder,_tmpDoneAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays for later runs.
          _cursor.close();
        }
      }

      // The query statement is released only when this callable is finalized, so each run of
      // call() reuses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object all(final Continuation<? super List<TaskEntity>> $completion) {
    // There is no ORDER BY, so rows come in whatever order SQLite returns, unlike observeAll.
    final String _sql = "SELECT * FROM tasks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A new CancellationSignal is made for each call and passed to CoroutinesRoom.execute with the
    // callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskEntity>>() {
      @Override
      @NonNull
      public List<TaskEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDone = CursorUtil.getColumnIndexOrThrow(_cursor, "done");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfDoneAt = CursorUtil.getColumnIndexOrThrow(_cursor, "doneAt");
          final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TaskEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final boolean _tmpDone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            _tmpDone = _tmp != 0;
            final String _tmpDue;
            if (_cursor.isNull(_cursorIndexOfDue)) {
              _tmpDue = null;
            } else {
              _tmpDue = _cursor.getString(_cursorIndexOfDue);
            }
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final long _tmpSortOrder;
            _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
            final String _tmpDoneAt;
            if (_cursor.isNull(_cursorIndexOfDoneAt)) {
              _tmpDoneAt = null;
            } else {
              _tmpDoneAt = _cursor.getString(_cursorIndexOfDoneAt);
            }
            _item = new TaskEntity(_tmpId,_tmpText,_tmpDone,_tmpDue,_tmpCreated,_tmpSortOrder,_tmpDoneAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs once, so its statement is released right after, together with the
          // cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports no converter classes; done is converted inline between boolean and integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
