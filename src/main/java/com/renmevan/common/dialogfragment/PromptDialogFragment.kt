/*
 * Shows a message in a dialog fragment: newInstance stores it in the arguments under tips, and
 * onViewCreated copies it into tipTextView once the binding exists. Keeping it in the arguments
 * lets the text survive fragment recreation.
 */
package com.renmevan.common.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.renmevan.common.databinding.FragmentPromptBinding

class PromptDialogFragment : DialogFragment() {
    /**
     * Set only in onCreateView; calling showMsg before then throws because the lateinit property
     * is not yet initialized.
     */
    lateinit var binding : FragmentPromptBinding

    companion object {
        fun newInstance( msg : String): PromptDialogFragment{
            val fragment = PromptDialogFragment()
            val args = Bundle()
            args.putString("tips",msg)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default theme for the normal style.
        setStyle(STYLE_NORMAL, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPromptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val msg  = requireArguments().getString("tips")
        binding.tipTextView.text = msg
    }

    fun showMsg(msg : String){
        binding.tipTextView.text = msg
    }
}
