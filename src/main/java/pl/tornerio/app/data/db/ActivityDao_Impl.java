/*
 * Maps ActivityEntity objects to rows of the activities table and back. The constructor builds one
 * reusable statement object for each write: a delete keyed on id, a shared delete-all, and an
 * insert/update pair joined into an upsert. Each write runs in a database transaction inside a
 * Callable, which is passed to CoroutinesRoom.execute together with the caller's Continuation. The two
 * reads use the same cursor-to-entity mapping. all() queries once and releases its query straight
 * away, while observeAll() gives its Callable to CoroutinesRoom.createFlow and keeps the query until that
 * Callable is finalized.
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

@SuppressWarnings("unchecked")
public final class ActivityDao_Impl implements ActivityDao {
  private final RoomDatabase __db;

  /**
   * Binds only the id, so a delete matches the row by primary key and ignores every other field of
   * the entity passed in.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfActivityEntity;

  /**
   * A single compiled statement shared between calls. Callers must acquire it and then release it,
   * as clear() does.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Room's upsertion adapter first tries the INSERT for each entity. When that insert hits a
   * primary-key conflict, it runs the UPDATE instead, so an existing id is overwritten rather than
   * duplicated.
   */
  private final EntityUpsertionAdapter __upsertionAdapterOfActivityEntity;

  public ActivityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfActivityEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (ActivityEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final ActivityEntity entity) {
        statement.bindString(1, entity.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `activities` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM activities";
        return _query;
      }
    };
    this.__upsertionAdapterOfActivityEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (ActivityEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final ActivityEntity entity) {
        // id, date and type are bound without a null check, so they must be non-null. time,
        // duration, km, note and hr take bindNull when absent.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getDate());
        if (entity.getTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTime());
        }
        statement.bindString(4, entity.getType());
        if (entity.getDuration() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDuration());
        }
        if (entity.getKm() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getKm());
        }
        if (entity.getNote() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNote());
        }
        if (entity.getHr() == null) {
          statement.bindNull(8);
        } else {
          // hr is unboxed to int and bound as a long. For example, 72 is stored as the integer 72.
          statement.bindLong(8, entity.getHr().intValue());
        }
      }

      @Override
      public String createQuery() {
        // The placeholder order must match the bind positions above: id=1, date=2, time=3, type=4,
        // duration=5, km=6, note=7, hr=8.
        return "INSERT INTO `activities` (`id`,`date`,`time`,`type`,`duration`,`km`,`note`,`hr`) VALUES (?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (ActivityEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final ActivityEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getDate());
        if (entity.getTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTime());
        }
        statement.bindString(4, entity.getType());
        if (entity.getDuration() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDuration());
        }
        if (entity.getKm() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getKm());
        }
        if (entity.getNote() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNote());
        }
        if (entity.getHr() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getHr().intValue());
        }
        // The id is bound twice: at position 1 for SET and at position 9 for WHERE. An entity with
        // id "a1" therefore rewrites its own row (SET id='a1' … WHERE id='a1').
        statement.bindString(9, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE `activities` SET `id` = ?,`date` = ?,`time` = ?,`type` = ?,`duration` = ?,`km` = ?,`note` = ?,`hr` = ? WHERE `id` = ?";
      }
    });
  }

  /**
   * No type converters are needed, because every column maps directly to a String, Double or
   * Integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object all(final Continuation<? super List<ActivityEntity>> $completion) {
    // There is no ORDER BY, so rows come back in whatever order SQLite produces; use observeAll
    // when the order matters.
    final String _sql = "SELECT * FROM activities";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ActivityEntity>>() {
      @Override
      public List<ActivityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once, before the loop, and this throws if any expected
          // column is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfKm = CursorUtil.getColumnIndexOrThrow(_cursor, "km");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "hr");
          // The list is pre-sized to the row count, so an empty table gives an empty list rather
          // than null.
          final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ActivityEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpTime;
            // Nullable columns are checked with isNull first, so a SQL NULL becomes a Java null
            // and not an empty string or 0.
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            final Double _tmpKm;
            if (_cursor.isNull(_cursorIndexOfKm)) {
              _tmpKm = null;
            } else {
              _tmpKm = _cursor.getDouble(_cursorIndexOfKm);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final Integer _tmpHr;
            if (_cursor.isNull(_cursorIndexOfHr)) {
              _tmpHr = null;
            } else {
              // getInt returns a primitive, which is boxed into Integer. This mirrors how hr was
              // stored as a long.
              _tmpHr = _cursor.getInt(_cursorIndexOfHr);
            }
            _item = new ActivityEntity(_tmpId,_tmpDate,_tmpTime,_tmpType,_tmpDuration,_tmpKm,_tmpNote,_tmpHr);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released even when mapping throws. The release
          // is safe here because this query runs only once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The outer finally always returns the shared statement, even if beginning or ending the
        // transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // delete back, so the table stays intact.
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
  public Object delete(final ActivityEntity activityEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Removes the row whose id matches the entity. If no row has that id, nothing is deleted
          // and no error is raised.
          __deletionAdapterOfActivityEntity.handle(activityEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<ActivityEntity>> observeAll() {
    // Sorting is on the text values, newest date first, then latest time. The order is
    // chronological only when the strings sort that way, as zero-padded "YYYY-MM-DD" and "HH:MM"
    // do. In SQLite, NULLs rank lowest, so within one date the rows without a time come last.
    final String _sql = "SELECT * FROM activities ORDER BY date DESC, time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow is tied to the activities table name. Its Callable rebuilds the whole list every
    // time it is invoked.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"activities"}, new Callable<List<ActivityEntity>>() {
      @Override
      public List<ActivityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfKm = CursorUtil.getColumnIndexOrThrow(_cursor, "km");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "hr");
          final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ActivityEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            final Double _tmpKm;
            if (_cursor.isNull(_cursorIndexOfKm)) {
              _tmpKm = null;
            } else {
              _tmpKm = _cursor.getDouble(_cursorIndexOfKm);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final Integer _tmpHr;
            if (_cursor.isNull(_cursorIndexOfHr)) {
              _tmpHr = null;
            } else {
              _tmpHr = _cursor.getInt(_cursorIndexOfHr);
            }
            _item = new ActivityEntity(_tmpId,_tmpDate,_tmpTime,_tmpType,_tmpDuration,_tmpKm,_tmpNote,_tmpHr);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays alive because this Callable may
          // run again for later emissions.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query is released only when the Callable itself is finalized, so it is never
        // returned to the pool while the flow might still use it.
        _statement.release();
      }
    });
  }

  @Override
  public Object upsert(final List<ActivityEntity> activityEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction. If any entity fails, all of them roll
          // back, and an empty list commits without changing anything.
          __upsertionAdapterOfActivityEntity.upsert(activityEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
