/*
 * A bottom sheet with a delete button that can be relabelled and a go-to button, both acting on
 * the item at a given position. newInstance puts the position, whether go-to is shown and the
 * delete label into the arguments. onViewCreated applies them and forwards each tap, with the
 * position, to the BtmOnClick callback. The sheet never dismisses itself.
 */
package com.renmevan.ocsread.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmevan.ocsread.databinding.BtmOperatingLayoutBinding

class OperatingDialogFragment : BottomSheetDialogFragment() {
    var position: Int = 0
    lateinit var binding: BtmOperatingLayoutBinding
    /**
     * Must be assigned by the caller before any tap; because it is lateinit, reading it unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var  btmOnClick:BtmOnClick

    companion object {
        @JvmStatic
        fun newInstance(position: Int,flag: Boolean = true,msg:String="删除"): OperatingDialogFragment {
            return OperatingDialogFragment().apply {
                val bundle = Bundle()
                bundle.putInt("position", position)
                bundle.putBoolean("flag", flag)
                bundle.putString("msg", msg)
                arguments = bundle
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BtmOperatingLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        position=requireArguments().getInt("position")
        val flag=requireArguments().getBoolean("flag")
        val msg=requireArguments().getString("msg")

        binding.operatingDel.text=msg

        // GONE removes the button from the layout entirely. When flag is true, the layout's own
        // visibility is left as it is.
        if (!flag)
            binding.operatingGoto.visibility=View.GONE


        // Both handlers pass the stored position on unchanged, and closing the sheet is left to
        // the callback.
        binding.operatingDel.setOnClickListener {
            btmOnClick.delClick(position=position)
        }
        binding.operatingGoto.setOnClickListener {
            btmOnClick.gotoClick(position=position)
        }


    }

    interface BtmOnClick{
        fun delClick(position: Int)
        fun gotoClick(position:Int)
    }
}
