/*
 * Mutable pair of strings, with value equality and copy from the data class.
 */
package com.renmevan.common.entity.pay

data class BuyVipBean(
    var orderInfo: String,
    var orderNumber: String
)
