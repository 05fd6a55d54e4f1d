package com.app.argo.data.local;

import android.content.Context;
import android.database.Cursor;

import com.app.argo.data.local.dao.TranslationDao;
import com.app.argo.data.local.dao.TranslationDao_Impl;

import fb.Intrinsics;

import app.room.invalidation.DatabaseConfiguration;
import app.room.invalidation.InvalidationTracker;
import app.room.invalidation.RoomDatabase;
import app.room.invalidation.RoomOpenHelper;

import io.sentry.android.core.a0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import ka.r_2;

import la.ListBuilder;
import la.MapBuilder;
import la.SetBuilder;

import m1.SupportSQLiteDatabase;
import m1.SupportSQLiteOpenHelper;

import app.util3.TableInfo;

import c6.a_2;

import da.c_2;

import db.n_2;

import i1.Migration;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Created on the first call to translationDao; volatile so that the unlocked fast-path read sees
   * an instance fully published by the locked branch.
   */
  private volatile TranslationDao _translationDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate is built for version 1, and the first hash passed with it is the same one that
    // createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // id is both the primary key and covered by a separate unique index; onValidateSchema
        // expects exactly this layout, so changing either statement needs the matching change
        // there.
        db.o("CREATE TABLE IF NOT EXISTS `translations` (`id` INTEGER NOT NULL, `phrase_title` TEXT NOT NULL, `translation` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.o("CREATE UNIQUE INDEX IF NOT EXISTS `index_translations_id` ON `translations` (`id`)");
        // The identity hash is kept in row 42, and INSERT OR REPLACE keeps that a single row if
        // creation runs again.
        db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43a975bdf09a749a9458953863164f28')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only translations is dropped; room_master_table is left in place.
        db.o("DROP TABLE IF EXISTS `translations`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.Callback) mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.Callback) mCallbacks.get(_i));
            Intrinsics.h(db, "db");
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is assigned before the invalidation tracker is initialized, and both happen
        // before the callbacks are walked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((RoomDatabase.Callback) mCallbacks.get(_i));
            Intrinsics.h(db, "db");
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        Intrinsics.h(db, "db");
        final ListBuilder<String> _dropSql = new ListBuilder<String>();
        // All trigger names are collected and the cursor is handed to c_2.o before any DROP is
        // issued, so the read finishes before the schema changes; on failure the same call gets
        // the error, which is then rethrown.
        final Cursor _cursor = db.F0("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            final String _trigger = _cursor.getString(0);
            _dropSql.add(_trigger);
          }
        } catch (Throwable e) {
          c_2.o(_cursor, e);
          throw e;
        }
        c_2.o(_cursor, null);
        for (String _drop : (ListBuilder<String>) c_2.k(_dropSql)) {
          Intrinsics.g(_drop, "triggerName");
          // Only triggers that pass the check against "room_fts_content_sync_" are dropped; every
          // other collected trigger is kept.
          if (n_2.n0(_drop, "room_fts_content_sync_", false, 2)) {
            db.o("DROP TRIGGER IF EXISTS " + _drop);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected layout: three non-null columns with id as the first primary-key column, no
        // foreign keys, and one unique ascending index on id.
        final HashMap<String, TableInfo.Column> _columnsTranslations = new HashMap<String, TableInfo.Column>(3);
        _columnsTranslations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTranslations.put("phrase_title", new TableInfo.Column("phrase_title", "TEXT", true, 0, null, 1));
        _columnsTranslations.put("translation", new TableInfo.Column("translation", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysTranslations = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTranslations = new HashSet<TableInfo.Index>(1);
        _indicesTranslations.add(new TableInfo.Index("index_translations_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTranslations = new TableInfo("translations", _columnsTranslations, _foreignKeysTranslations, _indicesTranslations);
        Intrinsics.h(db, "database");
        final Cursor _cursor = db.F0("PRAGMA table_info(`translations`)");
        final Map existingColumns;
        try {
          // A cursor with no result columns yields r_2.p for the column map, and no rows are read.
          if (_cursor.getColumnCount() <= 0) {
            existingColumns = r_2.p;
          } else {
            final int _nameIndex = _cursor.getColumnIndex("name");
            final int _typeIndex = _cursor.getColumnIndex("type");
            final int _notNullIndex = _cursor.getColumnIndex("notnull");
            final int _pkIndex = _cursor.getColumnIndex("pk");
            final int _dfltValueIndex = _cursor.getColumnIndex("dflt_value");
            final MapBuilder<String, TableInfo.Column> _columnsBuilder = new MapBuilder<String, TableInfo.Column>();
            while (_cursor.moveToNext()) {
              final String _curName = _cursor.getString(_nameIndex);
              final String _curType = _cursor.getString(_typeIndex);
              // Any non-zero notnull value counts as true, and pk keeps its position number, so an
              // id column found with pk 1 matches the expected value of 1.
              final boolean _curNotNull = _cursor.getInt(_notNullIndex) != 0;
              final int _curPrimaryKey = _cursor.getInt(_pkIndex);
              final String _curDefaultValue = _cursor.getString(_dfltValueIndex);
              Intrinsics.g(_curName, "name");
              Intrinsics.g(_curType, "type");
              _columnsBuilder.put(_curName, new TableInfo.Column(_curName, _curType, _curNotNull, _curPrimaryKey, _curDefaultValue, 2));
            }
            // freeze the builder so it is handed out read-only
            _columnsBuilder.c();
            _columnsBuilder.A = true;
            existingColumns = _columnsBuilder;
          }
        } catch (Throwable e) {
          c_2.o(_cursor, e);
          throw e;
        }
        c_2.o(_cursor, null);
        final Cursor _cursor_1 = db.F0("PRAGMA foreign_key_list(`translations`)");
        final Set<TableInfo.ForeignKey> existingForeignKeys;
        try {
          final int _idIndex = _cursor_1.getColumnIndex("id");
          final int _seqIndex = _cursor_1.getColumnIndex("seq");
          final int _tableIndex = _cursor_1.getColumnIndex("table");
          final int _onDeleteIndex = _cursor_1.getColumnIndex("on_delete");
          final int _onUpdateIndex = _cursor_1.getColumnIndex("on_update");
          final Iterable<?> _columnsWithSequence = a_2.g(_cursor_1);
          // Rewinds to before the first row so the loop below reads every row, wherever a_2.g left
          // the cursor.
          _cursor_1.moveToPosition(-1);
          final SetBuilder<TableInfo.ForeignKey> _foreignKeysBuilder = new SetBuilder<TableInfo.ForeignKey>();
          while (_cursor_1.moveToNext()) {
            final int _curSeq;
            _curSeq = _cursor_1.getInt(_seqIndex);
            // A composite key has one row per column with seq 0, 1 and so on, and only the seq 0
            // row starts a key; for example, key id 3 with rows seq 0 and seq 1 becomes one
            // ForeignKey holding both column pairs gathered below.
            if (_curSeq != 0) {
              continue;
            }
            final int _curId;
            _curId = _cursor_1.getInt(_idIndex);
            final List<String> _columnsFrom = new ArrayList<String>();
            final List<String> _columnsTo = new ArrayList<String>();
            final List<TableInfo.ForeignKeyWithSequence> _ordered;
            _ordered = new ArrayList<TableInfo.ForeignKeyWithSequence>();
            for (final Object _item : _columnsWithSequence) {
              // Picks the column pairs for this key by matching each entry's p field against the
              // key id, keeping the order of _columnsWithSequence.
              if (((TableInfo.ForeignKeyWithSequence) _item).p == _curId) {
                _ordered.add((TableInfo.ForeignKeyWithSequence) _item);
              }
            }
            for (final TableInfo.ForeignKeyWithSequence _seq : _ordered) {
              _columnsFrom.add(_seq.r);
              _columnsTo.add(_seq.s);
            }
            final String _curTable;
            _curTable = _cursor_1.getString(_tableIndex);
            Intrinsics.g(_curTable, "cursor.getString(tableColumnIndex)");
            final String _curOnDelete;
            _curOnDelete = _cursor_1.getString(_onDeleteIndex);
            Intrinsics.g(_curOnDelete, "cursor.getString(onDeleteColumnIndex)");
            final String _curOnUpdate;
            _curOnUpdate = _cursor_1.getString(_onUpdateIndex);
            Intrinsics.g(_curOnUpdate, "cursor.getString(onUpdateColumnIndex)");
            _foreignKeysBuilder.add(new TableInfo.ForeignKey(_curTable, _curOnDelete, _curOnUpdate, _columnsFrom, _columnsTo));
          }
          existingForeignKeys = a0_2.h(_foreignKeysBuilder);
        } catch (Throwable e) {
          c_2.o(_cursor_1, e);
          throw e;
        }
        c_2.o(_cursor_1, null);
        final Cursor _cursor_2 = db.F0("PRAGMA index_list(`translations`)");
        final Set<TableInfo.Index> existingIndices;
        try {
          final int _nameIndex_1 = _cursor_2.getColumnIndex("name");
          final int _originIndex = _cursor_2.getColumnIndex("origin");
          final int _uniqueIndex = _cursor_2.getColumnIndex("unique");
          // getColumnIndex returns -1 for a column the result lacks, and if any of these three is
          // absent the found index set is left null rather than empty.
          if (_nameIndex_1 == -1 || _originIndex == -1 || _uniqueIndex == -1) {
            existingIndices = null;
          } else {
            final SetBuilder<TableInfo.Index> _indicesBuilder = new SetBuilder<TableInfo.Index>();
            // an index that cannot be read makes the whole index set unknown
            boolean _missingIndex = false;
            while (_cursor_2.moveToNext()) {
              final String _curOrigin;
              _curOrigin = _cursor_2.getString(_originIndex);
              // Rows whose origin fails the check against "c" are skipped before any index details
              // are looked up.
              if (!Intrinsics.b("c", _curOrigin)) {
                continue;
              }
              final String _curName_1;
              _curName_1 = _cursor_2.getString(_nameIndex_1);
              final boolean _curUnique;
              // Only a unique value of exactly 1 marks the index as unique.
              _curUnique = _cursor_2.getInt(_uniqueIndex) == 1;
              Intrinsics.g(_curName_1, "name");
              final TableInfo.Index _index;
              _index = a_2.h(db, _curName_1, _curUnique);
              // The partly filled builder is discarded, so either every readable index is kept or
              // none is.
              if (_index == null) {
                _missingIndex = true;
                break;
              }
              _indicesBuilder.add(_index);
            }
            existingIndices = _missingIndex ? null : a0_2.h(_indicesBuilder);
          }
        } catch (Throwable e) {
          c_2.o(_cursor_2, e);
          throw e;
        }
        c_2.o(_cursor_2, null);
        final TableInfo _infoTranslations_1 = new TableInfo("translations", existingColumns, existingForeignKeys, existingIndices);
        // Equality alone decides the result; on mismatch the message gives the entity path, then
        // the expected and found descriptions on their own lines.
        if (!_infoTranslations.equals(_infoTranslations_1)) {
          final String _errorTranslations = "translations(com.app.argo.data.local.entity.Translations).\n"
                  + " Expected:\n" + _infoTranslations + "\n"
                  + " Found:\n" + _infoTranslations_1;
          return new RoomOpenHelper.ValidationResult(false, _errorTranslations);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }
    }, "43a975bdf09a749a9458953863164f28", "ce91cf873bef07dd202aaab028d1f7d9");
    // The returned helper comes from config.c, given a configuration built from config.a, config.b
    // and the callback above, with both trailing flags false.
    final Context _context = config.a;
    Intrinsics.h(_context, "context");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.b, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.c.b(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are registered, so translations is the only table tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "translations");
  }

  @Override
  public void clearAllTables() {
    // A call on the main thread is rejected before any work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().D0();
    try {
      super.beginTransaction();
      _db.o("DELETE FROM `translations`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends in finally before the checkpoint and VACUUM, because SQLite cannot
      // VACUUM inside a transaction, and this cleanup also follows a failed delete.
      super.endTransaction();
      _db.F0("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is issued only when _db.S() returns false.
      if (!_db.S()) {
        _db.o("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class maps to the converter classes that the DAO itself reports needing.
    _typeConvertersMap.put(TranslationDao.class, TranslationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<Object>, Object> autoMigrationSpecsMap) {
    // There are no automatic migrations, in line with the empty spec set above.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public TranslationDao translationDao() {
    // Double-checked locking: the common path returns without taking the lock, and the second null
    // check inside the lock stops two threads from each creating a DAO.
    if (_translationDao != null) {
      return _translationDao;
    } else {
      synchronized(this) {
        if(_translationDao == null) {
          _translationDao = new TranslationDao_Impl(this);
        }
        return _translationDao;
      }
    }
  }
}
