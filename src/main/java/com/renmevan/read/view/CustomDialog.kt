/*
 * Dialog built in code. Builder collects a title, a message and a button list, and create lays
 * them out vertically with the buttons right-aligned in list order. Both public create methods
 * build the same layout; the number of buttons depends only on which setters were called.
 */
package com.renmevan.read.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 提示框：标题、内容，一个或两个按钮
 */
class CustomDialog(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        private var title = ""
        private var message = ""
        private val buttons = ArrayList<Pair<String, View.OnClickListener>>()

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        /**
         * The positive button goes to the front whatever the call order, so negative then positive
         * gives [positive, negative].
         */
        fun setPositiveButton(text: String, listener: View.OnClickListener) = apply { buttons.add(0, text to listener) }

        fun setNegativeButton(text: String, listener: View.OnClickListener) = apply { buttons.add(text to listener) }

        /**
         * Clears earlier buttons so only this one remains; buttons set afterwards are still added.
         */
        fun setSingleButton(text: String, listener: View.OnClickListener) = apply {
            buttons.clear()
            buttons.add(text to listener)
        }

        fun createTwoButtonDialog(): CustomDialog = create()

        fun createSingleButtonDialog(): CustomDialog = create()

        private fun create(): CustomDialog {
            val dialog = CustomDialog(context)
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            // These padding values are raw pixels, not dp.
            root.setPadding(40, 40, 40, 20)
            root.addView(TextView(context).apply { text = title; textSize = 18f })
            root.addView(TextView(context).apply { text = message; setPadding(0, 30, 0, 30) })
            val bar = LinearLayout(context)
            bar.gravity = Gravity.END
            for ((text, listener) in buttons) {
                // The caller's listener runs as given; a button closes the dialog only if its
                // listener dismisses it.
                bar.addView(Button(context).apply { this.text = text; setOnClickListener(listener) })
            }
            root.addView(bar)
            dialog.setContentView(root)
            return dialog
        }
    }
}
