/*
 * Holds typed references to the views of the loading layout: the root linear layout, an inner
 * linear layout, a progress wheel and a tip text view. Both inflate methods end in bind, which
 * looks up each child by id once and stores it in a final field. Callers that already have an
 * inflated root can call bind directly.
 */
package com.renmevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.base.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public final class LoadingLayoutBinding implements ViewBinding
{
    /**
     * Returned by getRoot; bind fills it by casting the view it receives, so that view must itself
     * be a LinearLayout.
     */
    @NonNull


    private final LinearLayout rootView;

    @NonNull  //线性布局 ，层布局里面的一个
    public final LinearLayout dialogView;

    @NonNull  //进度条
    public final ProgressWheel progressWheel;

    @NonNull
    public final TextView tipTextView;

    private LoadingLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogView,
                                 @NonNull ProgressWheel progressWheel, @NonNull TextView tipTextView)
    {
        this.rootView = rootView;
        this.dialogView = dialogView;
        this.progressWheel = progressWheel;
        this.tipTextView = tipTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching is always done by hand below, so when attachToParent is true the parent must
        // not be null.
        View root = inflater.inflate(R.layout.loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        String id;
        missingId:
        {
            // The id string is set before each lookup, so when the block is left early the
            // exception names the first view that was not found.
            id = "dialogView";
            LinearLayout dialogView = rootView.findViewById(R.id.dialog_view);
            if (dialogView == null) {
                break missingId;
            }

            id = "progressWheel";
            ProgressWheel progressWheel = rootView.findViewById(R.id.progress_wheel);
            if (progressWheel == null) {
                break missingId;
            }

            id = "tipTextView";
            TextView tipTextView = rootView.findViewById(R.id.tipTextView);
            if (tipTextView == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast throws ClassCastException if
            // the given root is not a LinearLayout.
            return new LoadingLayoutBinding((LinearLayout) rootView, dialogView, progressWheel,
                    tipTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
