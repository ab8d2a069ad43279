/*
 * Exposes the loadView of one OcsCompareActivity as a mutable property reference, so holders can
 * read or replace that view through get and set.
 */
package com.renmevan.read.ui.ocsread.ocs

import com.kennyc.view.MultiStateView

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the activity's loadView property
internal class OcsCompareActivityDissProgressDialogClosure(owner: OcsCompareActivity): MutablePropertyReference0Impl(
  owner,
  OcsCompareActivity::class.java,
  "loadView",
  "getLoadView()Lcom/kennyc/view/MultiStateView;",
  0
) {
  /**
   * Reads from the receiver, which is the owner passed to the constructor.
   */
  public override fun get(): Any? {
    return (receiver as OcsCompareActivity).loadView
  }

  /**
   * The cast throws on null or on any value that is not a MultiStateView.
   */
  public override fun set(value: Any?) {
    (receiver as OcsCompareActivity).loadView = value as MultiStateView
  }
}
