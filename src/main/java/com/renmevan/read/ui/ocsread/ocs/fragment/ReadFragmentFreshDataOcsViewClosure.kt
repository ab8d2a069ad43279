/*
 * Wraps one ReadFragment's readView as a mutable property reference whose get and set go through
 * the receiver cast back to ReadFragment.
 */
package com.renmevan.read.ui.ocsread.ocs.fragment

import com.renmevan.read.widget.ReadView
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * The super arguments give the receiver, declaring class, property name and JVM getter signature
 * describing the property.
 */
internal class ReadFragmentFreshDataOcsViewClosure(fragment: ReadFragment) :
    MutablePropertyReference0Impl(
        fragment,
        ReadFragment::class.java,
        "readView",
        "getReadView()Lcom/renmevan/read/widget/ReadView;",
        0
    ) {
    override fun get(): Any? = (receiver as ReadFragment).readView

    override fun set(value: Any?) {
        (receiver as ReadFragment).readView = value as ReadView
    }
}
