/*
 * Reader note actions: note text, copy, delete by guid, note list and search.
 */
package com.renmevan.read.ui.ocsread.inter

interface NoteClick {

    fun clickNote(value:String)
    fun clickCopy(value:String)
    fun delNote(guid:String)
    fun showNoteList(noteId:String)

    fun search(searchWord: String)
}
