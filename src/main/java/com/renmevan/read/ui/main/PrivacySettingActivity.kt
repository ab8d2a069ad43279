/*
 * Shows a privacy settings screen with three Line_SlideText rows and a revoke link. The
 * personalized-recommendation switch is saved in MMKV under "closepopup": 1 means on and 0 means
 * off. Turning it off goes through a confirmation dialog before anything is saved. The camera and
 * storage rows send the user to the system app-details settings page. onResume reads the granted
 * state back from RxPermissions, so changes made in system settings show when the user returns.
 * The revoke link clears a stored MMKV flag and all saved user info, then restarts at
 * WelcomeActivity in a fresh task.
 */
package com.renmevan.read.ui.main

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.renmevan.base.BaseApp
import com.renmevan.base.activity.fragment.LazyFragment
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.ui.main.dialogFragment.ClosePopupPromptDialogFragment
import com.renmevan.read.view.Line_SlideText
import com.tbruyelle.rxpermissions2.RxPermissions

class PrivacySettingActivity : AppBaseActivity(), View.OnClickListener {
    lateinit var closeWindTips: Line_SlideText
    lateinit var permissionStorage: Line_SlideText
    lateinit var permissionCarme: Line_SlideText
    lateinit var revokePermission: LinearLayout
    /**
     * onResume dereferences this with !!, so initView must assign it before the first resume.
     */
    var rxPermissions: RxPermissions? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_setting
    }

    override fun initView() {
        rxPermissions = RxPermissions(this)
        //×××××××××××××××××××××××××toolbar设置××××××××××××××××××××××××××
        title_text.setText("隐私设置")
        iv_back.setVisibility(View.VISIBLE)
        iv_back.setImageResource(R.drawable.ic_arrow_back_white_24dp)
        iv_back.setOnClickListener { finish() }

        //×××××××××××××××××××××××××toolbar设置完成××××××××××××××××××××××××××


        closeWindTips = findViewById(R.id.close_wind_tips)
        permissionStorage = findViewById(R.id.permission_storage)
        permissionCarme = findViewById(R.id.permission_carme)
        revokePermission = findViewById(R.id.revoke_permission)

        setLineSlideText()
    }

    override fun loadIntentData() {

    }

    private fun setLineSlideText() {
        // If the key is absent the default is 1, so the switch starts on for a new install.
        val closePopup = MMKVUtil.get("closepopup", 1) as Int
        closeWindTips.setSubjectAndValueDefaultHeight(
            "个性化推荐",
            "包含部分非必须的标准法规资源提醒、功能提醒、优惠活动等"
        )

        permissionStorage.setSubjectAndValueDefaultHeight(
            "允许建标库访问存储权限",
            "用于正常存储标准法规资源及文档信息"
        )

        permissionCarme.setSubjectAndValueDefaultHeight(
            "允许建标库访问相机权限",
            "用于扫码登录以及扫描二维码"
        )
        //设置新样式
        closeWindTips.showSwitch(closePopup)

        permissionCarme.showOpenPermissionBtn()
        permissionStorage.showOpenPermissionBtn()


        // The isPressed check limits this to user touches. The dialog callbacks set isChecked in
        // code, which also fires this listener, but those calls are not pressed, so they save
        // nothing twice and never reopen the dialog.
        closeWindTips.switchCompat?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (!isChecked) {
                    // Nothing is saved yet; the value is written only when the dialog is confirmed
                    // or cancelled.
                    showCloseTips()
                } else {
                    MMKVUtil.put("closepopup", 1)
                }
            }
        })

        //相机权限开关跳转应用开关（拒绝后通用打开应用权限）
        permissionCarme.rightOpenBtn?.setOnClickListener(View.OnClickListener { openSettingPermission() })
        //打开应用权限
        permissionStorage.rightOpenBtn?.setOnClickListener(View.OnClickListener { openSettingPermission() })
        //撤回隐私政策授权
        revokePermission.setOnClickListener(View.OnClickListener { openAppPermissions() })
    }


    //关闭提示
    private fun showCloseTips() {
        val closePopupPromptDialogFragment = ClosePopupPromptDialogFragment.newInstance()
        closePopupPromptDialogFragment.show(supportFragmentManager, "")
        closePopupPromptDialogFragment.setClosePopupInterface(object :
            ClosePopupPromptDialogFragment.ClosePopupInterface {
            override fun closeConfirm() {
                closeWindTips.switchCompat!!.isChecked = false
                closePopupPromptDialogFragment.dismiss()
                MMKVUtil.put("closepopup", 0)
            }

            // Cancelling puts the switch back on and writes 1, which undoes the user's toggle.
            override fun cancelClose() {
                closeWindTips.switchCompat!!.isChecked = true
                closePopupPromptDialogFragment.dismiss()
                MMKVUtil.put("closepopup", 1)
            }

        })
    }

    /**
     * 通用进入设置应用权限页面
     */
    private fun openSettingPermission() {
        //跳转到系统权限设置页
        val intent: Intent = LazyFragment.getAppDetailSettingIntent(this)
        startActivity(intent)

    }

    override fun onResume() {
        super.onResume()

        // Read again on every resume so a permission granted or revoked in system settings is
        // shown.
        permissionCarme.setPermission(rxPermissions!!.isGranted(Manifest.permission.CAMERA))
        // The storage row shows as granted only when both write and read are granted.
        permissionStorage.setPermission(rxPermissions!!.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                &&
                rxPermissions!!.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        )
    }

    /**
     * 撤回应用权限
     */
    private fun openAppPermissions() {
        //清除存储状态
        MMKVUtil.put("FIRSTPRIVACYTIPS","")
        //清空用户信息
        BaseApp.db.userInfoDao().deleteAllUserInfo();
        val intent=Intent(this, WelcomeActivity::class.java)
        // Clearing the task removes this screen and all earlier screens from the back stack, so
        // Back cannot return to pages that relied on the deleted user info.
        intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()

    }

    override fun recycle() {

    }

    /**
     * This is empty; all clicks are handled by the lambdas set in initView and setLineSlideText.
     */
    override fun onClick(v: View?) {

    }
}
