/*
 * Wraps a single pay_param payload whose type is chosen by the caller.
 */
package com.renmevan.base.bean.api

data class PayResponseWrapper<T>(val pay_param: T)
