/*
 * Lists contact phone numbers, QQ chat ids and email addresses read from MMKV storage, each in its
 * own RecyclerView backed by BaseAdapter. A tap on an item reaches an ItemClickCallback, which
 * hands the item string to callPhone, openQQ or clickEmile. Each of these builds an implicit
 * intent and asks checkApkExist whether any activity can handle it. It then starts that intent or
 * shows a toast instead. The stored values are read once, in initView.
 */
package com.renmevan.read.ui.main

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.inter.ItemClickCallback
import com.renmevan.read.ui.main.adapter.BaseAdapter
import com.renmevan.read.utils.toast

class AboutUsActivity : AppBaseActivity(), View.OnClickListener {

    lateinit var rvQq: RecyclerView
    lateinit var rvEmail: RecyclerView
    lateinit var rvTel: RecyclerView

    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun initView() {
        rvTel = findViewById(R.id.rv_tel)
        rvQq = findViewById(R.id.rv_qq)
        rvEmail = findViewById(R.id.rv_email)

        // A missing key yields an empty string, and splitting "" still gives a one-element list
        // [""], so that list shows one blank row.
        var qq = (MMKVUtil.get("qq", "") as String)
        var tel = (MMKVUtil.get("tel", "") as String)
        var email = (MMKVUtil.get("email", "") as String)
        // Turns a list-like stored string into items, for example "[123, 456]" becomes " 123" and
        // " 456". The opening bracket is replaced by a space rather than removed, and spaces after
        // commas are kept, so items can carry leading whitespace into the tel:, uin and mailto:
        // values built from them.
        val listTel = tel.replace("[", " ").replace("]", "").split(",")
        val listQQ = qq.replace("[", " ").replace("]", "").split(",")
        val listEmail = email.replace("[", " ").replace("]", "").split(",")


        iv_back.setOnClickListener(this)
        title_text.text = "联系客服"

        rvTel.layoutManager = LinearLayoutManager(this)
        // The callback's second argument is the tapped item's string, passed on unchanged.
        var phoneAdapter = BaseAdapter(this, listTel, object : ItemClickCallback<String> {
            override fun onClick(view: View, tel: String) {
                callPhone(tel)
            }
        })
        rvTel.adapter = phoneAdapter


        rvQq.layoutManager = LinearLayoutManager(this)
        var qqAdapter = BaseAdapter(this, listQQ, object : ItemClickCallback<String> {
            override fun onClick(view: View, qq: String) {
                openQQ(qq)
            }
        })
        rvQq.adapter = qqAdapter


        rvEmail.layoutManager = LinearLayoutManager(this)
        var emailAdapter = BaseAdapter(this, listEmail, object : ItemClickCallback<String> {
            override fun onClick(view: View, email: String) {
                clickEmile(email)
            }
        })
        rvEmail.adapter = emailAdapter
    }

    override fun loadIntentData() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    fun clickEmile(email: String) {
        var uri = Uri.parse("mailto:$email")
        // SENDTO with a mailto: URI matches only apps that handle that scheme, so checkApkExist
        // fails when no email client is installed.
        var intent = Intent(Intent.ACTION_SENDTO, uri)
        if (checkApkExist(intent)) {
            startActivity(intent)
        } else {
            ToastUtil.showTipl(this, "您还未安装邮箱客户端")
        }
    }

    private fun openQQ(qq: String) {
        // The id is placed in the uin parameter of the mqqwpa scheme, which resolves only when an
        // app registered for that scheme is installed.
        val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qq"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (checkApkExist(intent)) {
            startActivity(intent)
        } else {
            ToastUtil.showTipl(this, "您还未安装QQ客户端")
        }

    }

    //打电话
    private fun callPhone(phoneNum: String) {
        var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
        if (checkApkExist(intent)) {
            startActivity(intent)
        } else {
            this.toast("此设备暂不支持语音呼叫")
        }

    }

    /**
     * Returns true when the package manager reports at least one activity for the intent; on newer
     * Android versions package visibility rules can affect what this query returns.
     */
    fun checkApkExist(intent: Intent): Boolean {
        var packageManager: PackageManager = this.packageManager
        val mList = packageManager.queryIntentActivities(intent, 0);
        return mList.size > 0
    }

    override fun recycle() {
    }
}
