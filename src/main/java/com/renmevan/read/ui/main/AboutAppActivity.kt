/*
 * Shows an about screen with the app version and turns taps on its rows into in-app web pages, the
 * phone dialer or a server logout page. initView binds the views and registers this activity as
 * the one click listener for all of them, so onClick picks the action by view id. Whether the
 * logout row is shown depends on a stored user-info row that is checked once, when the view is set
 * up. loadIntentData and recycle are empty hooks required by the base activity.
 */
package com.renmevan.read.ui.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renmevan.base.BaseApp
import com.renmevan.base.constant.AppConst
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.common.web.WebActivity
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.ui.web.WebViewActivity

class AboutAppActivity : AppBaseActivity(), View.OnClickListener {

    lateinit var tvVersion: TextView
    lateinit var tvPrivacy: TextView
    lateinit var tvUseprotocol: TextView
    lateinit var llServiceTel: LinearLayout
    lateinit var tvLogout: TextView
    override fun getLayoutId(): Int = R.layout.activity_about_app

    override fun initView() {
        tvVersion = findViewById(R.id.tv_version)
        tvPrivacy = findViewById(R.id.tv_privacy)
        tvUseprotocol = findViewById(R.id.tv_useprotocol)
        llServiceTel = findViewById(R.id.ll_service_tel)
        tvLogout = findViewById(R.id.tv_logout)

        title_text.text = "关于OCS云阅读"
        tvVersion.text = "版本号：${ToolsUtil.getAppVersionName(this)}"
        iv_back.setOnClickListener(this)
        tvPrivacy.setOnClickListener(this)
        tvUseprotocol.setOnClickListener(this)
        llServiceTel.setOnClickListener(this)
        tvLogout.setOnClickListener(this)

        // The logout row is hidden only when the user-info table has no row; because the check
        // runs once, a login or logout done elsewhere while this screen stays open is not
        // reflected until the screen is built again.
        if (BaseApp.db.userInfoDao().queryTopOneUserInfo() == null) {//如果未登录，则没有退出按钮
            tvLogout.visibility = View.GONE
        }

    }

    override fun loadIntentData() {

    }

    /**
     * Every view registered in initView arrives here, and an id that matches no branch does
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_privacy -> {
                // The page address and header text go to the web screen as the extras "url" and
                // "title".
                var intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url", "http://www.reader.example/InstantBulletin/ZZArchRes/CommonPrivacyPolicy.aspx")
                intent.putExtra("title", "建标库隐私协议")
                startActivity(intent)
            }
            R.id.tv_useprotocol -> {
                var intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url", "http://www.reader.example/InstantBulletin/ZZArchRes/CommonUseProtocol.aspx")
                intent.putExtra("title", "建标库用户服务协议")
                startActivity(intent)
            }

            R.id.ll_service_tel -> {
                //用intent启动拨打电话
                var intent = Intent()
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is involved.
                intent.action = Intent.ACTION_DIAL
                intent.data = Uri.parse("tel:${getString(R.string.service_tel2)}")
                startActivity(intent)
            }

            R.id.tv_logout -> {
                var intent = Intent(this, WebViewActivity::class.java)
                // Logout here only opens the server's logout page, built from AppConst.baseUrl, in
                // a web view; this screen does not clear the local user-info row.
                val imgUrl = AppConst.baseUrl + "/content/passport/logout"
                intent.putExtra("url", imgUrl)
                startActivity(intent)
            }

        }

    }

    override fun recycle() {
    }
}
