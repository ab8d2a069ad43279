/*
 * Binds the ocs_catalog_item layout, a RelativeLayout holding a name TextView and an ImageView.
 * inflate creates it and passes the root to bind, which requires both children and throws naming
 * the first absent one.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;

public final class OcsCatalogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by catalog_name within this root only, so the same id used in other layouts does not
   * interfere.
   */
  @NonNull
  public final TextView catalogName;

  @NonNull
  public final ImageView rightImg;

  private OcsCatalogItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView catalogName,
      @NonNull ImageView rightImg) {
    this.rootView = rootView;
    this.catalogName = catalogName;
    this.rightImg = rightImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcsCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcsCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the return value is this item's root and not the parent.
    View root = inflater.inflate(R.layout.ocs_catalog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcsCatalogItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "catalogName";
      TextView catalogName = rootView.findViewById(R.id.catalog_name);
      if (catalogName == null) {
        break missingId;
      }

      missingId = "rightImg";
      // Checked after catalogName, so a layout missing both views reports catalogName.
      ImageView rightImg = rootView.findViewById(R.id.right_img);
      if (rightImg == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the inflated root to be of that type.
      return new OcsCatalogItemBinding((RelativeLayout) rootView, catalogName, rightImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
