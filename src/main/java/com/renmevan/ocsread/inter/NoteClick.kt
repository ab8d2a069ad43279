/*
 * Callbacks for note actions: open, delete by guid, list, search and copy.
 */
package com.renmevan.ocsread.inter

interface NoteClick {
    fun clickNote(value: String)
    fun delNote(guid: String)
    fun showNoteList(noteId: String)
    fun search(searchWord:String)
    fun clickCopy(value:String)
}
