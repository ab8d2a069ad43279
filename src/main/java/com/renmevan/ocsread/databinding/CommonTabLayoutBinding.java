/*
 * Wraps the common_tab_layout view tree, exposing eleven looked-up views as typed final fields
 * next to the root LinearLayout, among them a RelativeLayout, a TabLayout, a ViewPager, a
 * RadioGroup and three RadioButtons. bind looks up all eleven in a fixed order and builds the
 * binding only when every one is present, otherwise throwing with the name of the first missing
 * one. The inflate overloads only create the view tree and hand it to bind, so every binding of
 * this class holds the same complete set of non-null views.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renmevan.ocsread.R;

public final class CommonTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final ViewPager catalogPager;

  @NonNull
  public final TabLayout catalogTabs;

  @NonNull
  public final ImageView couldSyn;

  @NonNull
  public final RadioButton fusion;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  /**
   * Found by the same radioGroup resource ID that DialogPictureNoteBinding uses; each lookup
   * searches only the root passed to bind, so the shared ID does not mix the two layouts.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton strong;

  @NonNull
  public final RadioButton traditional;

  @NonNull
  public final TextView tvReadSetting;

  private CommonTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView bookTitle,
      @NonNull ViewPager catalogPager, @NonNull TabLayout catalogTabs,
      @NonNull ImageView couldSyn, @NonNull RadioButton fusion, @NonNull ImageView ivBack,
      @NonNull RelativeLayout layoutTitleBar, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton strong, @NonNull RadioButton traditional,
      @NonNull TextView tvReadSetting) {
    this.rootView = rootView;
    this.bookTitle = bookTitle;
    this.catalogPager = catalogPager;
    this.catalogTabs = catalogTabs;
    this.couldSyn = couldSyn;
    this.fusion = fusion;
    this.ivBack = ivBack;
    this.layoutTitleBar = layoutTitleBar;
    this.radioGroup = radioGroup;
    this.strong = strong;
    this.traditional = traditional;
    this.tvReadSetting = tvReadSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root but attaching happens separately, so the
    // root is added at most once; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.common_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTabLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    int id;
    String missingId;
    // Each findViewById search covers the root and all its descendants, and assigning the result
    // to a typed local throws ClassCastException when the view carrying that ID has another class,
    // for example a plain View under catalog_tabs.
    missingId: {
      id = R.id.book_title;
      missingId = "bookTitle";
      TextView bookTitle = rootView.findViewById(id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.catalog_pager;
      missingId = "catalogPager";
      ViewPager catalogPager = rootView.findViewById(id);
      if (catalogPager == null) {
        break missingId;
      }

      id = R.id.catalog_tabs;
      missingId = "catalogTabs";
      TabLayout catalogTabs = rootView.findViewById(id);
      if (catalogTabs == null) {
        break missingId;
      }

      id = R.id.could_syn;
      missingId = "couldSyn";
      ImageView couldSyn = rootView.findViewById(id);
      if (couldSyn == null) {
        break missingId;
      }

      id = R.id.fusion;
      missingId = "fusion";
      RadioButton fusion = rootView.findViewById(id);
      if (fusion == null) {
        break missingId;
      }

      id = R.id.iv_back;
      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      missingId = "layoutTitleBar";
      RelativeLayout layoutTitleBar = rootView.findViewById(id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      missingId = "radioGroup";
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.strong;
      missingId = "strong";
      RadioButton strong = rootView.findViewById(id);
      if (strong == null) {
        break missingId;
      }

      id = R.id.traditional;
      missingId = "traditional";
      RadioButton traditional = rootView.findViewById(id);
      if (traditional == null) {
        break missingId;
      }

      id = R.id.tv_read_setting;
      missingId = "tvReadSetting";
      TextView tvReadSetting = rootView.findViewById(id);
      if (tvReadSetting == null) {
        break missingId;
      }

      // All eleven lookups succeeded by this point, so the constructor receives no nulls; the root
      // cast still requires the layout's top element to be a LinearLayout.
      return new CommonTabLayoutBinding((LinearLayout) rootView, bookTitle, catalogPager,
          catalogTabs, couldSyn, fusion, ivBack, layoutTitleBar, radioGroup, strong, traditional,
          tvReadSetting);
    }
    // The message carries the field name rather than the numeric resource ID, for example
    // tvReadSetting when only the last lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
