/*
 * Binds the ocs_read_btm layout, a LinearLayout holding six TextViews. A caller inflates it,
 * optionally into a parent, and bind then resolves each TextView under the root in declaration
 * order. If one is absent, bind throws a NullPointerException naming the first absent field; the
 * constructor runs only when all six were found.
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

public final class OcsReadBtmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView readBtnCatalog;

  @NonNull
  public final TextView readBtnCompare;

  @NonNull
  public final TextView readBtnDarkAndNight;

  @NonNull
  public final TextView readBtnSetting;

  /**
   * Distinct from readBtnSetting: this one comes from read_setting, the other from
   * read_btn_setting.
   */
  @NonNull
  public final TextView readSetting;

  @NonNull
  public final TextView tvGraffiti;

  /**
   * The argument order matches both the field order and the lookup order in bind.
   */
  private OcsReadBtmBinding(@NonNull LinearLayout rootView, @NonNull TextView readBtnCatalog,
      @NonNull TextView readBtnCompare, @NonNull TextView readBtnDarkAndNight,
      @NonNull TextView readBtnSetting, @NonNull TextView readSetting,
      @NonNull TextView tvGraffiti) {
    this.rootView = rootView;
    this.readBtnCatalog = readBtnCatalog;
    this.readBtnCompare = readBtnCompare;
    this.readBtnDarkAndNight = readBtnDarkAndNight;
    this.readBtnSetting = readBtnSetting;
    this.readSetting = readSetting;
    this.tvGraffiti = tvGraffiti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, layout attributes on the layout's root element are not applied as
   * LayoutParams.
   */
  @NonNull
  public static OcsReadBtmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcsReadBtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so inflate returns the layout
    // root that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.ocs_read_btm, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with attachToParent true and a null parent this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcsReadBtmBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    // The six lookups run in sequence; if read_btn_compare and tv_graffiti are both absent, the
    // exception names readBtnCompare.
    missingId: {
      missingId = "readBtnCatalog";
      TextView readBtnCatalog = rootView.findViewById(R.id.read_btn_catalog);
      if (readBtnCatalog == null) {
        break missingId;
      }

      missingId = "readBtnCompare";
      TextView readBtnCompare = rootView.findViewById(R.id.read_btn_compare);
      if (readBtnCompare == null) {
        break missingId;
      }

      missingId = "readBtnDarkAndNight";
      TextView readBtnDarkAndNight = rootView.findViewById(R.id.read_btn_darkAndNight);
      if (readBtnDarkAndNight == null) {
        break missingId;
      }

      missingId = "readBtnSetting";
      TextView readBtnSetting = rootView.findViewById(R.id.read_btn_setting);
      if (readBtnSetting == null) {
        break missingId;
      }

      missingId = "readSetting";
      TextView readSetting = rootView.findViewById(R.id.read_setting);
      if (readSetting == null) {
        break missingId;
      }

      missingId = "tvGraffiti";
      TextView tvGraffiti = rootView.findViewById(R.id.tv_graffiti);
      if (tvGraffiti == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding fails for any other root type.
      return new OcsReadBtmBinding((LinearLayout) rootView, readBtnCatalog, readBtnCompare,
          readBtnDarkAndNight, readBtnSetting, readSetting, tvGraffiti);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
