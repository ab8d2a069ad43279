/*
 * Binds the ocs_read_top layout: a LinearLayout root with six ImageViews and one RelativeLayout.
 * inflate turns the layout into views and passes the root to bind. bind looks up all seven
 * children in a fixed order and throws on the first one missing, so every public field of a
 * returned instance refers to a found view.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;

public final class OcsReadTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contentSearch;

  @NonNull
  public final ImageView contentShare;

  @NonNull
  public final ImageView ivListen;

  @NonNull
  public final ImageView ivPrint;

  @NonNull
  public final ImageView readAddMark;

  @NonNull
  public final ImageView readBack;

  /**
   * Uses the rv_read_title id, which the ocs_compare_top_layout binding also looks up; lookups are
   * scoped to each root, so the two do not conflict.
   */
  @NonNull
  public final RelativeLayout rvReadTitle;

  /**
   * Reachable only from bind, after each of the seven views has passed its null check.
   */
  private OcsReadTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView contentSearch,
      @NonNull ImageView contentShare, @NonNull ImageView ivListen, @NonNull ImageView ivPrint,
      @NonNull ImageView readAddMark, @NonNull ImageView readBack,
      @NonNull RelativeLayout rvReadTitle) {
    this.rootView = rootView;
    this.contentSearch = contentSearch;
    this.contentShare = contentShare;
    this.ivListen = ivListen;
    this.ivPrint = ivPrint;
    this.readAddMark = readAddMark;
    this.readBack = readBack;
    this.rvReadTitle = rvReadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached view with no layout params derived from a parent.
   */
  @NonNull
  public static OcsReadTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcsReadTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes only the root's layout params here; adding the root to it
    // happens in the next step, so the return value stays the root.
    View root = inflater.inflate(R.layout.ocs_read_top, parent, false);
    // If attachToParent is true and parent is null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcsReadTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    // The order is contentSearch, contentShare, ivListen, ivPrint, readAddMark, readBack,
    // rvReadTitle; with iv_print and read_back both absent, the message names ivPrint.
    missingId: {
      missingId = "contentSearch";
      ImageView contentSearch = rootView.findViewById(R.id.content_search);
      if (contentSearch == null) {
        break missingId;
      }

      missingId = "contentShare";
      ImageView contentShare = rootView.findViewById(R.id.content_share);
      if (contentShare == null) {
        break missingId;
      }

      missingId = "ivListen";
      ImageView ivListen = rootView.findViewById(R.id.iv_listen);
      if (ivListen == null) {
        break missingId;
      }

      missingId = "ivPrint";
      ImageView ivPrint = rootView.findViewById(R.id.iv_print);
      if (ivPrint == null) {
        break missingId;
      }

      missingId = "readAddMark";
      ImageView readAddMark = rootView.findViewById(R.id.read_add_mark);
      if (readAddMark == null) {
        break missingId;
      }

      missingId = "readBack";
      ImageView readBack = rootView.findViewById(R.id.read_back);
      if (readBack == null) {
        break missingId;
      }

      missingId = "rvReadTitle";
      RelativeLayout rvReadTitle = rootView.findViewById(R.id.rv_read_title);
      if (rvReadTitle == null) {
        break missingId;
      }

      // Cast to LinearLayout; any other root type throws ClassCastException here.
      return new OcsReadTopBinding((LinearLayout) rootView, contentSearch, contentShare, ivListen,
          ivPrint, readAddMark, readBack, rvReadTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
