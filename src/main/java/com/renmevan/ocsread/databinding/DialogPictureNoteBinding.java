/*
 * Wraps the dialog_picture_note view tree, exposing its root LinearLayout, an EditText, a
 * RadioGroup, three RadioButtons and an AppCompatCheckedTextView as typed final fields. Both
 * inflate overloads produce the tree and pass it to bind, which checks the six views in field
 * order and either returns a complete binding or throws for the first one missing.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;

public final class DialogPictureNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNoteContent;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  /**
   * Typed as the AppCompat checked text view, so the view under share_check must be that class or
   * a subclass of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatCheckedTextView shareCheck;

  private DialogPictureNoteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etNoteContent, @NonNull RadioGroup radioGroup, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RadioButton rb3,
      @NonNull AppCompatCheckedTextView shareCheck) {
    this.rootView = rootView;
    this.etNoteContent = etNoteContent;
    this.radioGroup = radioGroup;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.shareCheck = shareCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attachment is a separate addView
    // call, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_picture_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.et_note_content;
      missingId = "etNoteContent";
      EditText etNoteContent = rootView.findViewById(id);
      if (etNoteContent == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      missingId = "radioGroup";
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      // The three buttons are looked up from the root rather than through radioGroup, since
      // findViewById searches all descendants regardless of nesting.
      id = R.id.rb1;
      missingId = "rb1";
      RadioButton rb1 = rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      missingId = "rb2";
      RadioButton rb2 = rootView.findViewById(id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      missingId = "rb3";
      RadioButton rb3 = rootView.findViewById(id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.share_check;
      missingId = "shareCheck";
      AppCompatCheckedTextView shareCheck = rootView.findViewById(id);
      if (shareCheck == null) {
        break missingId;
      }

      // The root cast requires the dialog layout's top element to be a LinearLayout; the six
      // children are already known to be non-null.
      return new DialogPictureNoteBinding((LinearLayout) rootView, etNoteContent, radioGroup, rb1,
          rb2, rb3, shareCheck);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
