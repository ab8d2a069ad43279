/*
 * Binds the note_lists layout, which holds a name TextView and a RecyclerView, to a typed holder.
 * The inflate overloads create the view tree and call bind, the only place a holder is
 * constructed.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;

public final class NoteListsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noteListName;

  /**
   * The RecyclerView is exposed as it is; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView notesList;

  private NoteListsBinding(@NonNull LinearLayout rootView, @NonNull TextView noteListName,
      @NonNull RecyclerView notesList) {
    this.rootView = rootView;
    this.noteListName = noteListName;
    this.notesList = notesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to inflate, so the value returned is the layout root even when
    // a parent is given.
    View root = inflater.inflate(R.layout.note_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteListsBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "noteListName";
      TextView noteListName = rootView.findViewById(R.id.note_list_name);
      if (noteListName == null) {
        break missingId;
      }

      missingId = "notesList";
      // Reached only after note_list_name was found; if notes_list alone is missing, the message
      // ends in notesList.
      RecyclerView notesList = rootView.findViewById(R.id.notes_list);
      if (notesList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new NoteListsBinding((LinearLayout) rootView, noteListName, notesList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
