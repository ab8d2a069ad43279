/*
 * Holds typed references to the title bar views: an app bar root, four image views and a title
 * text view. inflate builds the title_bar layout and passes it to bind, and callers with an
 * existing root call bind themselves. bind finds every child by id in a fixed order and either
 * returns a complete binding or throws, so no field is ever left null.
 */
package com.renmevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renmevan.base.R;

public final class TitleBarBinding implements ViewBinding
{
    /**
     * Exposed through getRoot as the AppBarLayout itself, so callers can add it to a parent or
     * change its scroll behaviour.
     */
    @NonNull

    private final AppBarLayout rootView;    //用于上下滚动的布局

    @NonNull     //图标
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFinish;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView rightIv;

    @NonNull  //标题
    public final TextView titleText;

    private TitleBarBinding(@NonNull AppBarLayout rootView, @NonNull ImageView ivBack,
                            @NonNull ImageView ivFinish, @NonNull ImageView ivMore,
                            @NonNull ImageView rightIv, @NonNull TextView titleText)
    {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivFinish = ivFinish;
        this.ivMore = ivMore;
        this.rightIv = rightIv;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent)
    {
        // Inflation never attaches here, so the root is added at most once; a null parent with
        // attachToParent true throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        String id;
        missingId:
        {
            // Lookups run in field order and stop at the first miss. For example, if iv_more is
            // absent, the exception names "ivMore" even when right_iv and title_text are also
            // missing.
            id = "ivBack";
            ImageView ivBack = rootView.findViewById(R.id.iv_back);
            if (ivBack == null) {
                break missingId;
            }

            id = "ivFinish";
            ImageView ivFinish = rootView.findViewById(R.id.iv_finish);
            if (ivFinish == null) {
                break missingId;
            }

            id = "ivMore";
            ImageView ivMore = rootView.findViewById(R.id.iv_more);
            if (ivMore == null) {
                break missingId;
            }

            id = "rightIv";
            ImageView rightIv = rootView.findViewById(R.id.right_iv);
            if (rightIv == null) {
                break missingId;
            }

            id = "titleText";
            TextView titleText = rootView.findViewById(R.id.title_text);
            if (titleText == null) {
                break missingId;
            }

            // The cast assumes the root of the given view is an AppBarLayout; any other type
            // throws ClassCastException here instead of the missing-id error.
            return new TitleBarBinding((AppBarLayout) rootView, ivBack, ivFinish, ivMore, rightIv,
                    titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
