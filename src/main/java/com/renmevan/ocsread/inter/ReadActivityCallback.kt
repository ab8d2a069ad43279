/*
 * Lets reading components call back into the reader screen for chapter jumps, system UI toggling,
 * and insets or viewport sizes in a given DisplayUnit. The activity is handed out only as a
 * WeakReference, which callers must expect to be cleared.
 */
package com.renmevan.ocsread.inter

import android.graphics.Rect

import androidx.appcompat.app.AppCompatActivity

import com.renmevan.base.utils.DisplayUnit

import java.lang.ref.WeakReference

interface ReadActivityCallback {
    fun gotoChapter(position:Int,noteId: String)
    fun toggleSystemUI()
    fun getTopDistraction(unit: DisplayUnit): Int
    fun getBottomDistraction(unit: DisplayUnit): Int
    fun getViewportRect(unit: DisplayUnit): Rect
    fun getActivity(): WeakReference<out AppCompatActivity>
    fun getCurrentChapterIndex(): Int
    fun getTogleSystemUI(): Boolean
}
