/*
 * Binds the ocs_compare_top_layout layout: a LinearLayout root with two ImageViews, a TextView and
 * a RelativeLayout container. Both inflate overloads build the tree and defer to bind. bind finds
 * all four children or throws, so callers never see a half-filled holder.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;

public final class OcsCompareTopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView compareLink;

  @NonNull
  public final TextView compareName;

  @NonNull
  public final ImageView goBack;

  /**
   * Resolved from rv_read_title, an id also looked up by the ocs_read_top binding; each binding
   * searches only its own root.
   */
  @NonNull
  public final RelativeLayout rvReadTitle;

  /**
   * Private; bind is the sole caller and passes only views it has already null-checked.
   */
  private OcsCompareTopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView compareLink, @NonNull TextView compareName, @NonNull ImageView goBack,
      @NonNull RelativeLayout rvReadTitle) {
    this.rootView = rootView;
    this.compareLink = compareLink;
    this.compareName = compareName;
    this.goBack = goBack;
    this.rvReadTitle = rvReadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static OcsCompareTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcsCompareTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching separately gives the root its layout params and keeps the
    // return value as the root.
    View root = inflater.inflate(R.layout.ocs_compare_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcsCompareTopLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    // Views are checked as compareLink, compareName, goBack, rvReadTitle; if go_back alone is
    // missing, the message ends in goBack.
    missingId: {
      missingId = "compareLink";
      ImageView compareLink = rootView.findViewById(R.id.compare_link);
      if (compareLink == null) {
        break missingId;
      }

      missingId = "compareName";
      TextView compareName = rootView.findViewById(R.id.compare_name);
      if (compareName == null) {
        break missingId;
      }

      missingId = "goBack";
      ImageView goBack = rootView.findViewById(R.id.go_back);
      if (goBack == null) {
        break missingId;
      }

      missingId = "rvReadTitle";
      RelativeLayout rvReadTitle = rootView.findViewById(R.id.rv_read_title);
      if (rvReadTitle == null) {
        break missingId;
      }

      return new OcsCompareTopLayoutBinding((LinearLayout) rootView, compareLink, compareName,
          goBack, rvReadTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
