/*
 * Describes one membership option by id, name, Double price and listed services.
 */
package com.renmevan.base.bean.pay

data class Member(
    val id: Int,
    val name: String,
    val price: Double,
    val services: List<String>
)
