/*
 * Shows a screen with a back arrow and a single logout-request button. Back finishes the activity.
 * The logout button opens a one-button dialog that says to contact customer service. Its confirm
 * button opens AboutUsActivity and then dismisses the dialog. The dialog builder is created once
 * in initView and reused by showExit, so initView must run before any click.
 */
package com.renmevan.read.ui.main

import android.content.Intent
import android.view.View
import android.widget.Button
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.view.CustomDialog

class LogoutActivity : AppBaseActivity(),View.OnClickListener {
    /**
     * Set only in initView and dereferenced with !! in showExit.
     */
    private var builderForCustom: CustomDialog.Builder? = null
    /**
     * Holds the dialog last built by showExit so that the confirm listener can dismiss it.
     */
    private var mDialog: CustomDialog? = null
    lateinit var btnLogout:Button
    override fun getLayoutId(): Int {
      return R.layout.activity_logout
    }

    override fun initView() {
        btnLogout=findViewById(R.id.btn_logout)
        builderForCustom = CustomDialog.Builder(this)
        iv_back.setOnClickListener(this)
        title_text.setText("申请注销")
        btnLogout.setOnClickListener(this)
    }

    override fun recycle() {
    }

    override fun loadIntentData() {
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_back ->{
                finish()
            }
            R.id.btn_logout ->{
                showExit(
                    "申请注销",
                    "请联系客服，协助注销账号",
                    "确定"
                ) {
                    startActivity(Intent(this,AboutUsActivity::class.java))
                    // mDialog was assigned in showExit before show(), so it is non-null by the
                    // time this button can be tapped.
                    mDialog!!.dismiss()

                }
            }
        }
    }

    private fun showExit(
        title: String, alertText: String, confirmText: String,
      conFirmListener:View.OnClickListener
    ) {
        mDialog = builderForCustom!!.setTitle(title).setMessage(alertText)
            .setSingleButton(
                confirmText,
               conFirmListener
            )
            .createSingleButtonDialog()
        mDialog!!.show()
    }
}
