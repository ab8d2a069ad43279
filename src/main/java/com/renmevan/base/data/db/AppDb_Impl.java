/*
 * Implements the app's Room database over seven tables: UserInfo, CloudClass, CloudClassItem,
 * BookInfo, OcsContent, BookVersion and NotesBean. createOpenHelper hands the platform helper a
 * RoomOpenHelper delegate at schema version 4, which creates, drops, validates and opens the
 * tables. When the database opens, it records the handle and starts invalidation tracking. The
 * seven table names are repeated in the create, drop, validate, tracker and clear steps, so any
 * table added, renamed or retyped must change in every one of them together. DAO accessors lazily
 * build one implementation per DAO, each bound to this database instance.
 */
package com.renmevan.base.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.renmevan.base.data.dao.BookInfoDao;
import com.renmevan.base.data.dao.BookInfoDao_Impl;
import com.renmevan.base.data.dao.BookVersionDao;
import com.renmevan.base.data.dao.BookVersionDao_Impl;
import com.renmevan.base.data.dao.CloudClassDao;
import com.renmevan.base.data.dao.CloudClassDao_Impl;
import com.renmevan.base.data.dao.CloudClassItemDao;
import com.renmevan.base.data.dao.CloudClassItemDao_Impl;
import com.renmevan.base.data.dao.NotesBeanDao;
import com.renmevan.base.data.dao.NotesBeanDao_Impl;
import com.renmevan.base.data.dao.OcsContentDao;
import com.renmevan.base.data.dao.OcsContentDao_Impl;
import com.renmevan.base.data.dao.UserInfoDao;
import com.renmevan.base.data.dao.UserInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDb_Impl extends AppDb {
  /**
   * Cached DAO instance, null until userInfoDao is first called. It is volatile so the unlocked
   * read in the accessor sees a reference that was fully set inside the synchronized block; the
   * same holds for the six DAO fields below.
   */
  private volatile UserInfoDao _userInfoDao;

  private volatile CloudClassDao _cloudClassDao;

  private volatile CloudClassItemDao _cloudClassItemDao;

  private volatile BookInfoDao _bookInfoDao;

  private volatile OcsContentDao _ocsContentDao;

  private volatile NotesBeanDao _notesBeanDao;

  private volatile BookVersionDao _bookVersionDao;

  /**
   * Room calls this to get the low-level open helper. The callback is built first, then wrapped in
   * a configuration with the app context and database name, and finally passed to the factory
   * taken from the configuration. The table hooks below run only when the returned helper actually
   * opens the file.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 4 is compared with the version stored in the file; a mismatch makes the helper look
    // for migrations in the configuration. The first hash string passed after this delegate must
    // equal the one written into room_master_table in createAllTables, because later opens compare
    // the two.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a fresh file, before onCreate. Every statement uses IF NOT EXISTS, so a table that
      // is already present is left as it is rather than causing an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column here is NOT NULL. The names and types in each CREATE statement must match
        // the expected columns in onValidateSchema exactly, or the next open reports a schema
        // mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loginState` INTEGER NOT NULL, `loginTip` TEXT NOT NULL, `autoLogin` INTEGER NOT NULL, `loginSid` TEXT NOT NULL, `loginNname` TEXT NOT NULL, `nickName` TEXT NOT NULL, `isVip` INTEGER NOT NULL, `allowReadAtlas` INTEGER NOT NULL, `isCloudVip` INTEGER NOT NULL, `faceImage` TEXT NOT NULL, `member_type` INTEGER NOT NULL, `cloud_vip_expired_date` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudClass` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fid` INTEGER NOT NULL, `name` TEXT NOT NULL, `version` TEXT NOT NULL, `createDate` TEXT NOT NULL, `updateDate` TEXT NOT NULL, `type` INTEGER NOT NULL, `usedSize` TEXT NOT NULL, `uid` TEXT NOT NULL)");
        // In this table fid and type are TEXT, while in CloudClass they are INTEGER. Validation
        // checks each table separately, so the two must not be aligned by mistake.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudClassItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `fid` TEXT NOT NULL, `type` TEXT NOT NULL, `fileName` TEXT NOT NULL, `size` TEXT NOT NULL, `bucket` TEXT NOT NULL, `fileGuid` TEXT NOT NULL, `fileType` TEXT NOT NULL, `md5` TEXT NOT NULL, `folderSid` TEXT NOT NULL, `createDate` TEXT NOT NULL, `updateDate` TEXT NOT NULL, `url` TEXT NOT NULL, `desc` TEXT NOT NULL, `downloadType` TEXT NOT NULL, `fileSid` TEXT NOT NULL, `documentUuid` TEXT NOT NULL, `documentVersion` TEXT NOT NULL, `formatVersion` TEXT NOT NULL, `packageUuid` TEXT NOT NULL, `clientSupport` TEXT NOT NULL, `needCheckUpdate` TEXT NOT NULL, `showUp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookSid` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `bookUuid` TEXT NOT NULL, `bookVersion` TEXT NOT NULL, `readPosition` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `local` INTEGER NOT NULL, `downStatus` INTEGER NOT NULL, `md5` TEXT NOT NULL, `documentTypeStamp` TEXT NOT NULL)");
        // index is back-quoted because INDEX is an SQL keyword; without the quotes the statement
        // would not parse.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OcsContent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index` INTEGER NOT NULL, `bookUuid` TEXT NOT NULL, `chapterName` TEXT NOT NULL, `chapterUuid` TEXT NOT NULL, `ocsUnit` TEXT NOT NULL, `content` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookVersion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sid` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uid` TEXT NOT NULL, `oldVersion` TEXT NOT NULL, `newVersion` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotesBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fid` INTEGER NOT NULL, `guid` TEXT NOT NULL, `datatype` TEXT NOT NULL, `bookid` TEXT NOT NULL, `bookuuid` TEXT NOT NULL, `version` TEXT NOT NULL, `bookname` TEXT NOT NULL, `chaptername` TEXT NOT NULL, `chapteruuid` TEXT NOT NULL, `ispublish` TEXT NOT NULL, `level` TEXT NOT NULL, `notecontent` TEXT NOT NULL, `operatetype` TEXT NOT NULL, `updatetime` TEXT NOT NULL, `versionname` TEXT NOT NULL, `markname` TEXT NOT NULL, `startOcsUnitSign` TEXT NOT NULL, `selectObjStr` TEXT NOT NULL, `uid` TEXT NOT NULL, `uploadState` INTEGER NOT NULL, `device` TEXT NOT NULL, `screenCoordinates` TEXT NOT NULL)");
        // Holds the schema identity hash in the single row with id 42. INSERT OR REPLACE
        // overwrites that row instead of adding a second one when this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b522c6a32df432ec68604f1820ef7b2c')");
      }

      // Called when the helper rebuilds the database from scratch. It drops only the seven entity
      // tables and leaves room_master_table, which createAllTables then overwrites.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `CloudClass`");
        _db.execSQL("DROP TABLE IF EXISTS `CloudClassItem`");
        _db.execSQL("DROP TABLE IF EXISTS `BookInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `OcsContent`");
        _db.execSQL("DROP TABLE IF EXISTS `BookVersion`");
        _db.execSQL("DROP TABLE IF EXISTS `NotesBean`");
        // The callback list is skipped when it is null. Otherwise each registered callback hears
        // about the destructive migration in list order, after the tables are already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a newly created file. It only forwards the event to the
      // registered callbacks, in list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The open handle is stored before invalidation tracking is set up and before callbacks run.
      // A callback that queries through this database therefore finds mDatabase set and the
      // tracker ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS sync triggers before any migration runs, so they cannot fire against tables
      // that are half changed. onPostMigrate below has nothing to restore.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. It returns at the first table that differs, and reports success only after all
      // seven match. Each Column gives the name, type affinity, NOT NULL flag, primary-key
      // position (1 for id, 0 for the rest), no default value, and the entity origin.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 13 equals the number of UserInfo columns put below. It is only a size
        // hint, so a wrong number would not change the result.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("loginState", new TableInfo.Column("loginState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("loginTip", new TableInfo.Column("loginTip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("autoLogin", new TableInfo.Column("autoLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("loginSid", new TableInfo.Column("loginSid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("loginNname", new TableInfo.Column("loginNname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("allowReadAtlas", new TableInfo.Column("allowReadAtlas", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("isCloudVip", new TableInfo.Column("isCloudVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("faceImage", new TableInfo.Column("faceImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("member_type", new TableInfo.Column("member_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("cloud_vip_expired_date", new TableInfo.Column("cloud_vip_expired_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the live table must also have none. An index added
        // by hand to the file would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        // Reads the live table's columns, foreign keys and indices from the open file. If the
        // table is missing, the result has no columns and the equality check below fails.
        final TableInfo _existingUserInfo = TableInfo.read(_db, "UserInfo");
        // The failure message gives the table, the entity class and both the expected and found
        // shapes, which shows exactly which column differs.
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "UserInfo(com.renmevan.base.data.dao.entity.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // Same pattern for CloudClass with 9 columns. fid and type are INTEGER here.
        final HashMap<String, TableInfo.Column> _columnsCloudClass = new HashMap<String, TableInfo.Column>(9);
        _columnsCloudClass.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClass.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClass.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClass.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClass.put("createDate", new TableInfo.Column("createDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClass.put("updateDate", new TableInfo.Column("updateDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClass.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClass.put("usedSize", new TableInfo.Column("usedSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClass.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudClass = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudClass = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCloudClass = new TableInfo("CloudClass", _columnsCloudClass, _foreignKeysCloudClass, _indicesCloudClass);
        final TableInfo _existingCloudClass = TableInfo.read(_db, "CloudClass");
        if (!_infoCloudClass.equals(_existingCloudClass)) {
          return new RoomOpenHelper.ValidationResult(false, "CloudClass(com.renmevan.base.data.dao.entity.CloudClass).\n"
                  + " Expected:\n" + _infoCloudClass + "\n"
                  + " Found:\n" + _existingCloudClass);
        }
        // CloudClassItem has 24 columns. All are TEXT except id and showUp, which must stay
        // INTEGER to match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCloudClassItem = new HashMap<String, TableInfo.Column>(24);
        _columnsCloudClassItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("fid", new TableInfo.Column("fid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("size", new TableInfo.Column("size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("bucket", new TableInfo.Column("bucket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("fileGuid", new TableInfo.Column("fileGuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("folderSid", new TableInfo.Column("folderSid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("createDate", new TableInfo.Column("createDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("updateDate", new TableInfo.Column("updateDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("downloadType", new TableInfo.Column("downloadType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("fileSid", new TableInfo.Column("fileSid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("documentUuid", new TableInfo.Column("documentUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("documentVersion", new TableInfo.Column("documentVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("formatVersion", new TableInfo.Column("formatVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("packageUuid", new TableInfo.Column("packageUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("clientSupport", new TableInfo.Column("clientSupport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("needCheckUpdate", new TableInfo.Column("needCheckUpdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudClassItem.put("showUp", new TableInfo.Column("showUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudClassItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudClassItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCloudClassItem = new TableInfo("CloudClassItem", _columnsCloudClassItem, _foreignKeysCloudClassItem, _indicesCloudClassItem);
        final TableInfo _existingCloudClassItem = TableInfo.read(_db, "CloudClassItem");
        if (!_infoCloudClassItem.equals(_existingCloudClassItem)) {
          return new RoomOpenHelper.ValidationResult(false, "CloudClassItem(com.renmevan.base.data.dao.entity.CloudClassItem).\n"
                  + " Expected:\n" + _infoCloudClassItem + "\n"
                  + " Found:\n" + _existingCloudClassItem);
        }
        // BookInfo has 11 columns. bookSid, readPosition, local and downStatus are INTEGER and
        // must stay so for validation to pass.
        final HashMap<String, TableInfo.Column> _columnsBookInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsBookInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("bookSid", new TableInfo.Column("bookSid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("bookName", new TableInfo.Column("bookName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("bookUuid", new TableInfo.Column("bookUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("bookVersion", new TableInfo.Column("bookVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("readPosition", new TableInfo.Column("readPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("local", new TableInfo.Column("local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("downStatus", new TableInfo.Column("downStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookInfo.put("documentTypeStamp", new TableInfo.Column("documentTypeStamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookInfo = new TableInfo("BookInfo", _columnsBookInfo, _foreignKeysBookInfo, _indicesBookInfo);
        final TableInfo _existingBookInfo = TableInfo.read(_db, "BookInfo");
        if (!_infoBookInfo.equals(_existingBookInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "BookInfo(com.renmevan.base.data.dao.entity.BookInfo).\n"
                  + " Expected:\n" + _infoBookInfo + "\n"
                  + " Found:\n" + _existingBookInfo);
        }
        // The map key and column name index appear without back-quotes here. TableInfo compares
        // plain names, while the quotes are needed only in the SQL text.
        final HashMap<String, TableInfo.Column> _columnsOcsContent = new HashMap<String, TableInfo.Column>(7);
        _columnsOcsContent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcsContent.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcsContent.put("bookUuid", new TableInfo.Column("bookUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcsContent.put("chapterName", new TableInfo.Column("chapterName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcsContent.put("chapterUuid", new TableInfo.Column("chapterUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcsContent.put("ocsUnit", new TableInfo.Column("ocsUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcsContent.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOcsContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOcsContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOcsContent = new TableInfo("OcsContent", _columnsOcsContent, _foreignKeysOcsContent, _indicesOcsContent);
        final TableInfo _existingOcsContent = TableInfo.read(_db, "OcsContent");
        if (!_infoOcsContent.equals(_existingOcsContent)) {
          return new RoomOpenHelper.ValidationResult(false, "OcsContent(com.renmevan.base.data.dao.entity.OcsContent).\n"
                  + " Expected:\n" + _infoOcsContent + "\n"
                  + " Found:\n" + _existingOcsContent);
        }
        // BookVersion has 6 columns. Only sid, besides id, is INTEGER.
        final HashMap<String, TableInfo.Column> _columnsBookVersion = new HashMap<String, TableInfo.Column>(6);
        _columnsBookVersion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookVersion.put("sid", new TableInfo.Column("sid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookVersion.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookVersion.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookVersion.put("oldVersion", new TableInfo.Column("oldVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookVersion.put("newVersion", new TableInfo.Column("newVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookVersion = new TableInfo("BookVersion", _columnsBookVersion, _foreignKeysBookVersion, _indicesBookVersion);
        final TableInfo _existingBookVersion = TableInfo.read(_db, "BookVersion");
        if (!_infoBookVersion.equals(_existingBookVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "BookVersion(com.renmevan.base.data.dao.entity.BookVersion).\n"
                  + " Expected:\n" + _infoBookVersion + "\n"
                  + " Found:\n" + _existingBookVersion);
        }
        // NotesBean has 23 columns. fid and uploadState are the only INTEGER columns besides id.
        final HashMap<String, TableInfo.Column> _columnsNotesBean = new HashMap<String, TableInfo.Column>(23);
        _columnsNotesBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("datatype", new TableInfo.Column("datatype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("bookid", new TableInfo.Column("bookid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("bookuuid", new TableInfo.Column("bookuuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("bookname", new TableInfo.Column("bookname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("chaptername", new TableInfo.Column("chaptername", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("chapteruuid", new TableInfo.Column("chapteruuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("ispublish", new TableInfo.Column("ispublish", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("notecontent", new TableInfo.Column("notecontent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("operatetype", new TableInfo.Column("operatetype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("updatetime", new TableInfo.Column("updatetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("versionname", new TableInfo.Column("versionname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("markname", new TableInfo.Column("markname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("startOcsUnitSign", new TableInfo.Column("startOcsUnitSign", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("selectObjStr", new TableInfo.Column("selectObjStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("uploadState", new TableInfo.Column("uploadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("device", new TableInfo.Column("device", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesBean.put("screenCoordinates", new TableInfo.Column("screenCoordinates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotesBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotesBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotesBean = new TableInfo("NotesBean", _columnsNotesBean, _foreignKeysNotesBean, _indicesNotesBean);
        final TableInfo _existingNotesBean = TableInfo.read(_db, "NotesBean");
        if (!_infoNotesBean.equals(_existingNotesBean)) {
          return new RoomOpenHelper.ValidationResult(false, "NotesBean(com.renmevan.base.data.dao.entity.NotesBean).\n"
                  + " Expected:\n" + _infoNotesBean + "\n"
                  + " Found:\n" + _existingNotesBean);
        }
        // Reached only when none of the seven comparisons above returned early. A null message
        // means no mismatch was found.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b522c6a32df432ec68604f1820ef7b2c", "b2e6d467606bed33790464a318c8f8a8");
    // The name comes from the Room configuration and is passed through unchanged. A null name
    // gives an in-memory database under SupportSQLiteOpenHelper's usual rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory decides which SQLite implementation backs the helper. This method returns the
    // helper without opening it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Both maps are empty because no table is an FTS table and no views are declared. The seven
   * names must match the created tables, since observers and query invalidation refer to tables by
   * these names.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserInfo","CloudClass","CloudClassItem","BookInfo","OcsContent","BookVersion","NotesBean");
  }

  /**
   * Empties every table but keeps the tables and room_master_table. DELETE does not reset
   * AUTOINCREMENT counters in sqlite_sequence, so rows inserted afterwards get ids above the
   * previous maximum. The assertNotMainThread call throws when this runs on the main thread,
   * unless the database was configured to allow that.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All seven deletes share one transaction. If any of them throws, the transaction is not
    // marked successful and endTransaction rolls all of them back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserInfo`");
      _db.execSQL("DELETE FROM `CloudClass`");
      _db.execSQL("DELETE FROM `CloudClassItem`");
      _db.execSQL("DELETE FROM `BookInfo`");
      _db.execSQL("DELETE FROM `OcsContent`");
      _db.execSQL("DELETE FROM `BookVersion`");
      _db.execSQL("DELETE FROM `NotesBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file so that VACUUM can
      // shrink it. The returned cursor is closed straight away because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already holds an outer transaction,
      // endTransaction above does not finish it, so the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares it needs. Room
   * uses this map to check that those converters were supplied when the database was built.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CloudClassDao.class, CloudClassDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CloudClassItemDao.class, CloudClassItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookInfoDao.class, BookInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OcsContentDao.class, OcsContentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotesBeanDao.class, NotesBeanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookVersionDao.class, BookVersionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set, so no auto-migration specs have to be supplied to the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, so any version change relies on migrations registered in the
   * configuration. Arrays.asList gives a fixed-size list, so callers cannot add to it.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  /**
   * Uses double-checked locking. The unlocked read serves every call after the first one, and the
   * second null check inside the lock stops two threads from each building an instance. All seven
   * accessors lock on this same object, so their first-time creations run one at a time.
   */
  @Override
  public UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for the CloudClass DAO. Once created, the instance is reused for
   * every later call.
   */
  @Override
  public CloudClassDao cloudClassDao() {
    if (_cloudClassDao != null) {
      return _cloudClassDao;
    } else {
      synchronized(this) {
        if(_cloudClassDao == null) {
          _cloudClassDao = new CloudClassDao_Impl(this);
        }
        return _cloudClassDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for the CloudClassItem DAO, built once and then reused.
   */
  @Override
  public CloudClassItemDao cloudClassItemDao() {
    if (_cloudClassItemDao != null) {
      return _cloudClassItemDao;
    } else {
      synchronized(this) {
        if(_cloudClassItemDao == null) {
          _cloudClassItemDao = new CloudClassItemDao_Impl(this);
        }
        return _cloudClassItemDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for the BookInfo DAO, built once and then reused.
   */
  @Override
  public BookInfoDao bookInfoDao() {
    if (_bookInfoDao != null) {
      return _bookInfoDao;
    } else {
      synchronized(this) {
        if(_bookInfoDao == null) {
          _bookInfoDao = new BookInfoDao_Impl(this);
        }
        return _bookInfoDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for the OcsContent DAO, built once and then reused.
   */
  @Override
  public OcsContentDao ocsContentDao() {
    if (_ocsContentDao != null) {
      return _ocsContentDao;
    } else {
      synchronized(this) {
        if(_ocsContentDao == null) {
          _ocsContentDao = new OcsContentDao_Impl(this);
        }
        return _ocsContentDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for the NotesBean DAO, built once and then reused.
   */
  @Override
  public NotesBeanDao notesBeanDao() {
    if (_notesBeanDao != null) {
      return _notesBeanDao;
    } else {
      synchronized(this) {
        if(_notesBeanDao == null) {
          _notesBeanDao = new NotesBeanDao_Impl(this);
        }
        return _notesBeanDao;
      }
    }
  }

  /**
   * Same lazy, locked creation for the BookVersion DAO, built once and then reused.
   */
  @Override
  public BookVersionDao bookVersionDao() {
    if (_bookVersionDao != null) {
      return _bookVersionDao;
    } else {
      synchronized(this) {
        if(_bookVersionDao == null) {
          _bookVersionDao = new BookVersionDao_Impl(this);
        }
        return _bookVersionDao;
      }
    }
  }
}
