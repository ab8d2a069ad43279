/*
 * Collects a contact and a feedback text, checks them on the device, and hands them to a
 * FeedbackPresenter for submission. onClick checks the network, the contact format and that the
 * text is not empty, then disables the submit button and calls p.submit. The presenter reports
 * back through submitSucceed or failure, each of which posts a Message code to uiHandler. handMsg
 * matches that code, shows a toast and re-enables the button; on success it also closes the
 * screen, and on failure it reads the toast text from an XML error string.
 */
package com.renmevan.read.ui.main.feed

import android.os.Message
import android.text.TextUtils
import android.util.Xml
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.AppCompatButton

import com.renmevan.base.bean.FeedbackInfo
import com.renmevan.base.utils.NetworkUtils
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.read.AppBaseActivity
import com.renmevan.read.R
import com.renmevan.read.ui.main.feed.inter.FeedbackPresenter
import com.renmevan.read.ui.main.feed.inter.FeedbackView
import com.renmevan.read.utils.toast

import java.io.StringReader

import org.xmlpull.v1.XmlPullParser

class FeedbackActivity : AppBaseActivity() , View.OnClickListener, FeedbackView {
    /**
     * Message codes posted to uiHandler and matched in handMsg; each must differ from the others
     * or handMsg would take the wrong branch.
     */
    private var MSG_SUCCEED = 0
    private val MSG_FAILED = 1
    private val MSG_ERROR = 2
    private val NET_ERROR = 3
    lateinit var submit: AppCompatButton
    lateinit var etNumber:EditText
    lateinit var content:EditText
    lateinit var p: FeedbackPresenter

    override fun createPresenter() {
        // p is lateinit, so this must run before any submit tap reaches onClick.
        p = FeedbackPresenterImpl(this)
    }
    override fun handMsg(msg: Message) {
        super.handMsg(msg)
        val flag = msg.what
        if (flag == MSG_SUCCEED) {
            toast(this,"操作成功,感谢您的支持")
            initButtonShow()
            // The button is restored before finish, so a screen that stays visible is never left
            // disabled.
            finish()
        }
        else if (flag == MSG_FAILED) {
            // failure puts the presenter's error text in obj; it is an XML string that is parsed
            // below rather than shown as is.
            val errormsg = msg.obj as String
            //从xml中解析失败信息
            toast(this, pullParserFailedMessage(errormsg))
            // Re-enabling the button lets the user correct the input and submit again.
            initButtonShow()
        }
        else if (flag == MSG_ERROR) {
            toast(this, "提交错误")
            initButtonShow()
        } else if (flag == NET_ERROR) {
            toast(this, "网络连接失败，请检查后重试")
            initButtonShow()
        }
    }


    override fun initView() {
        submit=findViewById(R.id.submit)
        etNumber = findViewById(R.id.et_number)
        content = findViewById(R.id.content)
        title_text.text ="意见反馈"
        right_iv.visibility = View.GONE
        right_iv.setImageResource(R.drawable.ic_view_headline_white_24dp)
        right_iv.contentDescription = "我的反馈"
        iv_back.setOnClickListener(this)
        right_iv.setOnClickListener(this)
        submit.setOnClickListener(this)
    }


    override fun onClick(v: View){
        when(v.id){
            R.id.iv_back->{
                finish()
            } R.id.submit->{
                val ti = NetworkUtils()
                // The network is checked before any field validation, so an offline user gets the
                // connection message first.
                if (!ti.isNetworkAvailable(this)) {
                    toast(this,"网络连接失败，请连网后重试")
                    return
                }
                val email = etNumber.text.toString().trim()
                val content = content.text.toString().trim()
                if (TextUtils.isEmpty(email)) {
                    toast(this,"请您填写联系方式")
                    return
                }
                // Checking the trimmed text rejects whitespace-only input: "   " has an EditText
                // length of 3 but a trimmed length of 0.
                if (this.content.length() <= 0 || content.length == 0) {
                    toast(this,"请您填写反馈信息")
                    return
                }
                //手机/邮箱/QQ格式判断
                val flag = (ToolsUtil.isPhone(email)
                        || ToolsUtil.isEmail(email) || ToolsUtil.isQQ(email))
                if (!flag) {
                    toast(this,"您填写的手机/邮箱/QQ的格式不正确")
                    return
                }

                // Disabling the button blocks repeat taps while a submit is pending; every branch
                // in handMsg undoes this through initButtonShow.
                submit.isEnabled = false
                submit.text = "正在提交..."
                //创建意见反馈
                p.submit(this,email, content)

            }
        }
    }
    override fun dispalyShow(data: List<FeedbackInfo>?) {
    }

    override fun submitSucceed() {
        // The result is routed through uiHandler, so the toast, the button reset and finish all
        // run in handMsg.
        val msg = Message.obtain()
        msg.what = MSG_SUCCEED
        uiHandler.sendMessage(msg)
    }
    override fun clearFeedSuccess() {
    }
    override fun failure(errorMsg: String?) {
        val msg = Message.obtain()
        msg.what = MSG_FAILED
        msg.obj = errorMsg
        uiHandler.sendMessage(msg)
    }
    /**
     * 初始化button的显示状态
     */
    private fun initButtonShow() {
        submit.isEnabled = true
        submit.text = "提交"
    }
    /**
     * 解析xml中的错误信息
     * @param xml
     */
    private fun pullParserFailedMessage(xml: String): String {
        // Stays empty if no retinfo tag carries an errormsg attribute or if parsing throws, so the
        // toast then shows empty text.
        var message = ""
        try {
            val pullParser = Xml.newPullParser()
            pullParser.setInput(StringReader(xml))
            var event = pullParser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_DOCUMENT-> {}
                    XmlPullParser.END_DOCUMENT-> {}
                    XmlPullParser.START_TAG-> {
                        // Only start tags matter here. For <retinfo errormsg="bad"/> this returns
                        // "bad"; if several retinfo tags carry the attribute, the last one wins.
                        if ("retinfo" == pullParser.name) {
                            val size = pullParser.attributeCount
                            for (i in 0 until size) {
                                val attr = pullParser.getAttributeName(i)
                                if ("errormsg" == attr) {
                                    message = pullParser.getAttributeValue(i)
                                }
                            }
                        }
                    }
                    XmlPullParser.END_TAG-> {}
                }
                event = pullParser.next()
            }
        } catch (e: Exception) {
            // Malformed XML ends parsing here, and any message already found is kept.
            e.printStackTrace()
        }
        return message
    }

    override fun loadIntentData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun recycle() {
    }



}
