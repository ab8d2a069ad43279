/*
 * Gives typed access to the text_selection layout: a LinearLayout root holding three TextViews.
 * inflate builds the tree and calls bind. bind looks up the three ids in turn, then either
 * constructs the binding or throws, naming the first view that is absent. After that the fields
 * stay fixed to those views.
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

public final class TextSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectionMenuCopy;

  @NonNull
  public final TextView tvSelectionMenuNote;

  @NonNull
  public final TextView tvSelectionMenuSearch;

  /**
   * The constructor is private, so every instance comes from bind with three non-null children of
   * the same tree.
   */
  private TextSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSelectionMenuCopy, @NonNull TextView tvSelectionMenuNote,
      @NonNull TextView tvSelectionMenuSearch) {
    this.rootView = rootView;
    this.tvSelectionMenuCopy = tvSelectionMenuCopy;
    this.tvSelectionMenuNote = tvSelectionMenuNote;
    this.tvSelectionMenuSearch = tvSelectionMenuSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so layout params are built, but attaches only through the
    // addView below. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.text_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSelectionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its field name for the error message.
    String missingId;
    missingId: {
      // For example, if tv_selection_menu_note is missing, the message ends in
      // tvSelectionMenuNote, and the search lookup never runs.
      missingId = "tvSelectionMenuCopy";
      TextView tvSelectionMenuCopy = rootView.findViewById(R.id.tv_selection_menu_copy);
      if (tvSelectionMenuCopy == null) {
        break missingId;
      }

      missingId = "tvSelectionMenuNote";
      TextView tvSelectionMenuNote = rootView.findViewById(R.id.tv_selection_menu_note);
      if (tvSelectionMenuNote == null) {
        break missingId;
      }

      missingId = "tvSelectionMenuSearch";
      TextView tvSelectionMenuSearch = rootView.findViewById(R.id.tv_selection_menu_search);
      if (tvSelectionMenuSearch == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. A root that is not a LinearLayout fails
      // this cast instead.
      return new TextSelectionBinding((LinearLayout) rootView, tvSelectionMenuCopy,
          tvSelectionMenuNote, tvSelectionMenuSearch);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
