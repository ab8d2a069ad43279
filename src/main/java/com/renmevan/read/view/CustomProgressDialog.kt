/*
 * A progress dialog assembled by a nested builder. The builder inflates the dialog_progress layout
 * when it is constructed and collects an optional message or custom view through chained setters.
 * createDialog then fills the layout and returns the configured dialog. The setters must be called
 * before createDialog, because nothing reads them again afterwards.
 */
package com.renmevan.read.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renmevan.read.R

class CustomProgressDialog :Dialog{
    constructor(context:Context):super(context)
    constructor(context:Context,theme:Int):super(context, theme)

    //构造器
    class Builder(context: Context){
        private val layout : View
        private val dialog : CustomProgressDialog
        private var message: String? = null
        private var contentView: View? = null

        init {
            dialog = CustomProgressDialog(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            layout =  inflater.inflate(R.layout.dialog_progress,null)
            dialog.addContentView(layout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        fun setMessage(message:String): Builder {
            this.message = message
            return this
        }

        fun setContentView(v: View): Builder {
            this.contentView = v
            return this
        }

        fun createDialog():CustomProgressDialog{
            this.create()
            return this.dialog
        }

        // The message takes precedence over the content view: if both are set, the custom view is
        // ignored and only tipTextView is updated. With neither set, the inflated layout is shown
        // unchanged.
        private fun create(){
            if (this.message != null){
                layout.findViewById<TextView>(R.id.tipTextView).apply {
                    this.text = message
                }

            }else if (contentView != null){
                // dialog_view is cleared first so that the custom view replaces its default
                // children rather than being appended after them.
                layout.findViewById<LinearLayout>(R.id.dialog_view).apply {
                    this.removeAllViews()
                }
                layout.findViewById<LinearLayout>(R.id.dialog_view).apply {

                    this.addView(contentView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

                }
            }
            this.dialog.setContentView(layout)
            // The back action cancels the dialog, but a touch outside it does not.
            this.dialog.setCancelable(true)
            this.dialog.setCanceledOnTouchOutside(false)
        }
    }
}
