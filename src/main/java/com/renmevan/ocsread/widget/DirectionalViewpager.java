/*
 * Plain ViewPager subclass with pass-through constructors. Its nested OnPageChangeListener adds no
 * methods, so any implementation also works as a regular ViewPager.OnPageChangeListener.
 */
package com.renmevan.ocsread.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 阅读页翻页控件：每个章节一页，左右滑动翻页
 */
public class DirectionalViewpager extends ViewPager {

    public DirectionalViewpager(Context context) {
        super(context);
    }

    public DirectionalViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 翻页监听
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
