/*
 * Room data access for the BookVersion table, working on a RoomDatabase passed to the constructor.
 * Two entity adapters and one shared update statement are built once and reused. The varargs
 * insert and update each run all their beans inside one transaction, and updateVersion runs its
 * single statement in a transaction too. Reads bind uid, and sometimes uuid, into a pooled
 * RoomSQLiteQuery and copy the six columns of each row into a new BookVersion. They return a list,
 * a single bean, or the largest newVersion string for a user. Cursors and pooled queries are
 * released in finally blocks.
 */
package com.renmevan.base.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renmevan.base.data.dao.entity.BookVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BookVersionDao_Impl implements BookVersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookVersion> __insertionAdapterOfBookVersion;

  private final EntityDeletionOrUpdateAdapter<BookVersion> __updateAdapterOfBookVersion;

  /**
   * One statement object that updateVersion reuses through acquire and release instead of
   * compiling its SQL on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateVersion;

  /**
   * Only builds the adapters and the shared statement. None of them touches the database until a
   * method below runs.
   */
  public BookVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookVersion = new EntityInsertionAdapter<BookVersion>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, while any other id, for example 5, is written as
        // given. OR ABORT makes a constraint violation fail the statement with an exception
        // instead of overwriting the existing row.
        return "INSERT OR ABORT INTO `BookVersion` (`id`,`sid`,`uuid`,`uid`,`oldVersion`,`newVersion`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookVersion value) {
        // Positions 1 to 6 follow the column list above. Each String getter is checked, because a
        // null has to go through bindNull rather than bindString.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSid());
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
        if (value.getOldVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOldVersion());
        }
        if (value.getNewVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNewVersion());
        }
      }
    };
    this.__updateAdapterOfBookVersion = new EntityDeletionOrUpdateAdapter<BookVersion>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the bean, nulls included, and the row is picked by id
        // alone.
        return "UPDATE OR ABORT `BookVersion` SET `id` = ?,`sid` = ?,`uuid` = ?,`uid` = ?,`oldVersion` = ?,`newVersion` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookVersion value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSid());
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
        if (value.getOldVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOldVersion());
        }
        if (value.getNewVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNewVersion());
        }
        // Position 7 repeats the id for the WHERE clause. A bean whose id has no row changes
        // nothing and raises no error.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfUpdateVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run oldVersion, uuid, uid, which fixes the binding order used by
        // updateVersion below.
        final String _query = "update BookVersion set oldVersion=? where uuid=? and uid= ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all given beans in one transaction.
   */
  @Override
  public void insertBookVersion(final BookVersion... bookVersion) {
    // Room check that this blocking call is not made inside a suspending transaction; it throws if
    // it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // All beans of one call share this transaction. If one insert aborts, setTransactionSuccessful
    // is skipped and endTransaction rolls back the ones already written. For example, with three
    // beans where the second clashes, none is stored.
    try {
      __insertionAdapterOfBookVersion.insert(bookVersion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each given bean's row by id inside one transaction, so either all succeed or none do.
   */
  @Override
  public void updateBookVersion(final BookVersion... bookVersion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per bean. The total of changed rows it
      // returns is not used.
      __updateAdapterOfBookVersion.handleMultiple(bookVersion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the oldVersion column, to the value passed as newVersion, on the rows matching both
   * bookuuid and uid.
   */
  @Override
  public void updateVersion(final String newVersion, final String uid, final String bookuuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVersion.acquire();
    int _argIndex = 1;
    if (newVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newVersion);
    }
    // bookuuid is the third parameter but is bound second, because uuid is the second placeholder
    // in the statement.
    _argIndex = 2;
    if (bookuuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookuuid);
    }
    _argIndex = 3;
    // A null uid or bookuuid is bound as NULL. A comparison with NULL is never true in SQL, so no
    // row changes.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    // The statement runs after all three values are bound, inside its own transaction. It commits
    // only if executeUpdateDelete returns without throwing.
    __db.beginTransaction();
    try {
      // The changed-row count returned here is discarded, so callers cannot tell whether any row
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement can be
      // acquired again.
      __preparedStmtOfUpdateVersion.release(_stmt);
    }
  }

  /**
   * Returns every BookVersion row of one user.
   */
  @Override
  public List<BookVersion> queryBookVersion(final String uid) {
    // With no ORDER BY, the list follows whatever order SQLite reads the rows in.
    final String _sql = "select * from BookVersion where uid=? ";
    // Takes a pooled query object sized for one argument; it is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the row loop, and the lookup throws if a
      // column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfOldVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVersion");
      final int _cursorIndexOfNewVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "newVersion");
      // Presized to the row count so the list does not grow while rows are added.
      final List<BookVersion> _result = new ArrayList<BookVersion>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookVersion _item;
        _item = new BookVersion();
        final int _tmpId;
        // id and sid are read with getInt without a null check, while the four String columns
        // below go through isNull first.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpSid;
        _tmpSid = _cursor.getInt(_cursorIndexOfSid);
        _item.setSid(_tmpSid);
        final String _tmpUuid;
        // isNull comes first so a SQL NULL becomes a Java null instead of being read through
        // getString.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpOldVersion;
        if (_cursor.isNull(_cursorIndexOfOldVersion)) {
          _tmpOldVersion = null;
        } else {
          _tmpOldVersion = _cursor.getString(_cursorIndexOfOldVersion);
        }
        _item.setOldVersion(_tmpOldVersion);
        final String _tmpNewVersion;
        if (_cursor.isNull(_cursorIndexOfNewVersion)) {
          _tmpNewVersion = null;
        } else {
          _tmpNewVersion = _cursor.getString(_cursorIndexOfNewVersion);
        }
        _item.setNewVersion(_tmpNewVersion);
        _result.add(_item);
      }
      // No matching rows give an empty list, not null.
      return _result;
    } finally {
      // The cursor closes and the pooled query is released whether mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one user's rows whose oldVersion holds the text '0'.
   */
  @Override
  public List<BookVersion> queryBookVersionByOldVersion(final String uid) {
    // oldVersion is compared with the literal '0', so only rows storing exactly that value match.
    final String _sql = "select * from BookVersion where uid = ? and oldVersion = '0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfOldVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVersion");
      final int _cursorIndexOfNewVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "newVersion");
      final List<BookVersion> _result = new ArrayList<BookVersion>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookVersion _item;
        _item = new BookVersion();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpSid;
        _tmpSid = _cursor.getInt(_cursorIndexOfSid);
        _item.setSid(_tmpSid);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpOldVersion;
        if (_cursor.isNull(_cursorIndexOfOldVersion)) {
          _tmpOldVersion = null;
        } else {
          _tmpOldVersion = _cursor.getString(_cursorIndexOfOldVersion);
        }
        _item.setOldVersion(_tmpOldVersion);
        final String _tmpNewVersion;
        if (_cursor.isNull(_cursorIndexOfNewVersion)) {
          _tmpNewVersion = null;
        } else {
          _tmpNewVersion = _cursor.getString(_cursorIndexOfNewVersion);
        }
        _item.setNewVersion(_tmpNewVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row matching both uid and uuid, or null.
   */
  @Override
  public BookVersion findBookVersionByUUidAndUid(final String uid, final String uuid) {
    // Same SQL and mapping as queryBookVersionByUuid, so the two methods return the same result
    // for the same uid and uuid.
    final String _sql = "select * from BookVersion where uid=? and uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfOldVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVersion");
      final int _cursorIndexOfNewVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "newVersion");
      final BookVersion _result;
      // Only the first row is mapped. With no ORDER BY, if several rows share uid and uuid, SQLite
      // decides which one comes first. No row gives null.
      if(_cursor.moveToFirst()) {
        _result = new BookVersion();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpSid;
        _tmpSid = _cursor.getInt(_cursorIndexOfSid);
        _result.setSid(_tmpSid);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpOldVersion;
        if (_cursor.isNull(_cursorIndexOfOldVersion)) {
          _tmpOldVersion = null;
        } else {
          _tmpOldVersion = _cursor.getString(_cursorIndexOfOldVersion);
        }
        _result.setOldVersion(_tmpOldVersion);
        final String _tmpNewVersion;
        if (_cursor.isNull(_cursorIndexOfNewVersion)) {
          _tmpNewVersion = null;
        } else {
          _tmpNewVersion = _cursor.getString(_cursorIndexOfNewVersion);
        }
        _result.setNewVersion(_tmpNewVersion);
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
   * Twin of findBookVersionByUUidAndUid with identical SQL, binding and mapping.
   */
  @Override
  public BookVersion queryBookVersionByUuid(final String uid, final String uuid) {
    final String _sql = "select * from BookVersion where uid=? and uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfOldVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVersion");
      final int _cursorIndexOfNewVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "newVersion");
      final BookVersion _result;
      if(_cursor.moveToFirst()) {
        _result = new BookVersion();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpSid;
        _tmpSid = _cursor.getInt(_cursorIndexOfSid);
        _result.setSid(_tmpSid);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpOldVersion;
        if (_cursor.isNull(_cursorIndexOfOldVersion)) {
          _tmpOldVersion = null;
        } else {
          _tmpOldVersion = _cursor.getString(_cursorIndexOfOldVersion);
        }
        _result.setOldVersion(_tmpOldVersion);
        final String _tmpNewVersion;
        if (_cursor.isNull(_cursorIndexOfNewVersion)) {
          _tmpNewVersion = null;
        } else {
          _tmpNewVersion = _cursor.getString(_cursorIndexOfNewVersion);
        }
        _result.setNewVersion(_tmpNewVersion);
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
   * Returns the largest newVersion among one user's rows, or null.
   */
  @Override
  public String queryMaxVersion(final String uid) {
    // MAX is an aggregate without GROUP BY, so the result always has exactly one row. When no row
    // matches uid, that row holds NULL.
    final String _sql = "select MAX(newVersion) as b from BookVersion where uid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst therefore succeeds even for a uid with no rows; the else branch only covers a
      // cursor without rows.
      if(_cursor.moveToFirst()) {
        // Column 0 is read by position because the result has only the aliased MAX column. NULL
        // becomes null; for example, a uid with no BookVersion rows returns null.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
   * Empty because every column is an int or a String, bound and read directly without a type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
