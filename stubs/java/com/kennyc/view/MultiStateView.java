/*
 * Keeps one child visible per state index. The constructor inflates the error, empty and loading
 * views named by the attributes into slots 1 to 3, onFinishInflate takes the other child as
 * content, and setViewState shows one slot and hides the rest.
 */
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Replacement for com.kennyc:multistateview (not served): a FrameLayout that shows one of its content,
 * error, empty and loading views. The last three come from the layout attributes msv_errorView,
 * msv_emptyView and msv_loadingView; msv_viewState picks the first state.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;
    private static final String[] STATE_ATTRS = {"msv_errorView", "msv_emptyView", "msv_loadingView", "msv_viewState"};

    private final View[] views = new View[4];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < STATE_ATTRS.length; i++) {
            int attr = getResources().getIdentifier(STATE_ATTRS[i], "attr", context.getPackageName());
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            if (i == 3) {
                viewState = a.getInt(0, VIEW_STATE_CONTENT);
            } else if (a.getResourceId(0, 0) != 0) {
                views[i + 1] = inflater.inflate(a.getResourceId(0, 0), this, false);
                addView(views[i + 1]);
            }
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != views[1] && child != views[2] && child != views[3]) {
                views[VIEW_STATE_CONTENT] = child;
            }
        }
        setViewState(viewState);
    }

    public View getView(int state) {
        return views[state];
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == state ? View.VISIBLE : View.GONE);
            }
        }
    }
}
