/*
 * A bound mutable reference to a CloudClassItemFragment's cloudListItemAdapter property, so code
 * can read or replace the adapter through a property reference object.
 */
package com.renmevan.read.ui.nav.cloud.item

import com.renmevan.read.ui.nav.cloud.adapter.CloudListItemAdapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CloudClassItemFragmentInitViewClosure1x1(fragment: CloudClassItemFragment) : MutablePropertyReference0Impl(fragment, CloudClassItemFragment::class.java, "cloudListItemAdapter", "getCloudListItemAdapter()Lcom/renmevan/read/ui/nav/cloud/adapter/CloudListItemAdapter;", 0) {

    override fun get(): Any? {
        return (this.receiver as CloudClassItemFragment).cloudListItemAdapter
    }

    /**
     * Casts the value to CloudListItemAdapter, so a value of any other type throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as CloudClassItemFragment).cloudListItemAdapter = value as CloudListItemAdapter
    }

}
