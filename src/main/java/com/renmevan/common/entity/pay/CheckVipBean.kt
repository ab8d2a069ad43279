/*
 * Mutable holder of a single Int order state, with no range enforced.
 */
package com.renmevan.common.entity.pay

data class CheckVipBean(
    var order_state: Int
)
