/*
 * Persists CloudClass rows through a RoomDatabase and implements CloudClassDao on top of it. The
 * constructor builds insert, delete-by-id and update adapters and two reusable delete statements,
 * all bound to the one shared __db. Write methods run their statement inside a transaction that
 * commits only if no exception escapes. Query methods bind uid (and name), run the SQL and copy
 * each cursor row column by column into a new CloudClass. Every public data method first calls
 * assertNotSuspendingTransaction, and each pooled statement or query is released in a finally
 * block once used.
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

import com.renmevan.base.data.dao.entity.CloudClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CloudClassDao_Impl implements CloudClassDao {
  /**
   * Shared by every adapter and statement below; each write method begins and ends its transaction
   * on this same database.
   */
  private final RoomDatabase __db;

  /**
   * Turns a CloudClass into one INSERT of all nine columns; used only by insertCloudClass.
   */
  private final EntityInsertionAdapter<CloudClass> __insertionAdapterOfCloudClass;

  /**
   * Deletes rows by their id alone; used only by deleteCloudClass.
   */
  private final EntityDeletionOrUpdateAdapter<CloudClass> __deletionAdapterOfCloudClass;

  /**
   * Rewrites every column of the row whose id matches the entity; used only by updateCloudClass.
   */
  private final EntityDeletionOrUpdateAdapter<CloudClass> __updateAdapterOfCloudClass;

  /**
   * Reusable statement for delCloudByFid, acquired and released on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelCloudByFid;

  /**
   * Reusable statement for deleteAllCloudClass, acquired and released on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCloudClass;

  public CloudClassDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCloudClass = new EntityInsertionAdapter<CloudClass>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns the key instead of
        // storing 0. An id of 7, for example, is inserted as 7, and if that key already exists, OR
        // ABORT raises a constraint error for the statement.
        return "INSERT OR ABORT INTO `CloudClass` (`id`,`fid`,`name`,`version`,`createDate`,`updateDate`,`type`,`usedSize`,`uid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudClass value) {
        // Slot numbers must follow the column order in createQuery: id, fid, name, version,
        // createDate, updateDate, type, usedSize, uid. Reordering either side silently stores
        // values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFid());
        // Nullable string fields are bound with bindNull when null, so bindString is never given
        // null and the column stores SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersion());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateDate());
        }
        if (value.getUpdateDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdateDate());
        }
        // type, like id and fid, is a primitive and is bound directly with no null check.
        stmt.bindLong(7, value.getType());
        if (value.getUsedSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsedSize());
        }
        if (value.getUid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUid());
        }
      }
    };
    this.__deletionAdapterOfCloudClass = new EntityDeletionOrUpdateAdapter<CloudClass>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed entity do not affect which row
        // is removed.
        return "DELETE FROM `CloudClass` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudClass value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCloudClass = new EntityDeletionOrUpdateAdapter<CloudClass>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes id, but slots 1 and 10 both receive getId(), so a row's key never
        // changes through this statement.
        return "UPDATE OR ABORT `CloudClass` SET `id` = ?,`fid` = ?,`name` = ?,`version` = ?,`createDate` = ?,`updateDate` = ?,`type` = ?,`usedSize` = ?,`uid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudClass value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFid());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersion());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateDate());
        }
        if (value.getUpdateDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdateDate());
        }
        stmt.bindLong(7, value.getType());
        if (value.getUsedSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsedSize());
        }
        if (value.getUid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUid());
        }
        // Slot 10 selects the row to rewrite; an entity whose id is absent from the table updates
        // nothing and raises no error.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDelCloudByFid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // fid is compared against a value bound by delCloudByFid as a string, while the entity
        // adapters bind fid with bindLong.
        final String _query = "delete from CloudClass where fid =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCloudClass = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this empties the table for every uid.
        final String _query = "delete from CloudClass";
        return _query;
      }
    };
  }

  @Override
  public void insertCloudClass(final CloudClass... cloudClass) {
    // All entities go in one transaction, so if any insert throws, none of them are kept. An empty
    // array opens and commits a transaction that writes nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCloudClass.insert(cloudClass);
      // Reached only if insert did not throw; endTransaction in finally then commits, otherwise it
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCloudClass(final CloudClass... cloudClass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-keyed DELETE once per entity inside the surrounding
      // transaction.
      __deletionAdapterOfCloudClass.handleMultiple(cloudClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCloudClass(final CloudClass... cloudClass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity, all inside the one transaction, so a failure partway
      // rolls back the earlier updates too.
      __updateAdapterOfCloudClass.handleMultiple(cloudClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delCloudByFid(final String fid) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins and is released in finally after
    // endTransaction, so it returns to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelCloudByFid.acquire();
    int _argIndex = 1;
    // A null fid binds NULL, and because fid = NULL is never true in SQL, the call deletes
    // nothing.
    if (fid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction so the statement is free for the next delCloudByFid call in
      // every outcome.
      __preparedStmtOfDelCloudByFid.release(_stmt);
    }
  }

  @Override
  public void deleteAllCloudClass() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the try, but the finally block releases it after ending the transaction,
    // whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCloudClass.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCloudClass.release(_stmt);
    }
  }

  @Override
  public List<CloudClass> queryAllCloudClass(final String localUid) {
    final String _sql = "select * from CloudClass where uid=?";
    // Borrows a query object sized for one argument; it is released in the finally block after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null localUid binds NULL, and uid = NULL matches no rows, so the result is an empty list
    // rather than null.
    if (localUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localUid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUsedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "usedSize");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      // The row count only presizes the list; rows are still added one at a time as the cursor
      // advances.
      final List<CloudClass> _result = new ArrayList<CloudClass>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CloudClass _item;
        _item = new CloudClass();
        final int _tmpId;
        // id, fid and type are read with getInt and no isNull check, unlike the string columns
        // below.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _item.setFid(_tmpFid);
        final String _tmpName;
        // The isNull check keeps an SQL NULL as a Java null instead of passing it through
        // getString.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        final String _tmpUpdateDate;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmpUpdateDate = null;
        } else {
          _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        }
        _item.setUpdateDate(_tmpUpdateDate);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUsedSize;
        if (_cursor.isNull(_cursorIndexOfUsedSize)) {
          _tmpUsedSize = null;
        } else {
          _tmpUsedSize = _cursor.getString(_cursorIndexOfUsedSize);
        }
        _item.setUsedSize(_tmpUsedSize);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        _result.add(_item);
      }
      // Returned only after every row is copied, because the finally block closes the cursor the
      // loop reads from.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CloudClass queryTopOneCloudClass(final String localUid) {
    // With no ORDER BY, the one row returned is whichever matching row SQLite yields first, which
    // is not guaranteed to be the oldest or newest.
    final String _sql = "select * from CloudClass where uid=? limit 1 offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null localUid binds NULL, which matches no row, so the method returns null.
    if (localUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localUid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUsedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "usedSize");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final CloudClass _result;
      // moveToFirst returns false when no row matched, which selects the null result below.
      if(_cursor.moveToFirst()) {
        _result = new CloudClass();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _result.setFid(_tmpFid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        _result.setCreateDate(_tmpCreateDate);
        final String _tmpUpdateDate;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmpUpdateDate = null;
        } else {
          _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        }
        _result.setUpdateDate(_tmpUpdateDate);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUsedSize;
        if (_cursor.isNull(_cursorIndexOfUsedSize)) {
          _tmpUsedSize = null;
        } else {
          _tmpUsedSize = _cursor.getString(_cursorIndexOfUsedSize);
        }
        _result.setUsedSize(_tmpUsedSize);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
      } else {
        // Callers must handle null here, since no match is reported as null rather than as an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CloudClass queryByNameCloudClass(final String localUid, final String name) {
    // Both uid and name must match exactly. Binding null for either gives a comparison with NULL
    // that never holds, so the method returns null.
    final String _sql = "select * from CloudClass where uid=? and name=?  limit 1 offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (localUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localUid);
    }
    // The second placeholder is bound to name; the pooled query was acquired with an argument
    // count of 2 to hold both values.
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUsedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "usedSize");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final CloudClass _result;
      // Only the first matching row is mapped; the LIMIT 1 in the SQL keeps any others out of the
      // cursor.
      if(_cursor.moveToFirst()) {
        _result = new CloudClass();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _result.setFid(_tmpFid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        _result.setCreateDate(_tmpCreateDate);
        final String _tmpUpdateDate;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmpUpdateDate = null;
        } else {
          _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        }
        _result.setUpdateDate(_tmpUpdateDate);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUsedSize;
        if (_cursor.isNull(_cursorIndexOfUsedSize)) {
          _tmpUsedSize = null;
        } else {
          _tmpUsedSize = _cursor.getString(_cursorIndexOfUsedSize);
        }
        _result.setUsedSize(_tmpUsedSize);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
      } else {
        _result = null;
      }
      // Null when no row has this uid and name, otherwise a fully populated CloudClass copied from
      // the first row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The empty list shows that none of the queries here rely on any type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
