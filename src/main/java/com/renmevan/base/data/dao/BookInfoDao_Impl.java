/*
 * Stores and loads BookInfo rows through one Room database. Two entity adapters bind every
 * BookInfo field into insert and update statements. Two reusable statements delete rows or reset
 * their local flag by bookUuid. Four queries map cursor rows back into BookInfo objects. Every
 * statement and query runs against the RoomDatabase given to the constructor, and each public DAO
 * method first asserts it is not called from a suspending transaction. Writes run inside begin,
 * mark-successful and end, so a thrown exception rolls them back. Reads close their cursor and
 * release their pooled query in finally.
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

import com.renmevan.base.data.dao.entity.BookInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BookInfoDao with hand-bound SQL; in each bind method the placeholder order must match
 * the column list in the SQL text beside it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookInfoDao_Impl implements BookInfoDao {
  // Database that every adapter, shared statement and query here runs against; it also opens and
  // ends every write transaction.
  private final RoomDatabase __db;

  // Binds the eleven BookInfo columns into the INSERT OR ABORT statement used by insertBookInfo.
  private final EntityInsertionAdapter<BookInfo> __insertionAdapterOfBookInfo;

  // Binds all eleven columns plus a twelfth id slot for the WHERE clause; updateBookInfo uses it.
  private final EntityDeletionOrUpdateAdapter<BookInfo> __updateAdapterOfBookInfo;

  // Reusable delete-by-bookUuid statement; each acquire must be paired with a release so the
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDelBookByUuid;

  // Reusable statement that resets local to 0 by bookUuid; it follows the same acquire and release
  // pairing as the delete statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookInfoLocal;

  // Only creates the adapter and statement objects, each holding __db; their SQL text comes from
  // the createQuery overrides.
  public BookInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookInfo = new EntityInsertionAdapter<BookInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a BookInfo whose id is still 0 inserts NULL
        // for id, while id 7 inserts 7. OR ABORT makes a constraint conflict abort the statement
        // with an exception.
        return "INSERT OR ABORT INTO `BookInfo` (`id`,`bookSid`,`bookName`,`bookUuid`,`bookVersion`,`readPosition`,`filePath`,`local`,`downStatus`,`md5`,`documentTypeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookInfo value) {
        // Placeholders are 1-based and follow the column list: 1 id, 2 bookSid, 3 bookName, on
        // through 11 documentTypeStamp. Any reordering of the column list needs the same
        // reordering here.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBookSid());
        // Each nullable String field gets bindNull when it is null, because Android's SQLite
        // bindString rejects a null value.
        if (value.getBookName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookName());
        }
        if (value.getBookUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookUuid());
        }
        if (value.getBookVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookVersion());
        }
        // Numeric fields are bound with bindLong and need no null branch.
        stmt.bindLong(6, value.getReadPosition());
        if (value.getFilePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFilePath());
        }
        stmt.bindLong(8, value.getLocal());
        stmt.bindLong(9, value.getDownStatus());
        if (value.getMd5() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMd5());
        }
        if (value.getDocumentTypeStamp() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDocumentTypeStamp());
        }
      }
    };
    this.__updateAdapterOfBookInfo = new EntityDeletionOrUpdateAdapter<BookInfo>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id, and the row is found by id. Both id slots come
        // from the same getter, so this update never changes a row's id.
        return "UPDATE OR ABORT `BookInfo` SET `id` = ?,`bookSid` = ?,`bookName` = ?,`bookUuid` = ?,`bookVersion` = ?,`readPosition` = ?,`filePath` = ?,`local` = ?,`downStatus` = ?,`md5` = ?,`documentTypeStamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBookSid());
        if (value.getBookName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookName());
        }
        if (value.getBookUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookUuid());
        }
        if (value.getBookVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookVersion());
        }
        stmt.bindLong(6, value.getReadPosition());
        if (value.getFilePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFilePath());
        }
        stmt.bindLong(8, value.getLocal());
        stmt.bindLong(9, value.getDownStatus());
        if (value.getMd5() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMd5());
        }
        if (value.getDocumentTypeStamp() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDocumentTypeStamp());
        }
        // Slot 12 feeds WHERE id; a BookInfo whose id matches no row updates nothing and raises no
        // error.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDelBookByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row that shares the given uuid, not just one.
        final String _query = "delete from BookInfo where bookUuid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookInfoLocal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets local to 0 on every row with the given uuid and leaves the other columns as they
        // are.
        final String _query = "update  BookInfo set local=0 where bookUuid=?";
        return _query;
      }
    };
  }

  // Inserts all given rows in one transaction. If any row aborts, the exception skips
  // setTransactionSuccessful, and endTransaction then rolls back the earlier rows from the same
  // call. An empty argument list commits an empty transaction.
  @Override
  public void insertBookInfo(BookInfo... bookInfo) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookInfo.insert(bookInfo);
      // Stays last in the try, so the commit is marked only after every insert has succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure; without a prior setTransactionSuccessful it rolls back.
      __db.endTransaction();
    }
  }

  // Overwrites the row whose id equals BookInfo.getId() with every field of the argument, inside
  // its own transaction.
  @Override
  public void updateBookInfo(BookInfo BookInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBookInfo.handle(BookInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delBookByUuid(String bookUuid) {
    __db.assertNotSuspendingTransaction();
    // The borrowed statement must go back through release in finally, even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelBookByUuid.acquire();
    int _argIndex = 1;
    // A null bookUuid is bound as SQL NULL. Because bookUuid=NULL is never true in SQL, nothing is
    // deleted in that case.
    if (bookUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookUuid);
    }
    // Binding happens before the transaction opens; only execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement returns to the pool whether the delete
      // succeeded or threw.
      __preparedStmtOfDelBookByUuid.release(_stmt);
    }
  }

  // Same flow as delBookByUuid, but the statement clears the local flag instead of deleting; a
  // null uuid likewise matches no row.
  @Override
  public void updateBookInfoLocal(String bookUuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookInfoLocal.acquire();
    int _argIndex = 1;
    if (bookUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookUuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookInfoLocal.release(_stmt);
    }
  }

  // Returns the first row whose filePath equals the argument, or null when none match. The query
  // has no ORDER BY, so when several rows match, SQLite decides which comes first. A null filePath
  // matches nothing, since filePath=NULL is never true.
  @Override
  public BookInfo queryBookInfoByFilePath(String filePath) {
    final String _sql = "select * from BookInfo where filePath=?";
    // Takes a pooled query with one argument slot; the release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before any row is read; a missing column throws
      // instead of silently reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookSid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSid");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUuid");
      final int _cursorIndexOfBookVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readPosition");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfDownStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downStatus");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfDocumentTypeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "documentTypeStamp");
      final BookInfo _result;
      // Only the first row is mapped; a cursor with no rows gives null.
      if(_cursor.moveToFirst()) {
        _result = new BookInfo();
        // id and the other numeric columns are read with getInt, so they come back as 32-bit ints
        // even though the adapters bind them with bindLong.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setBookSid(_cursor.getInt(_cursorIndexOfBookSid));
        // String columns check isNull first, so a SQL NULL becomes a Java null.
        _result.setBookName(_cursor.isNull(_cursorIndexOfBookName) ? null : _cursor.getString(_cursorIndexOfBookName));
        _result.setBookUuid(_cursor.isNull(_cursorIndexOfBookUuid) ? null : _cursor.getString(_cursorIndexOfBookUuid));
        _result.setBookVersion(_cursor.isNull(_cursorIndexOfBookVersion) ? null : _cursor.getString(_cursorIndexOfBookVersion));
        _result.setReadPosition(_cursor.getInt(_cursorIndexOfReadPosition));
        _result.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _result.setLocal(_cursor.getInt(_cursorIndexOfLocal));
        _result.setDownStatus(_cursor.getInt(_cursorIndexOfDownStatus));
        _result.setMd5(_cursor.isNull(_cursorIndexOfMd5) ? null : _cursor.getString(_cursorIndexOfMd5));
        _result.setDocumentTypeStamp(_cursor.isNull(_cursorIndexOfDocumentTypeStamp) ? null : _cursor.getString(_cursorIndexOfDocumentTypeStamp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Close and release run whether the mapping succeeds or a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping and first-row-or-null rule as queryBookInfoByFilePath, matched on bookUuid
  // instead. When several rows share a uuid, only one of them is returned.
  @Override
  public BookInfo queryBookInfoByUuId(String uuid) {
    final String _sql = "select * from BookInfo where bookUuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // The assertion here comes after binding but before the query runs; in the write methods it
    // comes first.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookSid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSid");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUuid");
      final int _cursorIndexOfBookVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readPosition");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfDownStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downStatus");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfDocumentTypeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "documentTypeStamp");
      final BookInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new BookInfo();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setBookSid(_cursor.getInt(_cursorIndexOfBookSid));
        _result.setBookName(_cursor.isNull(_cursorIndexOfBookName) ? null : _cursor.getString(_cursorIndexOfBookName));
        _result.setBookUuid(_cursor.isNull(_cursorIndexOfBookUuid) ? null : _cursor.getString(_cursorIndexOfBookUuid));
        _result.setBookVersion(_cursor.isNull(_cursorIndexOfBookVersion) ? null : _cursor.getString(_cursorIndexOfBookVersion));
        _result.setReadPosition(_cursor.getInt(_cursorIndexOfReadPosition));
        _result.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _result.setLocal(_cursor.getInt(_cursorIndexOfLocal));
        _result.setDownStatus(_cursor.getInt(_cursorIndexOfDownStatus));
        _result.setMd5(_cursor.isNull(_cursorIndexOfMd5) ? null : _cursor.getString(_cursorIndexOfMd5));
        _result.setDocumentTypeStamp(_cursor.isNull(_cursorIndexOfDocumentTypeStamp) ? null : _cursor.getString(_cursorIndexOfDocumentTypeStamp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a row by its md5 column with the same first-row-or-null rule. A null md5 argument
  // finds nothing, even if rows store a NULL md5, because md5=NULL is never true.
  @Override
  public BookInfo findByMd5(String md5) {
    final String _sql = "select * from BookInfo where md5=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookSid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSid");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUuid");
      final int _cursorIndexOfBookVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readPosition");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfDownStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downStatus");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfDocumentTypeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "documentTypeStamp");
      final BookInfo _result;
      // A row is built only when the cursor has one; its fields are filled in the same order as
      // the column list.
      if(_cursor.moveToFirst()) {
        _result = new BookInfo();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setBookSid(_cursor.getInt(_cursorIndexOfBookSid));
        _result.setBookName(_cursor.isNull(_cursorIndexOfBookName) ? null : _cursor.getString(_cursorIndexOfBookName));
        _result.setBookUuid(_cursor.isNull(_cursorIndexOfBookUuid) ? null : _cursor.getString(_cursorIndexOfBookUuid));
        _result.setBookVersion(_cursor.isNull(_cursorIndexOfBookVersion) ? null : _cursor.getString(_cursorIndexOfBookVersion));
        _result.setReadPosition(_cursor.getInt(_cursorIndexOfReadPosition));
        _result.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _result.setLocal(_cursor.getInt(_cursorIndexOfLocal));
        _result.setDownStatus(_cursor.getInt(_cursorIndexOfDownStatus));
        _result.setMd5(_cursor.isNull(_cursorIndexOfMd5) ? null : _cursor.getString(_cursorIndexOfMd5));
        _result.setDocumentTypeStamp(_cursor.isNull(_cursorIndexOfDocumentTypeStamp) ? null : _cursor.getString(_cursorIndexOfDocumentTypeStamp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row in cursor order. An empty table gives an empty list, never null.
  @Override
  public List<BookInfo> queryBookInfoAll() {
    final String _sql = "select * from BookInfo";
    // Zero argument slots, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookSid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSid");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUuid");
      final int _cursorIndexOfBookVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readPosition");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfDownStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downStatus");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfDocumentTypeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "documentTypeStamp");
      // Sized from getCount so the list does not grow while it fills.
      final List<BookInfo> _result = new ArrayList<BookInfo>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row.
      while(_cursor.moveToNext()) {
        final BookInfo _item;
        _item = new BookInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setBookSid(_cursor.getInt(_cursorIndexOfBookSid));
        _item.setBookName(_cursor.isNull(_cursorIndexOfBookName) ? null : _cursor.getString(_cursorIndexOfBookName));
        _item.setBookUuid(_cursor.isNull(_cursorIndexOfBookUuid) ? null : _cursor.getString(_cursorIndexOfBookUuid));
        _item.setBookVersion(_cursor.isNull(_cursorIndexOfBookVersion) ? null : _cursor.getString(_cursorIndexOfBookVersion));
        _item.setReadPosition(_cursor.getInt(_cursorIndexOfReadPosition));
        _item.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _item.setLocal(_cursor.getInt(_cursorIndexOfLocal));
        _item.setDownStatus(_cursor.getInt(_cursorIndexOfDownStatus));
        _item.setMd5(_cursor.isNull(_cursorIndexOfMd5) ? null : _cursor.getString(_cursorIndexOfMd5));
        _item.setDocumentTypeStamp(_cursor.isNull(_cursorIndexOfDocumentTypeStamp) ? null : _cursor.getString(_cursorIndexOfDocumentTypeStamp));
        // A fresh BookInfo is added per row, so the list holds no shared instances.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters; Collections.emptyList returns an empty list
  // that cannot be modified.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
