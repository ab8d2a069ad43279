/*
 * Gives typed access to the views of the read_setting_layout resource, so callers reach them
 * without their own id lookups. The inflate methods turn the resource into a view tree and pass it
 * to bind. bind finds twenty-one child views by id, stops at the first absent one, and otherwise
 * hands the root and every child to the private constructor. After that, the public final fields
 * and getRoot expose those same view objects for the life of the binding. Nothing here holds any
 * state beyond those references.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;
import com.renmevan.ocsread.view.FlowRadioGroup;

/**
 * The class is final and implements ViewBinding, so generic code can call getRoot on it without
 * knowing which layout it wraps.
 */
public final class ReadSettingLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout whose root is another type fails in bind with
   * a ClassCastException, not with the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each child field is set once, from a lookup that bind has already checked for null, so code
   * holding a binding can read any of these fields without a null check.
   */
  @NonNull
  public final TextView bookSynchronize;

  @NonNull
  public final TextView commonsettingLightFollowsys;

  @NonNull
  public final LinearLayout commonsettingOptTXT;

  @NonNull
  public final RadioButton dayModel;

  @NonNull
  public final LinearLayout justSizeButtons;

  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final LinearLayout light;

  @NonNull
  public final RadioButton nightModel;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final RadioButton rbIntegrate;

  @NonNull
  public final RadioButton rbSplit;

  @NonNull
  public final RadioButton rbStrong;

  @NonNull
  public final RadioButton rbTraditional;

  /**
   * These two fields are typed as the app's FlowRadioGroup, not the platform RadioGroup, so the
   * lookups in bind assign them to that type directly.
   */
  @NonNull
  public final FlowRadioGroup rgBg;

  @NonNull
  public final FlowRadioGroup rgModel;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final LinearLayout settingdlgContent;

  /**
   * topShadow is the only child held as a plain View, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView zoomTextSize;

  @NonNull
  public final ImageView zoominButton;

  @NonNull
  public final ImageView zoomoutButton;

  /**
   * The constructor is private, so every instance comes from bind, and every argument is a view
   * found in the same tree.
   */
  private ReadSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookSynchronize, @NonNull TextView commonsettingLightFollowsys,
      @NonNull LinearLayout commonsettingOptTXT, @NonNull RadioButton dayModel,
      @NonNull LinearLayout justSizeButtons, @NonNull ImageView leftButton,
      @NonNull LinearLayout light, @NonNull RadioButton nightModel, @NonNull SeekBar progress,
      @NonNull RadioButton rbIntegrate, @NonNull RadioButton rbSplit, @NonNull RadioButton rbStrong,
      @NonNull RadioButton rbTraditional, @NonNull FlowRadioGroup rgBg,
      @NonNull FlowRadioGroup rgModel, @NonNull ImageView rightButton,
      @NonNull LinearLayout settingdlgContent, @NonNull View topShadow,
      @NonNull TextView zoomTextSize, @NonNull ImageView zoominButton,
      @NonNull ImageView zoomoutButton) {
    // Only the references are stored; no view is configured or given a listener here, which is
    // left to callers.
    this.rootView = rootView;
    this.bookSynchronize = bookSynchronize;
    this.commonsettingLightFollowsys = commonsettingLightFollowsys;
    this.commonsettingOptTXT = commonsettingOptTXT;
    this.dayModel = dayModel;
    this.justSizeButtons = justSizeButtons;
    this.leftButton = leftButton;
    this.light = light;
    this.nightModel = nightModel;
    this.progress = progress;
    this.rbIntegrate = rbIntegrate;
    this.rbSplit = rbSplit;
    this.rbStrong = rbStrong;
    this.rbTraditional = rbTraditional;
    this.rgBg = rgBg;
    this.rgModel = rgModel;
    this.rightButton = rightButton;
    this.settingdlgContent = settingdlgContent;
    this.topShadow = topShadow;
    this.zoomTextSize = zoomTextSize;
    this.zoominButton = zoominButton;
    this.zoomoutButton = zoomoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, which on the inflate paths is the freshly inflated
    // tree.
    return rootView;
  }

  /**
   * Inflates with no parent. Without a container the inflater cannot build layout params for the
   * root, so the root's XML layout width and height are not applied until it is added somewhere.
   */
  @NonNull
  public static ReadSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. attachToRoot is
    // false, so the inflated root is returned rather than the parent, and the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.read_setting_layout, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because it is
      // dereferenced here.
      parent.addView(root);
    }
    // A tree that lacks any required id throws in bind, after the root may already have been added
    // to the parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout and that contains all the ids below, whether it
   * was inflated here or obtained elsewhere.
   */
  @NonNull
  public static ReadSettingLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its field name for the error message.
    String missingId;
    // A full success returns from inside the labeled block, so the throw after the block is
    // reached only through a break.
    missingId: {
      // missingId is set before each lookup. For example, if rb_split is absent, the break leaves
      // it as rbSplit, and no later lookup runs.
      missingId = "bookSynchronize";
      // findViewById searches the root and all its descendants, so these ids may sit at any depth
      // in the layout.
      TextView bookSynchronize = rootView.findViewById(R.id.book_synchronize);
      if (bookSynchronize == null) {
        break missingId;
      }

      missingId = "commonsettingLightFollowsys";
      TextView commonsettingLightFollowsys = rootView.findViewById(R.id.commonsetting_light_followsys);
      if (commonsettingLightFollowsys == null) {
        break missingId;
      }

      missingId = "commonsettingOptTXT";
      LinearLayout commonsettingOptTXT = rootView.findViewById(R.id.commonsetting_opt_TXT);
      if (commonsettingOptTXT == null) {
        break missingId;
      }

      missingId = "dayModel";
      RadioButton dayModel = rootView.findViewById(R.id.day_model);
      if (dayModel == null) {
        break missingId;
      }

      missingId = "justSizeButtons";
      LinearLayout justSizeButtons = rootView.findViewById(R.id.just_size_buttons);
      if (justSizeButtons == null) {
        break missingId;
      }

      missingId = "leftButton";
      ImageView leftButton = rootView.findViewById(R.id.left_button);
      if (leftButton == null) {
        break missingId;
      }

      missingId = "light";
      LinearLayout light = rootView.findViewById(R.id.light);
      if (light == null) {
        break missingId;
      }

      missingId = "nightModel";
      RadioButton nightModel = rootView.findViewById(R.id.night_model);
      if (nightModel == null) {
        break missingId;
      }

      missingId = "progress";
      SeekBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      missingId = "rbIntegrate";
      RadioButton rbIntegrate = rootView.findViewById(R.id.rb_integrate);
      if (rbIntegrate == null) {
        break missingId;
      }

      missingId = "rbSplit";
      RadioButton rbSplit = rootView.findViewById(R.id.rb_split);
      if (rbSplit == null) {
        break missingId;
      }

      missingId = "rbStrong";
      RadioButton rbStrong = rootView.findViewById(R.id.rb_strong);
      if (rbStrong == null) {
        break missingId;
      }

      missingId = "rbTraditional";
      RadioButton rbTraditional = rootView.findViewById(R.id.rb_traditional);
      if (rbTraditional == null) {
        break missingId;
      }

      missingId = "rgBg";
      FlowRadioGroup rgBg = rootView.findViewById(R.id.rg_bg);
      if (rgBg == null) {
        break missingId;
      }

      missingId = "rgModel";
      FlowRadioGroup rgModel = rootView.findViewById(R.id.rg_model);
      if (rgModel == null) {
        break missingId;
      }

      missingId = "rightButton";
      ImageView rightButton = rootView.findViewById(R.id.right_button);
      if (rightButton == null) {
        break missingId;
      }

      missingId = "settingdlgContent";
      LinearLayout settingdlgContent = rootView.findViewById(R.id.settingdlg_content);
      if (settingdlgContent == null) {
        break missingId;
      }

      missingId = "topShadow";
      View topShadow = rootView.findViewById(R.id.top_shadow);
      if (topShadow == null) {
        break missingId;
      }

      missingId = "zoomTextSize";
      TextView zoomTextSize = rootView.findViewById(R.id.zoomTextSize);
      if (zoomTextSize == null) {
        break missingId;
      }

      missingId = "zoominButton";
      ImageView zoominButton = rootView.findViewById(R.id.zoominButton);
      if (zoominButton == null) {
        break missingId;
      }

      missingId = "zoomoutButton";
      ImageView zoomoutButton = rootView.findViewById(R.id.zoomoutButton);
      if (zoomoutButton == null) {
        break missingId;
      }

      // The child references were all checked above; only the cast of the root can still fail at
      // this point.
      return new ReadSettingLayoutBinding((LinearLayout) rootView, bookSynchronize,
          commonsettingLightFollowsys, commonsettingOptTXT, dayModel, justSizeButtons, leftButton,
          light, nightModel, progress, rbIntegrate, rbSplit, rbStrong, rbTraditional, rgBg, rgModel,
          rightButton, settingdlgContent, topShadow, zoomTextSize, zoominButton, zoomoutButton);
    }
    // The message names the Java field, not the resource id, e.g. "Missing required view with ID:
    // topShadow".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
