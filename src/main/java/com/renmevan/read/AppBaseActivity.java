/*
 * Base activity that sets the user id before base setup and holds shared download UI state.
 * onCreate reads the login sid of the top stored user ahead of BaseActivity.onCreate. Subclasses
 * share downMap, currentClickMd5 and one prompt dialog. EventBus DownProgress events reach
 * updateDownProgress on the main thread.
 */
package com.renmevan.read;

import android.os.Bundle;

import com.renmevan.base.activity.base.BaseActivity;
import com.renmevan.base.constant.DownProgress;
import com.renmevan.base.data.dao.entity.UserInfo;
import com.renmevan.base.data.model.LocalRoomRequestManager;
import com.renmevan.common.dialogfragment.PromptDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内页面基类：下载提示框与下载中的文件
 */
public abstract class AppBaseActivity extends BaseActivity {

    private PromptDialogFragment promptDialogFragment;
    /**
     * getDownMap returns this same instance, so callers change it in place.
     */
    private final Map<String, String> downMap = new HashMap<>();
    private String currentClickMd5 = "";

    /**
     * uid 为当前用户加密的 login_sid，未登录为空
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the uid is already set when the base setup runs.
        UserInfo userInfo = LocalRoomRequestManager.Companion.getInstance().queryTopOneUserInfo();
        setUid(userInfo == null ? "" : userInfo.getLoginSid());
        super.onCreate(savedInstanceState);
    }

    public PromptDialogFragment getPromptDialogFragment() {
        return promptDialogFragment;
    }

    public Map<String, String> getDownMap() {
        return downMap;
    }

    public String getCurrentClickMd5() {
        return currentClickMd5;
    }

    public void setCurrentClickMd5(String currentClickMd5) {
        this.currentClickMd5 = currentClickMd5;
    }

    /**
     * 文件缓存中提示
     */
    public void showDialog() {
        // One dialog instance is reused: the first call creates it with the message, and later
        // calls only refresh the message.
        if (promptDialogFragment == null) {
            promptDialogFragment = PromptDialogFragment.Companion.newInstance("文件已在缓存中，请稍后");
        } else {
            promptDialogFragment.showMsg("文件已在缓存中，请稍后");
        }
        // Skips show when the fragment is already added, because the FragmentManager throws on
        // adding the same fragment twice.
        if (!promptDialogFragment.isAdded()) {
            promptDialogFragment.show(getSupportFragmentManager(), "down");
        }
    }

    /**
     * MAIN thread mode delivers each event on the UI thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownProgress(DownProgress progress) {
        updateDownProgress(progress);
    }

    /**
     * Does nothing by default; subclasses override it to refresh their own views.
     */
    public void updateDownProgress(DownProgress progress) {
    }
}
