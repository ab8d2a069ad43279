/*
 * Gives typed access to the note_list_item row: two ImageViews, three TextViews and the
 * LinearLayout root. inflate creates the row from its layout and defers to bind, which looks up
 * each child beneath the root and fails fast on the first absent one. A returned binding therefore
 * has every field set.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;

public final class NoteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noteContent;

  @NonNull
  public final TextView noteDate;

  @NonNull
  public final ImageView noteDelete;

  @NonNull
  public final ImageView noteEdit;

  @NonNull
  public final TextView noteTitle;

  private NoteListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView noteContent,
      @NonNull TextView noteDate, @NonNull ImageView noteDelete, @NonNull ImageView noteEdit,
      @NonNull TextView noteTitle) {
    this.rootView = rootView;
    this.noteContent = noteContent;
    this.noteDate = noteDate;
    this.noteDelete = noteDelete;
    this.noteEdit = noteEdit;
    this.noteTitle = noteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, layout attributes on the row's root element are not turned into
   * LayoutParams.
   */
  @NonNull
  public static NoteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's LayoutParams; attaching is done separately
    // below, so the returned view is always the row root.
    View root = inflater.inflate(R.layout.note_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    // The views are searched in the order noteContent, noteDate, noteDelete, noteEdit, noteTitle,
    // and this order decides which name is reported.
    missingId: {
      missingId = "noteContent";
      TextView noteContent = rootView.findViewById(R.id.note_content);
      if (noteContent == null) {
        break missingId;
      }

      missingId = "noteDate";
      TextView noteDate = rootView.findViewById(R.id.note_date);
      if (noteDate == null) {
        break missingId;
      }

      missingId = "noteDelete";
      ImageView noteDelete = rootView.findViewById(R.id.note_delete);
      if (noteDelete == null) {
        break missingId;
      }

      missingId = "noteEdit";
      ImageView noteEdit = rootView.findViewById(R.id.note_edit);
      if (noteEdit == null) {
        break missingId;
      }

      missingId = "noteTitle";
      TextView noteTitle = rootView.findViewById(R.id.note_title);
      if (noteTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new NoteListItemBinding((LinearLayout) rootView, noteContent, noteDate, noteDelete,
          noteEdit, noteTitle);
    }
    // The exception is a NullPointerException carrying the field name, such as noteTitle for a
    // missing note_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
