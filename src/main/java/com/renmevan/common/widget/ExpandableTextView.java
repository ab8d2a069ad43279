/*
 * TextView that caps itself at three lines while shrunk and shows every line while expanded. A
 * click flips the state through toggle, which also notifies any listener. updateForRecyclerView
 * sets the text and the state directly for recycled rows and notifies no listener. getExpandState
 * reads the current state back.
 */
package com.renmevan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可展开 / 收起的 TextView：收起时最多显示 3 行，点击切换。
 * 在 RecyclerView 中通过 updateForRecyclerView 恢复每一项的状态。
 */
public class ExpandableTextView extends TextView {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int MAX_LINES_ON_SHRINK = 3;

    private int expandState = STATE_SHRINK;
    private OnExpandListener expandListener;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMaxLines(MAX_LINES_ON_SHRINK);
        // The constructors install this click listener, so setting another OnClickListener later
        // replaces it and stops the toggling.
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        if (expandState == STATE_SHRINK) {
            expandState = STATE_EXPAND;
            // Integer.MAX_VALUE lifts the line limit entirely.
            setMaxLines(Integer.MAX_VALUE);
            if (expandListener != null) {
                expandListener.onExpand(this);
            }
        } else {
            expandState = STATE_SHRINK;
            setMaxLines(MAX_LINES_ON_SHRINK);
            if (expandListener != null) {
                expandListener.onShrink(this);
            }
        }
    }

    /**
     * RecyclerView 中设置文字和展开状态
     * @param text 文字
     * @param futureTextViewWidth 控件宽度
     * @param expandState 展开状态 STATE_SHRINK / STATE_EXPAND
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        // The state comes from the caller, so a recycled view shows the row's own state and not
        // what the previous row left behind. Any value other than STATE_EXPAND is shown shrunk.
        this.expandState = expandState;
        setMaxLines(expandState == STATE_EXPAND ? Integer.MAX_VALUE : MAX_LINES_ON_SHRINK);
        setText(text);
    }

    public int getExpandState() {
        return expandState;
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }
}
