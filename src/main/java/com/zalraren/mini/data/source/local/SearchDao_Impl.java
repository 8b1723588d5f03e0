/*
 * Implements SearchDao on a RoomDatabase with prepared SQL. The constructor builds one insertion
 * adapter and two reusable delete statements, and each method runs them as a blocking call on the
 * calling thread. Each write sits between beginTransaction and endTransaction, so an exception
 * thrown before setTransactionSuccessful rolls the change back. The keyword query maps cursor
 * columns by position into SearchKeyword objects.
 */
package com.zalraren.mini.data.source.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalraren.mini.data.model.SearchKeyword;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDao_Impl implements SearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchKeyword> __insertionAdapterOfSearchKeyword;

  private final SharedSQLiteStatement __preparedStmtOfDeleteKeyword;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllKeywords;

  public SearchDao_Impl(final RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfSearchKeyword = new EntityInsertionAdapter<SearchKeyword>(db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind positions: 1 is keyword and 2 is insertDate.
        return "INSERT OR REPLACE INTO `keywords` (`keyword`,`insertDate`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final SearchKeyword value) {
        // A null keyword or insertDate is written as SQL NULL.
        if (value.keyword == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.keyword);
        }
        if (value.insertDate == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.insertDate);
        }
      }
    };
    // SharedSQLiteStatement compiles its query once and lends the same statement out through
    // acquire and release.
    this.__preparedStmtOfDeleteKeyword = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM keywords WHERE keyword = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllKeywords = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM keywords";
        return _query;
      }
    };
  }

  @Override
  public void insertKeyword(final SearchKeyword keyword) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchKeyword.insert(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteKeyword(final String keyword) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens. The outer finally releases it even if
    // the delete throws, so the shared statement is free for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKeyword.acquire();
    int _argIndex = 1;
    // A null keyword binds NULL. Since = never matches NULL in SQL, nothing is deleted in that
    // case.
    if (keyword == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyword);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteKeyword.release(_stmt);
    }
  }

  @Override
  public void deleteAllKeywords() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllKeywords.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllKeywords.release(_stmt);
    }
  }

  @Override
  public List<SearchKeyword> getKeywords() {
    final String _sql = "SELECT `keywords`.`keyword` AS `keyword`, `keywords`.`insertDate` AS `insertDate` FROM keywords ORDER BY insertDate DESC";
    // Takes zero bind arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the cursor's row count. An empty table gives an empty list, not
      // null.
      final List<SearchKeyword> _result = new ArrayList<SearchKeyword>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchKeyword _item;
        final String _tmpKeyword;
        // Index 0 is keyword and index 1 is insertDate, following the SELECT column order.
        if (_cursor.isNull(0)) {
          _tmpKeyword = null;
        } else {
          _tmpKeyword = _cursor.getString(0);
        }
        // keyword is passed through the constructor, while insertDate is assigned afterwards and
        // overwrites any value the constructor set.
        _item = new SearchKeyword(_tmpKeyword);
        if (_cursor.isNull(1)) {
          _item.insertDate = null;
        } else {
          _item.insertDate = _cursor.getString(1);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty: this DAO needs no type converters.
    return Collections.emptyList();
  }
}
