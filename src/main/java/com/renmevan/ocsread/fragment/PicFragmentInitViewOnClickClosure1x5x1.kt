/*
 * Confirms adding a new note over a selected region. The fragment builds a selection string from
 * the corner points (sx, sy) and (ex, ey) plus the typed text, inserts a note from it and
 * refreshes its page view.
 */
package com.renmevan.ocsread.fragment

import android.widget.EditText

import com.afollestad.materialdialogs.MaterialDialog

import java.util.concurrent.atomic.AtomicReference

internal class PicFragmentInitViewOnClickClosure1x5x1(
    private val fragment: PicFragment,
    private val sx: Float,
    private val sy: Float,
    private val ex: Float,
    private val ey: Float,
    private val editText: AtomicReference<EditText?>
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        var selectObjBeanStr =
            fragment.getSelectObjStr(
                sx,
                sy,
                ex,
                ey,
                editText.get()!!.text.toString()
            )
        fragment.insterNoteBean(
            selectObjBeanStr
        )
        fragment.freshDataOcsView()
    }
}
