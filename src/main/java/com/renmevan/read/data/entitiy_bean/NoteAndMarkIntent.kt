/*
 * Carries a book's identity, version and note count, defaulting to empty or zero.
 */
package com.renmevan.read.data.entitiy_bean

class NoteAndMarkIntent {
    var noteSize: Int = 0
    var bookName: String = ""
    var bookUuid: String = ""
    var bookVersion: String = ""
}
