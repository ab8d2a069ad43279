/*
 * Holds an order number together with its order info as one plain string.
 */
package com.renmevan.base.bean.pay

data class BuyVipBean(
    var orderInfo: String,
    var orderNumber: String
)
