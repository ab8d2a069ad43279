/*
 * View binding for the fragment_prompt layout. inflate creates the layout and passes it to bind.
 * bind looks up the required tipTextView, and the private constructor keeps it together with the
 * root LinearLayout for later access.
 */
package com.renmevan.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.common.R;

public final class FragmentPromptBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tipTextView;

    private FragmentPromptBinding(@NonNull LinearLayout rootView, @NonNull TextView tipTextView)
    {
        this.rootView = rootView;
        this.tipTextView = tipTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false and added afterwards. The parent still
        // supplies layout params, and the view is attached only once. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPromptBinding bind(@NonNull View rootView) {
        TextView tipTextView = rootView.findViewById(R.id.tipTextView);
        if (tipTextView == null) {
            throw new NullPointerException("Missing required view with ID: tipTextView");
        }
        // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
        return new FragmentPromptBinding((LinearLayout) rootView, tipTextView);
    }
}
