/*
 * Stores and reads `UserInfo` rows in a SQLite table through Room, implementing `UserInfoDao`. The
 * constructor builds four reusable statements on one `RoomDatabase`: insert, delete by id,
 * full-row update by id, and delete-all. Each write method wraps its work in a transaction that is
 * ended in `finally`, so an exception thrown part-way leaves none of the batch applied. The two
 * queries map each cursor row back into a `UserInfo` through its constructor and set the id
 * afterwards. Booleans travel as 0/1 integers and null strings as SQL NULL.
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

import com.renmevan.read.data.dao.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  // Single database handle shared by every adapter and statement below; each write method's
  // transaction runs on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  private final EntityDeletionOrUpdateAdapter<UserInfo> __deletionAdapterOfUserInfo;

  private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserInfo;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` binds NULL instead of 0 for the id, so an entity whose id is still 0 is
        // not stored with key 0, while a nonzero id is inserted as given. `OR ABORT` makes a
        // conflicting row fail the statement. The exception then propagates out of
        // `insertUserInfo` before the transaction is marked successful.
        return "INSERT OR ABORT INTO `UserInfo` (`id`,`loginState`,`loginTip`,`autoLogin`,`loginSid`,`loginNname`,`nickName`,`isVip`,`allowReadAtlas`,`isCloudVip`,`faceImage`,`member_type`,`cloud_vip_expired_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Bind indexes 1 to 13 must follow the column order of the INSERT text above; reordering
        // either side silently puts values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLoginState());
        if (value.getLoginTip() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLoginTip());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, and the queries turn them back with `!= 0`.
        _tmp = value.getAutoLogin() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getLoginSid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLoginSid());
        }
        if (value.getLoginNname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLoginNname());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNickName());
        }
        final int _tmp_1;
        _tmp_1 = value.isVip() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getAllowReadAtlas() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCloudVip() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getFaceImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFaceImage());
        }
        stmt.bindLong(12, value.getMember_type());
        if (value.getCloud_vip_expired_date() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCloud_vip_expired_date());
        }
      }
    };
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the id takes part in the delete; every other field of the passed entity is ignored,
        // and an id with no matching row deletes nothing.
        return "DELETE FROM `UserInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is rewritten, and the row is chosen by the same id in the
        // WHERE clause, so the key never changes. An entity whose id has no row updates nothing
        // and raises no error.
        return "UPDATE OR ABORT `UserInfo` SET `id` = ?,`loginState` = ?,`loginTip` = ?,`autoLogin` = ?,`loginSid` = ?,`loginNname` = ?,`nickName` = ?,`isVip` = ?,`allowReadAtlas` = ?,`isCloudVip` = ?,`faceImage` = ?,`member_type` = ?,`cloud_vip_expired_date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLoginState());
        if (value.getLoginTip() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLoginTip());
        }
        final int _tmp;
        _tmp = value.getAutoLogin() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getLoginSid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLoginSid());
        }
        if (value.getLoginNname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLoginNname());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNickName());
        }
        final int _tmp_1;
        _tmp_1 = value.isVip() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getAllowReadAtlas() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCloudVip() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getFaceImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFaceImage());
        }
        stmt.bindLong(12, value.getMember_type());
        if (value.getCloud_vip_expired_date() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCloud_vip_expired_date());
        }
        // The id is bound a second time, at index 14, to fill the WHERE placeholder after the 13
        // SET values.
        stmt.bindLong(14, value.getId());
      }
    };
    // One shared statement reused across calls; callers must `acquire` it before use and `release`
    // it afterwards, as `deleteAllUserInfo` does.
    this.__preparedStmtOfDeleteAllUserInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from UserInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertUserInfo(UserInfo... userInfos) {
    // Throws if the calling thread is inside a suspending transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the entities in array order. If any insert throws, `setTransactionSuccessful` is
      // skipped and `endTransaction` rolls back the earlier ones too. For example, a duplicate
      // second entity undoes the first.
      __insertionAdapterOfUserInfo.insert(userInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUserInfo(UserInfo... userInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` runs the delete once per entity; the count of affected rows it returns is
      // discarded.
      __deletionAdapterOfUserInfo.handleMultiple(userInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserInfo(UserInfo... userInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per entity inside the same transaction, so a failing row rolls back
      // all earlier updates in this call.
      __updateAdapterOfUserInfo.handleMultiple(userInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUserInfo() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in `finally` only after
    // it ends, so it returns to reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserInfo.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an empty table it simply affects zero rows, and the count is not
      // returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUserInfo.release(_stmt);
    }
  }

  @Override
  public List<UserInfo> queryAllUserInfo() {
    // Largest id first. For example, rows with ids 1, 2 and 3 come back as 3, 2, 1.
    final String _sql = "select * from UserInfo order by id DESC";
    // The query has no placeholders, hence zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // instead of returning -1, so a schema that no longer matches the entity fails here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoginState = CursorUtil.getColumnIndexOrThrow(_cursor, "loginState");
      final int _cursorIndexOfLoginTip = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTip");
      final int _cursorIndexOfAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLogin");
      final int _cursorIndexOfLoginSid = CursorUtil.getColumnIndexOrThrow(_cursor, "loginSid");
      final int _cursorIndexOfLoginNname = CursorUtil.getColumnIndexOrThrow(_cursor, "loginNname");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfAllowReadAtlas = CursorUtil.getColumnIndexOrThrow(_cursor, "allowReadAtlas");
      final int _cursorIndexOfIsCloudVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isCloudVip");
      final int _cursorIndexOfFaceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "faceImage");
      final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
      final int _cursorIndexOfCloudVipExpiredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_vip_expired_date");
      // Presized from the row count. An empty table yields an empty list, never null.
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfo _item;
        final int _tmpLoginState;
        _tmpLoginState = _cursor.getInt(_cursorIndexOfLoginState);
        final String _tmpLoginTip;
        // A NULL column comes back as a null string, mirroring `bindNull` on the write side.
        _tmpLoginTip = _cursor.getString(_cursorIndexOfLoginTip);
        final boolean _tmpAutoLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAutoLogin);
        // Any nonzero value reads as true, not only 1.
        _tmpAutoLogin = _tmp != 0;
        final String _tmpLoginSid;
        _tmpLoginSid = _cursor.getString(_cursorIndexOfLoginSid);
        final String _tmpLoginNname;
        _tmpLoginNname = _cursor.getString(_cursorIndexOfLoginNname);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final boolean _tmpIsVip;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp_1 != 0;
        final boolean _tmpAllowReadAtlas;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowReadAtlas);
        _tmpAllowReadAtlas = _tmp_2 != 0;
        final boolean _tmpIsCloudVip;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCloudVip);
        _tmpIsCloudVip = _tmp_3 != 0;
        final String _tmpFaceImage;
        _tmpFaceImage = _cursor.getString(_cursorIndexOfFaceImage);
        final int _tmpMember_type;
        _tmpMember_type = _cursor.getInt(_cursorIndexOfMemberType);
        final String _tmpCloud_vip_expired_date;
        _tmpCloud_vip_expired_date = _cursor.getString(_cursorIndexOfCloudVipExpiredDate);
        // The id is not a constructor argument, so it is set on the built object just after
        // construction.
        _item = new UserInfo(_tmpLoginState,_tmpLoginTip,_tmpAutoLogin,_tmpLoginSid,_tmpLoginNname,_tmpNickName,_tmpIsVip,_tmpAllowReadAtlas,_tmpIsCloudVip,_tmpFaceImage,_tmpMember_type,_tmpCloud_vip_expired_date);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to its pool, even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserInfo queryTopOneUserInfo() {
    // There is no ORDER BY, so which row comes first is left to SQLite. It need not be the row
    // with the largest id that heads `queryAllUserInfo`.
    final String _sql = "select * from UserInfo limit 1 offset 0;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoginState = CursorUtil.getColumnIndexOrThrow(_cursor, "loginState");
      final int _cursorIndexOfLoginTip = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTip");
      final int _cursorIndexOfAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLogin");
      final int _cursorIndexOfLoginSid = CursorUtil.getColumnIndexOrThrow(_cursor, "loginSid");
      final int _cursorIndexOfLoginNname = CursorUtil.getColumnIndexOrThrow(_cursor, "loginNname");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfAllowReadAtlas = CursorUtil.getColumnIndexOrThrow(_cursor, "allowReadAtlas");
      final int _cursorIndexOfIsCloudVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isCloudVip");
      final int _cursorIndexOfFaceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "faceImage");
      final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
      final int _cursorIndexOfCloudVipExpiredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_vip_expired_date");
      final UserInfo _result;
      // `moveToFirst` is false on an empty table, which makes the method return null.
      if(_cursor.moveToFirst()) {
        final int _tmpLoginState;
        _tmpLoginState = _cursor.getInt(_cursorIndexOfLoginState);
        final String _tmpLoginTip;
        _tmpLoginTip = _cursor.getString(_cursorIndexOfLoginTip);
        final boolean _tmpAutoLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAutoLogin);
        _tmpAutoLogin = _tmp != 0;
        final String _tmpLoginSid;
        _tmpLoginSid = _cursor.getString(_cursorIndexOfLoginSid);
        final String _tmpLoginNname;
        _tmpLoginNname = _cursor.getString(_cursorIndexOfLoginNname);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final boolean _tmpIsVip;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp_1 != 0;
        final boolean _tmpAllowReadAtlas;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowReadAtlas);
        _tmpAllowReadAtlas = _tmp_2 != 0;
        final boolean _tmpIsCloudVip;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCloudVip);
        _tmpIsCloudVip = _tmp_3 != 0;
        final String _tmpFaceImage;
        _tmpFaceImage = _cursor.getString(_cursorIndexOfFaceImage);
        final int _tmpMember_type;
        _tmpMember_type = _cursor.getInt(_cursorIndexOfMemberType);
        final String _tmpCloud_vip_expired_date;
        _tmpCloud_vip_expired_date = _cursor.getString(_cursorIndexOfCloudVipExpiredDate);
        _result = new UserInfo(_tmpLoginState,_tmpLoginTip,_tmpAutoLogin,_tmpLoginSid,_tmpLoginNname,_tmpNickName,_tmpIsVip,_tmpAllowReadAtlas,_tmpIsCloudVip,_tmpFaceImage,_tmpMember_type,_tmpCloud_vip_expired_date);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        // No row found, so callers must be ready for a null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
