/*
 * Dialog callbacks for one history item: go-to only dismisses the dialog held in the shared
 * reference, and delete asks the fragment's presenter to delete this item's id with all set to 0,
 * then dismisses.
 */
package com.renmevan.read.ui.nav.history

import com.renmevan.base.bean.HistoryBookInfo
import com.renmevan.ocsread.fragment.dialog.OperatingDialogFragment
import java.util.concurrent.atomic.AtomicReference

/**
 * 历史记录点击事件
 */
class HistoryFragmentInitViewOnClickLongViewClosure4x1 (private val btmOperatingDialogFragment: AtomicReference<OperatingDialogFragment?>, private val fragment: HistoryFragment, private val data: HistoryBookInfo) :OperatingDialogFragment.BtmOnClick{
    override fun gotoClick(position: Int) {
        btmOperatingDialogFragment.get()?.dismiss()
    }

    override fun delClick(position: Int) {
        fragment.p?.deleteHistory(context = fragment.requireContext(), sids = data.id.toString(), all = 0)
        btmOperatingDialogFragment.get()?.dismiss()
    }
}
