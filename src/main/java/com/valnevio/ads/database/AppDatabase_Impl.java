/*
 * Opens the ad metrics database, which holds a single table, AdMetrics. On first creation it makes
 * the table and Room's master table with the schema's identity hash. On every open it compares the
 * actual AdMetrics table with the expected columns and fails the open if they differ. The
 * invalidation tracker watches only AdMetrics, clearAllTables empties it and compacts the file,
 * and adMetricsDao lazily builds one DAO per database.
 */
package com.valnevio.ads.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the AdMetrics table, as room-compiler writes it for AppDatabase (version 1):
 * Room.databaseBuilder finds this class by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked first read in adMetricsDao sees a DAO fully published by another
  // thread.
  private volatile AdMetricsDao _adMetricsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version. Room compares the hash passed at the end with the one stored in
    // room_master_table when it opens the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // uid is the only NOT NULL column and is assigned by SQLite; the other three columns may
        // be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdMetrics` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventType` TEXT, `country` TEXT, `networkUuid` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, id 42, holding the current identity hash.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e7202a6303e8424357c8985a8d169c9')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used for destructive migrations: the table is dropped, and then each registered callback
        // is told.
        db.execSQL("DROP TABLE IF EXISTS `AdMetrics`");
        // mCallbacks is null when no callbacks were registered, hence the check here and in
        // onCreate and onOpen.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored and the tracker is set up on it before user callbacks run, so
        // those callbacks can already use the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsAdMetrics = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, not-null, primary-key position and default. uid is not
        // null at key position 1, and the other columns are nullable with position 0, meaning
        // outside the key.
        _columnsAdMetrics.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdMetrics.put("eventType", new TableInfo.Column("eventType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdMetrics.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdMetrics.put("networkUuid", new TableInfo.Column("networkUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdMetrics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdMetrics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdMetrics = new TableInfo("AdMetrics", _columnsAdMetrics, _foreignKeysAdMetrics, _indicesAdMetrics);
        // Reads the columns, keys and indices that the database file actually has, to compare them
        // with the expected table.
        final TableInfo _existingAdMetrics = TableInfo.read(db, "AdMetrics");
        // A table that differs from the entity fails the open instead of being used.
        if (!_infoAdMetrics.equals(_existingAdMetrics)) {
          // The message shows the expected and the found table side by side.
          return new RoomOpenHelper.ValidationResult(false, "AdMetrics(com.valnevio.ads.database.AdMetrics).\n"
                  + " Expected:\n" + _infoAdMetrics + "\n"
                  + " Found:\n" + _existingAdMetrics);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1e7202a6303e8424357c8985a8d169c9", "1e7202a6303e8424357c8985a8d169c9");
    // config.name becomes the file name; when it is null, SQLite opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to AdMetrics notify observers; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AdMetrics");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction and is committed only if it completes.
      _db.execSQL("DELETE FROM `AdMetrics`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL is checkpointed after the transaction ends. VACUUM cannot run inside a
      // transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is mapped to the converters it needs; Room checks at build time that those
    // converters were supplied.
    _typeConvertersMap.put(AdMetricsDao.class, AdMetricsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below stay empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AdMetricsDao adMetricsDao() {
    // Double-checked creation: the fast path skips the lock, and the second null check inside the
    // lock stops two threads from each building a DAO.
    if (_adMetricsDao != null) {
      return _adMetricsDao;
    } else {
      synchronized(this) {
        if(_adMetricsDao == null) {
          _adMetricsDao = new AdMetricsDao_Impl(this);
        }
        return _adMetricsDao;
      }
    }
  }
}
