/*
 * Data class for one note record, holding book, chapter, note text and upload-state fields, nearly
 * all as strings.
 */
package com.renmevan.base.bean

/**
 * Only bookid and fid are var and can change after construction; data-class equals and hashCode
 * still include them.
 */
data class UpNoteResultEntity (
        var bookid: String,
        val bookname: String,
        val bookuuid: String,
        val chapterid: String,
        val chaptername: String,
        val chapteruuid: String,
        val datatype: String,
        val guid: String,
        val ispublish: String,
        val level: String,
        val notecontent: String,
        val operatetype: String,
        val selectobj: String,
        val updatetime: String,
        val uploadState: Int,
        val version: String,
        val versionname: String,
        var fid: Int
)
