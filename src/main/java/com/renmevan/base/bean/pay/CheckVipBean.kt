/*
 * Carries a single integer order_state; nothing here limits which values occur.
 */
package com.renmevan.base.bean.pay

data class CheckVipBean(
    var order_state: Int
)
