/*
 * Bottom sheet asking the user to confirm closing a popup, with a confirm button and a cancel
 * button. Callers create it with newInstance, register a listener with setClosePopupInterface,
 * then show it. Taps on either button only call the matching listener method, and the sheet is
 * made non-cancelable. Closing it is therefore left to whoever handles the callbacks.
 */
package com.renmevan.read.ui.main.dialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmevan.read.R

class ClosePopupPromptDialogFragment : BottomSheetDialogFragment() {
    lateinit var rootView: View
    lateinit var closePopupConfirm: TextView
    lateinit var noClosePopup: TextView
    /**
     * Stays null until set, and taps then do nothing; the safe calls below allow this.
     */
    private var closePopupInterface: ClosePopupInterface? = null

    companion object {
        fun newInstance(): ClosePopupPromptDialogFragment {
            val args = Bundle()
            val fragment = ClosePopupPromptDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Call this before the sheet is shown so the first tap already reaches the listener.
     */
    fun setClosePopupInterface(closePopupInterface: ClosePopupInterface?) {
        this.closePopupInterface = closePopupInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default bottom-sheet theme and only drops the title.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.close_popup_prompt, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closePopupConfirm = view.findViewById(R.id.close_popup_confirm)
        noClosePopup = view.findViewById(R.id.no_close_popup)

        // Back presses and outside taps no longer dismiss the sheet, so only the two buttons
        // respond.
        this.isCancelable = false
        closePopupConfirm.setOnClickListener {
            closePopupInterface?.closeConfirm()
        }
        noClosePopup.setOnClickListener {
            closePopupInterface?.cancelClose()
        }
    }

    interface ClosePopupInterface {
        fun closeConfirm()
        fun cancelClose()
    }
}
