/**
 * Stand-in for Umeng's social SDK (not served): builder methods return this; open() shows no board,
 * share() shares nothing and reports onCancel(platform) to the callback.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
    }

    public void share() {
        if (callback != null) callback.onCancel(platform);
    }
}
