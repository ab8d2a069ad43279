/*
 * Wraps the common_tab_item_layout view tree, exposing its root LinearLayout, a RecyclerView, a
 * LinearLayout and two text views as typed final fields. Callers either inflate the resource,
 * optionally attaching it to a parent, or pass an existing root to bind; both routes go through
 * bind's ordered lookups, so a binding exists only when all four child views were found.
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

public final class CommonTabItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRecycle;

  @NonNull
  public final TextView noText;

  @NonNull
  public final TextView noTextTips;

  @NonNull
  public final LinearLayout textLayout;

  private CommonTabItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentRecycle, @NonNull TextView noText,
      @NonNull TextView noTextTips, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.contentRecycle = contentRecycle;
    this.noText = noText;
    this.noTextTips = noTextTips;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout parameters and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_tab_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTabItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    int id;
    String missingId;
    // Lookups run in field order and stop at the first null, so if both noText and textLayout are
    // absent the exception names only noText.
    missingId: {
      id = R.id.content_recycle;
      missingId = "contentRecycle";
      RecyclerView contentRecycle = rootView.findViewById(id);
      if (contentRecycle == null) {
        break missingId;
      }

      id = R.id.no_text;
      missingId = "noText";
      TextView noText = rootView.findViewById(id);
      if (noText == null) {
        break missingId;
      }

      id = R.id.no_text_tips;
      missingId = "noTextTips";
      TextView noTextTips = rootView.findViewById(id);
      if (noTextTips == null) {
        break missingId;
      }

      id = R.id.text_layout;
      missingId = "textLayout";
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another view type throws
      // ClassCastException here even though every child was found.
      return new CommonTabItemLayoutBinding((LinearLayout) rootView, contentRecycle, noText,
          noTextTips, textLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
