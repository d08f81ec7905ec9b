/*
 * Room-generated implementation of AdMetricsDao that stores one row per ad event and reads the
 * rows back for aggregation. insert writes one entity through a prepared insertion adapter inside
 * a transaction, while getMetricsIds pages uids 400 at a time. A uid list from those pages can
 * feed getAdMetricsByNetworkUuid, which counts events per network and event type, and delete,
 * which removes those rows; both build an IN clause with one placeholder per uid. Reads close the
 * cursor and release the pooled statement in finally.
 */
package com.valnevio.ads.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdMetricsDao_Impl implements AdMetricsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdMetrics> __insertionAdapterOfAdMetrics;

  public AdMetricsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Created once per DAO, so Room compiles the insert statement once and reuses it, filling it
    // through bind for each entity.
    this.__insertionAdapterOfAdMetrics = new EntityInsertionAdapter<AdMetrics>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL so SQLite assigns a new rowid, e.g. uid 0 is
        // stored under the next free id while uid 7 is stored as 7; OR ABORT makes a duplicate uid
        // throw.
        return "INSERT OR ABORT INTO `AdMetrics` (`uid`,`eventType`,`country`,`networkUuid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdMetrics value) {
        // Indexes 1 to 4 follow the column list above; null strings go through bindNull because
        // bindString does not accept null.
        stmt.bindLong(1, value.getUid());
        if (value.getEventType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventType());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountry());
        }
        if (value.getNetworkUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetworkUuid());
        }
      }
    };
  }

  @Override
  public void insert(final AdMetrics adMetric) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the row back.
      __insertionAdapterOfAdMetrics.insert(adMetric);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Integer> getMetricsIds(final int offset) {
    // Fixed page size of 400: offset 0 returns the first 400 rows and offset 400 the next 400;
    // with no ORDER BY the order is SQLite's scan order.
    final String _sql = "SELECT uid FROM admetrics LIMIT 400 OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMetricsCount() {
    final String _sql = "SELECT COUNT(uid) FROM admetrics";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AdMetricByType> getAdMetricsByNetworkUuid(final List<Integer> uids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // country is not grouped, so SQLite takes it from one row of each network and event-type
    // group; value counts that group's non-null eventType entries, e.g. two clicks and one show
    // for one network give two rows with values 2 and 1.
    _stringBuilder.append("SELECT country, networkUuid, eventType, COUNT(eventType) as value FROM admetrics WHERE uid IN (");
    final int _inputSize = uids.size();
    // Appends one ? per uid, e.g. three uids give IN (?,?,?), which is why the argument count
    // below equals the list size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY networkUuid, eventType");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in list order starting at index 1; a null uid binds NULL, which matches no row under
    // IN.
    for (Integer _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AdMetricByType> _result = new ArrayList<AdMetricByType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdMetricByType _item_1;
        final String _tmpCountry;
        if (_cursor.isNull(0)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(0);
        }
        final String _tmpNetworkUuid;
        if (_cursor.isNull(1)) {
          _tmpNetworkUuid = null;
        } else {
          _tmpNetworkUuid = _cursor.getString(1);
        }
        final String _tmpEventType;
        if (_cursor.isNull(2)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(2);
        }
        final Integer _tmpValue;
        if (_cursor.isNull(3)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(3);
        }
        // The constructor takes eventType, country, networkUuid, value, which is not the column
        // order of the query.
        _item_1 = new AdMetricByType(_tmpEventType,_tmpCountry,_tmpNetworkUuid,_tmpValue);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final List<Integer> uids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM admetrics where uid IN (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list size, so it is compiled on each call instead of being
    // prepared once like the insert.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : uids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
