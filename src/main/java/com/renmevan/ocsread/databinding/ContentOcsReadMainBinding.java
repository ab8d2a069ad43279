/*
 * Wraps the content_ocs_read_main view tree, whose RelativeLayout root contains two included
 * sub-layouts and a DirectionalViewpager. bind finds each included layout's root by its include ID
 * and hands it to the nested binding's own bind, so the header and footer fields are bindings, not
 * views. Failure in either stage throws NullPointerException, naming the outer field here or an
 * inner field from the nested bind.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;
import com.renmevan.ocsread.widget.DirectionalViewpager;

public final class ContentOcsReadMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OcsReadBtmBinding footerLayout;

  @NonNull
  public final OcsReadTopBinding headerLayout;

  @NonNull
  public final DirectionalViewpager readPager;

  private ContentOcsReadMainBinding(@NonNull RelativeLayout rootView,
      @NonNull OcsReadBtmBinding footerLayout, @NonNull OcsReadTopBinding headerLayout,
      @NonNull DirectionalViewpager readPager) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.readPager = readPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOcsReadMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOcsReadMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_ocs_read_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOcsReadMainBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.footerLayout;
      missingId = "footerLayout";
      View footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the footer view and may throw naming one of
      // its fields, so a missing inner view surfaces before headerLayout is even looked up.
      OcsReadBtmBinding binding_footerLayout = OcsReadBtmBinding.bind(footerLayout);

      id = R.id.headerLayout;
      missingId = "headerLayout";
      View headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }
      OcsReadTopBinding binding_headerLayout = OcsReadTopBinding.bind(headerLayout);

      id = R.id.read_pager;
      missingId = "readPager";
      // The pager is assigned to DirectionalViewpager, so a view of another class under read_pager
      // makes this assignment throw ClassCastException.
      DirectionalViewpager readPager = rootView.findViewById(id);
      if (readPager == null) {
        break missingId;
      }

      return new ContentOcsReadMainBinding((RelativeLayout) rootView, binding_footerLayout,
          binding_headerLayout, readPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
