/*
 * Fragment for pager pages that turns visible hints and resume/pause into onFragmentFirstVisible,
 * onFragmentResume and onFragmentPause calls. isVisibleState remembers the last state dispatched,
 * so repeated hints or lifecycle calls fire each callback once per change. isFirstVisible holds
 * back the first-visible hook until it has fired once for the current view. The inflated root is
 * kept and returned again while the view lives. A static helper builds an intent for the app's
 * system details page.
 */
package com.renmevan.base.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * ViewPager中的懒加载Fragment：页面可见时回调 onFragmentResume，不可见时回调 onFragmentPause
 */
public abstract class LazyFragment extends Fragment {

    /**
     * Kept between onCreateView calls and cleared in onDestroyView.
     */
    private View rootView;
    private boolean isFirstVisible = true;
    private boolean isVisibleState = false;

    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs only when a root is inflated; a later call while the root is kept returns
        // it unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists, or while the fragment is not resumed, is not
        // dispatched. onResume rechecks the hint later.
        if (rootView != null && isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isHidden check keeps a fragment hidden by a transaction from reporting visible when
        // it resumes.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always reports invisible. dispatchVisible drops the call if the fragment is
        // already invisible.
        dispatchVisible(false);
    }

    private void dispatchVisible(boolean visible) {
        // Drops repeats. For example, a hint of false followed by onPause produces only one
        // onFragmentPause.
        if (isVisibleState == visible) return;
        isVisibleState = visible;
        if (visible) {
            // First visible for this view: the one-time hook runs before onFragmentResume.
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    protected void onFragmentFirstVisible() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Resetting both flags makes a recreated view fire onFragmentFirstVisible again and start
        // from the invisible state.
        isFirstVisible = true;
        isVisibleState = false;
    }

    /**
     * 应用详情设置页
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's package name points the settings screen at this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
