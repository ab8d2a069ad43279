/*
 * Wraps the content_ocs_read_pic view tree: a RelativeLayout root with included header and footer
 * sub-layouts, an ImageView and a ZYViewPager. Its bind follows the same steps as
 * ContentOcsReadMainBinding, nesting OcsReadBtmBinding and OcsReadTopBinding for the included
 * roots, with an extra ImageView lookup before the pager. Both bindings use the footerLayout,
 * headerLayout and read_pager IDs, so they expose matching header and footer fields while their
 * readPager fields have different types.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.common.widget.ZYViewPager;
import com.renmevan.ocsread.R;

public final class ContentOcsReadPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OcsReadBtmBinding footerLayout;

  @NonNull
  public final OcsReadTopBinding headerLayout;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ZYViewPager readPager;

  private ContentOcsReadPicBinding(@NonNull RelativeLayout rootView,
      @NonNull OcsReadBtmBinding footerLayout, @NonNull OcsReadTopBinding headerLayout,
      @NonNull ImageView ivComplete, @NonNull ZYViewPager readPager) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.ivComplete = ivComplete;
    this.readPager = readPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOcsReadPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOcsReadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_ocs_read_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOcsReadPicBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.footerLayout;
      missingId = "footerLayout";
      // Only the included layout's root is found here; its children are checked by
      // OcsReadBtmBinding.bind on the next line, so a null result here reports footerLayout while
      // a missing inner view reports the inner field name.
      View footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }
      OcsReadBtmBinding binding_footerLayout = OcsReadBtmBinding.bind(footerLayout);

      id = R.id.headerLayout;
      missingId = "headerLayout";
      View headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }
      OcsReadTopBinding binding_headerLayout = OcsReadTopBinding.bind(headerLayout);

      id = R.id.iv_complete;
      missingId = "ivComplete";
      ImageView ivComplete = rootView.findViewById(id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.read_pager;
      missingId = "readPager";
      // Unlike the main reading layout, the read_pager ID must resolve to a ZYViewPager here, or
      // the assignment throws ClassCastException.
      ZYViewPager readPager = rootView.findViewById(id);
      if (readPager == null) {
        break missingId;
      }

      return new ContentOcsReadPicBinding((RelativeLayout) rootView, binding_footerLayout,
          binding_headerLayout, ivComplete, readPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
