/*
 * A bound mutable reference to a CloudClassItemFragment's cloudClassItemList property. Both get
 * and set go through the fragment passed in as the receiver.
 */
package com.renmevan.read.ui.nav.cloud.item

import com.renmevan.read.data.dao.entity.CloudClassItem
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CloudClassItemFragmentUpdateRecycleDateClosure(fragment: CloudClassItemFragment) : MutablePropertyReference0Impl(fragment, CloudClassItemFragment::class.java, "cloudClassItemList", "getCloudClassItemList()Ljava/util/List;", 0) {

    override fun get(): Any? {
        return (this.receiver as CloudClassItemFragment).cloudClassItemList
    }

    /**
     * Only the List type is checked at runtime, because element types are erased.
     */
    override fun set(value: Any?) {
        (this.receiver as CloudClassItemFragment).cloudClassItemList = value as List<CloudClassItem>
    }

}
