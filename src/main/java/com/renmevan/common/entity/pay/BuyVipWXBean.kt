/*
 * Mutable pairing of an order number string with a nested OrderInfo value.
 */
package com.renmevan.common.entity.pay

data class BuyVipWXBean(
    var orderNumber: String,
    var orderInfo: OrderInfo
)
