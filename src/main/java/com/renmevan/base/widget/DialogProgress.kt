/*
 * Builds a loading dialog outside the fragment lifecycle: the companion inflates loading_layout,
 * sets the tip text and puts the dialog_view layout in a plain Dialog styled loading_dialog; the
 * DialogFragment itself adds no behavior.
 */
package com.renmevan.base.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.renmevan.base.R

class DialogProgress : DialogFragment() {


    companion object {
        /*
       *@params: mContext :上下文
       *@params: msg : 提示语
       */
        fun crateLoadingDialog(mContext: Context, msg: String): Dialog {
            //获取layout
            val v = LayoutInflater.from(mContext).inflate(R.layout.loading_layout, null)
            val layout = v.findViewById(R.id.dialog_view) as LinearLayout
            val tipTextView = v.findViewById(R.id.tipTextView) as TextView
            //提示文字
            tipTextView.setText(msg)
            //创建dialog
            val dialog = Dialog(mContext, R.style.loading_dialog)
            // -1 is MATCH_PARENT, so the layout fills the dialog window in both directions.
            dialog.setContentView(layout, LinearLayout.LayoutParams(-1, -1))
            return dialog
        }
    }



}
