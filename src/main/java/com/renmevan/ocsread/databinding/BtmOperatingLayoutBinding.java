/*
 * Wraps the btm_operating_layout view tree in an object with typed fields for its root
 * LinearLayout and two text views. Both inflate overloads end in bind, which looks each view up
 * once by resource ID and either returns a complete binding or throws naming the first view it
 * could not find.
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

public final class BtmOperatingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView operatingDel;

  @NonNull
  public final TextView operatingGoto;

  private BtmOperatingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView operatingDel, @NonNull TextView operatingGoto) {
    this.rootView = rootView;
    this.operatingDel = operatingDel;
    this.operatingGoto = operatingGoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtmOperatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtmOperatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout parameters fitted to that parent;
    // attaching is done below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.btm_operating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtmOperatingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.operating_del;
      missingId = "operatingDel";
      TextView operatingDel = rootView.findViewById(id);
      if (operatingDel == null) {
        break missingId;
      }

      id = R.id.operating_goto;
      missingId = "operatingGoto";
      TextView operatingGoto = rootView.findViewById(id);
      if (operatingGoto == null) {
        break missingId;
      }

      return new BtmOperatingLayoutBinding((LinearLayout) rootView, operatingDel, operatingGoto);
    }
    // Reached only through a break, so missingId holds the field name of the lookup that returned
    // null, for example operatingGoto when only the delete view exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
