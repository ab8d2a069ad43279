/*
 * Binds the read_pick layout, a RelativeLayout holding an ImageView, a LinearLayout and a
 * GraffitiView. The inflate overloads create the tree and call bind, which requires all three
 * children and throws naming the first missing one.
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
import com.renmevan.ocsread.view.GraffitiView;

public final class ReadPickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookMark;

  /**
   * Typed LinearLayout and found by the id graffitiView; the GraffitiView widget itself is the
   * imageView field.
   */
  @NonNull
  public final LinearLayout graffitiView;

  /**
   * The view under R.id.imageView must be a GraffitiView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final GraffitiView imageView;

  private ReadPickBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bookMark,
      @NonNull LinearLayout graffitiView, @NonNull GraffitiView imageView) {
    this.rootView = rootView;
    this.bookMark = bookMark;
    this.graffitiView = graffitiView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching happens below, so bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.read_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadPickBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    // Checked as bookMark, graffitiView, imageView; if book_mark is absent, the other two are not
    // looked up.
    missingId: {
      missingId = "bookMark";
      ImageView bookMark = rootView.findViewById(R.id.book_mark);
      if (bookMark == null) {
        break missingId;
      }

      missingId = "graffitiView";
      LinearLayout graffitiView = rootView.findViewById(R.id.graffitiView);
      if (graffitiView == null) {
        break missingId;
      }

      missingId = "imageView";
      GraffitiView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      // All three lookups succeeded, and the root must be a RelativeLayout for this cast.
      return new ReadPickBinding((RelativeLayout) rootView, bookMark, graffitiView, imageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
