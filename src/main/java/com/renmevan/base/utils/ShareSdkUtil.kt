/*
 * Builds and opens the Umeng share board for an Activity, offering five social platforms plus a
 * custom copy-link button. shareBook and shareUrl each get a fresh ShareAction from commonConfig.
 * Each wraps a title, URL and description in a ShareCustListener, stores it in shareCustListener,
 * registers it as the board's click callback and opens the board. When a platform is picked, the
 * listener shares a web link with the launcher icon as thumbnail and reports errors through
 * umShareListener. The copy button instead puts the URL on the clipboard and shows a toast.
 */
package com.renmevan.base.utils

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.renmevan.base.R
import com.renmevan.base.data.dao.entity.BookInfo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.SnsPlatform
import com.umeng.socialize.utils.ShareBoardlistener

class ShareSdkUtil(val mContext: Activity) {

    /**
     *
     * 以下为分享的 common 实现
     */
    var umShareListener: UMShareListener = object : UMShareListener {
        override fun onResult(p0: SHARE_MEDIA?) {
            //分享成功
        }

        override fun onCancel(p0: SHARE_MEDIA?) {
            //取消分享
        }

        // Only errors are acted on, by printing the stack trace; success, cancel and start are
        // ignored.
        override fun onError(p0: SHARE_MEDIA, throwable: Throwable) {
            throwable.printStackTrace()
        }

        override fun onStart(p0: SHARE_MEDIA?) {}

    }

    /**
     *
     * 通用设置
     */
    fun commonConfig(): ShareAction {

        //share panel list view ，可以增加自定义的行为
        val action = ShareAction(mContext).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("复制链接", "复制链接", "share_icon_lianjie", "share_icon_lianjie")
        // The custom button's keyword "复制链接" is what ShareCustListener.onclick compares against to
        // recognise the copy action, since a custom button arrives with a null SHARE_MEDIA.
        return action

    }

    fun shareData(o:Any, chapterSid :Int) {
        when(o) {
            is BookInfo-> {

            }
        }

    }
    fun shareBook( str: String){
        // The argument is parsed as a JSON object, and its title, url and description keys become
        // the shared link's fields.
        val book = JSON.parseObject(str)
        val shareTitle = book.getString("title")
        val shareUrl = book.getString("url")
        val shareBookMSg = book.getString("description")
        val platform = commonConfig()
        // Each call replaces shareCustListener, so it holds only the listener of the most recently
        // opened board.
        shareCustListener = ShareCustListener(platform, shareTitle, shareUrl, shareBookMSg)
        platform.setShareboardclickCallback(shareCustListener)
        platform.open()


    }

   fun shareUrl( url: String){
        val platform = commonConfig()
        // Only the URL varies here; the title and description are fixed texts.
        shareCustListener = ShareCustListener(platform, "示例应用", url, "标准规范分享")
        platform.setShareboardclickCallback(shareCustListener)
        platform.open()

    }

    inner class ShareCustListener(shareAction:ShareAction, title:String, url:String ,bookMSg:String): ShareBoardlistener{

        val shareAction:ShareAction
        val title: String
        val url: String
        val bookMSg: String

        init {
            this.shareAction = shareAction
            this.title =  title
            this.url = url
            this.bookMSg = bookMSg
        }


        override fun onclick(snsPlatform: SnsPlatform, share_media: SHARE_MEDIA?) {
            // A null platform means a custom board button was tapped rather than a social
            // platform.
            if (share_media == null) {
                if (snsPlatform.mKeyword == "复制链接") {
                    val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 将文本内容放到系统剪贴板里。
                    cm.text = url
                    showTips("已复制到粘贴板")
                }

            } else {
                // The same ShareAction built by commonConfig is filled in and sent here; the
                // description serves both as the link description and as the plain share text.
                shareAction.setPlatform(share_media)
                val img = UMImage(mContext, R.mipmap.ic_launcher)
                val web = UMWeb(this.url)
                web.setTitle(this.title)//标题
                web.setThumb(img)  //缩略图
                web.setDescription(this.bookMSg)//描述
                shareAction.withText(this.bookMSg)
                shareAction.withMedia(web)
                shareAction.setCallback(umShareListener);//回调监听器
                shareAction.share()

            }
        }
    }


    /**
     * Assigned by shareBook or shareUrl; because it is lateinit, reading it before either has run
     * throws.
     */
    lateinit var shareCustListener: ShareCustListener
    fun showTips(msg : String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }
}
