/*
 * Holds typed references into the load_view_progress layout. inflate builds the view tree,
 * attaches it to a parent only on request, and passes its root to bind, which finds the one
 * required message TextView or throws.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;

public final class LoadViewProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadProgressMsg;

  private LoadViewProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadProgressMsg) {
    this.rootView = rootView;
    this.loadProgressMsg = loadProgressMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root receives no container layout params and stays detached.
   */
  @NonNull
  public static LoadViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadViewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return the layout root itself, not the parent; a non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.load_view_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadViewProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "loadProgressMsg";
      TextView loadProgressMsg = rootView.findViewById(R.id.load_progress_msg);
      if (loadProgressMsg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new LoadViewProgressBinding((LinearLayout) rootView, loadProgressMsg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
