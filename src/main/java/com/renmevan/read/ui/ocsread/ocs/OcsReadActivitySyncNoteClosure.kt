/*
 * Reacts to the result of a note sync for the reading activity. On success it works on the UI
 * thread. When cloudSynFlag is set, it shows the result and switches the model, and it refreshes
 * in every case.
 */
package com.renmevan.read.ui.ocsread.ocs

import com.renmevan.common.utils.ToastUtil
import com.renmevan.read.R
import com.renmevan.read.ui.ocsread.ocs.note.inter.NotePresenter

class OcsReadActivitySyncNoteClosure(private val activity: OcsReadActivity) : NotePresenter.NoteSynNotify{


    override fun onSuccess() {
        activity.runOnUiThread {
            // Without cloudSynFlag, only updateRef below runs.
            if (activity.cloudSynFlag) {
                activity.dismissDialog()
                ToastUtil.showTips(activity, "同步成功")
                activity.radioGroup.check(R.id.traditional)
                activity.checkModel(4)
            }
            activity.updateRef()
        }
    }


    override fun onFailure(errorMsg: String?) {
        // Ignores errorMsg, so no message is shown and no refresh follows.
        activity.dismissDialog()
    }
}
