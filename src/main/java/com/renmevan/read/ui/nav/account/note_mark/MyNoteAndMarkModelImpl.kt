/*
 * Model for the note and bookmark screen. It adds no members to its interface.
 */
package com.renmevan.read.ui.nav.account.note_mark

import com.renmevan.read.ui.nav.account.note_mark.inter.MyNoteAndMarkModel

class MyNoteAndMarkModelImpl : MyNoteAndMarkModel {

}
