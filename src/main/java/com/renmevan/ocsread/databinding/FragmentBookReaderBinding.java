/*
 * Wraps the fragment_book_reader view tree, exposing its RelativeLayout root, an ImageView, a
 * MultiStateView and a ReadView as typed final fields. bind checks the three views in the order
 * bookMark, loadView, readView and throws with the first missing field's name, so a binding always
 * holds all three.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;
import com.renmevan.ocsread.R;
import com.renmevan.ocsread.widget.ReadView;

public final class FragmentBookReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookMark;

  @NonNull
  public final MultiStateView loadView;

  @NonNull
  public final ReadView readView;

  private FragmentBookReaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bookMark,
      @NonNull MultiStateView loadView, @NonNull ReadView readView) {
    this.rootView = rootView;
    this.bookMark = bookMark;
    this.loadView = loadView;
    this.readView = readView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the inflater's return value the layout's own root, which
    // bind needs, and lets attaching happen afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_book_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookReaderBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.book_mark;
      missingId = "bookMark";
      ImageView bookMark = rootView.findViewById(id);
      if (bookMark == null) {
        break missingId;
      }

      id = R.id.load_view;
      missingId = "loadView";
      MultiStateView loadView = rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.readView;
      missingId = "readView";
      // The lookup result is assigned to ReadView, so the readView ID must mark a ReadView or
      // subclass in this layout, or ClassCastException is thrown.
      ReadView readView = rootView.findViewById(id);
      if (readView == null) {
        break missingId;
      }

      return new FragmentBookReaderBinding((RelativeLayout) rootView, bookMark, loadView, readView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
