/*
 * Stores CloudClassItem rows in a Room database on SQLite and reads them back. The constructor
 * prepares an insert adapter, a delete-by-id adapter and a full-row update adapter, plus three
 * reusable SQL statements that the bulk-delete and attribute-update methods borrow and hand back.
 * Each write runs inside a transaction that commits only if the statement finishes without
 * throwing. Each read binds its arguments into a pooled query, copies every column of a matching
 * row onto a new CloudClassItem through its setters, and closes the cursor and releases the query
 * in a finally block. Two reads return only a row count.
 */
package com.renmevan.read.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renmevan.read.data.dao.entity.CloudClassItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CloudClassItemDao against one RoomDatabase. All state is final and set in the
 * constructor, so one instance can serve every call for the life of that database. Column names
 * and the order of placeholders are written out by hand in each SQL string. Renaming or adding an
 * entity field therefore means changing the insert and update SQL, their bind methods and every
 * cursor mapping block below together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CloudClassItemDao_Impl implements CloudClassItemDao {
  // Database every adapter and statement below is bound to. It also opens the transactions for
  // writes and runs the cursor queries for reads.
  private final RoomDatabase __db;

  // Writes whole CloudClassItem objects as new rows with the INSERT statement built in the
  // constructor.
  private final EntityInsertionAdapter<CloudClassItem> __insertionAdapterOfCloudClassItem;

  // Deletes rows by matching only the entity's id. No other field of the passed object is read.
  private final EntityDeletionOrUpdateAdapter<CloudClassItem> __deletionAdapterOfCloudClassItem;

  // Rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<CloudClassItem> __updateAdapterOfCloudClassItem;

  // Reusable statement that empties the whole table. It is acquired and released around each call
  // to deleteAllCloudClassItem.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCloudClassItem;

  // Reusable statement that deletes every row with a given folderSid. Its single placeholder is
  // rebound on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCloudClassItemByCloudClassId;

  // Reusable statement that rewrites a fixed group of file-metadata columns for rows matching a
  // fid. It always sets showUp to 1.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCloudClassItemAttr;

  // Builds the adapters and shared statements but runs no SQL. Each SQL string is only compiled
  // when an adapter or statement is first used, so a broken query surfaces on the first call, not
  // here.
  public CloudClassItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding follows the column order of the INSERT string exactly. Placeholder n takes the value
    // bound at index n, so reordering the column list without reordering the binds would store
    // values in the wrong columns.
    this.__insertionAdapterOfCloudClassItem = new EntityInsertionAdapter<CloudClassItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite choose a fresh key for an
        // integer primary key. An object with id 0 gets a new key, while id 7 is stored as 7. OR
        // ABORT makes a clash on an existing key throw instead of replacing the row.
        return "INSERT OR ABORT INTO `CloudClassItem` (`id`,`uid`,`fid`,`type`,`fileName`,`size`,`bucket`,`fileGuid`,`fileType`,`md5`,`folderSid`,`createDate`,`updateDate`,`url`,`desc`,`downloadType`,`fileSid`,`documentUuid`,`documentVersion`,`formatVersion`,`packageUuid`,`clientSupport`,`needCheckUpdate`,`showUp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudClassItem value) {
        // The id is bound as a primitive with no null check. A new, unsaved object is expected to
        // carry 0 here so nullif above can turn it into a generated key.
        stmt.bindLong(1, value.getId());
        // Every object-typed field goes through a null check because SQLite's bindString rejects a
        // null argument. Null values are stored as SQL NULL instead. Each of the following fields
        // repeats this pattern with its own placeholder index.
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getFid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFid());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }
        // Size is handled as text on this path, the same as every other non-key field except
        // showUp.
        if (value.getSize() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSize());
        }
        if (value.getBucket() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBucket());
        }
        if (value.getFileGuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFileGuid());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileType());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMd5());
        }
        if (value.getFolderSid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFolderSid());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreateDate());
        }
        if (value.getUpdateDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpdateDate());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUrl());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDesc());
        }
        if (value.getDownloadType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDownloadType());
        }
        if (value.getFileSid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFileSid());
        }
        if (value.getDocumentUuid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDocumentUuid());
        }
        if (value.getDocumentVersion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDocumentVersion());
        }
        if (value.getFormatVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFormatVersion());
        }
        if (value.getPackageUuid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPackageUuid());
        }
        if (value.getClientSupport() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getClientSupport());
        }
        if (value.getNeedCheckUpdate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNeedCheckUpdate());
        }
        // showUp is a primitive int and is bound with bindLong, so it can never be NULL in rows
        // written through this adapter. Unset objects store 0.
        stmt.bindLong(24, value.getShowUp());
      }
    };
    // Only the key is used to find the row. A passed object whose id matches no stored row deletes
    // nothing and raises no error.
    this.__deletionAdapterOfCloudClassItem = new EntityDeletionOrUpdateAdapter<CloudClassItem>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key, so each bound object removes at most one row.
        return "DELETE FROM `CloudClassItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudClassItem value) {
        // With an id of 0 this looks for a row keyed 0. The nullif trick used on insert does not
        // apply to deletes.
        stmt.bindLong(1, value.getId());
      }
    };
    // Overwrites the whole stored row, including columns the caller left null, which become NULL
    // in the table. To change only a few columns, use updateCloudClassItemAttr instead.
    this.__updateAdapterOfCloudClassItem = new EntityDeletionOrUpdateAdapter<CloudClassItem>(__db) {
      @Override
      public String createQuery() {
        // The SET list names id as well, but it is bound to the same value the WHERE clause
        // matches, so the key never changes. OR ABORT makes a constraint failure throw rather than
        // being skipped.
        return "UPDATE OR ABORT `CloudClassItem` SET `id` = ?,`uid` = ?,`fid` = ?,`type` = ?,`fileName` = ?,`size` = ?,`bucket` = ?,`fileGuid` = ?,`fileType` = ?,`md5` = ?,`folderSid` = ?,`createDate` = ?,`updateDate` = ?,`url` = ?,`desc` = ?,`downloadType` = ?,`fileSid` = ?,`documentUuid` = ?,`documentVersion` = ?,`formatVersion` = ?,`packageUuid` = ?,`clientSupport` = ?,`needCheckUpdate` = ?,`showUp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudClassItem value) {
        // Binds indexes 1 to 24 in the same order and with the same null handling as the insert
        // adapter. That keeps the SET list and the INSERT column list in step.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getFid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFid());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }
        if (value.getSize() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSize());
        }
        if (value.getBucket() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBucket());
        }
        if (value.getFileGuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFileGuid());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileType());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMd5());
        }
        if (value.getFolderSid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFolderSid());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreateDate());
        }
        if (value.getUpdateDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpdateDate());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUrl());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDesc());
        }
        if (value.getDownloadType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDownloadType());
        }
        if (value.getFileSid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFileSid());
        }
        if (value.getDocumentUuid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDocumentUuid());
        }
        if (value.getDocumentVersion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDocumentVersion());
        }
        if (value.getFormatVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFormatVersion());
        }
        if (value.getPackageUuid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPackageUuid());
        }
        if (value.getClientSupport() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getClientSupport());
        }
        if (value.getNeedCheckUpdate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNeedCheckUpdate());
        }
        // showUp is written as stored on the object, so an update can reset it to 0 even if
        // updateCloudClassItemAttr had earlier set it to 1.
        stmt.bindLong(24, value.getShowUp());
        // Index 25 is the WHERE placeholder. The id is bound a second time so the row is found by
        // the key it already has.
        stmt.bindLong(25, value.getId());
      }
    };
    // Takes no arguments, so the same compiled statement can be reused across calls without
    // rebinding anything.
    this.__preparedStmtOfDeleteAllCloudClassItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes rows for every uid and every folder.
        final String _query = "delete from CloudClassItem";
        return _query;
      }
    };
    // The one placeholder is bound fresh on each call before the statement runs.
    this.__preparedStmtOfDeleteCloudClassItemByCloudClassId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by folderSid regardless of uid, so matching rows of any user are removed.
        final String _query = "delete from CloudClassItem where folderSid=?";
        return _query;
      }
    };
    // Binds eight placeholders, in the order they appear in the SQL string, on each call to
    // updateCloudClassItemAttr.
    this.__preparedStmtOfUpdateCloudClassItemAttr = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // showUp=1 is written as a literal, so every row this statement touches ends up with
        // showUp set to 1 whatever its earlier value. Columns not named here keep their stored
        // values.
        final String _query = "update CloudClassItem set documentUuid=?,documentVersion=?,formatVersion=?,packageUuid=?,fileSid=?,size=?,md5=?,showUp=1 where fid=?";
        return _query;
      }
    };
  }

  // Inserts all given objects in one transaction. If any single insert throws, for example on a
  // key clash under OR ABORT, setTransactionSuccessful is skipped and the whole batch rolls back.
  // An empty argument list commits an empty transaction.
  @Override
  public void insertCloudClassItem(final CloudClassItem... cloudClassItem) {
    // Throws if the calling code is inside a coroutine transaction that this blocking call would
    // deadlock or bypass. It runs before any work starts.
    __db.assertNotSuspendingTransaction();
    // Begins before the insert so that several rows, or a failure partway through, are committed
    // or rolled back as a unit.
    __db.beginTransaction();
    try {
      // Runs the compiled INSERT once per element, in array order. Keys assigned by SQLite are not
      // copied back onto the objects.
      __insertionAdapterOfCloudClassItem.insert(cloudClassItem);
      // Marks the transaction for commit only after all inserts have returned. Reaching this line
      // is what makes endTransaction commit instead of roll back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed. Without the success mark set above,
      // closing it here discards every insert from this call.
      __db.endTransaction();
    }
  }

  // Deletes the rows whose ids match the given objects, all in one transaction. Objects with
  // unknown ids are ignored.
  @Override
  public void deleteCloudClassItem(final CloudClassItem... cloudClassItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per object. The count of removed rows is returned by the adapter but
      // is dropped here, so callers cannot tell how many rows were actually removed.
      __deletionAdapterOfCloudClassItem.handleMultiple(cloudClassItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites each given object's row in one transaction. An object whose id is not stored changes
  // nothing, and no row is created for it.
  @Override
  public void updateCloudClassItem(final CloudClassItem... cloudClassItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the full-row UPDATE once per object in array order. If two objects share an id, the
      // later one wins. The affected-row count is dropped.
      __updateAdapterOfCloudClassItem.handleMultiple(cloudClassItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears the table in one statement inside a transaction. The statement is acquired before the
  // transaction and released after it closes.
  @Override
  public void deleteAllCloudClassItem() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It must be handed back with release, which the
    // finally block guarantees even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCloudClassItem.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the value is not used by this
      // method.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is not returned to the pool while its
      // transaction is still open.
      __preparedStmtOfDeleteAllCloudClassItem.release(_stmt);
    }
  }

  // Removes every row for one folderSid. Note that a null argument is bound as NULL, and in SQL
  // folderSid=NULL is never true, so a null argument deletes nothing.
  @Override
  public void deleteCloudClassItemByCloudClassId(String folderSid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCloudClassItemByCloudClassId.acquire();
    // Binding happens before the transaction begins. That is allowed because binding only sets
    // parameters and touches no data.
    if (folderSid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, folderSid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCloudClassItemByCloudClassId.release(_stmt);
    }
  }

  // Updates the rows matching fid with new document details and marks them shown. The three int
  // parameters are bound as integers, while the string parameters get the usual null-to-NULL
  // handling. The order of the Java parameters differs from the order of the SQL placeholders, so
  // binding is done by explicit index.
  @Override
  public void updateCloudClassItemAttr(int fid, String documentUuid, String documentVersion,
      String formatVersion, String packageUuid, int fileSid, int size, String md5) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCloudClassItemAttr.acquire();
    // Indexes follow the placeholders in the SQL string: documentUuid, documentVersion,
    // formatVersion, packageUuid, fileSid, size, md5, then fid for the WHERE clause.
    int _argIndex = 1;
    if (documentUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentUuid);
    }
    _argIndex = 2;
    if (documentVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentVersion);
    }
    _argIndex = 3;
    if (formatVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, formatVersion);
    }
    _argIndex = 4;
    if (packageUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageUuid);
    }
    _argIndex = 5;
    // fileSid arrives as an int, so it is bound with bindLong and never as NULL.
    _stmt.bindLong(_argIndex, fileSid);
    _argIndex = 6;
    // size is also an int parameter here, bound as an integer value.
    _stmt.bindLong(_argIndex, size);
    _argIndex = 7;
    if (md5 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, md5);
    }
    _argIndex = 8;
    // fid goes last because its placeholder sits in the WHERE clause after all seven SET
    // placeholders. Every row with this fid is updated, whatever its uid.
    _stmt.bindLong(_argIndex, fid);
    // The transaction only wraps the single UPDATE. Its job is to give a clean commit or rollback
    // if execution throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement to its pool after the transaction ends, on success or
      // failure.
      __preparedStmtOfUpdateCloudClassItemAttr.release(_stmt);
    }
  }

  // Returns every row for every uid as a new list, highest id first. An empty table yields an
  // empty list, not null.
  @Override
  public List<CloudClassItem> queryAllCloudClassItem() {
    // ORDER BY id DESC fixes the result order. Stored ids 3, 7 and 5 come back as 7, 5, 3.
    final String _sql = "select * from CloudClassItem order by id DESC";
    // Borrows a pooled query with room for zero arguments. It goes back to the pool in the finally
    // block, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal. The false flag asks Room not to copy
    // the cursor into memory first, so the cursor reads directly from the database.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column position once, before the row loop. A missing column throws here,
      // which makes a schema mismatch fail before any object is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfFileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileGuid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFolderSid = CursorUtil.getColumnIndexOrThrow(_cursor, "folderSid");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfFileSid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSid");
      final int _cursorIndexOfDocumentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUuid");
      final int _cursorIndexOfDocumentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentVersion");
      final int _cursorIndexOfFormatVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formatVersion");
      final int _cursorIndexOfPackageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "packageUuid");
      final int _cursorIndexOfClientSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "clientSupport");
      final int _cursorIndexOfNeedCheckUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "needCheckUpdate");
      final int _cursorIndexOfShowUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showUp");
      // Sizes the list to the row count so it does not need to grow while rows are added.
      final List<CloudClassItem> _result = new ArrayList<CloudClassItem>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once and never runs
      // on an empty cursor.
      while (_cursor.moveToNext()) {
        final CloudClassItem _item;
        _item = new CloudClassItem();
        final int _tmpId;
        // id is read as int. A NULL id would come back as 0, though the key column is filled on
        // insert.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUid;
        // getString returns null for a NULL column, so fields that were stored as NULL come back
        // as null on the object.
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpFid;
        _tmpFid = _cursor.getString(_cursorIndexOfFid);
        _item.setFid(_tmpFid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpBucket;
        _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        _item.setBucket(_tmpBucket);
        final String _tmpFileGuid;
        _tmpFileGuid = _cursor.getString(_cursorIndexOfFileGuid);
        _item.setFileGuid(_tmpFileGuid);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final String _tmpFolderSid;
        _tmpFolderSid = _cursor.getString(_cursorIndexOfFolderSid);
        _item.setFolderSid(_tmpFolderSid);
        final String _tmpCreateDate;
        _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final String _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _item.setUpdateDate(_tmpUpdateDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.setDownloadType(_tmpDownloadType);
        final String _tmpFileSid;
        _tmpFileSid = _cursor.getString(_cursorIndexOfFileSid);
        _item.setFileSid(_tmpFileSid);
        final String _tmpDocumentUuid;
        _tmpDocumentUuid = _cursor.getString(_cursorIndexOfDocumentUuid);
        _item.setDocumentUuid(_tmpDocumentUuid);
        final String _tmpDocumentVersion;
        _tmpDocumentVersion = _cursor.getString(_cursorIndexOfDocumentVersion);
        _item.setDocumentVersion(_tmpDocumentVersion);
        final String _tmpFormatVersion;
        _tmpFormatVersion = _cursor.getString(_cursorIndexOfFormatVersion);
        _item.setFormatVersion(_tmpFormatVersion);
        final String _tmpPackageUuid;
        _tmpPackageUuid = _cursor.getString(_cursorIndexOfPackageUuid);
        _item.setPackageUuid(_tmpPackageUuid);
        final String _tmpClientSupport;
        _tmpClientSupport = _cursor.getString(_cursorIndexOfClientSupport);
        _item.setClientSupport(_tmpClientSupport);
        final String _tmpNeedCheckUpdate;
        _tmpNeedCheckUpdate = _cursor.getString(_cursorIndexOfNeedCheckUpdate);
        _item.setNeedCheckUpdate(_tmpNeedCheckUpdate);
        final int _tmpShowUp;
        // showUp is read with getInt, so a NULL in this column would arrive as 0.
        _tmpShowUp = _cursor.getInt(_cursorIndexOfShowUp);
        _item.setShowUp(_tmpShowUp);
        _result.add(_item);
      }
      // Returned before the finally block runs. The cursor is closed after the list is fully
      // built, so the returned objects do not depend on the cursor.
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if mapping throws. That keeps
      // pooled queries from leaking.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as queryAllCloudClassItem, but restricted to one uid and still ordered by id from
  // highest to lowest. A null uid matches no rows, because uid = NULL is never true in SQL, so the
  // result is an empty list.
  @Override
  public List<CloudClassItem> queryAllCloudClassItemByUid(String uid) {
    // One placeholder, so the pooled query is acquired with a count of 1. The count must match the
    // number of bind calls that follow.
    final String _sql = "select * from CloudClassItem where uid= ?  order by id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as SQL NULL rather than being skipped. Skipping it would leave the
    // placeholder unset.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfFileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileGuid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFolderSid = CursorUtil.getColumnIndexOrThrow(_cursor, "folderSid");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfFileSid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSid");
      final int _cursorIndexOfDocumentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUuid");
      final int _cursorIndexOfDocumentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentVersion");
      final int _cursorIndexOfFormatVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formatVersion");
      final int _cursorIndexOfPackageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "packageUuid");
      final int _cursorIndexOfClientSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "clientSupport");
      final int _cursorIndexOfNeedCheckUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "needCheckUpdate");
      final int _cursorIndexOfShowUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showUp");
      // Capacity comes from the filtered row count, so a uid with no rows gives an empty list of
      // capacity 0.
      final List<CloudClassItem> _result = new ArrayList<CloudClassItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CloudClassItem _item;
        _item = new CloudClassItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpFid;
        _tmpFid = _cursor.getString(_cursorIndexOfFid);
        _item.setFid(_tmpFid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpBucket;
        _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        _item.setBucket(_tmpBucket);
        final String _tmpFileGuid;
        _tmpFileGuid = _cursor.getString(_cursorIndexOfFileGuid);
        _item.setFileGuid(_tmpFileGuid);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final String _tmpFolderSid;
        _tmpFolderSid = _cursor.getString(_cursorIndexOfFolderSid);
        _item.setFolderSid(_tmpFolderSid);
        final String _tmpCreateDate;
        _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final String _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _item.setUpdateDate(_tmpUpdateDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.setDownloadType(_tmpDownloadType);
        final String _tmpFileSid;
        _tmpFileSid = _cursor.getString(_cursorIndexOfFileSid);
        _item.setFileSid(_tmpFileSid);
        final String _tmpDocumentUuid;
        _tmpDocumentUuid = _cursor.getString(_cursorIndexOfDocumentUuid);
        _item.setDocumentUuid(_tmpDocumentUuid);
        final String _tmpDocumentVersion;
        _tmpDocumentVersion = _cursor.getString(_cursorIndexOfDocumentVersion);
        _item.setDocumentVersion(_tmpDocumentVersion);
        final String _tmpFormatVersion;
        _tmpFormatVersion = _cursor.getString(_cursorIndexOfFormatVersion);
        _item.setFormatVersion(_tmpFormatVersion);
        final String _tmpPackageUuid;
        _tmpPackageUuid = _cursor.getString(_cursorIndexOfPackageUuid);
        _item.setPackageUuid(_tmpPackageUuid);
        final String _tmpClientSupport;
        _tmpClientSupport = _cursor.getString(_cursorIndexOfClientSupport);
        _item.setClientSupport(_tmpClientSupport);
        final String _tmpNeedCheckUpdate;
        _tmpNeedCheckUpdate = _cursor.getString(_cursorIndexOfNeedCheckUpdate);
        _item.setNeedCheckUpdate(_tmpNeedCheckUpdate);
        final int _tmpShowUp;
        _tmpShowUp = _cursor.getInt(_cursorIndexOfShowUp);
        _item.setShowUp(_tmpShowUp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the rows in one folderSid that belong to one uid. No ORDER BY is given, so row order is
  // whatever SQLite returns. A null in either argument yields an empty list.
  @Override
  public List<CloudClassItem> queryByUidAndCloudClassId(String folderSid, String uid) {
    // folderSid is the first placeholder and uid the second, which matches the order of the method
    // parameters and the binds below.
    final String _sql = "select * from CloudClassItem where folderSid = ? and uid= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Each argument is checked for null separately, because a NULL in either comparison makes the
    // row fail the AND.
    if (folderSid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderSid);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfFileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileGuid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFolderSid = CursorUtil.getColumnIndexOrThrow(_cursor, "folderSid");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfFileSid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSid");
      final int _cursorIndexOfDocumentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUuid");
      final int _cursorIndexOfDocumentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentVersion");
      final int _cursorIndexOfFormatVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formatVersion");
      final int _cursorIndexOfPackageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "packageUuid");
      final int _cursorIndexOfClientSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "clientSupport");
      final int _cursorIndexOfNeedCheckUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "needCheckUpdate");
      final int _cursorIndexOfShowUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showUp");
      final List<CloudClassItem> _result = new ArrayList<CloudClassItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CloudClassItem _item;
        _item = new CloudClassItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpFid;
        _tmpFid = _cursor.getString(_cursorIndexOfFid);
        _item.setFid(_tmpFid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpBucket;
        _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        _item.setBucket(_tmpBucket);
        final String _tmpFileGuid;
        _tmpFileGuid = _cursor.getString(_cursorIndexOfFileGuid);
        _item.setFileGuid(_tmpFileGuid);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final String _tmpFolderSid;
        _tmpFolderSid = _cursor.getString(_cursorIndexOfFolderSid);
        _item.setFolderSid(_tmpFolderSid);
        final String _tmpCreateDate;
        _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final String _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _item.setUpdateDate(_tmpUpdateDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.setDownloadType(_tmpDownloadType);
        final String _tmpFileSid;
        _tmpFileSid = _cursor.getString(_cursorIndexOfFileSid);
        _item.setFileSid(_tmpFileSid);
        final String _tmpDocumentUuid;
        _tmpDocumentUuid = _cursor.getString(_cursorIndexOfDocumentUuid);
        _item.setDocumentUuid(_tmpDocumentUuid);
        final String _tmpDocumentVersion;
        _tmpDocumentVersion = _cursor.getString(_cursorIndexOfDocumentVersion);
        _item.setDocumentVersion(_tmpDocumentVersion);
        final String _tmpFormatVersion;
        _tmpFormatVersion = _cursor.getString(_cursorIndexOfFormatVersion);
        _item.setFormatVersion(_tmpFormatVersion);
        final String _tmpPackageUuid;
        _tmpPackageUuid = _cursor.getString(_cursorIndexOfPackageUuid);
        _item.setPackageUuid(_tmpPackageUuid);
        final String _tmpClientSupport;
        _tmpClientSupport = _cursor.getString(_cursorIndexOfClientSupport);
        _item.setClientSupport(_tmpClientSupport);
        final String _tmpNeedCheckUpdate;
        _tmpNeedCheckUpdate = _cursor.getString(_cursorIndexOfNeedCheckUpdate);
        _item.setNeedCheckUpdate(_tmpNeedCheckUpdate);
        final int _tmpShowUp;
        _tmpShowUp = _cursor.getInt(_cursorIndexOfShowUp);
        _item.setShowUp(_tmpShowUp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one row matching both documentUuid and uid, or null if there is none. If several rows
  // match, only the first the cursor yields is mapped, and with no ORDER BY which one comes first
  // is not fixed.
  @Override
  public CloudClassItem findByUidAndUUid(String uid, String documentUuid) {
    // documentUuid comes before uid in the SQL, the reverse of the method signature. The binds
    // below therefore put documentUuid at index 1 and uid at index 2.
    final String _sql = "select * from CloudClassItem where documentUuid = ? and uid= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Index 1 takes documentUuid, the method's second parameter, to follow the placeholder order
    // in the SQL rather than the argument order.
    int _argIndex = 1;
    if (documentUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentUuid);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfFileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileGuid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFolderSid = CursorUtil.getColumnIndexOrThrow(_cursor, "folderSid");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfFileSid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSid");
      final int _cursorIndexOfDocumentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUuid");
      final int _cursorIndexOfDocumentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentVersion");
      final int _cursorIndexOfFormatVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formatVersion");
      final int _cursorIndexOfPackageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "packageUuid");
      final int _cursorIndexOfClientSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "clientSupport");
      final int _cursorIndexOfNeedCheckUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "needCheckUpdate");
      final int _cursorIndexOfShowUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showUp");
      final CloudClassItem _result;
      // moveToFirst is false on an empty result, so the else branch returns null instead of an
      // empty object. Callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = new CloudClassItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpFid;
        _tmpFid = _cursor.getString(_cursorIndexOfFid);
        _result.setFid(_tmpFid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpBucket;
        _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        _result.setBucket(_tmpBucket);
        final String _tmpFileGuid;
        _tmpFileGuid = _cursor.getString(_cursorIndexOfFileGuid);
        _result.setFileGuid(_tmpFileGuid);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
        final String _tmpFolderSid;
        _tmpFolderSid = _cursor.getString(_cursorIndexOfFolderSid);
        _result.setFolderSid(_tmpFolderSid);
        final String _tmpCreateDate;
        _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        _result.setCreateDate(_tmpCreateDate);
        final String _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _result.setUpdateDate(_tmpUpdateDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _result.setDesc(_tmpDesc);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _result.setDownloadType(_tmpDownloadType);
        final String _tmpFileSid;
        _tmpFileSid = _cursor.getString(_cursorIndexOfFileSid);
        _result.setFileSid(_tmpFileSid);
        final String _tmpDocumentUuid;
        _tmpDocumentUuid = _cursor.getString(_cursorIndexOfDocumentUuid);
        _result.setDocumentUuid(_tmpDocumentUuid);
        final String _tmpDocumentVersion;
        _tmpDocumentVersion = _cursor.getString(_cursorIndexOfDocumentVersion);
        _result.setDocumentVersion(_tmpDocumentVersion);
        final String _tmpFormatVersion;
        _tmpFormatVersion = _cursor.getString(_cursorIndexOfFormatVersion);
        _result.setFormatVersion(_tmpFormatVersion);
        final String _tmpPackageUuid;
        _tmpPackageUuid = _cursor.getString(_cursorIndexOfPackageUuid);
        _result.setPackageUuid(_tmpPackageUuid);
        final String _tmpClientSupport;
        _tmpClientSupport = _cursor.getString(_cursorIndexOfClientSupport);
        _result.setClientSupport(_tmpClientSupport);
        final String _tmpNeedCheckUpdate;
        _tmpNeedCheckUpdate = _cursor.getString(_cursorIndexOfNeedCheckUpdate);
        _result.setNeedCheckUpdate(_tmpNeedCheckUpdate);
        final int _tmpShowUp;
        _tmpShowUp = _cursor.getInt(_cursorIndexOfShowUp);
        _result.setShowUp(_tmpShowUp);
      } else {
        // Null here means no stored row matched. A row that exists but has NULL fields still
        // produces a non-null object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row for a uid by its md5 column, returning null when none matches. A null md5 or
  // uid matches nothing. As in findByUidAndUUid, a duplicate md5 under one uid returns just the
  // first row SQLite yields.
  @Override
  public CloudClassItem findByMd5(String uid, String md5) {
    // uid comes first here, matching the method signature, so index 1 is uid and index 2 is md5.
    final String _sql = "select * from CloudClassItem where uid= ? and md5 = ?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfFileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileGuid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFolderSid = CursorUtil.getColumnIndexOrThrow(_cursor, "folderSid");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfFileSid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSid");
      final int _cursorIndexOfDocumentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUuid");
      final int _cursorIndexOfDocumentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentVersion");
      final int _cursorIndexOfFormatVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formatVersion");
      final int _cursorIndexOfPackageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "packageUuid");
      final int _cursorIndexOfClientSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "clientSupport");
      final int _cursorIndexOfNeedCheckUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "needCheckUpdate");
      final int _cursorIndexOfShowUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showUp");
      final CloudClassItem _result;
      if (_cursor.moveToFirst()) {
        _result = new CloudClassItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpFid;
        _tmpFid = _cursor.getString(_cursorIndexOfFid);
        _result.setFid(_tmpFid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpBucket;
        _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        _result.setBucket(_tmpBucket);
        final String _tmpFileGuid;
        _tmpFileGuid = _cursor.getString(_cursorIndexOfFileGuid);
        _result.setFileGuid(_tmpFileGuid);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
        final String _tmpFolderSid;
        _tmpFolderSid = _cursor.getString(_cursorIndexOfFolderSid);
        _result.setFolderSid(_tmpFolderSid);
        final String _tmpCreateDate;
        _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        _result.setCreateDate(_tmpCreateDate);
        final String _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _result.setUpdateDate(_tmpUpdateDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _result.setDesc(_tmpDesc);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _result.setDownloadType(_tmpDownloadType);
        final String _tmpFileSid;
        _tmpFileSid = _cursor.getString(_cursorIndexOfFileSid);
        _result.setFileSid(_tmpFileSid);
        final String _tmpDocumentUuid;
        _tmpDocumentUuid = _cursor.getString(_cursorIndexOfDocumentUuid);
        _result.setDocumentUuid(_tmpDocumentUuid);
        final String _tmpDocumentVersion;
        _tmpDocumentVersion = _cursor.getString(_cursorIndexOfDocumentVersion);
        _result.setDocumentVersion(_tmpDocumentVersion);
        final String _tmpFormatVersion;
        _tmpFormatVersion = _cursor.getString(_cursorIndexOfFormatVersion);
        _result.setFormatVersion(_tmpFormatVersion);
        final String _tmpPackageUuid;
        _tmpPackageUuid = _cursor.getString(_cursorIndexOfPackageUuid);
        _result.setPackageUuid(_tmpPackageUuid);
        final String _tmpClientSupport;
        _tmpClientSupport = _cursor.getString(_cursorIndexOfClientSupport);
        _result.setClientSupport(_tmpClientSupport);
        final String _tmpNeedCheckUpdate;
        _tmpNeedCheckUpdate = _cursor.getString(_cursorIndexOfNeedCheckUpdate);
        _result.setNeedCheckUpdate(_tmpNeedCheckUpdate);
        final int _tmpShowUp;
        _tmpShowUp = _cursor.getInt(_cursorIndexOfShowUp);
        _result.setShowUp(_tmpShowUp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the row with a given fid and uid, or null if there is none. Only the first matching row
  // is mapped.
  @Override
  public CloudClassItem queryCloudClassItemByFid(String fid, String uid) {
    // fid is compared as text here, bound through bindString, while updateCloudClassItemAttr binds
    // its fid as an integer.
    final String _sql = "select * from CloudClassItem where fid = ? and uid= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fid);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfFileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileGuid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFolderSid = CursorUtil.getColumnIndexOrThrow(_cursor, "folderSid");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfFileSid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSid");
      final int _cursorIndexOfDocumentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUuid");
      final int _cursorIndexOfDocumentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentVersion");
      final int _cursorIndexOfFormatVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formatVersion");
      final int _cursorIndexOfPackageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "packageUuid");
      final int _cursorIndexOfClientSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "clientSupport");
      final int _cursorIndexOfNeedCheckUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "needCheckUpdate");
      final int _cursorIndexOfShowUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showUp");
      final CloudClassItem _result;
      if (_cursor.moveToFirst()) {
        _result = new CloudClassItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpFid;
        _tmpFid = _cursor.getString(_cursorIndexOfFid);
        _result.setFid(_tmpFid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpBucket;
        _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        _result.setBucket(_tmpBucket);
        final String _tmpFileGuid;
        _tmpFileGuid = _cursor.getString(_cursorIndexOfFileGuid);
        _result.setFileGuid(_tmpFileGuid);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
        final String _tmpFolderSid;
        _tmpFolderSid = _cursor.getString(_cursorIndexOfFolderSid);
        _result.setFolderSid(_tmpFolderSid);
        final String _tmpCreateDate;
        _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        _result.setCreateDate(_tmpCreateDate);
        final String _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _result.setUpdateDate(_tmpUpdateDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _result.setDesc(_tmpDesc);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _result.setDownloadType(_tmpDownloadType);
        final String _tmpFileSid;
        _tmpFileSid = _cursor.getString(_cursorIndexOfFileSid);
        _result.setFileSid(_tmpFileSid);
        final String _tmpDocumentUuid;
        _tmpDocumentUuid = _cursor.getString(_cursorIndexOfDocumentUuid);
        _result.setDocumentUuid(_tmpDocumentUuid);
        final String _tmpDocumentVersion;
        _tmpDocumentVersion = _cursor.getString(_cursorIndexOfDocumentVersion);
        _result.setDocumentVersion(_tmpDocumentVersion);
        final String _tmpFormatVersion;
        _tmpFormatVersion = _cursor.getString(_cursorIndexOfFormatVersion);
        _result.setFormatVersion(_tmpFormatVersion);
        final String _tmpPackageUuid;
        _tmpPackageUuid = _cursor.getString(_cursorIndexOfPackageUuid);
        _result.setPackageUuid(_tmpPackageUuid);
        final String _tmpClientSupport;
        _tmpClientSupport = _cursor.getString(_cursorIndexOfClientSupport);
        _result.setClientSupport(_tmpClientSupport);
        final String _tmpNeedCheckUpdate;
        _tmpNeedCheckUpdate = _cursor.getString(_cursorIndexOfNeedCheckUpdate);
        _result.setNeedCheckUpdate(_tmpNeedCheckUpdate);
        final int _tmpShowUp;
        _tmpShowUp = _cursor.getInt(_cursorIndexOfShowUp);
        _result.setShowUp(_tmpShowUp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows for one uid whose fileType equals the given type. The parameter named type is
  // compared against the fileType column, not the type column.
  @Override
  public int queryCloudClassItemByType(String uid, String type) {
    // count(*) always returns exactly one row, even when nothing matches, in which case the value
    // is 0.
    final String _sql = "select count(*) from CloudClassItem where uid= ? and fileType= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The count sits in column 0 of the single result row. Reading by position works because the
      // query selects only one expression.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // This fallback covers a cursor with no rows. count(*) itself does not produce that case,
        // so the method returns 0 either way when nothing matches.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows for one uid whose fileType is neither of the two literals in the SQL. Rows
  // with a NULL fileType are not counted, because NULL != value is not true in SQL. A null uid
  // gives 0.
  @Override
  public int queryOtherCloudClassItemByType(String uid) {
    // The two file types are fixed in the SQL rather than bound as parameters, so excluding
    // another type means editing this string.
    final String _sql = "select count(*) from CloudClassItem where uid= ? and fileType !='.ocs' and fileType !='.pdf'";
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
}
