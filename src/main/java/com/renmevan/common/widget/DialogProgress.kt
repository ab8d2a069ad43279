/*
 * Builds a plain loading Dialog from the loading_layout resource with a caller-supplied message;
 * the DialogFragment subclass itself adds nothing, so callers use the companion factory directly.
 */
package com.renmevan.common.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.renmevan.common.R

class DialogProgress : DialogFragment() {

    companion object {
        fun crateLoadingDialog(mContext: Context, msg: String): Dialog {
            val inflater = LayoutInflater.from(mContext)
            // The inflated view has no parent here, because null is passed as the root.
            val v = inflater.inflate(R.layout.loading_layout, null)// 得到加载view
            val layout = v.findViewById<View>(R.id.dialog_view) as LinearLayout// 加载布局
            val tipTextView = v.findViewById<View>(R.id.tipTextView) as TextView // 提示文字
            tipTextView.text = msg// 设置加载信息
            val loadingDialog = Dialog(mContext, R.style.loading_dialog)// 创建自定义样式dialog
            // The content fills the dialog window's width and height, and the
            // R.style.loading_dialog theme decides how the window looks.
            loadingDialog.setContentView(
                    layout, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            )
            )// 设置布局
            return loadingDialog
        }
    }
}
