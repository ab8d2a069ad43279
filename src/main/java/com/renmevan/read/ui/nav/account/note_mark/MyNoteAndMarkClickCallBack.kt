/*
 * Opens the detail page for a tapped bookmark or annotation entry, but only when the network is
 * available. Otherwise it shows a toast and stays on the list.
 */
package com.renmevan.read.ui.nav.account.note_mark

import android.content.Intent
import android.widget.Toast
import com.renmevan.base.data.entitiy_bean.NoteAndMarkIntent
import com.renmevan.base.utils.NetworkUtil
import com.renmevan.read.R
import com.renmevan.read.inter.OnClickCallBack

class MyNoteAndMarkClickCallBack(private val activity: MyNoteAndMarkActivity) : OnClickCallBack<NoteAndMarkIntent> {

    override fun onClickView(data: NoteAndMarkIntent, position: Int) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(
                activity,
                activity.getString(R.string.network_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val intent = Intent(activity, MyNoteDetailActivity::class.java)
        intent.putExtra("uuid", data.bookUuid)
        // Forwarding the list's typeView gives the detail page the same bookmark-or-annotation
        // choice as the list.
        intent.putExtra("typeView", activity.typeView)
        activity.startActivity(intent)
    }
}
