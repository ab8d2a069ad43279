/*
 * Empty interface for the model layer of the note and mark screen, with no operations.
 */
package com.renmevan.read.ui.nav.account.note_mark.inter

interface MyNoteAndMarkModel {
}
