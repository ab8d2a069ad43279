/*
 * Maps rows of the SQLite table OcsContent to OcsContent objects and back through Room. The
 * constructor builds one reusable insert adapter, and insertOcsContent writes a whole batch
 * through it inside a single transaction. Each query method borrows a pooled RoomSQLiteQuery,
 * binds its arguments in placeholder order, and reads the seven columns by name into fresh
 * OcsContent objects. It then closes the cursor and returns the statement to the pool in a finally
 * block. Every method checks first that it is not running inside a suspending transaction, so
 * callers must run it from blocking code, off any coroutine transaction.
 */
package com.renmevan.base.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renmevan.base.data.dao.entity.OcsContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class OcsContentDao_Impl implements OcsContentDao {
  /**
   * Database that every method runs against. Transactions, the statement pool and query execution
   * all go through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO instance and reused on every insert, so the INSERT statement text and
   * binding logic are set up only once.
   */
  private final EntityInsertionAdapter<OcsContent> __insertionAdapterOfOcsContent;

  /**
   * The adapter is created here rather than per call because its createQuery and bind pair must
   * stay in step. The seven placeholders and the seven bind indices describe the same column
   * order.
   */
  public OcsContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOcsContent = new EntityInsertionAdapter<OcsContent>(__db) {
      // The id placeholder is wrapped in nullif(?, 0): an id of 0 is sent as NULL and any other id
      // as given. For example, a new OcsContent whose id was never set goes in as NULL, and the
      // column's own rules supply the key. OR ABORT makes a constraint conflict throw instead of
      // replacing or skipping the row.
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `OcsContent` (`id`,`index`,`bookUuid`,`chapterName`,`chapterUuid`,`ocsUnit`,`content`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      // Fills the statement for one entity. Indices 1 to 7 follow the column list in createQuery,
      // so adding or reordering a column means changing both places. The two numeric fields are
      // bound directly; each string field is bound as SQL NULL when absent, because bindString
      // does not accept null.
      @Override
      public void bind(SupportSQLiteStatement stmt, OcsContent value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIndex());
        if (value.getBookUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookUuid());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChapterName());
        }
        if (value.getChapterUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChapterUuid());
        }
        if (value.getOcsUnit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOcsUnit());
        }
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
      }
    };
  }

  /**
   * All entities in the varargs array are written in one transaction. If any row fails, for
   * example on an OR ABORT conflict, setTransactionSuccessful is skipped and endTransaction rolls
   * back the whole batch. An empty array commits a transaction that writes nothing.
   */
  @Override
  public void insertOcsContent(OcsContent... ocsContentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per element, in array order.
      __insertionAdapterOfOcsContent.insert(ocsContentEntity);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when insert throws, so the transaction is always closed. The commit happens only
      // if the success flag was set beforehand.
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose bookUuid and chapterUuid both equal the arguments, or null when
   * nothing matches. With no ORDER BY, if several rows match, which one comes first is up to
   * SQLite.
   */
  @Override
  public OcsContent queryOcsContentByBookUuidAndByChapterUuid(String bookUuid, String chapterUuid) {
    final String _sql = "select * from OcsContent where bookUuid=? and chapterUuid=?";
    // Acquires a pooled statement sized for two arguments. It must be released in the finally
    // block below, or the pool slot is not returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Since bookUuid = NULL is never true in SQL, a null
    // uuid matches no row and the method returns null.
    if (bookUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUuid);
    }
    _argIndex = 2;
    if (chapterUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterUuid);
    }
    // Throws if called inside a suspending Room transaction, before any database work starts.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal; rows are read
    // straight from the returned cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading any row. A result set without
      // one of these columns throws at this point rather than returning a half-filled object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUuid");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterUuid");
      final int _cursorIndexOfOcsUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ocsUnit");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final OcsContent _result;
      // Only the first row is read, and any further matches are ignored. An empty result falls to
      // the else branch and the method returns null instead of an empty object.
      if(_cursor.moveToFirst()) {
        _result = new OcsContent();
        // Both numeric columns are read with getInt, so a NULL stored there comes back as 0.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        final String _tmpBookUuid;
        // Each text column is checked with isNull first, so a NULL in the table becomes a Java
        // null on the entity.
        if (_cursor.isNull(_cursorIndexOfBookUuid)) {
          _tmpBookUuid = null;
        } else {
          _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        }
        _result.setBookUuid(_tmpBookUuid);
        final String _tmpChapterName;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _tmpChapterName = null;
        } else {
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _result.setChapterName(_tmpChapterName);
        final String _tmpChapterUuid;
        if (_cursor.isNull(_cursorIndexOfChapterUuid)) {
          _tmpChapterUuid = null;
        } else {
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
        }
        _result.setChapterUuid(_tmpChapterUuid);
        final String _tmpOcsUnit;
        if (_cursor.isNull(_cursorIndexOfOcsUnit)) {
          _tmpOcsUnit = null;
        } else {
          _tmpOcsUnit = _cursor.getString(_cursorIndexOfOcsUnit);
        }
        _result.setOcsUnit(_tmpOcsUnit);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the two-key lookup but also requires chapterName to match exactly, and it too returns
   * only the first row or null. A null in any of the three arguments makes the whole WHERE clause
   * false, so the result is null.
   */
  @Override
  public OcsContent findBookUuidAndChapterUuidAndName(String bookUuid, String chapterUuid, String chapterName) {
    final String _sql = "select * from OcsContent where bookUuid=? and chapterUuid=? and chapterName=?";
    // Three placeholders, bound in the order bookUuid, chapterUuid, chapterName to match the SQL
    // text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (bookUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUuid);
    }
    _argIndex = 2;
    if (chapterUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterUuid);
    }
    _argIndex = 3;
    if (chapterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUuid");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterUuid");
      final int _cursorIndexOfOcsUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ocsUnit");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final OcsContent _result;
      // Only the first matching row becomes the result; findBookUuidAndChapterUuidAndNameList
      // returns all of them for the same filter.
      if(_cursor.moveToFirst()) {
        _result = new OcsContent();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        final String _tmpBookUuid;
        if (_cursor.isNull(_cursorIndexOfBookUuid)) {
          _tmpBookUuid = null;
        } else {
          _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        }
        _result.setBookUuid(_tmpBookUuid);
        final String _tmpChapterName;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _tmpChapterName = null;
        } else {
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _result.setChapterName(_tmpChapterName);
        final String _tmpChapterUuid;
        if (_cursor.isNull(_cursorIndexOfChapterUuid)) {
          _tmpChapterUuid = null;
        } else {
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
        }
        _result.setChapterUuid(_tmpChapterUuid);
        final String _tmpOcsUnit;
        if (_cursor.isNull(_cursorIndexOfOcsUnit)) {
          _tmpOcsUnit = null;
        } else {
          _tmpOcsUnit = _cursor.getString(_cursorIndexOfOcsUnit);
        }
        _result.setOcsUnit(_tmpOcsUnit);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one row whose ocsUnit contains the argument anywhere, not only at its start. The pattern
   * is '%' || arg || '%', so an argument of "12" matches stored values "12", "A12" and "120". Any
   * % or _ inside the argument acts as a LIKE wildcard. SQLite's default LIKE ignores ASCII case.
   */
  @Override
  public OcsContent queryOcsContentByStartOcsUnit(String ocsUnit) {
    // limit 1 offset 0 keeps a single row, and with no ORDER BY the row picked among several
    // matches is not fixed.
    final String _sql = "select * from OcsContent where ocsUnit like '%'|| ?|| '%' limit 1 offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument makes the concatenated pattern NULL, LIKE then yields NULL for every row,
    // and the method returns null.
    if (ocsUnit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ocsUnit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUuid");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterUuid");
      final int _cursorIndexOfOcsUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ocsUnit");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final OcsContent _result;
      // An empty result set gives null; otherwise the one row is copied field by field as in the
      // other single-row lookups.
      if(_cursor.moveToFirst()) {
        _result = new OcsContent();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        final String _tmpBookUuid;
        if (_cursor.isNull(_cursorIndexOfBookUuid)) {
          _tmpBookUuid = null;
        } else {
          _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        }
        _result.setBookUuid(_tmpBookUuid);
        final String _tmpChapterName;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _tmpChapterName = null;
        } else {
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _result.setChapterName(_tmpChapterName);
        final String _tmpChapterUuid;
        if (_cursor.isNull(_cursorIndexOfChapterUuid)) {
          _tmpChapterUuid = null;
        } else {
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
        }
        _result.setChapterUuid(_tmpChapterUuid);
        final String _tmpOcsUnit;
        if (_cursor.isNull(_cursorIndexOfOcsUnit)) {
          _tmpOcsUnit = null;
        } else {
          _tmpOcsUnit = _cursor.getString(_cursorIndexOfOcsUnit);
        }
        _result.setOcsUnit(_tmpOcsUnit);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of the given book whose content contains the keyword. An empty list, never
   * null, is returned when nothing matches.
   */
  @Override
  public List<OcsContent> searchOcsContent(String bookUuid, String keyword) {
    // The keyword placeholder comes first in the SQL text, so it is bound at index 1 and bookUuid
    // at index 2. This is the reverse of the parameter order in the method signature.
    final String _sql = "select * from OcsContent where content like '%'|| ?|| '%' and bookUuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null keyword turns the LIKE pattern into NULL, and a null bookUuid fails the equality, so
    // either one gives an empty list. An empty keyword gives the pattern '%%', which matches every
    // non-NULL content of that book.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (bookUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUuid");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterUuid");
      final int _cursorIndexOfOcsUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ocsUnit");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // The list is presized to the cursor's row count, so adding the rows never grows it.
      final List<OcsContent> _result = new ArrayList<OcsContent>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited once, in the order SQLite
      // returns them.
      while(_cursor.moveToNext()) {
        final OcsContent _item;
        _item = new OcsContent();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        final String _tmpBookUuid;
        if (_cursor.isNull(_cursorIndexOfBookUuid)) {
          _tmpBookUuid = null;
        } else {
          _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        }
        _item.setBookUuid(_tmpBookUuid);
        final String _tmpChapterName;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _tmpChapterName = null;
        } else {
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.setChapterName(_tmpChapterName);
        final String _tmpChapterUuid;
        if (_cursor.isNull(_cursorIndexOfChapterUuid)) {
          _tmpChapterUuid = null;
        } else {
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
        }
        _item.setChapterUuid(_tmpChapterUuid);
        final String _tmpOcsUnit;
        if (_cursor.isNull(_cursorIndexOfOcsUnit)) {
          _tmpOcsUnit = null;
        } else {
          _tmpOcsUnit = _cursor.getString(_cursorIndexOfOcsUnit);
        }
        _item.setOcsUnit(_tmpOcsUnit);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        // Each row gets its own OcsContent, so later changes to one list element do not affect the
        // others.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as findBookUuidAndChapterUuidAndName, but every matching row is collected instead
   * of only the first. No matches, or a null argument, gives an empty list.
   */
  @Override
  public List<OcsContent> findBookUuidAndChapterUuidAndNameList(String bookUuid, String chapterUuid, String chapterName) {
    final String _sql = "select * from OcsContent where bookUuid=? and chapterUuid=? and chapterName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (bookUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUuid);
    }
    _argIndex = 2;
    if (chapterUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterUuid);
    }
    // chapterName is the third placeholder and is compared with =, so it must match exactly,
    // including case.
    _argIndex = 3;
    if (chapterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUuid");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterUuid");
      final int _cursorIndexOfOcsUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ocsUnit");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final List<OcsContent> _result = new ArrayList<OcsContent>(_cursor.getCount());
      // All matching rows are read, not just the first, in the order SQLite returns them.
      while(_cursor.moveToNext()) {
        final OcsContent _item;
        _item = new OcsContent();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        final String _tmpBookUuid;
        if (_cursor.isNull(_cursorIndexOfBookUuid)) {
          _tmpBookUuid = null;
        } else {
          _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        }
        _item.setBookUuid(_tmpBookUuid);
        final String _tmpChapterName;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _tmpChapterName = null;
        } else {
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.setChapterName(_tmpChapterName);
        final String _tmpChapterUuid;
        if (_cursor.isNull(_cursorIndexOfChapterUuid)) {
          _tmpChapterUuid = null;
        } else {
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
        }
        _item.setChapterUuid(_tmpChapterUuid);
        final String _tmpOcsUnit;
        if (_cursor.isNull(_cursorIndexOfOcsUnit)) {
          _tmpOcsUnit = null;
        } else {
          _tmpOcsUnit = _cursor.getString(_cursorIndexOfOcsUnit);
        }
        _item.setOcsUnit(_tmpOcsUnit);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row of one book into a list. A null or unknown bookUuid gives an empty list,
   * because bookUuid = NULL never holds.
   */
  @Override
  public List<OcsContent> getOcsContentByBookUuid(String bookUuid) {
    final String _sql = "select * from OcsContent where bookUuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUuid");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterUuid");
      final int _cursorIndexOfOcsUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "ocsUnit");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // Capacity comes from getCount, so the whole result is counted before any row is read.
      final List<OcsContent> _result = new ArrayList<OcsContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OcsContent _item;
        _item = new OcsContent();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        final String _tmpBookUuid;
        if (_cursor.isNull(_cursorIndexOfBookUuid)) {
          _tmpBookUuid = null;
        } else {
          _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        }
        _item.setBookUuid(_tmpBookUuid);
        final String _tmpChapterName;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _tmpChapterName = null;
        } else {
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.setChapterName(_tmpChapterName);
        final String _tmpChapterUuid;
        if (_cursor.isNull(_cursorIndexOfChapterUuid)) {
          _tmpChapterUuid = null;
        } else {
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
        }
        _item.setChapterUuid(_tmpChapterUuid);
        final String _tmpOcsUnit;
        if (_cursor.isNull(_cursorIndexOfOcsUnit)) {
          _tmpOcsUnit = null;
        } else {
          _tmpOcsUnit = _cursor.getString(_cursorIndexOfOcsUnit);
        }
        _item.setOcsUnit(_tmpOcsUnit);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      // The finished list is returned before the finally block runs, and the cursor is closed only
      // after every row has been copied out.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: every column here maps to a plain int or String read directly from the
   * cursor, so no type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
