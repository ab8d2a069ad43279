/*
 * Dialog callback whose only action is asking the hosting OcsReadPicActivity to redraw its page
 * view.
 */
package com.renmevan.ocsread.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.renmevan.ocsread.read.ocs.OcsReadPicActivity

internal class PicFragmentInitViewOnClickClosure1x5x2(private val fragment: PicFragment) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        (fragment.getActivity() as OcsReadPicActivity).refOcsView()
    }
}
