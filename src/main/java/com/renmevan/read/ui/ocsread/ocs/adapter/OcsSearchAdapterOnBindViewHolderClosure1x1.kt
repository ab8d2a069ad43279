/*
 * Exposes the adapter's itemViewClick as a readable and writable property reference. get reads the
 * field from the stored receiver, and set writes a value after casting it to ItemViewClick.
 */
package com.renmevan.read.ui.ocsread.ocs.adapter

import com.renmevan.read.ui.ocsread.inter.ItemViewClick

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to OcsSearchAdapter.itemViewClick
internal class OcsSearchAdapterOnBindViewHolderClosure1x1(adapter: OcsSearchAdapter) : MutablePropertyReference0Impl(
    adapter,
    OcsSearchAdapter::class.java,
    "itemViewClick",
    "getItemViewClick()Lcom/renmevan/read/ui/ocsread/inter/ItemViewClick;",
    0
) {
    override fun get(): Any? {
        return (receiver as OcsSearchAdapter).itemViewClick
    }

    /**
     * A value that is null or not an ItemViewClick fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as OcsSearchAdapter).itemViewClick = value as ItemViewClick
    }
}
