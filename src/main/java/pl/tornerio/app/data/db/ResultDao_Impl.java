/*
 * Stores and reads ResultEntity rows in the results table through one RoomDatabase. Writes use
 * three pieces built in the constructor: an upsert adapter, a delete-by-id adapter and a shared
 * statement that empties the table. Each write runs in its own transaction inside a Callable,
 * which is handed to CoroutinesRoom.execute together with the caller's continuation. Reads map every cursor
 * row to a new ResultEntity one column at a time, turning SQL NULL into Java null for the four
 * optional columns. observeAll wraps an ordered query in a Flow from CoroutinesRoom.createFlow that is tied
 * to the results table, while all runs a single unordered query.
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
public final class ResultDao_Impl implements ResultDao {
  // The database that every adapter, statement and query in this class is bound to; all methods
  // share it.
  private final RoomDatabase __db;

  // Removes one row by matching only its id. No other field of the passed entity is bound, so an
  // entity whose other fields are out of date still deletes the stored row.
  private final EntityDeletionOrUpdateAdapter<ResultEntity> __deletionAdapterOfResultEntity;

  // Reusable statement that empties the table; clear acquires it on every call and must release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Pairs an insert adapter with an update adapter for the same entity; upsert passes it whole
  // lists.
  private final EntityUpsertionAdapter<ResultEntity> __upsertionAdapterOfResultEntity;

  public ResultDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfResultEntity = new EntityDeletionOrUpdateAdapter<ResultEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ResultEntity entity) {
        // The id is paired with position 1, the only ? in the WHERE clause below. If no row has
        // that id, nothing is deleted and nothing fails.
        statement.bindString(1, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `results` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in results is removed.
        final String _query = "DELETE FROM results";
        return _query;
      }
    };
    // The insert adapter's bind fills ten positions in the column order of its INSERT. The update
    // adapter's bind fills the same ten, then the id again for the WHERE.
    this.__upsertionAdapterOfResultEntity = new EntityUpsertionAdapter<ResultEntity>(new EntityInsertionAdapter<ResultEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ResultEntity entity) {
        // id, date, key, name and unit are bound without a null check, so the entity must supply
        // them. value is a primitive double and is always bound.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getDate());
        statement.bindString(3, entity.getKey());
        statement.bindString(4, entity.getName());
        statement.bindDouble(5, entity.getValue());
        statement.bindString(6, entity.getUnit());
        // For the four optional columns, a null getter result becomes SQL NULL. For example, an
        // entity with cmp null and src set binds NULL at position 7 and a string at position 8.
        if (entity.getCmp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCmp());
        }
        if (entity.getSrc() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSrc());
        }
        if (entity.getOrigValue() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getOrigValue());
        }
        if (entity.getOrigUnit() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOrigUnit());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // Ten columns and ten placeholders; the position numbers used in bind above must follow
        // this column order.
        return "INSERT INTO `results` (`id`,`date`,`key`,`name`,`value`,`unit`,`cmp`,`src`,`origValue`,`origUnit`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<ResultEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ResultEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getDate());
        statement.bindString(3, entity.getKey());
        statement.bindString(4, entity.getName());
        statement.bindDouble(5, entity.getValue());
        statement.bindString(6, entity.getUnit());
        if (entity.getCmp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCmp());
        }
        if (entity.getSrc() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSrc());
        }
        if (entity.getOrigValue() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getOrigValue());
        }
        if (entity.getOrigUnit() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOrigUnit());
        }
        // Position 11 repeats the id for WHERE `id` = ?. SET `id` = ? therefore rewrites the id
        // with its own value, and the row matched is the one with this id.
        statement.bindString(11, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // Eleven placeholders: ten for SET, in the same order as the insert, plus one for WHERE.
        return "UPDATE `results` SET `id` = ?,`date` = ?,`key` = ?,`name` = ?,`value` = ?,`unit` = ?,`cmp` = ?,`src` = ?,`origValue` = ?,`origUnit` = ? WHERE `id` = ?";
      }
    });
  }

  @Override
  public Object upsert(final List<ResultEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole list goes through one transaction. If any item throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every item, including
        // those already written.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfResultEntity.upsert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure alike, so the transaction is always closed.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ResultEntity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's id into the delete-by-id statement and runs it.
          __deletionAdapterOfResultEntity.handle(item);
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
        // The statement is acquired before the transaction begins and released in the outer
        // finally, so it is returned even if beginTransaction or the delete throws.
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
  public Flow<List<ResultEntity>> observeAll() {
    // date is stored as text, so rows sort by its string value, and rows with the same date come
    // out in key order.
    final String _sql = "SELECT * FROM results ORDER BY date, `key`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The "results" table name is passed to createFlow together with the query callable.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"results"}, new Callable<List<ResultEntity>>() {
      @Override
      @NonNull
      public List<ResultEntity> call() throws Exception {
        // Column indices are looked up by name once per run, so the mapping below does not depend
        // on the column order SELECT * returns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfCmp = CursorUtil.getColumnIndexOrThrow(_cursor, "cmp");
          final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
          final int _cursorIndexOfOrigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "origValue");
          final int _cursorIndexOfOrigUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "origUnit");
          // getCount only sets the list's starting capacity; an empty table yields an empty list.
          final List<ResultEntity> _result = new ArrayList<ResultEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ResultEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpValue;
            // value is read into a primitive with getDouble and no isNull check, unlike the
            // optional columns below.
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final String _tmpCmp;
            // Each optional column is checked with isNull first, so SQL NULL becomes Java null
            // rather than a default value; origValue is a boxed Double for the same reason.
            if (_cursor.isNull(_cursorIndexOfCmp)) {
              _tmpCmp = null;
            } else {
              _tmpCmp = _cursor.getString(_cursorIndexOfCmp);
            }
            final String _tmpSrc;
            if (_cursor.isNull(_cursorIndexOfSrc)) {
              _tmpSrc = null;
            } else {
              _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
            }
            final Double _tmpOrigValue;
            if (_cursor.isNull(_cursorIndexOfOrigValue)) {
              _tmpOrigValue = null;
            } else {
              _tmpOrigValue = _cursor.getDouble(_cursorIndexOfOrigValue);
            }
            final String _tmpOrigUnit;
            if (_cursor.isNull(_cursorIndexOfOrigUnit)) {
              _tmpOrigUnit = null;
            } else {
              _tmpOrigUnit = _cursor.getString(_cursorIndexOfOrigUnit);
            }
            // The constructor arguments follow the same ten-column order that the insert binding
            // uses.
            _item = new ResultEntity(_tmpId,_tmpDate,_tmpKey,_tmpName,_tmpValue,_tmpUnit,_tmpCmp,_tmpSrc,_tmpOrigValue,_tmpOrigUnit);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query statement is kept.
          _cursor.close();
        }
      }

      // The query statement is released only when this callable is finalized, not after each run,
      // so every call of call() reuses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object all(final Continuation<? super List<ResultEntity>> $completion) {
    // There is no ORDER BY, so unlike observeAll the row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM results";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A new CancellationSignal is made for each call and passed to CoroutinesRoom.execute with the
    // callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ResultEntity>>() {
      @Override
      @NonNull
      public List<ResultEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfCmp = CursorUtil.getColumnIndexOrThrow(_cursor, "cmp");
          final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
          final int _cursorIndexOfOrigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "origValue");
          final int _cursorIndexOfOrigUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "origUnit");
          final List<ResultEntity> _result = new ArrayList<ResultEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ResultEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final String _tmpCmp;
            if (_cursor.isNull(_cursorIndexOfCmp)) {
              _tmpCmp = null;
            } else {
              _tmpCmp = _cursor.getString(_cursorIndexOfCmp);
            }
            final String _tmpSrc;
            if (_cursor.isNull(_cursorIndexOfSrc)) {
              _tmpSrc = null;
            } else {
              _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
            }
            final Double _tmpOrigValue;
            if (_cursor.isNull(_cursorIndexOfOrigValue)) {
              _tmpOrigValue = null;
            } else {
              _tmpOrigValue = _cursor.getDouble(_cursorIndexOfOrigValue);
            }
            final String _tmpOrigUnit;
            if (_cursor.isNull(_cursorIndexOfOrigUnit)) {
              _tmpOrigUnit = null;
            } else {
              _tmpOrigUnit = _cursor.getString(_cursorIndexOfOrigUnit);
            }
            _item = new ResultEntity(_tmpId,_tmpDate,_tmpKey,_tmpName,_tmpValue,_tmpUnit,_tmpCmp,_tmpSrc,_tmpOrigValue,_tmpOrigUnit);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement is used once, so it is released right after its single run, in the same
          // finally that closes the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports no converter classes; every column here maps directly to a String, double or Double.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
