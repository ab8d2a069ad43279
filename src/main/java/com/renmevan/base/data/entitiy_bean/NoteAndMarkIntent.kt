/*
 * Plain holder for a book's name, version, uuid and note count, defaulting to empty strings and
 * zero.
 */
package com.renmevan.base.data.entitiy_bean

class NoteAndMarkIntent {
    var bookName: String = ""
    var bookVersion: String = ""
    var bookUuid: String = ""
    var noteSize = 0
}
