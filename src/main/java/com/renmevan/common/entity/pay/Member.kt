/*
 * Immutable record of an Int id, a name, a Double price and a list of service strings.
 */
package com.renmevan.common.entity.pay

data class Member(
    val id: Int,
    val name: String,
    val price: Double,
    val services: List<String>
)
