package com.renmevan.common.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * @ClassName: WXEntryActivity
 */
class WXEntryActivity : WXCallbackActivity() {

}
