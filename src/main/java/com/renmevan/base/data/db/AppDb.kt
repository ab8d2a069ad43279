/*
 * Defines the Room database at schema version 4 over seven entity tables and exposes one DAO per
 * table. Each call to getInstance builds a new database object for the file ocs_db. It registers
 * migrations for the steps 1 to 2, 2 to 3 and 3 to 4. Each migration adds NOT NULL columns with
 * defaults, so existing rows remain valid.
 */
package com.renmevan.base.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.renmevan.base.data.dao.BookInfoDao
import com.renmevan.base.data.dao.BookVersionDao
import com.renmevan.base.data.dao.CloudClassDao
import com.renmevan.base.data.dao.CloudClassItemDao
import com.renmevan.base.data.dao.NotesBeanDao
import com.renmevan.base.data.dao.OcsContentDao
import com.renmevan.base.data.dao.UserInfoDao
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.base.data.dao.entity.BookVersion
import com.renmevan.base.data.dao.entity.CloudClass
import com.renmevan.base.data.dao.entity.CloudClassItem
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.data.dao.entity.OcsContent
import com.renmevan.base.data.dao.entity.UserInfo

@Database(
    entities = [BookInfo::class, BookVersion::class, CloudClassItem::class, CloudClass::class,
        NotesBean::class, OcsContent::class, UserInfo::class],
    version = 4,
    exportSchema = true
)
abstract class AppDb : RoomDatabase() {
    abstract fun bookInfoDao(): BookInfoDao
    abstract fun bookVersionDao(): BookVersionDao
    abstract fun cloudClassItemDao(): CloudClassItemDao
    abstract fun cloudClassDao(): CloudClassDao
    abstract fun notesBeanDao(): NotesBeanDao
    abstract fun ocsContentDao(): OcsContentDao
    abstract fun userInfoDao(): UserInfoDao

    companion object {

        /**
         * 1 到2 升级
         */
        private val migration_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows need a value for a NOT NULL column, so the DEFAULT clause fills
                // them with 3 and an empty string.
                database.execSQL("ALTER TABLE UserInfo ADD COLUMN member_type INTEGER NOT NULL DEFAULT 3")
                database.execSQL("ALTER TABLE UserInfo ADD COLUMN cloud_vip_expired_date TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * 2 到3 升级
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BookInfo ADD COLUMN 'documentTypeStamp' TEXT NOT NULL DEFAULT ''")
            }
        }
        /**
         * 3到4
         * 增加标注坐标字段
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This column matches NotesBean.screenCoordinates, a non-null String whose default
                // is empty.
                database.execSQL("ALTER TABLE NotesBean ADD COLUMN 'screenCoordinates' TEXT NOT NULL DEFAULT ''")
            }
        }

        fun getInstance(context: Context): AppDb {
            // Where a registered migration covers a version step, Room runs it and rows are kept.
            // For any step without a migration path, fallbackToDestructiveMigration drops and
            // recreates the tables, and all stored data is lost.
            return Room.databaseBuilder(context, AppDb::class.java, "ocs_db")
                .fallbackToDestructiveMigration()

                .addMigrations(migration_1_2)
                .addMigrations(migration_1_2, MIGRATION_2_3)
                .addMigrations(MIGRATION_2_3, MIGRATION_3_4)

                .allowMainThreadQueries()
                .build()
        }
    }
}
