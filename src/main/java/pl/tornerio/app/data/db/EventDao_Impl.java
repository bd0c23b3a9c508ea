/*
 * Stores and reads EventEntity rows in the events table through one RoomDatabase. The constructor
 * builds an upsert adapter, a delete-by-id adapter and two shared statements, one that empties the
 * table and one that moves events from one kind to another. Each write runs in its own transaction
 * inside a Callable passed to CoroutinesRoom.execute with the caller's continuation. Reads map
 * cursor rows back into EventEntity objects, storing planned as 1 or 0 and turning NULL into null
 * for time, note, topic and dental. observeAll and all both sort by date, then time.
 */
package pl.tornerio.app.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // The one database every adapter and shared statement below is built against; the transactions
  // opened in the write methods run on it as well.
  private final RoomDatabase __db;

  // Matches on id alone, so only the entity's id matters for delete.
  private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;

  // One compiled statement reused across calls to clear. Each call takes it with acquire and gives
  // it back with release. With no WHERE clause it removes every row in events.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Moves every event of one kind (label id) to another.
  private final SharedSQLiteStatement __preparedStmtOfReassignKind;

  // Tries the insert first. When that insert hits a unique-key conflict, it runs the update
  // adapter for the same entity instead, so an existing id is overwritten rather than duplicated.
  private final EntityUpsertionAdapter<EventEntity> __upsertionAdapterOfEventEntity;

  public EventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventEntity entity) {
        statement.bindString(1, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM events";
        return _query;
      }
    };
    this.__preparedStmtOfReassignKind = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE events SET kind = ? WHERE kind = ?";
        return _query;
      }
    };
    // The plain INSERT has no OR REPLACE, so a second row with a known id raises a constraint
    // error, which the upsertion adapter catches and turns into the update below.
    this.__upsertionAdapterOfEventEntity = new EntityUpsertionAdapter<EventEntity>(new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventEntity entity) {
        bindEvent(statement, entity);
      }

      @Override
      @NonNull
      public String createQuery() {
        // The column order here must match positions 1 to 10 in bindEvent. Changing one without
        // the other would write values into the wrong columns.
        return "INSERT INTO `events` (`id`,`date`,`time`,`kind`,`title`,`note`,`topic`,`dental`,`planned`,`questionsJson`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventEntity entity) {
        // Fills the ten SET positions the same way as the insert, so both paths store a field
        // identically.
        bindEvent(statement, entity);
        // Position 11 repeats the id for WHERE `id` = ?.
        statement.bindString(11, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // SET also writes id, but with the value the WHERE clause matched on, so the row keeps its
        // key.
        return "UPDATE `events` SET `id` = ?,`date` = ?,`time` = ?,`kind` = ?,`title` = ?,`note` = ?,`topic` = ?,`dental` = ?,`planned` = ?,`questionsJson` = ? WHERE `id` = ?";
      }
    });
  }

  // Binds the ten columns in insert order; planned is stored as 1 or 0.
  private static void bindEvent(final SupportSQLiteStatement statement, final EventEntity entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getDate());
    // time, note, topic and dental are the only columns with a null branch. date, kind, title and
    // questionsJson are bound directly, so the entity must supply them.
    if (entity.getTime() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getTime());
    }
    statement.bindString(4, entity.getKind());
    statement.bindString(5, entity.getTitle());
    if (entity.getNote() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getNote());
    }
    if (entity.getTopic() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getTopic());
    }
    if (entity.getDental() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getDental());
    }
    statement.bindLong(9, entity.getPlanned() ? 1 : 0);
    statement.bindString(10, entity.getQuestionsJson());
  }

  // The whole list is written in one transaction, so an error on any entity undoes the earlier
  // ones too. For example, with three events where only the second id exists already, the adapter
  // inserts, updates, then inserts, and all three land together or none do. An empty list commits
  // without changing anything.
  @Override
  public Object upsert(final List<EventEntity> list, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run this callable as a transaction; both read methods pass false.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfEventEntity.upsert(list);
          // Must come before endTransaction in the finally block. If an exception skips it,
          // endTransaction rolls the writes back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final EventEntity eventEntity, final Continuation<? super Unit> $completion) {
    // Only the id is bound. An event whose id is not in the table deletes nothing and raises no
    // error.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfEventEntity.handle(eventEntity);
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
        // The statement is acquired outside the transaction, and the outer finally returns it even
        // when the delete or commit throws.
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
  public Object reassignKind(final String from, final String to,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // For example, reassignKind("a", "b") updates every event of kind "a" to "b". A kind with
        // no events updates zero rows without error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfReassignKind.acquire();
        // Position 1 is the new kind (SET), position 2 the old one (WHERE).
        _stmt.bindString(1, to);
        _stmt.bindString(2, from);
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
          __preparedStmtOfReassignKind.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<EventEntity>> observeAll() {
    // SQLite sorts NULL first in ascending order, so on one date the events without a time come
    // before the timed ones.
    final String _sql = "SELECT * FROM events ORDER BY date, time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The "events" table list makes the Flow run call again whenever that table is invalidated, so
    // every write through this DAO pushes a fresh list to collectors.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"events"}, new Callable<List<EventEntity>>() {
      @Override
      @NonNull
      public List<EventEntity> call() throws Exception {
        // No cancellation signal is passed here; stopping a run is left to the Flow's collector
        // being cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readEvents(_cursor);
        } finally {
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
  public Object all(final Continuation<? super List<EventEntity>> $completion) {
    final String _sql = "SELECT * FROM events ORDER BY date, time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EventEntity>>() {
      @Override
      @NonNull
      public List<EventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readEvents(_cursor);
        } finally {
          _cursor.close();
          // Released right after the single run, since this query, unlike the one in observeAll,
          // is never reused.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Maps every cursor row to an EventEntity; SQL NULL in the optional columns becomes null.
  private static List<EventEntity> readEvents(final Cursor _cursor) {
    // Each column index is looked up once by name rather than by position, so a change in column
    // order does not matter. A missing column throws, so the SELECT must return every column named
    // here.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
    final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
    final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
    final int _cursorIndexOfDental = CursorUtil.getColumnIndexOrThrow(_cursor, "dental");
    final int _cursorIndexOfPlanned = CursorUtil.getColumnIndexOrThrow(_cursor, "planned");
    final int _cursorIndexOfQuestionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "questionsJson");
    // Sized from the row count up front, so adding the rows does not grow the list.
    final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // The ten arguments follow the constructor order, which the cursor indexes above supply;
      // planned reads any nonzero integer as true.
      _result.add(new EventEntity(
          _cursor.getString(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfDate),
          _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime),
          _cursor.getString(_cursorIndexOfKind),
          _cursor.getString(_cursorIndexOfTitle),
          _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote),
          _cursor.isNull(_cursorIndexOfTopic) ? null : _cursor.getString(_cursorIndexOfTopic),
          _cursor.isNull(_cursorIndexOfDental) ? null : _cursor.getString(_cursorIndexOfDental),
          _cursor.getInt(_cursorIndexOfPlanned) != 0,
          _cursor.getString(_cursorIndexOfQuestionsJson)));
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is a plain string or integer, so no type converter is needed.
    return Collections.emptyList();
  }
}
