/*
 * Pairs an order number with structured OrderInfo fields instead of one string.
 */
package com.renmevan.base.bean.pay

data class BuyVipWXBean(
    var orderNumber: String,
    var orderInfo: OrderInfo
)
