/*
 * Wraps the note_detail_item layout, exposing six child views as final public fields next to its
 * LinearLayout root. Callers get an instance from either inflate overload, or from bind on a view
 * that is already inflated. Both inflate overloads end in bind, which resolves the children in
 * field order and constructs the object only once all six are found.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.common.widget.ExpandableTextView;
import com.renmevan.ocsread.R;

public final class NoteDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTime;

  @NonNull
  public final TextView catalogName;

  @NonNull
  public final TextView catalogTxt;

  /**
   * Typed as ExpandableTextView, so the view under note_con must be that class or a subclass,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableTextView noteCon;

  @NonNull
  public final TextView rightgo;

  @NonNull
  public final RelativeLayout rlNote;

  /**
   * Private, so instances exist only through bind, which has already checked that no argument is
   * null.
   */
  private NoteDetailItemBinding(@NonNull LinearLayout rootView, @NonNull TextView addTime,
      @NonNull TextView catalogName, @NonNull TextView catalogTxt,
      @NonNull ExpandableTextView noteCon, @NonNull TextView rightgo,
      @NonNull RelativeLayout rlNote) {
    this.rootView = rootView;
    this.addTime = addTime;
    this.catalogName = catalogName;
    this.catalogTxt = catalogTxt;
    this.noteCon = noteCon;
    this.rightgo = rightgo;
    this.rlNote = rlNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_detail_item, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    // Checks run top to bottom, so if both add_time and rl_note are absent the message names
    // addTime, the first one checked.
    missingId: {
      missingId = "addTime";
      TextView addTime = rootView.findViewById(R.id.add_time);
      if (addTime == null) {
        break missingId;
      }

      missingId = "catalogName";
      TextView catalogName = rootView.findViewById(R.id.catalog_name);
      if (catalogName == null) {
        break missingId;
      }

      missingId = "catalogTxt";
      TextView catalogTxt = rootView.findViewById(R.id.catalog_txt);
      if (catalogTxt == null) {
        break missingId;
      }

      missingId = "noteCon";
      ExpandableTextView noteCon = rootView.findViewById(R.id.note_con);
      if (noteCon == null) {
        break missingId;
      }

      missingId = "rightgo";
      TextView rightgo = rootView.findViewById(R.id.rightgo);
      if (rightgo == null) {
        break missingId;
      }

      missingId = "rlNote";
      RelativeLayout rlNote = rootView.findViewById(R.id.rl_note);
      if (rlNote == null) {
        break missingId;
      }

      return new NoteDetailItemBinding((LinearLayout) rootView, addTime, catalogName, catalogTxt,
          noteCon, rightgo, rlNote);
    }
    // For a missing note_con the message reads "Missing required view with ID: noteCon", naming
    // the field rather than the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
