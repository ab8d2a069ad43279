/**
 * Stand-in for Umeng's social SDK (not served): no third-party app is installed and no sign-in happens.
 * getPlatformInfo answers onCancel(platform, 0), unless a test handed an account to
 * {@link #setTestAccount(Map)}: then the next call answers onStart and onComplete(platform, 0, account), once.
 * deleteOauth answers onComplete(platform, 1, empty map).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final AtomicReference<Map<String, String>> testAccount = new AtomicReference<>();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Test hook (the app never calls it): the next getPlatformInfo completes with this account data. */
    public static void setTestAccount(Map<String, String> data) {
        testAccount.set(data == null ? null : new HashMap<>(data));
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /**
     * Answers before returning, on the caller's thread; Umeng's SDK answers later, once the other
     * app hands back control.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> account = testAccount.getAndSet(null);
        if (listener == null) return;
        if (account == null) {
            listener.onCancel(platform, 0);
        } else {
            listener.onStart(platform);
            listener.onComplete(platform, 0, account);
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onComplete(platform, 1, new HashMap<>());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
