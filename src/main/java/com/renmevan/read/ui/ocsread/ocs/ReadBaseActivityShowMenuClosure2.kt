/*
 * Holds a ReadBaseActivity and exposes its footerLayout as a mutable reference for reading or
 * replacing the footer.
 */
package com.renmevan.read.ui.ocsread.ocs

import android.widget.LinearLayout

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the activity's footerLayout property
internal class ReadBaseActivityShowMenuClosure2(owner: ReadBaseActivity): MutablePropertyReference0Impl(
  owner,
  ReadBaseActivity::class.java,
  "footerLayout",
  "getFooterLayout()Landroid/widget/LinearLayout;",
  0
) {
  /**
   * Returns the footer of the receiver activity.
   */
  public override fun get(): Any? {
    return (receiver as ReadBaseActivity).footerLayout
  }

  /**
   * The cast rejects null and any value that is not a LinearLayout.
   */
  public override fun set(value: Any?) {
    (receiver as ReadBaseActivity).footerLayout = value as LinearLayout
  }
}
