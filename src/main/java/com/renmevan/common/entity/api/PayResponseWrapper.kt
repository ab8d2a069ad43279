/*
 * Carries only a pay_param payload; being covariant in T, it can be assigned to a wrapper of a
 * supertype.
 */
package com.renmevan.common.entity.api

data class PayResponseWrapper<out T>(val pay_param: T)
