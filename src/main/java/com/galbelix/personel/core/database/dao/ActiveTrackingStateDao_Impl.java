/*
 * Stores and reads one row of active tracking state in the active_tracking_state table through
 * Room. set() upserts an entity, clear() deletes every row, get() reads the row with id 0 once,
 * and observe() emits that same row again each time the table changes. All four run through
 * CoroutinesRoom, so the suspend methods complete through the given Continuation rather than
 * blocking the caller. Readers only look at id 0, so a row saved under another id is stored but
 * never returned by get() or observe().
 */
package com.galbelix.personel.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbelix.personel.core.database.entity.ActiveTrackingStateEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ActiveTrackingStateDao_Impl implements ActiveTrackingStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ActiveTrackingStateEntity> __insertionAdapterOfActiveTrackingStateEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ActiveTrackingStateDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActiveTrackingStateEntity = new EntityInsertionAdapter<ActiveTrackingStateEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE turns a second insert with the same id into an overwrite, which keeps one row
        // per id instead of failing on the key.
        return "INSERT OR REPLACE INTO `active_tracking_state` (`id`,`assignmentId`,`trackingSessionId`,`siteName`,`openedAtEpochMs`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ActiveTrackingStateEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getAssignmentId());
        // trackingSessionId is the only column bound as SQL NULL when absent; the other four
        // values are bound as they come from the entity.
        if (entity.getTrackingSessionId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTrackingSessionId());
        }
        statement.bindString(4, entity.getSiteName());
        statement.bindLong(5, entity.getOpenedAtEpochMs());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM active_tracking_state";
        return _query;
      }
    };
  }

  @Override
  public Object set(final ActiveTrackingStateEntity entity,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write in a transaction; the explicit
    // begin/setTransactionSuccessful/end below commits only if insert returns, and an exception
    // skips setTransactionSuccessful so endTransaction rolls back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfActiveTrackingStateEntity.insert(entity);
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
      public Unit call() throws Exception {
        // The shared DELETE statement is acquired per call and released in the outer finally, so
        // it goes back for reuse even when the delete or transaction fails.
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
  public Object get(final Continuation<? super ActiveTrackingStateEntity> $completion) {
    // The query has no bound arguments, hence the 0 passed to acquire; the filter on id 0 picks
    // the single row that the readers expect.
    final String _sql = "SELECT * FROM active_tracking_state WHERE id = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ActiveTrackingStateEntity>() {
      @Override
      public ActiveTrackingStateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is missing, so a schema without any of these five
          // columns fails here instead of reading wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssignmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignmentId");
          final int _cursorIndexOfTrackingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingSessionId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfOpenedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "openedAtEpochMs");
          final ActiveTrackingStateEntity _result;
          // An empty table makes moveToFirst false and the result null, so callers get null to
          // mean there is no active tracking state.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAssignmentId;
            _tmpAssignmentId = _cursor.getString(_cursorIndexOfAssignmentId);
            final String _tmpTrackingSessionId;
            if (_cursor.isNull(_cursorIndexOfTrackingSessionId)) {
              _tmpTrackingSessionId = null;
            } else {
              _tmpTrackingSessionId = _cursor.getString(_cursorIndexOfTrackingSessionId);
            }
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            final long _tmpOpenedAtEpochMs;
            _tmpOpenedAtEpochMs = _cursor.getLong(_cursorIndexOfOpenedAtEpochMs);
            _result = new ActiveTrackingStateEntity(_tmpId,_tmpAssignmentId,_tmpTrackingSessionId,_tmpSiteName,_tmpOpenedAtEpochMs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query is one-shot, so the statement is released as soon as the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<ActiveTrackingStateEntity> observe() {
    final String _sql = "SELECT * FROM active_tracking_state WHERE id = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells Room which table to watch; any write to active_tracking_state,
    // including set() and clear(), reruns the callable and emits the new row or null.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"active_tracking_state"}, new Callable<ActiveTrackingStateEntity>() {
      @Override
      public ActiveTrackingStateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssignmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignmentId");
          final int _cursorIndexOfTrackingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingSessionId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfOpenedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "openedAtEpochMs");
          final ActiveTrackingStateEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAssignmentId;
            _tmpAssignmentId = _cursor.getString(_cursorIndexOfAssignmentId);
            final String _tmpTrackingSessionId;
            if (_cursor.isNull(_cursorIndexOfTrackingSessionId)) {
              _tmpTrackingSessionId = null;
            } else {
              _tmpTrackingSessionId = _cursor.getString(_cursorIndexOfTrackingSessionId);
            }
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            final long _tmpOpenedAtEpochMs;
            _tmpOpenedAtEpochMs = _cursor.getLong(_cursorIndexOfOpenedAtEpochMs);
            _result = new ActiveTrackingStateEntity(_tmpId,_tmpAssignmentId,_tmpTrackingSessionId,_tmpSiteName,_tmpOpenedAtEpochMs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run: the same statement is reused for every rerun of the
          // Flow, so it is released in finalize rather than here.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed because every column maps straight to an int, long or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
