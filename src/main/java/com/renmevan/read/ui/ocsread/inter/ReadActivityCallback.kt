/*
 * Contract a reading activity provides to its pages: the viewport and the top and bottom
 * distraction sizes in a chosen DisplayUnit, system UI toggling and its state, and chapter
 * navigation.
 */
package com.renmevan.read.ui.ocsread.inter

import android.graphics.Rect
import androidx.appcompat.app.AppCompatActivity
import com.renmevan.common.utils.DisplayUnit
import java.lang.ref.WeakReference

interface ReadActivityCallback {
    // 阅读界面显示区域的矩形坐标
    fun getViewportRect(unit: DisplayUnit): Rect
    fun getTopDistraction(unit: DisplayUnit): Int
    fun getBottomDistraction(unit: DisplayUnit): Int
    /**
     * Callers get a WeakReference and must check get() for null.
     */
    fun getActivity(): WeakReference<out AppCompatActivity>
    fun toggleSystemUI()
    fun getTogleSystemUI():Boolean
    fun getCurrentChapterIndex(): Int
    fun gotoChapter(position: Int,noteId:String)
}
