/*
 * Stores and reads rows of the translations table, each an id, a phrase title and a translation
 * text. saveTranslations inserts a whole list in one transaction. When a transaction is already
 * open on the database it runs on the caller's thread. Otherwise it hands the work to a dispatcher
 * built from the database's transaction executor and cached in the database's backing field map.
 * deleteAllTranslations clears the table with a shared statement held only for the length of its
 * own transaction. getTranslationsLiveData takes a query from a static pool and wraps a
 * row-mapping callable in a tracking LiveData for the table.
 */
package com.app.argo.data.local.dao;

import android.database.Cursor;

import androidx.appcompat.widget.k_2;
import androidx.lifecycle.LiveData;

import db.CursorColumns;

import com.app.argo.data.local.entity.Translations;

import runtime.DispatchingExecutor;
import runtime.ExecutorDispatcher;
import runtime.TaskDispatcher;

import room.CallableBlock;
import room.Database;
import room.InsertAdapter;
import room.PooledQuery;
import room.SharedStatement;
import room.TableTracker;
import room.TrackingLiveData;
import room.TransactionMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import sqlite.SqlStatement;

import coroutine.ResumeCallback;

import result.EmptyResult;

import text.Strings;

public final class TranslationDao_Impl implements TranslationDao {
  private final Database __db;

  /**
   * Inserts with INSERT OR REPLACE, so a row that clashes with an existing row on a unique
   * constraint replaces it instead of failing the batch.
   */
  private final InsertAdapter<Translations> __insertionAdapterOfTranslations;

  /**
   * One prepared DELETE shared by all calls; it must be acquired before use and released
   * afterwards.
   */
  private final SharedStatement __preparedStmtOfDeleteAllTranslations;

  public TranslationDao_Impl(final Database __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslations = new InsertAdapter<Translations>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `translations` (`id`,`phrase_title`,`translation`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SqlStatement statement,
          final Translations entity) {
        // Placeholders are 1-based and follow the column order in the query: 1 is id, 2 is
        // phrase_title, 3 is translation.
        statement.bindLong(1, entity.getId());
        // A null string is bound as SQL NULL so the column stores NULL rather than failing the
        // bind.
        if (entity.getPhrase_title() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPhrase_title());
        }
        if (entity.getTranslation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTranslation());
        }
      }
    };
    this.__preparedStmtOfDeleteAllTranslations = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM translations";
        return _query;
      }
    };
  }

  /**
   * The entity's columns are plain int and String values, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object saveTranslations(final List<Translations> translations,
      final ResumeCallback<? super EmptyResult> callback) {
    try {
      final Database _db = __db;
      final Callable<EmptyResult> _callable = new Callable<EmptyResult>() {
        @Override
        public EmptyResult call() throws Exception {
          // The whole list commits together: if insert throws, setTransactionSuccessful is skipped
          // and endTransaction rolls every row back.
          __db.beginTransaction();
          try {
            __insertionAdapterOfTranslations.insert(translations);
            __db.setTransactionSuccessful();
            return EmptyResult.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        }
      };
      final Object _result;
      // Inside an open transaction the callable runs directly, so its work joins the current
      // transaction instead of waiting on another thread for the transaction it would need.
      if (_db.isOpen() && _db.inTransaction()) {
        _result = _callable.call();
      } else {
        final TransactionMarker _transaction = callback.getContext().get(TransactionMarker.KEY);
        // The transaction dispatcher is created once and cached on the database
        final Map<String, Object> _backingFieldMap = _db.getBackingFieldMap();
        // The first call with no cached entry wraps the transaction executor in an
        // ExecutorDispatcher and stores it, and later calls reuse that object.
        Object _dispatcher = _backingFieldMap.get("TransactionDispatcher");
        if (_dispatcher == null) {
          final Executor _transactionExecutor = _db.getTransactionExecutor();
          if (_transactionExecutor instanceof DispatchingExecutor) {
            final DispatchingExecutor _dispatchingExecutor = (DispatchingExecutor) _transactionExecutor;
          }
          _dispatcher = new ExecutorDispatcher(_transactionExecutor);
          _backingFieldMap.put("TransactionDispatcher", _dispatcher);
        }
        _result = io.sentry.android.core.a0_2.A((TaskDispatcher) _dispatcher, new CallableBlock(_callable, null), callback);
      }
      return _result;
    } catch (Throwable _error) {
      throw rethrow(_error);
    }
  }

  @Override
  public void deleteAllTranslations() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the finally block, even when the delete throws, so it
    // can be acquired again.
    final SqlStatement _stmt = __preparedStmtOfDeleteAllTranslations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTranslations.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Translations>> getTranslationsLiveData() {
    final String _sql = "SELECT * FROM translations";
    final int _argCount = 0;
    // The pool is a static TreeMap keyed by capacity and shared by every pooled query; all reads
    // and writes lock on the map itself.
    final TreeMap<Integer, PooledQuery> _queryPool = PooledQuery.queryPool;
    PooledQuery _pooled;
    // Reuse a pooled query with enough capacity, or create a new one
    acquire: {
      synchronized (_queryPool) {
        // ceilingEntry picks the smallest capacity of at least the needed argument count. With 0
        // arguments any entry qualifies, so a pool holding capacities 0 and 3 hands out the one at
        // 0.
        final Map.Entry<Integer, PooledQuery> _entry = _queryPool.ceilingEntry(_argCount);
        if (_entry != null) {
          _queryPool.remove(_entry.getKey());
          _pooled = _entry.getValue();
          _pooled.query = _sql;
          _pooled.argCount = _argCount;
          break acquire;
        }
      }
      // Built outside the lock only when the pool had no entry large enough.
      _pooled = new PooledQuery(_argCount, null);
      _pooled.query = _sql;
      _pooled.argCount = _argCount;
    }
    final TableTracker _tracker = __db.getInvalidationTracker();
    final String[] _tableNames = {"translations"};
    final PooledQuery _statement = _pooled;
    final Callable<List<Translations>> _computeFunction = new Callable<List<Translations>>() {
      @Override
      public List<Translations> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Column indexes are looked up by name once, before the loop, not for each row.
          final int _cursorIndexOfId = CursorColumns.columnIndex(_cursor, "id");
          final int _cursorIndexOfPhraseTitle = CursorColumns.columnIndex(_cursor, "phrase_title");
          final int _cursorIndexOfTranslation = CursorColumns.columnIndex(_cursor, "translation");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<Translations> _result = new ArrayList<Translations>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Translations _item;
            final int _tmpId;
            // The id is read back with getInt, although it was bound with bindLong on insert.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpPhraseTitle;
            // A NULL column becomes a Java null instead of the value getString would return.
            if (_cursor.isNull(_cursorIndexOfPhraseTitle)) {
              _tmpPhraseTitle = null;
            } else {
              _tmpPhraseTitle = _cursor.getString(_cursorIndexOfPhraseTitle);
            }
            final String _tmpTranslation;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmpTranslation = null;
            } else {
              _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
            }
            _item = new Translations(_tmpId,_tmpPhraseTitle,_tmpTranslation);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when building a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Return the query to the pool and trim the pool when it grows too large
        final TreeMap<Integer, PooledQuery> _pool = PooledQuery.queryPool;
        synchronized (_pool) {
          // Returned under its capacity, so an entry already pooled with the same capacity is
          // replaced.
          _pool.put(_statement.capacity, _statement);
          // Trimming starts above 15 entries and drops the largest capacities first until 10
          // remain; with 16 entries, 6 are removed.
          if (_pool.size() > 15) {
            int _toRemove = _pool.size() - 10;
            final Iterator<Integer> _iterator = _pool.descendingKeySet().iterator();
            while (_toRemove-- > 0) {
              _iterator.next();
              _iterator.remove();
            }
          }
        }
      }
    };
    final k_2 _container = _tracker.liveDataContainer;
    final String[] _resolvedNames = _tracker.resolveTableNames(_tableNames);
    for (String _tableName : _resolvedNames) {
      // Names are lower-cased with Locale.US so the lookup does not change with the device
      // language. An unknown table fails here, before any LiveData is created.
      if (!_tracker.tableIds.containsKey(_tableName.toLowerCase(Locale.US))) {
        throw new IllegalArgumentException(Strings.concat("There is no table with name ", _tableName).toString());
      }
    }
    return new TrackingLiveData<>((Database) _container.q, _container, false, _computeFunction, _resolvedNames);
  }

  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
