/*
 * Room data access for the NotesBean table, working on a RoomDatabase handed to the constructor.
 * Writes use a replace-on-conflict insert adapter, an id-keyed update adapter and two shared
 * guid-keyed update statements. Each write runs inside a transaction that commits only after
 * setTransactionSuccessful. Reads bind their arguments into a pooled RoomSQLiteQuery, open a
 * cursor, resolve the 23 column indexes by name and copy each row into a new NotesBean. Single-row
 * reads return null and list reads an empty list when nothing matches, and cursors and pooled
 * queries are released in finally blocks.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renmevan.base.data.dao.entity.NotesBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Beans returned here are new objects built on each call. Changing one in memory touches no row
 * until it is passed back to insertNotesBean or updateNotes.
 */
@SuppressWarnings("unchecked")
public final class NotesBeanDao_Impl implements NotesBeanDao {
  /**
   * Every method runs its transactions and cursors through this one handle.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertNotesBean; its statement replaces a conflicting row instead of failing.
   */
  private final EntityInsertionAdapter<NotesBean> __insertionAdapterOfNotesBean;

  /**
   * Used only by updateNotes; it finds rows by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<NotesBean> __updateAdapterOfNotesBean;

  /**
   * Shared statements are compiled on first acquire and reused while no other call holds them, so
   * repeated calls avoid preparing the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNoteBeanUploadStateByGuid;

  /**
   * Kept separate from the upload-state statement because each shared statement carries one fixed
   * SQL text.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNoteBeanScreenCoordinatesByGuid;

  /**
   * Only builds the adapters and statements; nothing touches the database until a method below
   * runs.
   */
  public NotesBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotesBean = new EntityInsertionAdapter<NotesBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, while any other id, for example 12, is written
        // as given. OR REPLACE means that when the new row clashes with an existing row on a
        // unique or primary key, SQLite deletes the old row and inserts this one. Re-inserting a
        // bean with an existing id therefore overwrites every column of that row instead of
        // throwing. The 23 placeholders follow the column list and match bind positions 1 to 23
        // below.
        return "INSERT OR REPLACE INTO `NotesBean` (`id`,`fid`,`guid`,`datatype`,`bookid`,`bookuuid`,`version`,`bookname`,`chaptername`,`chapteruuid`,`ispublish`,`level`,`notecontent`,`operatetype`,`updatetime`,`versionname`,`markname`,`startOcsUnitSign`,`selectObjStr`,`uid`,`uploadState`,`device`,`screenCoordinates`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotesBean value) {
        // Position 1 is the nullif placeholder, so 0 is the one id value that is not stored
        // literally.
        stmt.bindLong(1, value.getId());
        // fid is bound as a plain integer, so a 0 here is stored as 0, unlike id.
        stmt.bindLong(2, value.getFid());
        // Each String field is null-checked because bindString does not take null; a null field
        // becomes SQL NULL through bindNull.
        if (value.getGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGuid());
        }
        if (value.getDatatype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDatatype());
        }
        if (value.getBookid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookid());
        }
        if (value.getBookuuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBookuuid());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVersion());
        }
        if (value.getBookname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBookname());
        }
        if (value.getChaptername() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChaptername());
        }
        if (value.getChapteruuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChapteruuid());
        }
        // ispublish and level are Strings on the bean, so they are stored and later compared as
        // text like the other string columns.
        if (value.getIspublish() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIspublish());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLevel());
        }
        if (value.getNotecontent() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNotecontent());
        }
        if (value.getOperatetype() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOperatetype());
        }
        // updatetime is stored exactly as given. Several queries below order by
        // datetime(updatetime), so the text format callers use decides the order those queries
        // return.
        if (value.getUpdatetime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdatetime());
        }
        if (value.getVersionname() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVersionname());
        }
        if (value.getMarkname() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMarkname());
        }
        if (value.getStartOcsUnitSign() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStartOcsUnitSign());
        }
        if (value.getSelectObjStr() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSelectObjStr());
        }
        if (value.getUid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUid());
        }
        // uploadState is a primitive int, so it always binds a number and needs no null branch.
        // updateNoteBeanUploadStateByGuid later sets it to 1.
        stmt.bindLong(21, value.getUploadState());
        if (value.getDevice() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDevice());
        }
        // Position 23 is the last placeholder. Adding a column means a new name in the column
        // list, a new placeholder and a new bind, all at the same position.
        if (value.getScreenCoordinates() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getScreenCoordinates());
        }
      }
    };
    this.__updateAdapterOfNotesBean = new EntityDeletionOrUpdateAdapter<NotesBean>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten from the bean, nulls included, and the row is chosen by id
        // only; the id itself is also rewritten with the same value. OR ABORT turns a constraint
        // violation into an exception for that statement.
        return "UPDATE OR ABORT `NotesBean` SET `id` = ?,`fid` = ?,`guid` = ?,`datatype` = ?,`bookid` = ?,`bookuuid` = ?,`version` = ?,`bookname` = ?,`chaptername` = ?,`chapteruuid` = ?,`ispublish` = ?,`level` = ?,`notecontent` = ?,`operatetype` = ?,`updatetime` = ?,`versionname` = ?,`markname` = ?,`startOcsUnitSign` = ?,`selectObjStr` = ?,`uid` = ?,`uploadState` = ?,`device` = ?,`screenCoordinates` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotesBean value) {
        // Positions 1 to 23 bind as in the insert adapter. Here, though, id is bound plainly, so
        // an id of 0 targets a row whose id is 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFid());
        if (value.getGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGuid());
        }
        if (value.getDatatype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDatatype());
        }
        if (value.getBookid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookid());
        }
        if (value.getBookuuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBookuuid());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVersion());
        }
        if (value.getBookname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBookname());
        }
        if (value.getChaptername() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChaptername());
        }
        if (value.getChapteruuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChapteruuid());
        }
        if (value.getIspublish() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIspublish());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLevel());
        }
        if (value.getNotecontent() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNotecontent());
        }
        if (value.getOperatetype() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOperatetype());
        }
        if (value.getUpdatetime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdatetime());
        }
        if (value.getVersionname() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVersionname());
        }
        if (value.getMarkname() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMarkname());
        }
        if (value.getStartOcsUnitSign() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStartOcsUnitSign());
        }
        if (value.getSelectObjStr() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSelectObjStr());
        }
        if (value.getUid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUid());
        }
        // The bean's uploadState is written back as held. A bean read before
        // updateNoteBeanUploadStateByGuid ran puts its earlier value back into the row.
        stmt.bindLong(21, value.getUploadState());
        if (value.getDevice() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDevice());
        }
        if (value.getScreenCoordinates() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getScreenCoordinates());
        }
        // Position 24 is the WHERE id. A bean with no matching row updates nothing and raises no
        // error.
        stmt.bindLong(24, value.getId());
      }
    };
    this.__preparedStmtOfUpdateNoteBeanUploadStateByGuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new state 1 is fixed in the SQL rather than bound, and every row with that guid
        // changes, not just the first.
        final String _query = "update NotesBean set uploadState=1 where guid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNoteBeanScreenCoordinatesByGuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run screenCoordinates then guid, which fixes the bind order in
        // updateNoteBeanScreenCoordinatesByGuid.
        final String _query = "update NotesBean set screenCoordinates=? where guid=?";
        return _query;
      }
    };
  }

  /**
   * Stores all given beans in one transaction. Passing none still opens and commits a transaction
   * that writes nothing.
   */
  @Override
  public void insertNotesBean(final NotesBean... notesBean) {
    // Room check that this blocking call is not made inside a suspending transaction; it throws if
    // it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any bean's insert throws, setTransactionSuccessful is skipped and endTransaction rolls
      // back the beans of this call already written. For example, with three beans where the third
      // fails, none stays stored.
      __insertionAdapterOfNotesBean.insert(notesBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each given bean's row by id inside one transaction, so either all succeed or none do.
   */
  @Override
  public void updateNotes(final NotesBean... notesBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per bean. Its total of changed rows is
      // discarded.
      __updateAdapterOfNotesBean.handleMultiple(notesBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Marks every row with the given guid with uploadState 1, in its own transaction.
   */
  @Override
  public void updateNoteBeanUploadStateByGuid(final String guid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the compiled statement; it is given back in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoteBeanUploadStateByGuid.acquire();
    int _argIndex = 1;
    // A null guid binds NULL, and guid = NULL is never true, so nothing changes.
    if (guid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, guid);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, which is not passed on; callers
      // cannot tell whether any row had the guid.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the same finally, so the statement is freed even when the
      // update throws.
      __preparedStmtOfUpdateNoteBeanUploadStateByGuid.release(_stmt);
    }
  }

  /**
   * Replaces screenCoordinates on every row with the given guid and leaves the other columns
   * untouched.
   */
  @Override
  public void updateNoteBeanScreenCoordinatesByGuid(final String screenCoordinates, final String guid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoteBeanScreenCoordinatesByGuid.acquire();
    int _argIndex = 1;
    if (screenCoordinates == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, screenCoordinates);
    }
    // guid is the second placeholder, after the new coordinates value at position 1.
    _argIndex = 2;
    if (guid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, guid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned in finally even on failure, so the next call can reuse the statement.
      __preparedStmtOfUpdateNoteBeanScreenCoordinatesByGuid.release(_stmt);
    }
  }

  /**
   * Returns at most one row of one user for a book, where operatetype is 'update' and datatype is
   * '1'.
   */
  @Override
  public NotesBean queryNotesBeanByUuid(final String bookUuid, final String chapterUuid, final String uid) {
    // The chapterUuid argument is compared with the startOcsUnitSign column, not with chapteruuid.
    // limit 1 offset 0 keeps one row; with no ORDER BY, when several rows match, SQLite decides
    // which one is returned.
    final String _sql = "select * from NotesBean where bookuuid=? and  startOcsUnitSign=? and  operatetype= 'update' and datatype= '1' and uid =? limit 1 offset 0 ";
    // Pooled query sized for three arguments, bound in placeholder order: bookUuid, chapterUuid,
    // uid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument binds NULL, and an equality with NULL is never true, so any null among the
    // three makes the method return null.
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
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // false returns the cursor without copying it into memory first, and null means the read
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes come from column names, so the mapping does not depend on where select * puts each
      // column; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      final NotesBean _result;
      // No matching row leaves moveToFirst false, and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new NotesBean();
        final int _tmpId;
        // id, fid and uploadState are read with getInt and have no null branch.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _result.setFid(_tmpFid);
        final String _tmpGuid;
        // Each String column is checked with isNull first, so a SQL NULL becomes a Java null in
        // the bean.
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _result.setGuid(_tmpGuid);
        final String _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _result.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _result.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _result.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _result.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _result.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _result.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _result.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _result.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _result.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _result.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        // updatetime comes back as the same text that was stored; no date parsing happens when
        // mapping.
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _result.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _result.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _result.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _result.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _result.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _result.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _result.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _result.setScreenCoordinates(_tmpScreenCoordinates);
      } else {
        // Reached when no row matched; callers must handle the null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor closes and the pooled query is released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one user's rows of one book where operatetype is 'update' and datatype is '2' or '3'.
   */
  @Override
  public List<NotesBean> queryNotesRichAndPic(final String bookUuid, final String uid) {
    // Sorted by datetime(updatetime), newest first. datetime returns NULL for text it cannot read
    // as a time, and NULL sorts below every value, so such rows come last in this descending
    // order.
    final String _sql = "select * from NotesBean where bookuuid=? and uid=? and  operatetype= 'update' and datatype in ('2','3') order by datetime(updatetime) DESC";
    // Two arguments in placeholder order: bookUuid, then uid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bookUuid or uid binds NULL and makes the result empty, since nothing equals NULL.
    if (bookUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUuid);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read row by row below and closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      // Presized from getCount, which also makes the cursor count every row before the loop
      // starts.
      final List<NotesBean> _result = new ArrayList<NotesBean>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and skips
      // straight past an empty cursor.
      while(_cursor.moveToNext()) {
        final NotesBean _item;
        _item = new NotesBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _item.setFid(_tmpFid);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item.setGuid(_tmpGuid);
        final String _tmpDatatype;
        // datatype is read back as text, for example '2' or '3' here, as the SQL filter requires.
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _item.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _item.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _item.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _item.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _item.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _item.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _item.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _item.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _item.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _item.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _item.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _item.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _item.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _item.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _item.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _item.setScreenCoordinates(_tmpScreenCoordinates);
        // The list keeps the cursor order, which here is the updatetime order from the SQL.
        _result.add(_item);
      }
      // Nothing matched gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows of one user picked by the uploadState, fid and operatetype conditions written in
   * the statement.
   */
  @Override
  public List<NotesBean> queryNoteNotUpload(final String uid) {
    final String _sql = "select * from NotesBean where uploadState=0 and uid=? and (fid !=0 and operatetype != 'delete') ||( fid =0 and operatetype= 'update')||( fid !=0 and operatetype= 'delete'); ";
    // The statement has one placeholder, so only uid is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as the other list reads: read in place, with no cancellation.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      // The statement has no ORDER BY, so rows come in SQLite's read order.
      final List<NotesBean> _result = new ArrayList<NotesBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotesBean _item;
        _item = new NotesBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFid;
        // fid is copied as stored; the statement tests it against 0.
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _item.setFid(_tmpFid);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item.setGuid(_tmpGuid);
        final String _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _item.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _item.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _item.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _item.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _item.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _item.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _item.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _item.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _item.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _item.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _item.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _item.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _item.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _item.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final int _tmpUploadState;
        // uploadState is copied as the stored int, so callers see the state each row had when it
        // was read.
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _item.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _item.setScreenCoordinates(_tmpScreenCoordinates);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally, so an exception while mapping leaks neither the cursor nor
      // the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one row per book for a user, among rows where operatetype is 'update' and datatype is
   * '2' or '3'.
   */
  @Override
  public List<NotesBean> loadNoteRichAndPic(final String uid) {
    // group by bookuuid collapses each book's rows into one result row. The other columns come
    // from one row of that group picked by SQLite, not necessarily the newest. Groups are then
    // ordered by that row's id, highest first. For example, a book with matching rows of id 4 and
    // 9 yields one bean whose fields all come from one of those two rows.
    final String _sql = "select * from NotesBean where uid= ? and operatetype = 'update' and datatype in ('2','3') group by bookuuid order by id desc";
    // One argument, uid, in the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL and yields an empty list.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      final List<NotesBean> _result = new ArrayList<NotesBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotesBean _item;
        _item = new NotesBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _item.setFid(_tmpFid);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item.setGuid(_tmpGuid);
        final String _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _item.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _item.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          // bookuuid differs on every bean in this list because of the grouping.
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _item.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _item.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _item.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _item.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _item.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _item.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _item.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _item.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _item.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _item.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _item.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _item.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _item.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _item.setScreenCoordinates(_tmpScreenCoordinates);
        _result.add(_item);
      }
      // One bean per distinct bookuuid, so the list is as long as the number of books, not the
      // number of notes.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like loadNoteRichAndPic, but for a single datatype chosen by the caller.
   */
  @Override
  public List<NotesBean> loadNoteAll(final String uid, final String type) {
    // type is compared with the text column datatype, so it must match the stored string exactly,
    // for example '2'. As in loadNoteRichAndPic, group by bookuuid keeps one row per book, whose
    // columns SQLite takes from one row of the group.
    final String _sql = "select * from NotesBean where uid= ? and operatetype = 'update' and datatype=? group by bookuuid order by id desc";
    // Two arguments: uid first, then type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    // A null type binds NULL, which equals nothing, so the list comes back empty.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      final List<NotesBean> _result = new ArrayList<NotesBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotesBean _item;
        _item = new NotesBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _item.setFid(_tmpFid);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item.setGuid(_tmpGuid);
        final String _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          // datatype on every bean equals the type argument, because of the filter.
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _item.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _item.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _item.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _item.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _item.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _item.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _item.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _item.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _item.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _item.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _item.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _item.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _item.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _item.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _item.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _item.setScreenCoordinates(_tmpScreenCoordinates);
        _result.add(_item);
      }
      // One bean per book that has at least one matching row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one user's rows of one book for a single datatype, newest updatetime first.
   */
  @Override
  public List<NotesBean> queryNotesAll(final String bookUuid, final String uid, final String type) {
    // Unlike loadNoteAll there is no grouping, so every matching row of the book is returned.
    final String _sql = "select * from NotesBean where bookuuid=? and uid=? and  operatetype= 'update' and datatype= ? order by datetime(updatetime) DESC";
    // Three arguments in placeholder order: bookUuid, uid, type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (bookUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookUuid);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 3;
    // type is bound last, at position 3, matching the datatype placeholder at the end of the WHERE
    // clause.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Room check that this blocking read is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      // Presized to the matched row count.
      final List<NotesBean> _result = new ArrayList<NotesBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotesBean _item;
        _item = new NotesBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _item.setFid(_tmpFid);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item.setGuid(_tmpGuid);
        final String _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _item.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _item.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _item.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _item.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _item.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _item.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _item.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _item.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _item.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          // Kept as raw text; the ordering done by datetime in SQL is not stored on the bean.
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _item.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _item.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _item.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _item.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _item.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _item.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _item.setScreenCoordinates(_tmpScreenCoordinates);
        _result.add(_item);
      }
      // Order follows datetime(updatetime), descending, from the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most one row for a startOcsUnitSign value and user, where datatype is '1'.
   */
  @Override
  public NotesBean queryNotesBeanBookMark(final String chapterUuid, final String uid) {
    // There is no bookuuid condition, so a matching row from any of this user's books qualifies;
    // queryNotesBeanByUuid adds the book filter. limit 1 with no ORDER BY leaves the choice among
    // several matches to SQLite.
    final String _sql = "select * from NotesBean where startOcsUnitSign=? and  operatetype= 'update' and datatype= '1' and uid =? limit 1 offset 0 ";
    // Two arguments: chapterUuid, which goes to startOcsUnitSign, then uid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null chapterUuid binds NULL and the method returns null, since no row equals NULL.
    if (chapterUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterUuid);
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
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      final NotesBean _result;
      // moveToFirst is false when nothing matched, which leads to null.
      if(_cursor.moveToFirst()) {
        _result = new NotesBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _result.setFid(_tmpFid);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _result.setGuid(_tmpGuid);
        final String _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _result.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _result.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _result.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _result.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _result.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _result.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _result.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _result.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _result.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _result.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _result.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _result.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _result.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          // startOcsUnitSign on the result equals the chapterUuid argument, because of the WHERE
          // clause.
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _result.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _result.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _result.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _result.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _result.setScreenCoordinates(_tmpScreenCoordinates);
      } else {
        _result = null;
      }
      // Either a fully mapped bean or null; no partial bean is returned.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one user's rows for one chapter of a book and one datatype, newest updatetime first.
   */
  @Override
  public List<NotesBean> queryNoteByChapterUuid(final String bookUuid, final String chapterUuid, final String uid, final String type) {
    // Here chapterUuid is compared with the chapteruuid column, whereas queryNotesBeanByUuid and
    // queryNotesBeanBookMark compare their chapterUuid argument with startOcsUnitSign.
    final String _sql = "select * from NotesBean where bookuuid=? and chapteruuid=? and uid=? and operatetype= 'update' and datatype= ? order by datetime(updatetime) DESC";
    // Four arguments in placeholder order: bookUuid, chapterUuid, uid, type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // type is the fourth and last argument; a null here empties the result.
    _argIndex = 4;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      // Presized from the cursor count before the loop.
      final List<NotesBean> _result = new ArrayList<NotesBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotesBean _item;
        _item = new NotesBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _item.setFid(_tmpFid);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item.setGuid(_tmpGuid);
        final String _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _item.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _item.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _item.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _item.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _item.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          // chapteruuid on each bean equals the chapterUuid argument, because of the filter.
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _item.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _item.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _item.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _item.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _item.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _item.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _item.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _item.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _item.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _item.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _item.setScreenCoordinates(_tmpScreenCoordinates);
        _result.add(_item);
      }
      // Ordered by datetime(updatetime), descending; empty when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a row by guid alone, with no uid, operatetype or datatype condition.
   */
  @Override
  public NotesBean queryNotesByGuid(final String guid) {
    // If several rows share the guid, only the first one SQLite returns is mapped.
    final String _sql = "select * from NotesBean where guid=?";
    // One argument, the guid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guid binds NULL, matches no row, and leads to null.
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      final NotesBean _result;
      // No row with this guid gives null; otherwise the first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new NotesBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _result.setFid(_tmpFid);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _result.setGuid(_tmpGuid);
        final String _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _result.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _result.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _result.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _result.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _result.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _result.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _result.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _result.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _result.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _result.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _result.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _result.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _result.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _result.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _result.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _result.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _result.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _result.setScreenCoordinates(_tmpScreenCoordinates);
      } else {
        _result = null;
      }
      // Returned whatever operatetype or datatype the row has, since the query does not filter on
      // them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one user's rows where operatetype is 'update', datatype is '2' and startOcsUnitSign is
   * any of the given values.
   */
  @Override
  public List<NotesBean> queryNotesBeanInOcsUnit(final List<String> ocsUnit, final String uid) {
    // The SQL is built on each call because the IN list needs one placeholder per element of
    // ocsUnit.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from NotesBean where startOcsUnitSign IN (");
    // ocsUnit must not be null, since size() is called on it directly.
    final int _inputSize = ocsUnit.size();
    // Appends one ? per element, separated by commas; for three elements the clause becomes IN
    // (?,?,?). An empty list gives IN (), which SQLite treats as matching nothing, so the result
    // is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The fixed filters come after the IN list, and uid is the last placeholder.
    _stringBuilder.append(") and operatetype= 'update' and datatype= '2' and uid =");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One slot per element plus one for uid, so three elements give four arguments.
    final int _argCount = 1 + _inputSize;
    // A pooled query sized for this argument count; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements bind at positions 1 to n in list order. A null element binds NULL, which no row
    // value equals under IN.
    for (String _item : ocsUnit) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // uid takes the last position, n + 1, which is 4 for three elements.
    _argIndex = 1 + _inputSize;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place and closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      // Repeated values in ocsUnit do not repeat rows; each stored row appears at most once.
      final List<NotesBean> _result = new ArrayList<NotesBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotesBean _item_1;
        _item_1 = new NotesBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _item_1.setFid(_tmpFid);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item_1.setGuid(_tmpGuid);
        final String _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _item_1.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _item_1.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _item_1.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item_1.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _item_1.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _item_1.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _item_1.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _item_1.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item_1.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _item_1.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _item_1.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _item_1.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _item_1.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _item_1.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          // Each bean's startOcsUnitSign is one of the requested values, because of the IN filter.
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _item_1.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _item_1.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item_1.setUid(_tmpUid);
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item_1.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _item_1.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _item_1.setScreenCoordinates(_tmpScreenCoordinates);
        _result.add(_item_1);
      }
      // Order is SQLite's read order, since the built SQL has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one user's rows whose guid is among the given ones, keeping only rows where operatetype
   * is 'update' and datatype is '2'.
   */
  @Override
  public List<NotesBean> findNotesBeanByGuids(final List<String> guids, final String uid) {
    // Built like queryNotesBeanInOcsUnit, with the IN list on guid instead of startOcsUnitSign.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from NotesBean where guid IN (");
    // guids must not be null, and its size sets the placeholder count.
    final int _inputSize = guids.size();
    // An empty guids list gives IN (), which matches nothing, so the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Because of the datatype '2' condition, a guid whose row has another datatype is left out
    // even though it was asked for.
    _stringBuilder.append(") and operatetype= 'update' and datatype= '2' and uid =");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    // A pooled query sized for n + 1 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Guids bind at positions 1 to n in list order and uid at n + 1; with two guids, uid goes to
    // position 3.
    for (String _item : guids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place and closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDatatype = CursorUtil.getColumnIndexOrThrow(_cursor, "datatype");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookuuid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBookname = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChaptername = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptername");
      final int _cursorIndexOfChapteruuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapteruuid");
      final int _cursorIndexOfIspublish = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublish");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNotecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "notecontent");
      final int _cursorIndexOfOperatetype = CursorUtil.getColumnIndexOrThrow(_cursor, "operatetype");
      final int _cursorIndexOfUpdatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatetime");
      final int _cursorIndexOfVersionname = CursorUtil.getColumnIndexOrThrow(_cursor, "versionname");
      final int _cursorIndexOfMarkname = CursorUtil.getColumnIndexOrThrow(_cursor, "markname");
      final int _cursorIndexOfStartOcsUnitSign = CursorUtil.getColumnIndexOrThrow(_cursor, "startOcsUnitSign");
      final int _cursorIndexOfSelectObjStr = CursorUtil.getColumnIndexOrThrow(_cursor, "selectObjStr");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfScreenCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "screenCoordinates");
      final List<NotesBean> _result = new ArrayList<NotesBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotesBean _item_1;
        _item_1 = new NotesBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        _item_1.setFid(_tmpFid);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          // The guid read back identifies which requested guid each bean answers.
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item_1.setGuid(_tmpGuid);
        final String _tmpDatatype;
        if (_cursor.isNull(_cursorIndexOfDatatype)) {
          _tmpDatatype = null;
        } else {
          _tmpDatatype = _cursor.getString(_cursorIndexOfDatatype);
        }
        _item_1.setDatatype(_tmpDatatype);
        final String _tmpBookid;
        if (_cursor.isNull(_cursorIndexOfBookid)) {
          _tmpBookid = null;
        } else {
          _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        }
        _item_1.setBookid(_tmpBookid);
        final String _tmpBookuuid;
        if (_cursor.isNull(_cursorIndexOfBookuuid)) {
          _tmpBookuuid = null;
        } else {
          _tmpBookuuid = _cursor.getString(_cursorIndexOfBookuuid);
        }
        _item_1.setBookuuid(_tmpBookuuid);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item_1.setVersion(_tmpVersion);
        final String _tmpBookname;
        if (_cursor.isNull(_cursorIndexOfBookname)) {
          _tmpBookname = null;
        } else {
          _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
        }
        _item_1.setBookname(_tmpBookname);
        final String _tmpChaptername;
        if (_cursor.isNull(_cursorIndexOfChaptername)) {
          _tmpChaptername = null;
        } else {
          _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
        }
        _item_1.setChaptername(_tmpChaptername);
        final String _tmpChapteruuid;
        if (_cursor.isNull(_cursorIndexOfChapteruuid)) {
          _tmpChapteruuid = null;
        } else {
          _tmpChapteruuid = _cursor.getString(_cursorIndexOfChapteruuid);
        }
        _item_1.setChapteruuid(_tmpChapteruuid);
        final String _tmpIspublish;
        if (_cursor.isNull(_cursorIndexOfIspublish)) {
          _tmpIspublish = null;
        } else {
          _tmpIspublish = _cursor.getString(_cursorIndexOfIspublish);
        }
        _item_1.setIspublish(_tmpIspublish);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item_1.setLevel(_tmpLevel);
        final String _tmpNotecontent;
        if (_cursor.isNull(_cursorIndexOfNotecontent)) {
          _tmpNotecontent = null;
        } else {
          _tmpNotecontent = _cursor.getString(_cursorIndexOfNotecontent);
        }
        _item_1.setNotecontent(_tmpNotecontent);
        final String _tmpOperatetype;
        if (_cursor.isNull(_cursorIndexOfOperatetype)) {
          _tmpOperatetype = null;
        } else {
          _tmpOperatetype = _cursor.getString(_cursorIndexOfOperatetype);
        }
        _item_1.setOperatetype(_tmpOperatetype);
        final String _tmpUpdatetime;
        if (_cursor.isNull(_cursorIndexOfUpdatetime)) {
          _tmpUpdatetime = null;
        } else {
          _tmpUpdatetime = _cursor.getString(_cursorIndexOfUpdatetime);
        }
        _item_1.setUpdatetime(_tmpUpdatetime);
        final String _tmpVersionname;
        if (_cursor.isNull(_cursorIndexOfVersionname)) {
          _tmpVersionname = null;
        } else {
          _tmpVersionname = _cursor.getString(_cursorIndexOfVersionname);
        }
        _item_1.setVersionname(_tmpVersionname);
        final String _tmpMarkname;
        if (_cursor.isNull(_cursorIndexOfMarkname)) {
          _tmpMarkname = null;
        } else {
          _tmpMarkname = _cursor.getString(_cursorIndexOfMarkname);
        }
        _item_1.setMarkname(_tmpMarkname);
        final String _tmpStartOcsUnitSign;
        if (_cursor.isNull(_cursorIndexOfStartOcsUnitSign)) {
          _tmpStartOcsUnitSign = null;
        } else {
          _tmpStartOcsUnitSign = _cursor.getString(_cursorIndexOfStartOcsUnitSign);
        }
        _item_1.setStartOcsUnitSign(_tmpStartOcsUnitSign);
        final String _tmpSelectObjStr;
        if (_cursor.isNull(_cursorIndexOfSelectObjStr)) {
          _tmpSelectObjStr = null;
        } else {
          _tmpSelectObjStr = _cursor.getString(_cursorIndexOfSelectObjStr);
        }
        _item_1.setSelectObjStr(_tmpSelectObjStr);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item_1.setUid(_tmpUid);
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _item_1.setUploadState(_tmpUploadState);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _item_1.setDevice(_tmpDevice);
        final String _tmpScreenCoordinates;
        if (_cursor.isNull(_cursorIndexOfScreenCoordinates)) {
          _tmpScreenCoordinates = null;
        } else {
          _tmpScreenCoordinates = _cursor.getString(_cursorIndexOfScreenCoordinates);
        }
        _item_1.setScreenCoordinates(_tmpScreenCoordinates);
        _result.add(_item_1);
      }
      // Guids with no matching row are not reported; the list simply holds fewer beans than guids
      // were given.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping fails.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps directly to an int or a String without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
