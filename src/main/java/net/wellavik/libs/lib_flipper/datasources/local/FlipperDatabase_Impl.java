/*
 * Implements the Room database that holds a single experiments table keyed by experimentId.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates and drops the table, passes
 * create, open and destructive-migration events on to the registered callbacks, and checks the
 * live schema against the expected one. The invalidation tracker watches the same table, and
 * clearAllTables empties it. The DAO is built once on first request and shared after that.
 */
package net.wellavik.libs.lib_flipper.datasources.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.flipper.local.ExperimentDao;
import app.flipper.local.ExperimentDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FlipperDatabase_Impl extends FlipperDatabase {
  // Holds the lazily built DAO; volatile so the unlocked null check in getExperimentDao sees an
  // instance fully published by another thread.
  public volatile ExperimentDao _experimentDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // 1 is the schema version. The first string after the delegate equals the identity_hash that
    // createAllTables stores, and RoomOpenHelper compares the stored value with it when the
    // database opens, so both must change together with the schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // experimentId is the primary key and, together with variantName and insertedAt, is NOT
        // NULL. onValidateSchema must describe exactly these columns, or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `experiments` (`bucketingId` TEXT, `bucketingIdType` TEXT, `createdAt` TEXT, `experimentId` TEXT NOT NULL, `updatedAt` TEXT, `variantId` TEXT, `variantName` TEXT NOT NULL, `insertedAt` INTEGER NOT NULL, PRIMARY KEY(`experimentId`))");
        // room_master_table keeps a single row with id 42, replaced on each create, recording the
        // schema identity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '623209be8b3f8ca2d0d6f126825b3c91')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `experiments`");
        // mCallbacks is null when no callbacks were registered, hence the guard. Each registered
        // callback is told that its data was dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialized before user callbacks run, so
        // those callbacks see a database that is ready to use.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Full-text-search sync triggers are removed before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Each Column gives name, type, not-null flag, position in the primary key (1 for
        // experimentId, 0 otherwise), default value and origin. These must mirror the CREATE TABLE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsExperiments = new HashMap<String, TableInfo.Column>(8);
        _columnsExperiments.put("bucketingId", new TableInfo.Column("bucketingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiments.put("bucketingIdType", new TableInfo.Column("bucketingIdType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiments.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiments.put("experimentId", new TableInfo.Column("experimentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiments.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiments.put("variantId", new TableInfo.Column("variantId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiments.put("variantName", new TableInfo.Column("variantName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiments.put("insertedAt", new TableInfo.Column("insertedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExperiments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExperiments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExperiments = new TableInfo("experiments", _columnsExperiments, _foreignKeysExperiments, _indicesExperiments);
        // TableInfo.read inspects the live table. Any difference in columns, foreign keys or
        // indices makes the result invalid, and the message shows expected against found.
        final TableInfo _existingExperiments = TableInfo.read(_db, "experiments");
        if (! _infoExperiments.equals(_existingExperiments)) {
          return new RoomOpenHelper.ValidationResult(false, "experiments(net.wellavik.libs.lib_flipper.datasources.local.model.LocalExperiment).\n"
                  + " Expected:\n" + _infoExperiments + "\n"
                  + " Found:\n" + _existingExperiments);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "623209be8b3f8ca2d0d6f126825b3c91", "a687a4d1a5b23ba34489eb42d09045ef");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper, using the configured name and
    // the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // experiments is the one table the tracker watches; there are no shadow tables or views to
    // map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "experiments");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction, but the table itself is kept.
      _db.execSQL("DELETE FROM `experiments`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM follows only when no outer
      // transaction is still open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters this DAO needs are reported by ExperimentDaoImpl.
    _typeConvertersMap.put(ExperimentDao.class, ExperimentDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs, and getAutoMigrations below also returns an empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ExperimentDao getExperimentDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside synchronized stops two threads from each creating an ExperimentDaoImpl.
    if (_experimentDao != null) {
      return _experimentDao;
    } else {
      synchronized(this) {
        if(_experimentDao == null) {
          _experimentDao = new ExperimentDaoImpl(this);
        }
        return _experimentDao;
      }
    }
  }
}
