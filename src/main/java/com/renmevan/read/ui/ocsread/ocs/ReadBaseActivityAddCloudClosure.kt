/*
 * Wraps one ReadBaseActivity as a mutable reference to its upPresenter, letting holders read the
 * upload presenter or put another in its place.
 */
package com.renmevan.read.ui.ocsread.ocs

import com.renmevan.read.ui.ocsread.ocs.inter.UploadPresenter

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the activity's upPresenter property
internal class ReadBaseActivityAddCloudClosure(owner: ReadBaseActivity): MutablePropertyReference0Impl(
  owner,
  ReadBaseActivity::class.java,
  "upPresenter",
  "getUpPresenter()Lcom/renmevan/read/ui/ocsread/ocs/inter/UploadPresenter;",
  0
) {
  /**
   * Reads the presenter from the receiver, the activity given as owner.
   */
  public override fun get(): Any? {
    return (receiver as ReadBaseActivity).upPresenter
  }

  /**
   * The cast throws on null or on a value that is not an UploadPresenter.
   */
  public override fun set(value: Any?) {
    (receiver as ReadBaseActivity).upPresenter = value as UploadPresenter
  }
}
